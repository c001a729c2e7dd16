/*
 * Builds and runs the main menu screen on a scene2d stage laid out around x = 540: a title logo, a
 * profile panel for the current player, and a group that swaps between three button tables (main,
 * game modes, mini games). The constructor loads and tidies the player's state, builds every table
 * once, shows the first menu and hands this screen to the game for the top-player lookup, whose
 * data this screen takes in through showTopPlayer. Buttons either switch the visible table, open
 * dialogs, or set a GameMode on the game before replacing the screen. The game calls loading and
 * doneLoading around its own work; these block and then restore stage input.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.gdx.GameMode;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.LoginPrompt;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.interfaces.MainScreenInterface;

/**
 * Registered with the game as its MainScreenInterface in the constructor, so the game's calls for
 * the top player, loading state and login land on this instance.
 */
public class MainScreen extends BaseScreen implements MainScreenInterface {

    /**
     * Each menu table is filled once by its create method and afterwards only re-parented into
     * menuGroup by the show methods.
     */
    private final Table firstMenuTable = new Table();
    private final Table secondMenutable = new Table();
    private final Table thirdMenuTable = new Table();
    private final Table profileTable = new Table();
    /**
     * True only while the first table is showing; backKeyFunc reads it to choose between exiting
     * and going back.
     */
    private boolean firstMenu = true;
    /**
     * Added to every menu table's computed Y, so the menus sit 60 units higher than the plain
     * stacking formula would place them.
     */
    private final float offset = 60;
    private float timeout = 30;

    /**
     * Holds at most one menu table: each show method clears it before adding the next, so
     * switching menus never stacks tables.
     */
    private Group menuGroup = new Group();
    private final Image titleLogo;
    private final Label loadingLabel;
    private final LoginPrompt loginPrompt;


    /**
     * Order matters here: the profile panel must be positioned before the create methods run,
     * because they compute each menu's Y from profileTable's Y and height, and createFirstMenu
     * reads the login state to choose between LOGIN and LOGOUT.
     */
    public MainScreen(final GdxGame game) {

        super(game);
        // Registers before any call below that may report back to this screen.
        game.setMainScreenInterface(this);

        // Only logged-in players load the player database; the rest of the constructor reads
        // game.getPlayer() right after this.
        if(game.getPlayer().isLogged()) {
            game.loadPlayerDatabase();
        }

        // A negative chip count is clamped to zero and written straight to the saves, so the
        // stored player does not keep a negative balance once the menu opens.
        if(game.getPlayer().getMoney() < 0) {
            game.getPlayer().setMoney(0);
            saves.savePlayer(CopyPlayer.getPlayerOnline(game.getPlayer()));
        }

        titleLogo = new Image(assetManager.get(AssetDesc.LOGO));
        // Centres the logo on x = 540 and places its top 25 units below the screen height.
        titleLogo.setPosition(540-titleLogo.getWidth()/2, (GameConfig.SCHEIGHT-titleLogo.getHeight()-25));
        stage.addActor(titleLogo);


        profileTable.setBackground(skin.getDrawable("goldbutton"));
        profileTable.setSize(1050, 450);
        // The 1050 by 450 panel sits 25 units under the logo; its Y is the anchor for all three
        // menu tables.
        profileTable.setPosition(540-profileTable.getWidth()/2, titleLogo.getY()-profileTable.getHeight()-25);


        loadingLabel = new Label("Loading..", skin,"roundlabel");
        // Blinks forever with a 0.2 s fade in and a 0.2 s fade out; the label only reaches the
        // stage through loading().
        loadingLabel.addAction(Actions.forever(new SequenceAction(Actions.fadeIn(0.2f), Actions.fadeOut(0.2f))));
        loadingLabel.setPosition(540-loadingLabel.getWidth()/2, 960);


        stage.addActor(profileTable);
        stage.addActor(menuGroup);


        createFirstMenu();
        createSecondMenu();
        createThirdMenu();
        createProfileTable();

        loginPrompt = new LoginPrompt(skin, this);
        // The flag is cleared right after showing, so the prompt opens once per set flag rather
        // than every time this screen is rebuilt.
        if(game.isLoginPrompt()) {
            loginPrompt.show(stage);
            game.setLoginPrompt(false);
        }

        showFirstMenu();

        // Hands this screen to the game as the receiver for the top-player lookup.
        game.getTopPlayer(this);

        // Equality test: the review request fires only when wins plus losses is exactly 50, e.g.
        // 30 wins and 20 losses, not at 51.
        if(game.getPlayer().getWins()+game.getPlayer().getLose() == 50)
            game.reviewApp();
    }

    @Override
    public void showTopPlayer(PlayerOnline playerOnline) {
        Label legend = new Label("Legendary Player", skin);
        legend.setAlignment(Align.center);
        legend.setColor(Color.GOLDENROD);
        Table legendTop = new Table();
        legendTop.add(legend).width(900);

        Label name = new Label(playerOnline.getName(),skin);
        name.setAlignment(Align.center);
        name.setColor(Color.BLUE);
        ProfilePic topPic = new ProfilePic(cardAtlas.findRegion("badge"),cardAtlas.findRegion("default"),
                playerOnline.getPicUri(),true);
        topPic.setSize(150,150);
        // Amounts of 10000 or less keep the full number as text.
        String moneyText = ""+playerOnline.getMoneys();
        // abbreviate large amounts with a metric suffix (k, M, G, ...)
        if(playerOnline.getMoneys() > 10000) {
            long value = playerOnline.getMoneys();
            // unit counts the whole powers of 1000 in the amount. For example, 25000 gives
            // log(25000)/log(1000) ≈ 1.47, so unit is 1 and the text is "25.0 k". 3500000 gives
            // unit 2 and "3.5 M". Only amounts above 10000 reach this line, so unit is at least 1
            // and charAt(unit - 1) starts at 'k'.
            int unit = (int) (Math.log(playerOnline.getMoneys()) / Math.log(1000));
            moneyText = String.format("%.1f %c", value / Math.pow(1000, unit), "kMGTPE".charAt(unit - 1));
        }
        Label moneyLabel = new Label(moneyText, skin);
        moneyLabel.setAlignment(Align.center);
        moneyLabel.setColor(Color.YELLOW);
        Table legendBot = new Table();
        legendBot.add(topPic).size(200f).center().padRight(10);
        legendBot.add(name).width(350f);
        legendBot.add(moneyLabel).width(350f);

        Table wrapper = new Table();
        wrapper.center();
        wrapper.add(legendTop).row();
        wrapper.add(legendBot);

        wrapper.setPosition(540,180f);
        stage.addActor(wrapper);
    }

    @Override
    public void show() {
        super.show();
        if(gdxGame.getPlayer().getMoney() < 0)
            gdxGame.getPlayer().setMoney(0);
    }

    /**
     * Returns to the root menu; backKeyFunc also sends the mini-games table here, skipping the
     * mode table.
     */
    private void showFirstMenu() {
        menuGroup.clear();
        firstMenu = true;
        menuGroup.addActor(firstMenuTable);
    }

    private void showSecondMenu() {
        menuGroup.clear();
        firstMenu = false;
        menuGroup.addActor(secondMenutable);
    }

    /**
     * Mini-games table; firstMenu becomes false, so the back key leads to the first menu.
     */
    private void showThirdMenu() {
        menuGroup.clear();
        firstMenu = false;
        menuGroup.addActor(thirdMenuTable);
    }

    /**
     * Built once per screen instance, so the LOGIN or LOGOUT button reflects the login state at
     * construction; a login change shows only in a newly built MainScreen.
     */
    private void createFirstMenu() {
        TextButton start = new TextButton("START",skin);
        start.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showSecondMenu();
            }
        });

        TextButton leader = new TextButton("RICHEST PLAYER",skin);
        leader.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Each press replaces this screen with a newly constructed LeaderBoardScreen.
                gdxGame.setScreen(new LeaderBoardScreen(gdxGame));
            }
        });


        TextButton info = new TextButton("INFO",skin);
        info.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Overrides the preferred size so the dialog spans the configured screen width and
                // is 1600 units tall, larger than the 1000 by 900 scroll pane it holds.
                Dialog dialog = new Dialog("INFO",skin){
                    @Override
                    public float getPrefWidth() {
                        return GameConfig.SCWIDTH;
                    }

                    @Override
                    public float getPrefHeight() {
                        return 1600;
                    }
                };

                String str = "Naturals\n\n";
                str += " Naturals are special types of royalties where if dealt to a player, the player " +
                        "is rewarded with corresponding natural points immediately (in tournament mode) without " +
                        "having to compete with other opponent's hands. In \"Be a Chung\" mode if the player " +
                        "is a Chung, has natural hands and all the other opponent didn't, the player takes " +
                        "all the bets placed by the opponents. If there are natural hands among the opponents, " +
                        "those with higher natural point will take or pay the bets. The same situations applied " +
                        "in \"VS Chung\" mode.\n\n";
                str += "Natural Points\n\n";
                str += "Clean Dragon (20 Points)\n";
                str += "All 13 unique cards consists entirely one card from 2-A, no pairs and no duplicates, from same suits; overlaps Three Straights\n\n";
                str += "Dragon (18 Points)\n";
                str += "All 13 unique cards consists entirely one card from 2-A, no pairs and no duplicates, but can be from different suits; overlaps Three Straights\n\n";
                str += "Alphabets Card (12 Points)\n";
                str += "All 13 cards consists of entirely picture and Ace (J-A) cards; overlaps Four Triples, Three Quads and All Highs\n\n";
                str += "Three Straight Flushes (12 Points)\n";
                str += "All three hands consist of three straight flushes; overlaps Three Flushes and Three Straights\n\n";
                str += "Three Quads (12 Points)\n";
                str += "Consists of three four-of-a-kinds and one additional card; overlaps Six-and-a-half Pairs\n";
                str += "Also called Three Irons\n\n";
                str += "All Low / All Highs (10 Points)\n";
                str += "All 13 cards consists of cards either 8 and higher or lower; overlaps Three Straights and Full-colored.\n\n";
                str += "Full Colored (10 Points)\n";
                str += "Consist of a suit entirely black (spades and clubs) or red (diamonds and hearts); overlaps Three Flushes.\n\n";
                str += "Four Triples (8 Points)\n";
                str += "Consist of four three-of-a-kind and one additional card (Four-of-a-kind counts as a three-of-a-kind with an additional card)\n\n";
                str += "Six Pairs (8 Points)\n";
                str += "Consist of six pairs and one additional card (Four-of-a-kind counts as two pairs; three-of-a-kind counts as a pair with an additional card)\n\n";
                str += "Three Straights (6 Points)\n";
                str += "All three hands consist of straights (QKA, KA2, and JQKA2 are not considered straights)\n\n";
                str += "Three Flushes (6 Points)\n";
                str += "All three hands consist of flushes (hand with eight cards from a same suit counts as two flushes)\n\n";
                str += "Four Of a Kind (5 Points)\n\n";
                str += "Three of a kind on top without mis-set (5 Points)\n\n";

                str += "Tournament Mode Scoring System\n";
                str += "In Tournament Mode, 1 point will be awarded to the player who wins two out of the three hands from each opponent. ";
                str += "3 point will be awarded if the player beats all three hands of an opponent. \n\n";

                str += "Online Mode\n";
                str += "When a player hosts a game, the player will become a Chung. The other players who join the hosted game will place " +
                        "a bet and try to beat the Chung's hands. Bets will be paid 1:1 by Chung to the opponents who won and taken if the opponent lost. " +
                        "Hosted game will end if the Chung have lower than 500 chips.\n\n\n";


                str += "If you have any suggestions, kindly drop me mail at contact@mail.example. Thanks & have fun.";

                // Wraps to the 1000-wide cell of textTable; the scroll pane lets the long rules
                // text scroll inside its fixed 900-unit height.
                Label infoText = new Label(str, skin);
                infoText.setColor(Color.BLACK);
                infoText.setAlignment(Align.center);
                infoText.setWrap(true);

                Table textTable = new Table();
                textTable.add(infoText).width(1000f).pad(25f).row();
                ScrollPane scrollPane = new ScrollPane(textTable, skin);
                scrollPane.setSize(1000f, 900f);

                dialog.getContentTable().add(scrollPane).row();
                dialog.button("OK");
                dialog.show(stage);
            }
        });

        TextButton exit = new TextButton("EXIT",skin);
        exit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The same exit that the back key triggers from the first menu.
                Gdx.app.exit();
            }
        });

        TextButton login = new TextButton("LOGIN",skin);
        login.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                loginPrompt.show(stage);
            }
        });

        TextButton logout = new TextButton("LOGOUT",skin);
        logout.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                gdxGame.logout();
            }
        });


        firstMenuTable.add(start).width(500).center().row();
        firstMenuTable.add(leader).width(500).center().padTop(25).row();
        firstMenuTable.add(info).width(500).center().padTop(25).row();
        if(gdxGame.getPlayer().isLogged())
            firstMenuTable.add(logout).width(500).center().padTop(25).row();
        else
            firstMenuTable.add(login).width(500).center().padTop(25).row();
        firstMenuTable.add(exit).width(500).center().padTop(25).row();

        // Centred on x = 540. Y is the panel's Y minus this table's height and the panel's height,
        // plus offset: a panel at Y 1000 with height 450 and a table of height 500 gives 1000 -
        // 500 - 450 + 60 = 110.
        firstMenuTable.setPosition((540-firstMenuTable.getWidth()/2),
                profileTable.getY()-firstMenuTable.getHeight()-profileTable.getHeight()+offset);
    }

    private void createSecondMenu() {

        TextButton tournament = new TextButton("TOURNAMENT",skin);
        tournament.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Round and total points are zeroed before each tournament, so earlier scores do
                // not carry into the new GameScreen.
                gdxGame.getPlayer().setRoundPoints(0);
                gdxGame.getPlayer().setTotalPoints(0);
                gdxGame.setGameMode(GameMode.TOURNAMENT);
                gdxGame.setScreen(new GameScreen(gdxGame));
            }
        });

        TextButton vsChung = new TextButton("VS CHUNG",skin);
        vsChung.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Each paid mode checks a chip minimum before switching screens: 500 here, 1000 to
                // be the dealer, 2000 for online. Below the minimum, a dialog explains and the
                // screen stays.
                if(gdxGame.getPlayer().getMoney() < 500) {
                    // The COLOR token at the start of the TypingLabel text tints the typed message
                    // blue; the OK button closes the dialog.
                    Dialog dialog = new Dialog("Not Enough Chips", skin);
                    TypingLabel label = new TypingLabel("{COLOR=BLUE}Sorry, you do not have enough chips (500 minimum) to challenge the" +
                            " Dealer (Chung). Enter a tounament and win some chips and came back later.", skin);
                    label.setColor(Color.BLUE);
                    label.setWrap(true);
                    dialog.getContentTable().add(label).width(800).pad(25);
                    dialog.button("OK");
                    dialog.show(stage);
                }else {
                    gdxGame.setGameMode(GameMode.VSCHUNG);
                    gdxGame.setScreen(new VersusChung(gdxGame));
                }
            }
        });

        TextButton bechung = new TextButton("BE A CHUNG",skin);
        bechung.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if(gdxGame.getPlayer().getMoney() < 1000) {
                    Dialog dialog = new Dialog("Not Enough Chips", skin);
                    TypingLabel label = new TypingLabel("{COLOR=BLUE}Sorry, you do not have enough chips (1000 minimum) to be " +
                            "the Dealer (Chung). Enter a tounament and win some chips and came back later.", skin);
                    label.setColor(Color.BLUE);
                    label.setWrap(true);
                    dialog.getContentTable().add(label).width(800).pad(25);
                    dialog.button("OK");
                    dialog.show(stage);
                }else {
                    gdxGame.setGameMode(GameMode.BEACHUNG);
                    gdxGame.setScreen(new BeChung(gdxGame));
                }
            }
        });


        TextButton online = new TextButton("ONLINE",skin);
        online.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Online play checks login first. A logged-out player gets the login prompt
                // whatever their chips, and only a logged-in player is checked against the 2000
                // minimum.
                if(!gdxGame.getPlayer().isLogged()) {
                    loginPrompt.show(stage);
                }else if(gdxGame.getPlayer().getMoney() < 2000) {
                    Dialog dialog = new Dialog("Not Enough Chips", skin);
                    TypingLabel label = new TypingLabel("{COLOR=BLUE}Sorry, you do not have enough chips (2000 minimum) to play Online. " +
                            "Enter a tounament and win some chips and came back later.", skin);
                    label.setColor(Color.BLUE);
                    label.setWrap(true);
                    dialog.getContentTable().add(label).width(800).pad(25);
                    dialog.button("OK");
                    dialog.show(stage);
                }else {
                    // The mode is stored on the game before the new screen is constructed.
                    gdxGame.setGameMode(GameMode.ONLINE);
                    gdxGame.setScreen(new OnlineScreens(gdxGame));
                }
            }
        });

        TextButton minigame = new TextButton("MINI GAMES",skin);
        minigame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showThirdMenu();
            }
        });


        secondMenutable.add(tournament).width(500).center().row();
        secondMenutable.add(vsChung).width(500).center().padTop(25).row();
        secondMenutable.add(bechung).width(500).center().padTop(25).row();
        secondMenutable.add(online).width(500).center().padTop(25).row();
        secondMenutable.add(minigame).width(500).center().padTop(25).row();

        secondMenutable.setPosition((540-secondMenutable.getWidth()/2),
                profileTable.getY()-secondMenutable.getHeight()-profileTable.getHeight()+offset);
    }

    private void createThirdMenu() {

        TextButton bandak = new TextButton("BANDAK (21)",skin);
        bandak.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Bandak turns away players under its 10-chip minimum bet; Ketam-Ketam only those with
                // zero or fewer chips.
                if(gdxGame.getPlayer().getMoney() < 10) {
                    Dialog dialog = new Dialog("Not Enough Chips", skin);
                    TypingLabel label = new TypingLabel("{COLOR=BLUE}Sorry, you do not have enough chips (500 minimum) to challenge the" +
                            " Dealer (Chung). Enter a tounament and win some chips and came back later.", skin);
                    label.setColor(Color.BLUE);
                    label.setWrap(true);
                    dialog.getContentTable().add(label).width(800).pad(25);
                    dialog.button("OK");
                    dialog.show(stage);
                }else {
                    gdxGame.setGameMode(GameMode.MINIGAME);
                    gdxGame.setScreen(new BandakGame(gdxGame));
                }
            }
        });


        TextButton ketam2k = new TextButton("KETAM-KETAM",skin);
        ketam2k.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Refuses only players with zero or fewer chips, so a balance of one chip is
                // enough to enter.
                if(gdxGame.getPlayer().getMoney() <= 0) {
                    Dialog dialog = new Dialog("Not Enough Chips", skin);
                    TypingLabel label = new TypingLabel("{COLOR=BLUE}Sorry, you do not have enough chips (500 minimum) to challenge the" +
                            " Dealer (Chung). Enter a tounament and win some chips and came back later.", skin);
                    label.setColor(Color.BLUE);
                    label.setWrap(true);
                    dialog.getContentTable().add(label).width(800).pad(25);
                    dialog.button("OK");
                    dialog.show(stage);
                }else {
                    gdxGame.setGameMode(GameMode.MINIGAME);
                    gdxGame.setScreen(new CrabGame(gdxGame));
                }
            }
        });

        thirdMenuTable.add(bandak).width(500).center().row();
        thirdMenuTable.add(ketam2k).width(500).center().padTop(25).row();

        thirdMenuTable.setPosition((540-thirdMenuTable.getWidth()/2),
                profileTable.getY()-secondMenutable.getHeight()-profileTable.getHeight()+offset);
    }

    private void createProfileTable() {

        // The picture is built from the badge and default atlas regions plus the player's picture
        // URI; the last argument passes the login state.
        ProfilePic profilePic = new ProfilePic(cardAtlas.findRegion("badge"),
                cardAtlas.findRegion("default"),gdxGame.getPlayer().getPicUri(),gdxGame.getPlayer().isLogged());
        TextButton choosePhoto = new TextButton("Change",skin, "smallbut");
        choosePhoto.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Choosing a photo is handed to the game; nothing on this screen is refreshed in
                // this listener.
                gdxGame.choosePhoto();
            }
        });

        Table profilePicTable = new Table();

        int wins = gdxGame.getPlayer().getWins();
        int lose = gdxGame.getPlayer().getLose();
        int games = wins+lose;
        // level grows with the square root of the number of games played
        double level = (1+ Math.sqrt(8*games/50))/2;
        Label levelLabel = new Label("Level "+(int)level,skin);
        levelLabel.setAlignment(Align.center);
        levelLabel.setColor(Color.FIREBRICK);

        profilePicTable.add(levelLabel).width(300).row();
        profilePicTable.add(profilePic).size(300).row();
        profilePicTable.add(choosePhoto).height(60);



        Table profileDetailTab = new Table();

        // The name is upper-cased for display on this label.
        Label namelabel = new Label(gdxGame.getPlayer().getName().toUpperCase(), skin);
        namelabel.setColor(Color.BLACK);
        namelabel.setAlignment(Align.center);

        Label chips = new Label("Chips: "+gdxGame.getPlayer().getMoney(), skin);
        chips.setColor(Color.GOLDENROD);
        chips.setAlignment(Align.center);

        Label best = new Label("Best Hands: ", skin);
        best.setColor(Color.BLUE);
        best.setAlignment(Align.center);

        Label bestHands = new Label(gdxGame.getPlayer().getBestHands(), skin);
        bestHands.setColor(Color.BLUE);
        bestHands.setAlignment(Align.center);

        // Win rate as a float percentage: 3 wins out of 4 games gives 75.0. With no games this is
        // 0/0, but the label using it is added only when wins is above zero, so total is then at
        // least 1.
        float percent = gdxGame.getPlayer().getWins();
        float total = (gdxGame.getPlayer().getLose()+gdxGame.getPlayer().getWins());
        percent = (percent / total) * 100;

        TextButton edit = new TextButton("Edit",skin,"smallbut");
        edit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                TextField input = new TextField("", skin){
                    @Override
                    public float getPrefWidth() {
                        return 500;
                    }
                };
                // The field caps names at 13 characters; result() also rejects anything of 2
                // characters or fewer.
                input.setMaxLength(13);

                Dialog dialog = new Dialog("Edit",skin) {
                    @Override
                    public Dialog show(Stage stage) {
                        Timer.schedule(
                                new Timer.Task() {
                                    @Override
                                    public void run() {
                                        stage.setKeyboardFocus(input);
                                        Gdx.input.setOnscreenKeyboardVisible(true);
                                    }
                                },
                                1
                        );
                        return super.show(stage);
                    }

                    @Override
                    protected void result(Object object) {
                        super.result(object);
                        if(object.equals(true)) {
                            if(input.getText().length() > 2) {
                                gdxGame.getPlayer().setName(input.getText());
                                namelabel.setText(gdxGame.getPlayer().getName());
                                // The player is saved, read back from the saves, and replaced on
                                // the game with the reloaded copy, so the game holds the player as
                                // stored.
                                saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                                PlayerOnline playerOnline = saves.loadPlayer();
                                gdxGame.setPlayer(CopyPlayer.getPlayer(playerOnline));
                            }
                        }

                        // Runs for Submit and Cancel alike, so the keyboard closes whichever
                        // button ends the dialog.
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                };
                dialog.getContentTable().add(input).row();
                dialog.button("Submit", true);
                dialog.button("Cancel", false);
                dialog.show(stage);

            }
        });

        Table nametable = new Table();
        nametable.add(namelabel).padRight(30);
        nametable.add(edit).size(100,60);

        profileDetailTab.add(nametable).width(600).row();
        profileDetailTab.add(chips).width(600).row();
        profileDetailTab.add(best).width(600).row();
        profileDetailTab.add(bestHands).width(600).row();
        // Shown only with at least one win, which also means the percent above did not divide by
        // zero.
        if(gdxGame.getPlayer().getWins()>0) {
            Label win = new Label(" Win Percentage: " + String.format("%.2f", percent) + "%", skin);
            win.setColor(Color.LIME);
            win.setAlignment(Align.center);
            profileDetailTab.add(win).width(600).row();
        }

        // The left cell holds level, picture and Change button; the right cell holds name, chips,
        // best hands and win rate.
        profileTable.add(profilePicTable);
        profileTable.add(profileDetailTab);
    }

    @Override
    public void backKeyFunc() {
        if(firstMenu)
            Gdx.app.exit();
        else
            showFirstMenu();
    }

    @Override
    public void loading() {
        // A null input processor stops all stage input until doneLoading restores it.
        stage.addActor(loadingLabel);
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void doneLoading(String text) {
        // The label is repacked after the text changes, so its new width recentres it on x = 540
        // at Y 960.
        loadingLabel.setText(text);
        loadingLabel.pack();
        loadingLabel.setPosition(540-loadingLabel.getWidth()/2, 960);
        // The result text stays visible for 2 seconds before the label is removed, while input is
        // restored immediately without waiting for that.
        Timer.schedule(
                new Timer.Task(){
                    @Override
                    public void run() {
                        loadingLabel.remove();
                    }
                },
                2
        );
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void loginFacebook() {
        // Forwards the Facebook login choice to the game; loginGmail does the same for Gmail.
        gdxGame.loginFacebook();
    }

    @Override
    public void loginGmail() {
        gdxGame.loginGmail();
    }
}
