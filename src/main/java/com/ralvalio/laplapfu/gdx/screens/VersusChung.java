/*
 * Plays a two-seat round between the local player and one CPU dealer, with chip bets.
 * shuffleCard() resets the deck and opens a BetDialog. placeBet() takes the stake, saves, builds
 * chip sprites and starts the round. checkNatural() flags natural hands. confirmSubmit() waits for
 * the CPU task, lets the solver rearrange the dealer's cards, compares the rows, pays out and
 * saves, and three seconds later shows the results and then the end menu or the bankrupt dialog.
 * nextRound() clears the cards and reshuffles after a delay. The chips list and betMoney carry
 * state between these steps.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.BankruptDiag;
import com.ralvalio.laplapfu.gdx.actors.BetDialog;
import com.ralvalio.laplapfu.gdx.actors.ChipImg;
import com.ralvalio.laplapfu.gdx.actors.ChungFinalMenu;
import com.ralvalio.laplapfu.gdx.actors.OkDiag;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;
import com.ralvalio.laplapfu.gdx.pokerengine.NaturalCheck;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;

import java.util.ArrayList;
import java.util.List;

public class VersusChung extends GameScreen {
    private final   TypingLabel         chipInfo;
    private final   ChungFinalMenu      chungFinalMenu;
    /**
     * Starts at 10 and holds the last placed bet. It is passed to BetDialog as the default and
     * used for the payout in confirmSubmit().
     */
    private         int                 betMoney;
    /**
     * Chip sprites for the current stake. placeBet() rebuilds the list, and animateChips() adds
     * the winning copies to it.
     */
    private final   List<ChipImg>       chips;
    /**
     * Counts settled rounds and drives how often ads are shown.
     */
    private         int                 adsCount;
    /**
     * The CPU dealer, created in createPlayers() and compared by equals() in checkNatural() to
     * pick its reveal path.
     */
    private         Player              chung;

    public VersusChung(GdxGame gdxGame) {
        super(gdxGame);
        betMoney = 10;
        chips = new ArrayList<>();
        chipInfo = new TypingLabel("Chip: ", skin, "bubbleright");
        chipInfo.setAlignment(Align.center);
        chungFinalMenu = new ChungFinalMenu(skin, this);
        stage.addActor(chipInfo);
        updateChipInfo();
    }

    @Override
    protected void shuffleCard() {
        deck.reset();
        deck.shuffle();
        // BetDialog gets the player's current money, this screen and the previous bet.
        BetDialog betDialog = new BetDialog(skin, gdxGame.getPlayer().getMoney(), this, betMoney);
        betDialog.show(stage);
    }

    @Override
    protected void createPlayers() {
        cpuNames.shuffle();
        gdxGame.getPlayer().setIndex(3);
        chung = new Player();
        chung.setName(cpuNames.get(0));
        chung.setId("cpu1");
        chung.setIndex(1);

        // Only two entries go into playerList: the dealer first, then the local player.
        playerList.add(chung);
        playerList.add(gdxGame.getPlayer());
    }

    private void updateChipInfo() {
        chipInfo.setText("{COLOR=LIME}Chips: " + gdxGame.getPlayer().getMoney() + " {COLOR=BLUE}  Bets: " + betMoney);
        chipInfo.pack();
        // pack() sizes the label to its new text before it is re-centred on x = 540.
        chipInfo.setPosition(540f - chipInfo.getWidth() / 2f, 901f);
    }

    @Override
    public void nextRound() {

        gdxGame.loadAds();


        uiGroup.clear();
        chungFinalMenu.remove();
        //clear all cards
        for (Player player : playerList) {
            for (Card card : player.getPlayerCards()) {
                // Each card plays its close animation first. Removing the card and clearing the
                // hand lists is delayed 1.5s so the animation can finish. The clearing runs once
                // per card, but repeated clears leave the lists empty either way.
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


        //prepare next turn
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                gameSound.playDeck();
                shuffleCard();
            }
        }, 2f);

    }

    @Override
    public void placeBet(int startBet) {
        // The stake leaves the balance as soon as it is placed. A win later returns twice the bet,
        // a draw returns the bet, and a loss returns nothing. Saving right away keeps the
        // deduction even if the round is abandoned.
        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() - startBet);
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        betMoney = startBet;
        gameSound.playChip();
        chips.clear();
        // split the bet into chip denominations
        int remaining = betMoney;
        int n = remaining / 1000;
        if (n > 0) {
            remaining = remaining % 1000;
            for (int i = 0; i < n; i++) {
                chips.add(new ChipImg(cardAtlas.findRegion("1000chip")));
            }
        }
        n = remaining / 100;
        if (n > 0) {
            remaining = remaining % 100;
            for (int i = 0; i < n; i++) {
                chips.add(new ChipImg(cardAtlas.findRegion("100chip")));
            }
        }
        n = remaining / 50;
        if (n > 0) {
            remaining = remaining % 50;
            for (int i = 0; i < n; i++) {
                chips.add(new ChipImg(cardAtlas.findRegion("50chip")));
            }
        }
        n = remaining / 10;
        if (n > 0) {
            remaining = remaining % 10;
            for (int i = 0; i < n; i++) {
                chips.add(new ChipImg(cardAtlas.findRegion("10chip")));
            }
        }
        n = remaining;
        if (n > 0) {

            for (int i = 0; i < n; i++) {
                chips.add(new ChipImg(cardAtlas.findRegion("1chip")));
            }
        }
        for (ChipImg chip : chips) {
            float x = MathUtils.random(450f, 650f);
            float y = MathUtils.random(1200f, 1300f);
            // Each chip starts at (540, 0) and slides within 0.5s to a random spot in the pot area
            // (x 450 to 650, y 1200 to 1300).
            chip.setPosition(540f, 0);
            chip.addAction(Actions.moveTo(x, y, 0.5f));
            uiGroup.addActor(chip);
        }
        startNewRound();
        updateChipInfo();
    }

    @Override
    protected void checkNatural(Player player) {
        // The check uses a sorted copy so the hand is not reordered. Only the local player's own
        // hand is sorted afterwards, for display.
        ArrayList<Card> sortedCards = new ArrayList<>(player.getPlayerCards());
        sortHigh(sortedCards);

        NaturalCheck naturalCheck = new NaturalCheck(sortedCards);
        player.setNatural(naturalCheck.isNatural());
        if (player.isNatural()) {
            player.setNaturalPoints(naturalCheck.getPoint());
            player.setNaturalType(naturalCheck.getNaturalType());
            player.updateTopMidBase();
            if (player.equals(gdxGame.getPlayer())) {
                sortHigh(gdxGame.getPlayer().getPlayerCards());
                promptNatural();
            } else if (player.equals(chung)) {
                // When the dealer has a natural, the arrangement menu is removed. After 2s the
                // dealer's cards open and a dialog appears whose OK button goes straight to
                // confirmSubmit() to settle the round.
                paiMenu.remove();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        for (Card card : player.getPlayerCards()) {
                            card.getCardImage().openCard();
                        }
                        uiGroup.addActor(chung.getHandsLabel());

                        OkDiag dialog = new OkDiag("Dealer (Chung) has natural card", skin) {
                            @Override
                            public void okFunction() {
                                confirmSubmit();
                            }
                        };
                        dialog.show(stage);
                    }
                }, 2f);
            }
            // For any natural hand, the hands label appears after 2s. For the non-local player,
            // the cards are also opened and the profile picture removed.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    uiGroup.addActor(player.getHandsLabel());
                    if (!player.equals(gdxGame.getPlayer())) {
                        for (Card card : player.getPlayerCards()) {
                            card.getCardImage().openCard();
                        }
                        player.getProfilePic().remove();
                    }
                }
            }, 2f);

        }
    }

    @Override
    protected void confirmSubmit() {
        //finalise selected cards
        taskHandled = true;
        paiMenu.remove();
        // Clearing the listeners stops the player from moving cards once the arrangement is
        // submitted.
        for (Card card : gdxGame.getPlayer().getPlayerCards()) {
            card.getCardImage().clearListeners();
        }

        // While the CPU task is still running, this shows a waiting label and calls
        // confirmSubmit() again every second. The return stops the round from settling early. The
        // lines above run again on each retry.
        if (!task.isDone()) {
            roundLabel.setText("CPU Still Thinking...");
            stage.addActor(roundLabel);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    confirmSubmit();
                }
            }, 1f);
            return;
        }
        // Reached only once the task is done, so it counts one per settled round.
        adsCount++;
        // A natural dealer keeps its arrangement. Otherwise, when fightHooman() returns a result
        // against the player's cards, the dealer's cards are rearranged.
        if (!chung.isNatural()) {
            if (chung.getSolver().fightHooman(gdxGame.getPlayer().getPlayerCards()) != null) {
                arrangeSolver(chung);
            }
        }

        //update labels for chung
        chung.updateTopMidBase();
        chung.getHandsLabel().setText(chung.getPaiText());
        uiGroup.addActor(chung.getHandsLabel());

        //open all players cards and opponent

        for (Player player : playerList) {
            player.getProfilePic().remove();
            for (Card card : player.getPlayerCards()) {
                card.getCardImage().openCard();
            }
        }

        //player spoiled
        String topResult = "Draw", midResult, bottomResult = "Decl";
        boolean finalDraw = false, finalPlayerWin = false;
        if (gdxGame.getPlayer().isUlung()) {
            topResult = "Lose";
            bottomResult = "Lose";
            midResult = "Lose";
        } else if (gdxGame.getPlayer().isNatural() && !chung.isNatural()) {
            topResult = "Decl";
            midResult = "Decl";
            finalPlayerWin = true;
        } else if (!gdxGame.getPlayer().isNatural() && chung.isNatural()) {
            topResult = "Lose";
            bottomResult = "Lose";
            midResult = "Lose";
        } else if (gdxGame.getPlayer().isNatural() && chung.isNatural()) {
            if (gdxGame.getPlayer().getNaturalPoints() > chung.getNaturalPoints()) {
                topResult = "Decl";
                midResult = "Decl";
                finalPlayerWin = true;
            } else if (gdxGame.getPlayer().getNaturalPoints() == chung.getNaturalPoints()) {
                topResult = "Draw";
                midResult = "Draw";
                bottomResult = "Draw";
                finalDraw = true;
            } else {
                topResult = "Chung";
                bottomResult = "natural";
                midResult = "got higher";
            }
        } else {



            // Each row is scored with HandCalculator and the higher score wins that row. The side
            // that wins more rows wins the round. For example, winning top, losing mid and drawing
            // base is 1 to 1, so the round is a draw and the bet comes back.
            int playerHandPoint = HandCalculator.calculateHand(gdxGame.getPlayer().getTopCard());
            int chungHandPoint = HandCalculator.calculateHand(chung.getTopCard());
            int playerPoint = 0, chungPoint = 0;

            if (playerHandPoint > chungHandPoint) {
                topResult = "Win"; //player declare
                playerPoint++;
            } else if (playerHandPoint != chungHandPoint) {
                topResult = "Lose"; //chung declare
                chungPoint++;
            } else {
                topResult = "Draw";
            }

            playerHandPoint = HandCalculator.calculateHand(gdxGame.getPlayer().getMidCard());
            chungHandPoint = HandCalculator.calculateHand(chung.getMidCard());
            if (playerHandPoint > chungHandPoint) {
                midResult = "Win";
                playerPoint++;
            } else if (playerHandPoint == chungHandPoint) {
                midResult = "Draw";
            } else {
                midResult = "Lose";
                chungPoint++;
            }

            playerHandPoint = HandCalculator.calculateHand(gdxGame.getPlayer().getBaseCard());
            chungHandPoint = HandCalculator.calculateHand(chung.getBaseCard());
            if (playerHandPoint > chungHandPoint) {
                bottomResult = "Win";
                playerPoint++;
            } else if (playerHandPoint == chungHandPoint) {
                bottomResult = "Draw";
            } else {
                chungPoint++;
                bottomResult = "Lose";
            }
            if (playerPoint > chungPoint) {
                finalPlayerWin = true;
            } else if (playerPoint == chungPoint) {
                finalDraw = true;
            }
        }

        // The stake was taken in placeBet(), so a win adds twice the bet, a draw adds the bet
        // back, and a loss adds nothing.
        if (finalPlayerWin) {
            gdxGame.getPlayer().setWins(gdxGame.getPlayer().getWins() + 1);
            gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + (betMoney * 2));
        } else if (finalDraw) {
            gdxGame.getPlayer().setDraw(gdxGame.getPlayer().getDraw() + 1);
            gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + betMoney);
        } else {
            gdxGame.getPlayer().setLose(gdxGame.getPlayer().getLose() + 1);
        }

        Label topResultLabel = new Label(topResult, skin, "pointlabel");
        topResultLabel.setAlignment(Align.center);
        Label midResultLabel = new Label(midResult, skin, "pointlabel");
        midResultLabel.setAlignment(Align.center);
        Label baseResultLabel = new Label(bottomResult, skin, "pointlabel");
        baseResultLabel.setAlignment(Align.center);

        // Copied into effectively final locals so the timer task below can read them.
        boolean draw = finalDraw;
        boolean playerWin = finalPlayerWin;
        // Labels are anchored to the third base card, the third mid card and the second top card.
        // This assumes the base and mid rows hold at least three cards and the top row at least
        // two.
        baseResultLabel.setPosition(gdxGame.getPlayer().getBaseCard().get(2).getCardImage().getX(), gdxGame.getPlayer().getBaseCard().get(2).getCardImage().getY() + 5f);
        midResultLabel.setPosition(gdxGame.getPlayer().getMidCard().get(2).getCardImage().getX(), gdxGame.getPlayer().getMidCard().get(2).getCardImage().getY() + 5f);
        topResultLabel.setPosition(gdxGame.getPlayer().getTopCard().get(1).getCardImage().getX(), gdxGame.getPlayer().getTopCard().get(1).getCardImage().getY() + 5f);


        // The 3s delay lets the card flips play before the results, chip animation and menus
        // appear.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                uiGroup.addActor(topResultLabel);
                uiGroup.addActor(midResultLabel);
                uiGroup.addActor(baseResultLabel);
                animateChips(draw, playerWin);
                updateChipInfo();
                // Below the 10-chip minimum bet, the bankrupt dialog replaces the normal end-of-round
                // menu.
                if (gdxGame.getPlayer().getMoney() < 10) {
                    BankruptDiag dialog = new BankruptDiag(cardAtlas.findRegion("empty"), skin, VersusChung.this);
                    dialog.show(stage);
                } else {
                    stage.addActor(chungFinalMenu);
                }

                // Ads show on every 4th settled round. adsCount > 0 avoids showing one at zero.
                if (adsCount > 0 && adsCount % 4 == 0) gdxGame.showAds();
            }
        }, 3f);

        // The save runs right away with the new balance and record, not after the delayed display.
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
    }

    /**
     * On a draw, the chips slide down off the bottom edge toward the player. On a win, a copy of
     * each chip drops in from the top, then after 2s every chip slides down off screen and is
     * removed 2s later. On a loss, the chips fly up to the top and are removed after 0.75s.
     */
    private void animateChips(boolean draw, boolean playerWin) {
        if (draw) {
            gameSound.playChip();
            for (ChipImg chip : chips) {
                chip.addAction(Actions.moveTo(540f, -100, 0.5f));
            }
        } else if (playerWin) {
            gameSound.playClink();
            List<ChipImg> winChips = new ArrayList<>();

            for (ChipImg chip : chips) {
                float x = MathUtils.random(450f, 650f);
                float y = MathUtils.random(1200f, 1300f);
                try {
                    // If clone() throws, the stack trace is printed and that chip gets no copy, so
                    // the payout shows fewer sprites.
                    ChipImg chipCopy = (ChipImg) chip.clone();
                    chipCopy.setPosition(540f, 2050f);
                    chipCopy.addAction(Actions.moveTo(x, y, 0.5f));
                    winChips.add(chipCopy);
                    stage.addActor(chipCopy);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // The copies join chips so the delayed sweep below moves and removes them with the
            // originals. The next placeBet() clears the list.
            chips.addAll(winChips);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    for (ChipImg chip : chips) {
                        chip.addAction(Actions.moveTo(chip.getX(), -100, 1f));
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                chip.remove();
                            }
                        }, 2f);
                    }
                }
            }, 2f);

        } else {
            gameSound.playFail();
            for (ChipImg chip : chips) {
                // Moves each chip up to the top edge in 0.5s. The removal at 0.75s comes after the
                // move has finished.
                chip.addAction(Actions.moveTo(540f, 2010f, 0.5f));
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        chip.remove();
                    }
                }, 0.75f);
            }

        }
    }

}
