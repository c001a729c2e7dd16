/*
 * Runs the client side of an online card table on a libGDX stage and talks to a game server over a
 * KryoNet TCP connection. The constructor builds the stage layers and starts the connection. The
 * listener then receives server messages and passes most of them to the render thread with
 * Gdx.app.postRunnable, where they drive each round: lobby list, seating, bets, dealing,
 * arranging, submitting, natural hands and results. Dialogs and menus call the public methods,
 * which reply to the server through sendObject. The round handlers share the seating list, the
 * stage groups and the local player object.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.CardImg;
import com.ralvalio.laplapfu.gdx.actors.ChatLabel;
import com.ralvalio.laplapfu.gdx.actors.CreateTable;
import com.ralvalio.laplapfu.gdx.actors.EndRoundTimer;
import com.ralvalio.laplapfu.gdx.actors.ForceSubmitTimer;
import com.ralvalio.laplapfu.gdx.actors.HandsLabel;
import com.ralvalio.laplapfu.gdx.actors.NameLabel;
import com.ralvalio.laplapfu.gdx.actors.OkDiag;
import com.ralvalio.laplapfu.gdx.actors.OnlineBankruptDiag;
import com.ralvalio.laplapfu.gdx.actors.OnlineBetDiag;
import com.ralvalio.laplapfu.gdx.actors.OnlineMenu;
import com.ralvalio.laplapfu.gdx.actors.OnlinePaiMenu;
import com.ralvalio.laplapfu.gdx.actors.OnlineRoundPointLbl;
import com.ralvalio.laplapfu.gdx.actors.OnlineTable;
import com.ralvalio.laplapfu.gdx.actors.OnlineWaitLabel;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.ralvalio.laplapfu.gdx.actors.PromptPassword;
import com.ralvalio.laplapfu.gdx.actors.StatusLabel;
import com.ralvalio.laplapfu.gdx.actors.YesNoDiag;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.online.CardStrings;
import com.ralvalio.laplapfu.gdx.online.ChatOnline;
import com.ralvalio.laplapfu.gdx.online.CreateUi;
import com.ralvalio.laplapfu.gdx.online.Disconnect;
import com.ralvalio.laplapfu.gdx.online.GameResult;
import com.ralvalio.laplapfu.gdx.online.GameState;
import com.ralvalio.laplapfu.gdx.online.JoinSession;
import com.ralvalio.laplapfu.gdx.online.NaturalPlayer;
import com.ralvalio.laplapfu.gdx.online.NetWork;
import com.ralvalio.laplapfu.gdx.online.OnlinePaiCard;
import com.ralvalio.laplapfu.gdx.online.OpenBetDiag;
import com.ralvalio.laplapfu.gdx.online.PlaceBet;
import com.ralvalio.laplapfu.gdx.online.PlayerState;
import com.ralvalio.laplapfu.gdx.online.RemoveSession;
import com.ralvalio.laplapfu.gdx.online.ReturnMoney;
import com.ralvalio.laplapfu.gdx.online.StartOnlineGame;
import com.ralvalio.laplapfu.gdx.online.StartTimer;
import com.ralvalio.laplapfu.gdx.online.TableList;
import com.ralvalio.laplapfu.gdx.online.TableSession;
import com.ralvalio.laplapfu.gdx.online.UpdateChungMoney;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;
import com.ralvalio.laplapfu.gdx.pokerengine.HandRanker;
import com.ralvalio.laplapfu.gdx.pokerengine.NaturalCheck;
import com.ralvalio.laplapfu.gdx.pokerengine.SortCardByRank;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OnlineScreens extends BaseScreen implements OnlineInterface {
    /**
     * Holds the title and later the scrollable lobby list; it is cleared and removed once a
     * betting phase opens.
     */
    private final Group tableSessionGroup = new Group();
    /**
     * Holds every card image, the local hands label and the round result labels; it is cleared at
     * the start of each betting phase.
     */
    private final Group cardGroup = new Group();
    /**
     * Profile pictures plus name and hands labels; added to the stage last among the groups, so it
     * draws above the cards.
     */
    private final Group uiGroup = new Group();
    /**
     * Opponents in seat order (indexes 0 to 2) filled by createUI, with the local player appended
     * last; disconnected players are pruned in showResults.
     */
    private final List<Player> playerList = new ArrayList<>();
    private final OnlineWaitLabel onlineWaitLabel;
    private final OnlineMenu onlineMenu;
    private final OnlinePaiMenu onlinePaiMenu;
    private final Client client;
    private final Label loadingLabel;
    private final StatusLabel statusLabel;
    /**
     * Last GameState received from the server other than WRONGPASSWORD, exposed through
     * getGameState.
     */
    private GameState gameState = GameState.NORMAL;
    /**
     * Set once createUI runs; from then on lobby lists are ignored, and host-disconnect and
     * player-disconnect messages are acted on.
     */
    private boolean playing;
    /**
     * Created only when a StartTimer message arrives, so it is null until the first one.
     */
    private ForceSubmitTimer forceSubmitTimer;
    /**
     * Last amount passed to placeBet, offered as the default in the next bet dialog; 100 before
     * any bet.
     */
    private int lastbet = 100;
    /**
     * One listener instance, so exit can detach the same object that setUpClient attached.
     */
    private final Clistener clistener = new Clistener();

    public OnlineScreens(GdxGame gdxGame) {
        super(gdxGame);
        // Title label, centred on x 540, the horizontal centre used by every layout in this
        // screen.
        Label label = new Label("ONLINE", skin, "big");
        label.setPosition(540f - label.getWidth()/2, GameConfig.SCHEIGHT - label.getHeight() - 10);

        // Resets the shared player's disconnect flag before any table is joined.
        gdxGame.getPlayer().setDisconnect(false);
        onlineWaitLabel = new OnlineWaitLabel(skin);
        onlineMenu = new OnlineMenu(skin, this);
        onlinePaiMenu = new OnlinePaiMenu(skin, this);

        // KryoNet client with write and object buffer sizes of 1,000,000 bytes each.
        client = new Client(1000000, 1000000);

        loadingLabel = new Label("Connecting...", skin, "roundlabel");
        statusLabel = new StatusLabel(skin);
        loadingLabel.pack();
        loadingLabel.setPosition(540f - loadingLabel.getWidth() / 2, 960f);
        // Pulses the connecting text, fading in and out over 0.4 s each, until the connected
        // callback removes it.
        loadingLabel.addAction((Actions.forever(new SequenceAction(Actions.fadeIn(0.4f), Actions.fadeOut(0.4f)))));
        stage.addActor(loadingLabel);

        // Actors draw in the order they are added: lobby list, then cards, then status text, then
        // the player UI on top.
        stage.addActor(tableSessionGroup);
        stage.addActor(cardGroup);
        stage.addActor(statusLabel);
        stage.addActor(uiGroup);

        // The local player gets a fresh picture and hands label here; createUI later replaces the
        // picture with a sized, positioned one.
        gdxGame.getPlayer().setProfilePic(new ProfilePic(cardAtlas.findRegion("badge"), cardAtlas.findRegion("default"), gdxGame.getPlayer().getPicUri(), gdxGame.getPlayer().isLogged()));
        gdxGame.getPlayer().setHandsLabel(new HandsLabel("", skin, 3, true));
        // Runs after the labels exist, because its failure path edits loadingLabel.
        setUpClient();
        // The title goes into tableSessionGroup, so the first lobby list, which clears that group,
        // also removes it.
        tableSessionGroup.addActor(label);
        // Empty string rather than null, so exit still sends a RemoveSession when no table was
        // joined.
        gdxGame.getPlayer().setRoomId("");
    }

    /**
     * Starts the KryoNet update thread, registers the message classes through NetWork, and
     * attaches the listener before connecting, so the first messages in either direction can be
     * handled.
     */
    private void setUpClient() {
        client.start();
        NetWork.register(client);
        client.addListener(clistener);
        // The blocking connect is posted to the render thread, so it runs after the constructor
        // returns, can stall a frame for up to 5000 ms, and on failure can edit loadingLabel
        // directly.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The host comes from the system property named by
                    // GameConfig.SERVER_HOST_PROPERTY, or the built-in default when it is unset;
                    // the port is fixed.
                    client.connect(5000, System.getProperty(GameConfig.SERVER_HOST_PROPERTY, "203.0.113.10"), 4513);
                    // Once connected, the connection drops if nothing is heard for 20000 ms.
                    client.setTimeout(20000);
                } catch (IOException e) {
                    loadingLabel.setText("Fail to connect to Server");
                    loadingLabel.pack();
                    loadingLabel.setPosition(540f - loadingLabel.getWidth() / 2, 960f);
                    // Leaves the failure message up for 2 seconds before returning to the main
                    // menu.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            exit();
                        }
                    }, 2);
                }
            }
        });
    }

    /**
     * Rebuilds the lobby from scratch on each TableList: the group is cleared, then each session
     * becomes one OnlineTable row, in list order and 15 px apart, inside a scroll pane 1700 high
     * placed 80 above the bottom. An empty list yields an empty scroll pane.
     */
    private void listOpenTable(TableList tableList) {
        tableSessionGroup.clear();
        Table table = new Table();
        for (TableSession tableSession : tableList.getList()) {
                table.add(new OnlineTable(skin, tableSession, this, cardAtlas.findRegion("badge"), gdxGame.getPlayer(), cardAtlas.findRegion("default"))).center().padBottom(15).row();
        }
        ScrollPane scrollPane = new ScrollPane(table, skin);
        scrollPane.setSize(GameConfig.SCWIDTH, 1700);
        scrollPane.setPosition(0, 80);
        tableSessionGroup.addActor(scrollPane);
    }

    public void createTable() {
        new CreateTable(skin, gdxGame.getPlayer(), this).show(stage);
    }

    /**
     * Creates a table by sending the session; the room id is recorded first so exit and
     * removeSession can refer to it.
     */
    public void submitTable(TableSession tableSession) {
        gdxGame.getPlayer().setRoomId(tableSession.getId());
        sendObject(tableSession);
    }

    /**
     * Every outgoing message goes over TCP, so the server receives them in call order.
     */
    public void sendObject(Object object) {
        client.sendTCP(object);
    }

    /**
     * The back key asks for confirmation; only a yes leaves through exit.
     */
    @Override
    public void backKeyFunc() {
        new YesNoDiag("EXIT", "{COLOR=BLUE}Exit to Main Menu?", skin) {
            @Override
            public void yesFunction() {
                exit();
            }
        }.show(stage);
    }

    /**
     * Shown when the server reports CHUNGBANKRUPT; dismissing it leaves the table.
     */
    private void promptChungBankrupt() {
        new OkDiag("Dealer (Chung) has not enough money left. Table session will end.", skin) {
            @Override
            public void okFunction() {
                super.okFunction();
                exit();
            }
        }.show(stage);
    }
    /**
     * Reached only while playing; see the HOSTDISCONNECT branch of the listener.
     */
    private void promptDisconnectExit() {
        new OkDiag("Host disconnected from game. Table session will end.", skin) {
            @Override
            public void okFunction() {
                super.okFunction();
                exit();
            }
        }.show(stage);
    }

    /**
     * Applies a GameResult after openCard has flipped the hands. Each map is keyed by player id:
     * draw, winner and loser entries float a label over the player's cards, and chungWinning
     * carries the dealer's net result. The local player's money and win/lose counts change to
     * match, the profile is saved, and the method then decides whether the session can go on.
     */
    private void showResults(GameResult gameResult) {
        onlineWaitLabel.remove();
        gameSound.playEnd();
        statusLabel.remove();
        if (!gameResult.getDraw().isEmpty()) {
            for (Map.Entry<String, Integer> entry : gameResult.getDraw().entrySet()) {
                for (Player player : playerList) {
                    if (player.getId().equals(entry.getKey())) {
                        String s = "Draw";
                        // Labels anchor at the image of base card index 2, so every named player
                        // must already have at least three base cards.
                        OnlineRoundPointLbl roundPointLbl = new OnlineRoundPointLbl(s, skin, new Vector2(player.getBaseCard().get(2).getCardImage().getX(), player.getBaseCard().get(2).getCardImage().getY()));
                        cardGroup.addActor(roundPointLbl);
                    }
                }
            }
        }

        if (!gameResult.getWinner().isEmpty()) {
            for (Map.Entry<String, Integer> entry : gameResult.getWinner().entrySet()) {
                for (Player player : playerList) {
                    if (player.getId().equals(entry.getKey())) {
                        String s = "+" + entry.getValue();
                        OnlineRoundPointLbl roundPointLbl = new OnlineRoundPointLbl(s, skin, new Vector2(player.getBaseCard().get(2).getCardImage().getX(), player.getBaseCard().get(2).getCardImage().getY()));
                        cardGroup.addActor(roundPointLbl);
                    }
                }

                if (gdxGame.getPlayer().getId().equals(entry.getKey())) {
                    // The entry value is added twice on top of the stake already taken in
                    // placeBet: with 1000 money, a bet of 100 leaves 900, and a winner entry of
                    // 100 then brings it to 1100.
                    gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + entry.getValue() * 2);
                    gdxGame.getPlayer().setWins(gdxGame.getPlayer().getWins() + 1);
                }
            }
        }
        if (!gameResult.getLoser().isEmpty()) {
            for (Map.Entry<String, Integer> entry : gameResult.getLoser().entrySet()) {
                for (Player player : playerList) {
                    if (player.getId().equals(entry.getKey())) {
                        String s = "-" + entry.getValue();
                        OnlineRoundPointLbl roundPointLbl = new OnlineRoundPointLbl(s, skin, new Vector2(player.getBaseCard().get(2).getCardImage().getX(), player.getBaseCard().get(2).getCardImage().getY()));
                        cardGroup.addActor(roundPointLbl);
                    }
                }

                // Losers only get a lose count here; their stake was already taken from the
                // balance in placeBet.
                if (gdxGame.getPlayer().getId().equals(entry.getKey())) {
                    gdxGame.getPlayer().setLose(gdxGame.getPlayer().getLose() + 1);
                }
            }
        }

        // Each dealer entry is matched against every player; its value changes the local balance
        // directly, whether positive or negative.
        for(Player player : playerList) {
            for (Map.Entry<String, Integer> entry : gameResult.getChungWinning().entrySet()) {
                if (player.getId().equals(entry.getKey())) {
                    String s = "";
                    int chungWinning = entry.getValue();
                    // Only positive values get a plus sign; a negative one carries its own minus,
                    // so -300 shows as -300 and 0 shows as 0.
                    if (chungWinning > 0) {
                        s = s + "+" + chungWinning;
                    } else {
                        s = s + "" + chungWinning;
                    }
                    OnlineRoundPointLbl roundPointLbl = new OnlineRoundPointLbl(s, skin, new Vector2(player.getBaseCard().get(2).getCardImage().getX(), player.getBaseCard().get(2).getCardImage().getY()));
                    cardGroup.addActor(roundPointLbl);
                    if (gdxGame.getPlayer().getId().equals(entry.getKey())) {
                        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + entry.getValue());
                        if (chungWinning > 0) {
                            gdxGame.getPlayer().setWins(gdxGame.getPlayer().getWins() + 1);
                        } else if (chungWinning < 0) {
                            gdxGame.getPlayer().setLose(gdxGame.getPlayer().getLose() + 1);
                        }
                        // The dealer reports the new balance so that other clients can refresh the
                        // dealer's name label (see the UpdateChungMoney branch).
                        UpdateChungMoney updateChungMoney = new UpdateChungMoney();
                        updateChungMoney.setChungMoney(gdxGame.getPlayer().getMoney());
                        updateChungMoney.setHostId(gdxGame.getPlayer().getId());
                        sendObject(updateChungMoney);
                        // A dealer under 500 ends the table: the server is told, the bankrupt
                        // dialog opens, the save is written, and the early return skips the round
                        // timer and the pruning below.
                        if (gdxGame.getPlayer().getMoney() < 500) {
                            sendObject(GameState.CHUNGBANKRUPT);
                            new OnlineBankruptDiag(cardAtlas.findRegion("empty"), skin, OnlineScreens.this).show(stage);
                            saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                            return;
                        }
                    }
                }
            }
        }

        // On the normal path the profile is saved, then the countdown to the next round starts.
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        stage.addActor(new EndRoundTimer(skin, this));
        // Stepping i back after a removal keeps the next player from being skipped: removing index
        // 1 of 3 moves the old index 2 into slot 1, which is examined next.
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).isDisconnect()) {
                playerList.remove(i);
                i--;
            }
        }
        // The count includes the local player, so a size of 1 or less leaves no opponent.
        if (playerList.size() <= 1) {
            new OkDiag("Only one player connected online. Table session will end.", skin) {
                @Override
                public void okFunction() {
                    exit();
                }
            }.show(stage);
        }

        // A player left with under 100 announces a Disconnect for its own id and sees the bankrupt
        // dialog.
        if (gdxGame.getPlayer().getMoney() < 100) {
            Disconnect disconnect = new Disconnect();
            disconnect.setPlayerId(gdxGame.getPlayer().getId());
            sendObject(disconnect);
            new OnlineBankruptDiag(cardAtlas.findRegion("empty"), skin, OnlineScreens.this).show(stage);
        }
    }

    /**
     * Reveals an opponent's declared natural. The matching opponent is marked natural with the
     * sent points and type, the parsed cards are appended to its list, and they are laid out face
     * up in its seat. The local player is skipped, since promptNatural handles its own
     * declaration.
     */
    private void setNaturalPlayer(NaturalPlayer naturalPlayer) {
        for (Player player : playerList) {
            if (!player.getId().equals(gdxGame.getPlayer().getId())) {
                if (player.getId().equals(naturalPlayer.getId())) {
                    player.setNatural(true);
                    player.setNaturalPoints(naturalPlayer.getNaturalPoints());
                    player.setNaturalType(naturalPlayer.getNaturalType());
                    player.changePaitoNatural();
                    if (player.getId().equals(naturalPlayer.getId()) && !gdxGame.getPlayer().getId().equals(player.getId())) {
                        // Each card takes two characters: a 26-character string gives offsets 0, 2
                        // … 24, which is 13 cards; a trailing odd character is ignored because i
                        // must stay below length minus 1.
                        for (int i = 0; i < naturalPlayer.getCardStrings().getCards().length() - 1; i = i + 2) {
                            player.getPlayerCards().add(new Card(naturalPlayer.getCardStrings().getCards().substring(i, i + 2)));
                        }
                        // seat offset: index 0 sits on top, index 2 on the right
                        float x = 0;
                        // Seat 1 keeps x 0 at the middle-row height; only seats 0 and 2 override
                        // it.
                        float y = GameConfig.MIDPLAYERCARDY;
                        if (player.getIndex() == 0) {
                            x = 306;
                            y = 1450;
                        } else if (player.getIndex() == 2) {
                            x = 618;
                        }
                        // Placing from the last index down means lower indexes are added later and
                        // drawn over their left neighbour; each card overlaps the next by half a
                        // width.
                        for (int i = player.getPlayerCards().size() - 1; i >= 0; i--) {
                            Card card = player.getPlayerCards().get(i);
                            card.setImage(cardAtlas, false);
                            // Indexes 10 to 12 form the top row, one card height up and shifted 78
                            // right; 5 to 9 the middle row, 103.5 up; 0 to 4 the bottom row. Index
                            // 12 lands at 78 plus the seat x, index 10 at 78 plus one full card
                            // width.
                            if (i >= 10) {
                                card.getCardImage().setPosition(78 + x + (12 - i) * CardImg.CARDBIGWIDTH / 2f, CardImg.CARDBIGHEIGHT + y);
                            } else if (i >= 5) {
                                card.getCardImage().setPosition((9 - i) * CardImg.CARDBIGWIDTH / 2f + x, 103.5f + y);
                            } else {
                                card.getCardImage().setPosition((4 - i) * CardImg.CARDBIGWIDTH / 2f + x, y);
                            }
                            // A declared natural is flipped at once, while a plain submission in
                            // playerFinishPai waits for openCard.
                            card.getCardImage().openCard();
                            cardGroup.addActor(card.getCardImage());
                        }
                    }
                    player.updateTopMidBase();
                }
            }
        }

    }

    /**
     * Deals the local hand from the card string stored earlier by the CardStrings branch. It
     * parses two-character cards, lays them out in three rows, makes each one tappable, checks for
     * a natural and opens the arranging menu.
     */
    private void dealPlayerCards(CardStrings cardStrings) {
        gdxGame.getPlayer().getPlayerCards().clear();
        // Index 3 is the local seat; opponents use 0 to 2 from createUI.
        gdxGame.getPlayer().setIndex(3);
        gameSound.playClink();
        for (int i = 0; i < cardStrings.getCards().length() - 1; i = i + 2) {
            gdxGame.getPlayer().getPlayerCards().add(new Card(cardStrings.getCards().substring(i, i + 2)));
        }
        // Indexes 0 to 4 fill the bottom row, 5 to 9 the middle and 10 to 12 the top, one full
        // card width apart; card 7, for example, lands two widths right of CARDMIDDLEROW.x. A card
        // past index 12 keeps its default position.
        int i = 0;
        for (Card card : gdxGame.getPlayer().getPlayerCards()) {
            card.setImage(cardAtlas, false);
            if (i < 5) {
                card.getCardImage().setPosition(GameConfig.CARDBOTTOMROW.x + CardImg.CARDBIGWIDTH * i, GameConfig.CARDBOTTOMROW.y);
            } else if (i < 10) {
                card.getCardImage().setPosition(GameConfig.CARDMIDDLEROW.x + CardImg.CARDBIGWIDTH * (i - 5), GameConfig.CARDMIDDLEROW.y);
            } else if (i < 13) {
                card.getCardImage().setPosition(GameConfig.CARDTOPROW.x + CardImg.CARDBIGWIDTH * (i - 10), GameConfig.CARDTOPROW.y);
            }
            i++;
            cardGroup.addActor(card.getCardImage());
            card.getCardImage().openCard();
            card.getCardImage().addListener(new CardTouch(card));
        }
        gdxGame.getPlayer().updateTopMidBase();
        cardGroup.addActor(gdxGame.getPlayer().getHandsLabel());

        // The check gets its own list, so any reordering inside it leaves the player's list alone.
        NaturalCheck naturalCheck = new NaturalCheck(new ArrayList<>(gdxGame.getPlayer().getPlayerCards()));
        gdxGame.getPlayer().setNatural(naturalCheck.run());

        if (gdxGame.getPlayer().isNatural()) {
            gdxGame.getPlayer().setPaiText(naturalCheck.getNaturalType());
            gdxGame.getPlayer().setNaturalPoints(naturalCheck.getPoint());
            gdxGame.getPlayer().setNaturalType(naturalCheck.getNaturalType());
            gdxGame.getPlayer().changePaitoNatural();
            // A natural opens the declaration dialog at once; the arranging menu is still added
            // underneath it.
            promptNatural();
        }
        stage.addActor(onlinePaiMenu);

        // Each opponent reads Arranging Cards until its OnlinePaiCard or NaturalPlayer arrives.
        for (Player player : playerList) {
            if (!player.getId().equals(gdxGame.getPlayer().getId())) {
                player.getHandsLabel().setText("Arranging Cards");
            }
        }
    }

    /**
     * Seats the players of a started session. Each entry gets a 150x150 picture. The local player
     * is centred, and every other entry, in list order, takes the next opponent index from 0, with
     * its own name and hands labels. The host's label reads (Chung) instead of a bet of 0.
     */
    private void createUI(TableSession gameSession) {
        playing = true;
        int i = 0;
        for (PlayerOnline playerOnline : gameSession.getPlayerList()) {
            ProfilePic profilePic = new ProfilePic(cardAtlas.findRegion("badge"), cardAtlas.findRegion("default"), playerOnline.getPicUri(), true);
            profilePic.setSize(150, 150);
            String s = "{COLOR=YELLOW}" + ShortenName.execute(playerOnline.getName()) + "{COLOR=BLUE} 0";
            if (playerOnline.getUid().equals(gameSession.getHost().getUid())) {
                s = "{COLOR=YELLOW}" + ShortenName.execute(playerOnline.getName()) + "{COLOR=BLUE} (Chung)";
            }

            // While the local player is the host, its balance is sent as the dealer money on each
            // pass of the loop.
            if (gdxGame.getPlayer().getId().equals(gameSession.getHost().getUid())) {
                UpdateChungMoney updateChungMoney = new UpdateChungMoney();
                updateChungMoney.setHostId(gdxGame.getPlayer().getId());
                updateChungMoney.setChungMoney(gdxGame.getPlayer().getMoney());
                sendObject(updateChungMoney);
            }

            if (playerOnline.getUid().equals(gdxGame.getPlayer().getId())) {
                profilePic.setPosition(540f - profilePic.getWidth()/2, 860f);
                gdxGame.getPlayer().setProfilePic(profilePic);
                NameLabel nameLabel = new NameLabel(s, skin, 3);
                gdxGame.getPlayer().setNameLabel(nameLabel);
                uiGroup.addActor(gdxGame.getPlayer().getNameLabel());
            } else {
                Player player = CopyPlayer.getPlayer(playerOnline);
                player.setIndex(i);
                // Index 0 sits top centre, 1 on the left, and any later index on the right.
                if (i == 0) {
                    profilePic.setPosition(540f - profilePic.getWidth()/2, 1705f);
                } else if (i == 1) {
                    profilePic.setPosition(238 - profilePic.getWidth()/2, 1204.5f);
                } else {
                    profilePic.setPosition(848 - profilePic.getWidth()/2, 1204.5f);
                }
                player.setProfilePic(profilePic);
                player.setNameLabel(new NameLabel(s, skin, i, true));
                player.setHandsLabel(new HandsLabel("", skin, i, true));

                uiGroup.addActor(player.getNameLabel());
                uiGroup.addActor(player.getHandsLabel());
                playerList.add(player);
                i++;
            }
            uiGroup.addActor(profilePic);


        }
        // The local player goes in after every opponent.
        playerList.add(gdxGame.getPlayer());

    }

    /**
     * Shows the bet beside the short name; a PlaceBet of 200, for example, makes the label read
     * the name followed by 200.
     */
    private void updateNameLabel(PlaceBet placeBet) {
        for (Player player : playerList) {
            if (player.getId().equals(placeBet.getId())) {
                String s = "{COLOR=YELLOW}" + ShortenName.execute(player.getName()) + "{COLOR=BLUE} " + placeBet.getBets();
                player.getNameLabel().setText(s);
            }
        }
    }

    /**
     * Leaves the room when an id is set, then detaches the listener before stopping the client, so
     * the disconnected callback cannot schedule a second exit, and finally switches to the main
     * menu.
     */
    @Override
    public void exit() {
        if (gdxGame.getPlayer().getRoomId() != null) {
            RemoveSession removeSession = new RemoveSession();
            removeSession.setRoomId(gdxGame.getPlayer().getRoomId());
            removeSession.setPlayerId(gdxGame.getPlayer().getId());
            sendObject(removeSession);
        }
        client.removeListener(clistener);
        client.stop();
        gdxGame.setScreen(new MainScreen(gdxGame));
    }

    /**
     * Unlike exit, this clears the room id afterwards, so a second call sends nothing.
     */
    public void removeSession() {
        if (gdxGame.getPlayer().getRoomId() != null) {
            RemoveSession removeSession = new RemoveSession();
            removeSession.setRoomId(gdxGame.getPlayer().getRoomId());
            removeSession.setPlayerId(gdxGame.getPlayer().getId());
            sendObject(removeSession);
            gdxGame.getPlayer().setRoomId(null);
        }
    }

    /**
     * Leaves any current room first. Tables with a non-null password go through PromptPassword;
     * the others join at once with a null password.
     */
    public void joinTable(TableSession tableSession) {
        removeSession();
        if (tableSession.getPassword() != null) {
            new PromptPassword(skin, tableSession, this).show(stage);
        } else {
            sendJoinSession(tableSession, null);
        }
    }

    /**
     * The room id is recorded before the server answers; a WRONGPASSWORD reply sets it back to
     * null.
     */
    public void sendJoinSession(TableSession tableSession, String password) {
        JoinSession joinSession = new JoinSession();
        joinSession.setRoomId(tableSession.getId());
        joinSession.setPassword(password);
        gdxGame.getPlayer().setRoomId(tableSession.getId());
        sendObject(joinSession);
    }

    public void sendStartSession(TableSession tableSession) {
        sendObject(new StartOnlineGame());
    }

    /**
     * Asks the player to declare a natural. On OK the hand is reordered by sortHigh and sent as a
     * NaturalPlayer with its card string. The player is then marked submitted, the wait label is
     * shown and the force-submit timer is removed.
     */
    private void promptNatural() {
        gameSound.playClink();
        new OkDiag("Congratulations! You've got natural card to declare:\n" + gdxGame.getPlayer().getPaiText(), skin) {
            @Override
            public void okFunction() {
                super.okFunction();
                gdxGame.getPlayer().setUlung(false);
                sortHigh(gdxGame.getPlayer().getPlayerCards());
                NaturalPlayer naturalPlayer = new NaturalPlayer();
                naturalPlayer.setNaturalType(gdxGame.getPlayer().getNaturalType());
                naturalPlayer.setNaturalPoints(gdxGame.getPlayer().getNaturalPoints());
                naturalPlayer.setId(gdxGame.getPlayer().getId());
                String s = "";
                // Joins each card's toString, the two-character form that receivers split back
                // apart.
                for (Card card : gdxGame.getPlayer().getPlayerCards()) {
                    s = s + card.toString();
                }
                CardStrings cardStrings = new CardStrings();
                cardStrings.setCards(s);
                naturalPlayer.setCardStrings(cardStrings);
                sendObject(naturalPlayer);
                sendObject(PlayerState.SUBMITCARD);
                gdxGame.getPlayer().setPlayerState(PlayerState.SUBMITCARD);
                stage.addActor(onlineWaitLabel);
                forceSubmitTimer.remove();
            }
        }.show(stage);
    }

    /**
     * Reorders a 13-card hand in place into base (indexes 0 to 4), middle (5 to 9) and top (10 to
     * 12), matching the row layout of dealPlayerCards. HandRanker picks the best hand from all the
     * cards for the base, then from the rest for the middle. Each is padded to five from the end
     * of the rank-sorted remainder, and the last three cards form the top.
     */
    public void sortHigh(List<Card> cardList) {
        List<Card> handTemp = new ArrayList<>(cardList);
        List<Card> base = new HandRanker(handTemp).computeHandRank().getListCards();

        handTemp.removeAll(base);
        Collections.sort(handTemp, new SortCardByRank());

        // Padding example: if the ranked base holds 3 cards, fill is 2, and the last two cards of
        // the sorted remainder are taken.
        for (int i = 0, fill = 5 - base.size(); i < fill; i++) {
            base.add(handTemp.get(handTemp.size() - (1+i)));
        }

        handTemp.removeAll(base);
        Collections.sort(handTemp, new SortCardByRank());

        List<Card> mid = new HandRanker(handTemp).computeHandRank().getListCards();
        handTemp.removeAll(mid);
        int g = 1;
        while (mid.size() < 5) {
            mid.add(handTemp.get(handTemp.size() - g));
            g++;
        }

        // Built as top, middle, base: the move-to-end loop keeps that order, and the final reverse
        // then puts the base first.
        List<Card> end = new ArrayList<>(handTemp);
        end.addAll(mid);
        end.addAll(base);

        // Cards are matched by rank and suit rather than by reference, then moved to the end of
        // cardList in the order of end.
        for (Card card : end) {
            for (int j = 0; j < cardList.size(); j++) {
                Card c = cardList.get(j);
                if (c.getRank() == card.getRank() && c.getSuit() == card.getSuit()) {
                    cardList.remove(c);
                    cardList.add(c);
                }
            }
        }
        // After the reverse the base occupies indexes 0 to 4, with each group also flipped within
        // itself.
        Collections.reverse(cardList);
    }

    /**
     * Records an opponent's submitted arrangement. The card string is parsed and laid out in that
     * seat with the same offsets as setNaturalPlayer, but the cards are not flipped here; openCard
     * flips them when the result arrives. The hands label then reads Submitted, and the local
     * player's own echo is ignored.
     */
    private void playerFinishPai(OnlinePaiCard paiCard) {
        for (Player player : playerList) {
            if (player.getId().equals(paiCard.getId())) {
                if (!gdxGame.getPlayer().getId().equals(player.getId())) {
                    for (int i = 0; i < paiCard.getCardStrings().getCards().length() - 1; i = i + 2) {
                        player.getPlayerCards().add(new Card(paiCard.getCardStrings().getCards().substring(i, i + 2)));
                    }
                    // seat offset: index 0 sits on top, index 2 on the right
                    float x = 0;
                    float y = GameConfig.MIDPLAYERCARDY;
                    if (player.getIndex() == 0) {
                        x = 306;
                        y = 1450;
                    } else if (player.getIndex() == 2) {
                        x = 618;
                    }
                    for (int i = player.getPlayerCards().size() - 1; i >= 0; i--) {
                        Card card = player.getPlayerCards().get(i);
                        card.setImage(cardAtlas, false);
                        if (i >= 10) {
                            card.getCardImage().setPosition(78 + x + (12 - i) * CardImg.CARDBIGWIDTH / 2f, CardImg.CARDBIGHEIGHT + y);
                        } else if (i >= 5) {
                            card.getCardImage().setPosition((9 - i) * CardImg.CARDBIGWIDTH / 2f + x, 103.5f + y);
                        } else {
                            card.getCardImage().setPosition((4 - i) * CardImg.CARDBIGWIDTH / 2f + x, y);
                        }
                        cardGroup.addActor(card.getCardImage());
                    }
                    player.getHandsLabel().setText("Submitted");
                }
            }
        }
    }

    /**
     * Runs just before showResults. For each connected player, the local one included, it regroups
     * the cards, removes the profile picture (startNewRound adds it back) and flips every card.
     */
    private void openCard() {
        for (Player player : playerList) {
            if (!player.isDisconnect()) {
                player.updateTopMidBase();
                player.getProfilePic().remove();
                for (Card card : player.getPlayerCards()) {
                    card.getCardImage().openCard();
                }
            }
        }
    }

    /**
     * Animates each card to its row slot over 0.2 s with the same index-to-row rule as
     * dealPlayerCards, so after a swap the list order alone decides where the cards end up.
     */
    private void rearrangeCard(List<Card> cardList) {
        int i = 0;
        for (Card card : cardList) {
            if (i < 5) {
                card.getCardImage().addAction(Actions.moveTo(GameConfig.CARDBOTTOMROW.x + CardImg.CARDBIGWIDTH * i, GameConfig.CARDBOTTOMROW.y, 0.2f));
            } else if (i < 10) {
                card.getCardImage().addAction(Actions.moveTo(GameConfig.CARDMIDDLEROW.x + CardImg.CARDBIGWIDTH * (i - 5), GameConfig.CARDMIDDLEROW.y, 0.2f));
            } else if (i < 13) {
                card.getCardImage().addAction(Actions.moveTo(GameConfig.CARDTOPROW.x + CardImg.CARDBIGWIDTH * (i - 10), GameConfig.CARDTOPROW.y, 0.2f));
            }
            i++;
        }
    }

    /**
     * Takes the stake from the local balance and saves at once, then tells the server the bet is
     * done and sends the amount so other clients can show it. With 1000 money, a bet of 250 leaves
     * 750, and the next dialog defaults to 250.
     */
    public void placeBet(int bets) {
        lastbet = bets;
        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() - bets);
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        gameSound.playChip();
        gdxGame.getPlayer().setPlayerState(PlayerState.DONEBET);
        sendObject(PlayerState.DONEBET);
        PlaceBet placeBet = new PlaceBet();
        placeBet.setId(gdxGame.getPlayer().getId());
        placeBet.setBets(bets);
        sendObject(placeBet);
        // Every label, the local one included, switches to Arranging Cards.
        for (Player player : playerList) {
            player.getHandsLabel().setText("Arranging Cards");
        }
    }

    /**
     * Sends the current arrangement once. With no cards it does nothing. The force-submit timer is
     * removed before the state check, so it stops even on a repeat call, and a repeat call returns
     * without sending.
     */
    public void submitCard() {
        if (gdxGame.getPlayer().getPlayerCards().isEmpty()) {
            return;
        }

        if (forceSubmitTimer != null) {
            forceSubmitTimer.remove();
        }

        if (gdxGame.getPlayer().getPlayerState().equals(PlayerState.SUBMITCARD)) {
            return;
        }

        String s = "";
        for (Card card : gdxGame.getPlayer().getPlayerCards()) {
            s = s + card.toString();
        }
        CardStrings cardStrings = new CardStrings();
        cardStrings.setCards(s);
        OnlinePaiCard paiCard = new OnlinePaiCard();
        paiCard.setCardStrings(cardStrings);
        paiCard.setId(gdxGame.getPlayer().getId());
        sendObject(paiCard);
        // Clearing the listeners stops any further taps from swapping cards after submission.
        for (Card card : gdxGame.getPlayer().getPlayerCards()) {
            card.getCardImage().clearListeners();
        }

        // OnlinePaiCard is sent first, so the cards reach the server before the state change.
        sendObject(PlayerState.SUBMITCARD);
        gdxGame.getPlayer().setPlayerState(PlayerState.SUBMITCARD);
        stage.addActor(onlineWaitLabel);
    }

    public void chat() {
        gdxGame.chat(this, gdxGame.getPlayer().getId());
    }

    /**
     * The state guard sends STARTGAME only once per round; the profile pictures removed by
     * openCard are put back and the opponents read Placing Bet.
     */
    public void startNewRound() {
        if (!gdxGame.getPlayer().getPlayerState().equals(PlayerState.STARTGAME)) {
            gdxGame.getPlayer().setPlayerState(PlayerState.STARTGAME);
            sendObject(PlayerState.STARTGAME);
            for (Player player : playerList) {
                player.getHandsLabel().setText("Placing Bet");
                uiGroup.addActor(player.getProfilePic());
            }
            gdxGame.getPlayer().getHandsLabel().setText("");
        }
    }

    public GameState getGameState() {
        return gameState;
    }

    @Override
    public void show() {

    }

    /**
     * Tap-to-swap on the local hand. The first tap highlights a card and tapping it again clears
     * the highlight. Tapping another card swaps the two in the list and re-animates the rows.
     * After each tap the hand is checked for the two naturals that arranging alone can produce.
     */
    private class CardTouch extends DragListener {
        private final Card card;

        public CardTouch(Card card) {
            this.card = card;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // No rearranging once the hand is submitted.
            if (gdxGame.getPlayer().getPlayerState().equals(PlayerState.SUBMITCARD)) {
                return false;
            }
            // Tapping the highlighted card itself only clears the highlight.
            if (card.getCardImage().getColor().equals(GameConfig.HICOLOR)) {
                card.getCardImage().setColor(GameConfig.NORMALCOLOR);
                return false;
            }
            boolean swapped = false;
            // A highlighted card swaps places with the tapped one; indexOf finds both in the list,
            // so the row layout follows the swap.
            for (final Card highlightedCard : gdxGame.getPlayer().getPlayerCards()) {
                if (highlightedCard.getCardImage().getColor().equals(GameConfig.HICOLOR)) {
                    //swap card
                    Collections.swap(gdxGame.getPlayer().getPlayerCards(), gdxGame.getPlayer().getPlayerCards().indexOf(card), gdxGame.getPlayer().getPlayerCards().indexOf(highlightedCard));
                    highlightedCard.getCardImage().setColor(GameConfig.NORMALCOLOR);
                    // Removing and re-adding both images brings them to the top of cardGroup's
                    // draw order while they move.
                    card.getCardImage().remove();
                    highlightedCard.getCardImage().remove();
                    cardGroup.addActor(card.getCardImage());
                    cardGroup.addActor(highlightedCard.getCardImage());
                    rearrangeCard(gdxGame.getPlayer().getPlayerCards());
                    swapped = true;
                }
            }

            if (!swapped) {
                card.getCardImage().setColor(GameConfig.HICOLOR);
            } else {
                gameSound.playSwap();
            }

            gdxGame.getPlayer().updateTopMidBase();
            if (!gdxGame.getPlayer().isUlung()) {
                gdxGame.getPlayer().getHandsLabel().setColor(GameConfig.NORMALCOLOR);

                // The top row is indexes 10 to 12; three equal ranks there form the 3 Kind on Top
                // natural.
                if ((gdxGame.getPlayer().getPlayerCards().get(10).getRank()) == (gdxGame.getPlayer().getPlayerCards().get(11).getRank())
                        && (gdxGame.getPlayer().getPlayerCards().get(11).getRank()) == (gdxGame.getPlayer().getPlayerCards().get(12).getRank())) {
                    gdxGame.getPlayer().setNatural(true);
                    gdxGame.getPlayer().setPaiText("3 Kind on Top\n(Atas Sam)");
                    gdxGame.getPlayer().changePaitoNatural();
                    gdxGame.getPlayer().setNaturalPoints(NaturalCheck.getPoint("3 Kind on Top\n(Atas Sam)"));
                    gdxGame.getPlayer().setNaturalType("3 Kind on Top\n(Atas Sam)");
                    promptNatural();
                } else if (HandCalculator.getDescription(gdxGame.getPlayer().getMidCard()).equals("Sun")
                        && HandCalculator.getDescription(gdxGame.getPlayer().getBaseCard()).equals("Sun")) {
                    // When the middle and the base both describe as Sun, the top three are checked
                    // for a run.
                    List<Card> lastCards = new ArrayList<>(gdxGame.getPlayer().getTopCard());
                    Collections.sort(lastCards, new SortCardByRank());
                    boolean is3sun = true;
                    // After sorting, each neighbouring pair must differ by exactly one, higher
                    // rank first: ranks 9, 8, 7 give differences of 1 and 1, so is3sun stays true.
                    for (int i = 0; i < lastCards.size() - 1; i++) {
                        boolean isKing = lastCards.get(i).getRank() == 11;
                        boolean isAce = lastCards.get(i).getRank() == 12;
                        if (isAce && isKing) {
                            is3sun = false;
                        }

                        if ((lastCards.get(i).getRank() - lastCards.get(i + 1).getRank() != 1)) {
                            is3sun = false;
                        }

                    }

                    if (is3sun) {
                        gdxGame.getPlayer().setNatural(true);
                        gdxGame.getPlayer().setPaiText("Three Straight\n(Tiga Sun)");
                        gdxGame.getPlayer().changePaitoNatural();
                        gdxGame.getPlayer().setNaturalPoints(NaturalCheck.getPoint("Three Straight\n(Tiga Sun)"));
                        gdxGame.getPlayer().setNaturalType("Three Straight\n(Tiga Sun)");
                        promptNatural();
                    }
                }
            }
            return super.touchDown(event, x, y, pointer, button);
        }
    }

    /**
     * Receives server traffic on KryoNet's update thread. Anything that touches actors is posted
     * to the render thread, while plain values such as the player state and card strings are set
     * directly.
     */
    private class Clistener extends Listener {

        @Override
        public void connected(Connection connection) {
            super.connected(connection);
            // Stores the connection id, then sends the local player's profile as the first
            // message.
            gdxGame.getPlayer().setConnectionId(connection.getID());
            sendObject(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    stage.addActor(onlineMenu);
                    loadingLabel.remove();
                }
            });
        }

        /**
         * Shows the failure text and returns to the main menu after 2 seconds; libGDX timer tasks
         * run on the render thread.
         */
        @Override
        public void disconnected(Connection connection) {
            super.disconnected(connection);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    loadingLabel.setText("Fail to connect to Server");
                    loadingLabel.pack();
                    loadingLabel.setPosition(540f - loadingLabel.getWidth() / 2, 960f);
                    stage.addActor(loadingLabel);
                }
            });
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    exit();
                }
            }, 2);
        }

        @Override
        public void received(Connection connection, Object object) {
            // Each message type is tested with its own if, not else-if; types not listed here are
            // ignored.
            super.received(connection, object);

            if (object instanceof TableList) {
                // Lobby updates are dropped once a round has begun.
                if (!playing) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            listOpenTable((TableList) object);
                        }
                    });
                }
            }

            if (object instanceof PlayerState) {
                PlayerState playerState = (PlayerState) object;
                // The state is stored and echoed back to the server as an acknowledgement.
                gdxGame.getPlayer().setPlayerState(playerState);
                sendObject(object);

                // OPENCARD deals from the card string saved by the CardStrings branch, so that
                // message has to arrive first.
                if (playerState.equals(PlayerState.OPENCARD)) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            dealPlayerCards(gdxGame.getPlayer().getCardStrings());
                        }
                    });
                }
            }

            if (object instanceof StartOnlineGame) {
                // Answers the start request with STARTGAME, as startNewRound does, but without the
                // label changes.
                gdxGame.getPlayer().setPlayerState(PlayerState.STARTGAME);
                sendObject(PlayerState.STARTGAME);
            }

            // Start of a betting phase: last round's cards and label colours are reset. Only
            // non-hosts get a bet dialog, capped by the server's max bet and defaulting to
            // lastbet, while the host reports DONEBET at once. The lobby widgets are then removed.
            if (object instanceof OpenBetDiag) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        cardGroup.clear();
                        statusLabel.setText("Waiting for all players to place bet");
                        for (Player player : playerList) {
                            player.getPlayerCards().clear();
                            player.getHandsLabel().setColor(GameConfig.NORMALCOLOR);
                        }

                        OpenBetDiag openBetDiag = (OpenBetDiag) object;
                        if (!openBetDiag.getHostId().equals(gdxGame.getPlayer().getId())) {
                            new OnlineBetDiag(skin, gdxGame.getPlayer().getMoney(), openBetDiag.getMaxbet(), OnlineScreens.this, lastbet).show(stage);
                        } else {
                            sendObject(PlayerState.DONEBET);
                        }

                        onlineMenu.remove();
                        tableSessionGroup.clear();
                        tableSessionGroup.remove();
                    }
                });
            }
            // Stored only; the hand is dealt when OPENCARD arrives.
            if (object instanceof CardStrings) {
                CardStrings cardStrings = (CardStrings) object;
                gdxGame.getPlayer().setCardStrings(cardStrings);
            }

            if (object instanceof CreateUi) {
                CreateUi createUi = (CreateUi) object;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        createUI(createUi.getTableSession());
                    }
                });
            }

            if (object instanceof PlaceBet) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        updateNameLabel((PlaceBet) object);
                    }
                });

            }

            if (object instanceof OnlinePaiCard) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        playerFinishPai((OnlinePaiCard) object);
                    }
                });
            }



            // The chat bubble appears at the seat of the first player whose id matches.
            if (object instanceof ChatOnline) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ChatOnline chatOnline = (ChatOnline) object;
                        for (Player player : playerList) {
                            if (player.getId().equals(chatOnline.getId())) {
                                ChatLabel chatLabel = new ChatLabel(chatOnline.getText(), skin, player.getIndex());
                                stage.addActor(chatLabel);
                                break;
                            }
                        }
                    }
                });

            }
            if (object instanceof NaturalPlayer) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setNaturalPlayer((NaturalPlayer) object);
                    }
                });

            }

            // The cards are flipped before the results, so the labels and counts apply to opened
            // hands.
            if (object instanceof GameResult) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        openCard();
                        showResults((GameResult) object);
                    }
                });

            }

            // Shows the dealer's balance after the (Chung) tag for the matching player.
            if (object instanceof UpdateChungMoney) {
                UpdateChungMoney updateChungMoney = (UpdateChungMoney) object;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        for (Player player : playerList) {
                            if (player.getId().equals(updateChungMoney.getHostId())) {
                                String s = "{COLOR=YELLOW}" + ShortenName.execute(player.getName()) + "{COLOR=BLUE} (Chung) " + updateChungMoney.getChungMoney();
                                player.getNameLabel().setText(s);
                            }
                        }
                    }
                });
            }

            // Refunds: each entry matching the local id is added back to the balance and saved.
            if (object instanceof ReturnMoney) {
                ReturnMoney returnMoney = (ReturnMoney) object;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        for (Map.Entry<String, Integer> entry : returnMoney.getBetMap().entrySet()) {
                            if (gdxGame.getPlayer().getId().equals(entry.getKey())) {
                                gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + entry.getValue());
                                saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                            }
                        }
                    }
                });
            }

            // Compared by identity before the general GameState branch, so a wrong password clears
            // the room id without being stored in gameState.
            if (object == GameState.WRONGPASSWORD) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        gdxGame.getPlayer().setRoomId(null);
                        new OkDiag("Wrong password", skin).show(stage);
                    }
                });
            } else if (object instanceof GameState) {
                GameState state = (GameState) object;
                gameState = state;
                // Host loss ends the session only while playing; in the lobby it is only recorded.
                if (state.equals(GameState.HOSTDISCONNECT)) {
                    if (playing) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                promptDisconnectExit();
                            }
                        });
                    }
                }

                if (state.equals(GameState.CHUNGBANKRUPT)) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            promptChungBankrupt();
                        }
                    });
                }
            }

            if (object instanceof StartTimer) {
                StartTimer startTimer = (StartTimer) object;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A new timer is made for each StartTimer; the field keeps the latest one
                        // for submitCard and promptNatural to remove.
                        forceSubmitTimer = new ForceSubmitTimer(skin, startTimer.getTimer(), OnlineScreens.this);
                        stage.addActor(forceSubmitTimer);
                    }
                });
            }

            if (object instanceof Disconnect) {
                Disconnect disconnect = (Disconnect) object;
                // Before play begins, a Disconnect is ignored.
                if (playing) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Starts from the list size and subtracts every player flagged as
                            // disconnected, including those flagged earlier. Four players with two
                            // flagged leave 2; a third flag leaves 1, which ends the session.
                            int connectedCount = playerList.size();
                            for (Player player : playerList) {
                                if (player.getId().equals(disconnect.getPlayerId())) {
                                    player.setDisconnect(true);
                                    player.getProfilePic().setColor(Color.GRAY);
                                    player.getHandsLabel().setText("Disconnected");
                                }
                                if (player.isDisconnect()) {
                                    connectedCount--;
                                }
                            }

                            if (connectedCount <= 1) {
                                new OkDiag("Only one player connected online. Table session will end.", skin) {
                                    @Override
                                    public void okFunction() {
                                        exit();
                                    }
                                }.show(stage);
                            }
                        }
                    });
                }
            }
        }
    }
}
