/*
 * Runs a card round in which every CPU player stakes a random bet against the human, whose label
 * carries the Chung tag. startNewRound sums all bets into totalBets and opens betting.
 * confirmSubmit waits for the CPU task, lets CPUs re-arrange against the human hand, reveals and
 * scores all hands, saves, and then shows either the bankrupt dialog or the final menu. nextRound
 * draws new CPU bets, closes and clears hands, and reshuffles. While betStart is still true,
 * dispose charges the human the whole totalBets.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.BankruptDiag;
import com.ralvalio.laplapfu.gdx.actors.BeChungFinalMenu;
import com.ralvalio.laplapfu.gdx.actors.YesNoDiag;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.gdx.utils.ScoreSystem;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;

public class BeChung extends GameScreen {
    private final BeChungFinalMenu beChungFinalMenu;
    /**
     * Sum of every player's bet for the current round, the human's included. It is added to in
     * startNewRound and reset to zero in nextRound.
     */
    private int totalBets;
    /**
     * True from startNewRound until confirmSubmit has scored the round. dispose and backKeyFunc
     * treat it as "bets still open".
     */
    private boolean betStart;
    /**
     * Counts scored rounds. It is incremented before the delayed check reads it, so an ad shows on
     * the 4th, 8th and later rounds.
     */
    private int adsCount = 0;

    public BeChung(GdxGame game) {
        super(game);
        beChungFinalMenu = new BeChungFinalMenu(skin, this);
    }

    @Override
    protected void startNewRound() {
        super.startNewRound();
        gdxGame.loadAds();
        for (Player p : playerList) {
            totalBets += p.getBets();
        }
        betStart = true;
    }

    @Override
    protected void shuffleCard() {
        super.shuffleCard();
        roundLabel.remove();
    }

    @Override
    protected void confirmSubmit() {
        taskHandled = true;
        paiMenu.remove();

        // Strips the human's card listeners so the hand can no longer be rearranged once it is
        // submitted.
        for (Card card : gdxGame.getPlayer().getPlayerCards()) {
            card.getCardImage().clearListeners();
        }

        // While the CPU task is unfinished, this shows a waiting label and re-runs confirmSubmit
        // every second. The return keeps scoring from running on unfinished CPU hands.
        if (!task.isDone()) {
            roundLabel.setText("CPU Still Thinking...");
            stage.addActor(roundLabel);
            Timer.schedule(new Timer.Task() {
                public void run() {
                    confirmSubmit();
                }
            }, 1);
            return;
        }
        for (Player player : playerList) {
            // A CPU re-arranges only when neither it nor the human has a natural and the human is
            // not ulung. fightHooman returning non-null triggers arrangeSolver.
            if (!player.equals(gdxGame.getPlayer()) && !player.isNatural() && !gdxGame.getPlayer().isNatural() && !gdxGame.getPlayer().isUlung()) {
                if (player.getSolver().fightHooman(gdxGame.getPlayer().getPlayerCards()) != null) {
                    arrangeSolver(player);
                }
            }
        }
        for (Player player : playerList) {
            player.getProfilePic().remove();
            for (Card card : player.getPlayerCards()) {
                card.getCardImage().openCard();
            }
        }
        // Scoring runs after every hand is opened, and the player is saved only after scoring.
        pointDetail = ScoreSystem.executeBeChung(skin, pMaps, gdxGame.getPlayer().getId(), uiGroup);
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        // The 2-second delay holds back the name and hand labels and the end-of-round menu. At
        // zero money or below, the bankrupt dialog replaces the menu.
        Timer.schedule(new Timer.Task() {
            public void run() {
                for (Player player : playerList) {
                    gameSound.playShow();
                    uiGroup.addActor(player.getNameLabel());
                    uiGroup.addActor(player.getHandsLabel());
                }
                if (gdxGame.getPlayer().getMoney() <= 0) {
                    new BankruptDiag(cardAtlas.findRegion("empty"), skin, BeChung.this).show(stage);
                } else {
                    stage.addActor(beChungFinalMenu);
                }
                if (adsCount > 0 && adsCount % 4 == 0) {
                    gdxGame.showAds();
                }
            }
        }, 2);
        // Cleared right away rather than inside the timer, so leaving during the 2-second delay no
        // longer charges the bets.
        betStart = false;
        adsCount++;
    }

    @Override
    public void nextRound() {
        uiGroup.clear();
        beChungFinalMenu.remove();
        String labelname;
        for (Player player : playerList) {
            labelname = "{COLOR=YELLOW}" + ShortenName.execute(player.getName());
            if (!player.equals(gdxGame.getPlayer())) {
                // CPU bet is an inclusive random value from a third of the human's money up to all
                // of it, using integer division. For example, money 900 gives 300–900 and money 10
                // gives 3–10.
                player.setBets(MathUtils.random(gdxGame.getPlayer().getMoney() / 3, gdxGame.getPlayer().getMoney()));
                player.getNameLabel().setText(labelname + "{COLOR=BLUE}>" + player.getBets());
            } else {
                // The human's label shows the Chung tag and current money instead of a bet.
                labelname = "{COLOR=YELLOW}" + ShortenName.execute(player.getName()) + " {COLOR=BLUE}(Chung){COLOR=GOLD}" + player.getMoney();
                player.getNameLabel().setText(labelname);
                player.getNameLabel().setY(player.getNameLabel().getY());
            }

            // Cards flip closed now, and 1.5 s later each card is removed and the hand lists
            // cleared. The shuffle at 2 s therefore starts from empty hands.
            for (final Card card : player.getPlayerCards()) {
                card.getCardImage().closeCard();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        card.getCardImage().remove();
                        player.getPlayerCards().clear();
                        player.getTopCard().clear();
                        player.getMidCard().clear();
                    }
                }, 1.5f);
            }
        }
        Timer.schedule(new Timer.Task() {
            public void run() {
                gameSound.playDeck();
                shuffleCard();
            }
        }, 2);

        totalBets = 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (betStart) {
            // Leaving mid-round (the back key's YES) pays all the open bets.
            gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() - totalBets);
            saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        }
    }

    @Override
    public void backKeyFunc() {
        if (betStart) {
            // Defaulting mid-round: exit() disposes the screen, which deducts the full totalBets.
            new YesNoDiag("EXIT", "You will have to pay all the player's bets if you default now. Would you like to proceed?\n" + "{COLOR=RED}Total Bets: " + totalBets, skin) {
                public void yesFunction() {
                    // The save here comes before dispose deducts totalBets, and dispose then saves
                    // the reduced money again.
                    saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                    exit();
                }

                public void noFunction() {
                    this.clear();
                    this.hide();
                }
            }.show(stage);
        } else {
            new YesNoDiag("EXIT", "{COLOR=BLUE}Exit to Main Menu?", skin) {
                public void yesFunction() {
                    saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                    exit();
                }

                public void noFunction() {
                    this.clear();
                    this.hide();
                }
            }.show(stage);
        }
    }
}
