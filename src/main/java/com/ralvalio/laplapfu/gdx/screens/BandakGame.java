/*
 * Runs one screen of a card game against a computer dealer called Chung, played toward a total of
 * 21. A round starts in placeBet, which takes the stake, then clears and deals through startDelay
 * and startGame. The player then uses drawCard or submitCard from BandakMenu, after which
 * chungTurns and chungDrawCards alternate on one-second timers until showResult settles the bet.
 * Almost every step runs later as a libGDX Timer task, so the shared hands, totals and chungturn
 * flag are read when each task fires, not when it was scheduled. nextRound reopens the bet dialog.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.actors.BandakBetDiag;
import com.ralvalio.laplapfu.gdx.actors.BandakFinalMenu;
import com.ralvalio.laplapfu.gdx.actors.BandakMenu;
import com.ralvalio.laplapfu.gdx.actors.ChipImg;
import com.ralvalio.laplapfu.gdx.actors.CrabResultLabel;
import com.ralvalio.laplapfu.gdx.actors.OkDiag;
import com.ralvalio.laplapfu.gdx.actors.YesNoDiag;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.assets.StringsRes;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.Deck;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.interfaces.BandakInterface;

import java.util.ArrayList;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;

public class BandakGame extends BaseScreen implements BandakInterface {
    private final Deck deck = new Deck();
    private final List<Card> playerCards = new ArrayList<>();

    private final List<Card> chungCards = new ArrayList<>();
    /**
     * Dealer's hand total as last computed by getCardValue; showResult compares it with
     * playerCardTotal.
     */
    private int chungCardTotal;
    /**
     * Holds the round's card images, chip images, the player's total label and the deck image, so
     * clearing it wipes the table between rounds.
     */
    private final Group cardGroup = new Group();
    /**
     * Shuffled in the constructor; its first name labels the dealer.
     */
    private final Array<String> cpuNames = new Array<>(StringsRes.CPUNAME);
    private final Image deckImg;
    private final Label cardValue;

    private final Label betsLabel;
    private final CrabResultLabel resultLabel;
    private final Label chipsLabel;
    private final Label chungCardValue;
    private final BandakMenu bandakMenu;
    private final BandakFinalMenu bandakFinalMenu;
    /**
     * Index of the next opening deal, 0 to 3, which the repeating task in startGame reads to pick
     * the hand and seat.
     */
    private int count;
    /**
     * Set when the dealer's turn begins and cleared only by placeBet; while it is set, drawCard
     * deals no card to the player.
     */
    private boolean chungturn;
    private int playerCardTotal;
    /**
     * Stake of the current round, already taken from the player's chips; it is also the starting
     * value of the next bet dialog.
     */
    private int betsMoney;
    /**
     * Rounds finished on this screen; every fourth one asks the game to show ads.
     */
    private int adsCount = 0;

    /**
     * Builds the table with labels centered on x 540 and opens the bet dialog with 10 as its
     * starting value; no card is dealt until placeBet runs.
     */
    public BandakGame(GdxGame gdxGame) {
        super(gdxGame);

        Image tableImg = new Image(assetManager.get(AssetDesc.BGWOOD));
        stage.addActor(tableImg);
        deckImg = new Image(cardAtlas.findRegion("deck"));

        cardValue = new Label("Card Total: ", skin);
        betsLabel = new Label("Bets: " + betsMoney, skin);
        betsLabel.setColor(Color.BLUE);
        betsLabel.setAlignment(Align.center);
        betsLabel.setPosition(540 - betsLabel.getWidth() / 2, 450);

        resultLabel = new CrabResultLabel("", skin);


        chipsLabel = new Label("Chips: " + gdxGame.getPlayer().getMoney(), skin);
        chipsLabel.setColor(Color.BLUE);
        chipsLabel.setAlignment(Align.center);
        chipsLabel.setPosition(540 - chipsLabel.getWidth() / 2, 110);

        // Built here but added to the stage only in showResult, so the dealer's total stays hidden
        // during play.
        chungCardValue = new Label("Card Total:   ", skin);
        chungCardValue.setColor(Color.BLUE);
        chungCardValue.setAlignment(Align.center);
        chungCardValue.setPosition(540 - chungCardValue.getWidth() / 2, 1380);

        bandakMenu = new BandakMenu(skin, this);
        cardValue.setColor(Color.BLUE);

        deckImg.setSize(207, 156);
        deckImg.setPosition(540 - deckImg.getWidth() / 2, 960);
        stage.addActor(cardGroup);
        stage.addActor(deckImg);


        cpuNames.shuffle();
        TypingLabel label = new TypingLabel("{COLOR=YELLOW}" + cpuNames.first() + "{COLOR=BLUE} (Chung)", skin);

        label.setAlignment(Align.center);
        label.setPosition(540 - label.getWidth() / 2, 1650);
        stage.addActor(label);
        stage.addActor(betsLabel);


        stage.addActor(chipsLabel);

        new BandakBetDiag(skin, gdxGame.getPlayer().getMoney(), this, 10).show(stage);

        bandakFinalMenu = new BandakFinalMenu(skin, this);
    }

    /**
     * Resets both hands and totals, clears the table and deals one second later. placeBet adds its
     * chip images after this call returns, so they survive this clear and stay until the group is
     * cleared again.
     */
    private void startDelay() {
        gdxGame.loadAds();
        // Hides the previous round's dealer total and result menu.
        chungCardValue.remove();
        bandakFinalMenu.remove();
        playerCardTotal = 0;
        chungCardTotal = 0;
        chungCards.clear();
        playerCards.clear();

        cardGroup.clear();
        playerCards.clear();
        gameSound.playDeck();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                startGame();
            }
        }, 1f);
    }

    /**
     * With five cards in hand, a draw request ends the player's turn instead of dealing, so no
     * sixth card is dealt. Otherwise the request is ignored once chungturn is set.
     */
    @Override
    public void drawCard() {
        if (playerCards.size() == 5) {
            // The menu goes at once, so no further tap starts a second dealer turn.
            bandakMenu.remove();
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    chungTurns();
                }
            }, 1);
        } else if (!chungturn) {
            gameSound.playSwap();
            Card card = deck.deal();
            card.setImage(cardAtlas, false);

            // The new card lands 39 units right of the last card while every held card slides 39
            // left, so the hand fans out: with cards at 423 and 501, the new one goes to 540 and
            // the others end at 384 and 462.
            Vector2 vector = new Vector2(playerCards.get(playerCards.size() - 1).getCardImage().getX() + 39, playerCards.get(playerCards.size() - 1).getCardImage().getY());
            card.getCardImage().movePos(vector);

            cardGroup.addActor(card.getCardImage());

            for (Card heldCard : playerCards) {
                heldCard.getCardImage().addAction(moveBy(-39, 0));
            }
            playerCards.add(card);
            playerCardTotal = getCardValue(playerCards);
            updateCardTotal(playerCardTotal);
            // A bust ends the player's turn at once; the dealer starts after one second.
            if (playerCardTotal > 21) {
                bandakMenu.remove();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        chungTurns();
                    }
                }, 1);
            }
        }
    }

    /**
     * Deals the opening hands with one repeating task. Three repeats give four runs 0.8 s apart,
     * dealing player, dealer, player, dealer, with each hand's second card 78 units right of its
     * first.
     */
    private void startGame() {
        count = 0;

        cardGroup.addActor(deckImg);
        deck.reset();
        deck.shuffle();
        count = 0;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Card card = new Card(deck.deal());
                card.setImage(cardAtlas, false);

                cardGroup.addActor(card.getCardImage());
                if (count == 0) {
                    Vector2 vector = new Vector2(423, GameConfig.CARDBOTTOMROW.y);
                    card.getCardImage().movePos(vector);
                    playerCards.add(card);
                } else if (count == 2) {
                    Vector2 vector = new Vector2(501, GameConfig.CARDBOTTOMROW.y);
                    card.getCardImage().movePos(vector);
                    playerCards.add(card);
                } else if (count == 1) {
                    Vector2 vector = new Vector2(423, 1450);
                    card.getCardImage().movePosDealer(vector);
                    chungCards.add(card);
                } else {
                    Vector2 vector = new Vector2(501, 1450);
                    card.getCardImage().movePosDealer(vector);
                    chungCards.add(card);
                }
                count++;
            }
        }, 0f, 0.8f, 3);

        // At 2 s the player's cards, dealt at 0 and 1.6 s, are both in the list, so the total
        // covers the full opening hand. The menu appears now, while the dealer's second card lands
        // at 2.4 s.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playerCardTotal = getCardValue(playerCards);
                cardValue.setText("Card Total: " + playerCardTotal);

                cardValue.setPosition(540 - cardValue.getWidth() / 2, 400);
                cardValue.setAlignment(Align.center);
                cardGroup.addActor(cardValue);

                stage.addActor(bandakMenu);
            }
        }, 2f);

    }

    /**
     * The total arrives as a parameter, so each scheduled task shows the value from its own call
     * two seconds later.
     */
    private void updateCardTotal(int cardtotal) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                cardValue.setText("Card Total: " + cardtotal);
            }
        }, 2f);
    }

    /**
     * Decides after each dealer card whether the dealer stops. It stops at five cards, or at 16 or
     * more once the player has busted or is not ahead; otherwise it draws again after one second.
     * A dealer on 17 against a player on 19 draws again, and a dealer below 16 always draws, even
     * against a busted player. A dealer bust always stops the loop, since any total over 21 passes
     * the second test.
     */
    private void chungTurns() {
        chungCardTotal = getCardValue(chungCards);
        chungCardValue.setText("Card Total: " + chungCardTotal);
        // Set before any branch so player draws stay blocked for the rest of the round.
        chungturn = true;
        if (chungCards.size() == 5) {
            showResult();
        } else if (chungCardTotal >= 16 && (playerCardTotal <= chungCardTotal || playerCardTotal > 21)) {
            showResult();
        } else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    chungDrawCards();
                }
            }, 1f);
        }

    }

    /**
     * Uses the same 39-unit fan as drawCard on the dealer row, then returns to chungTurns after
     * one second, which forms the dealer's draw loop.
     */
    private void chungDrawCards() {
        gameSound.playSwap();
        Card card = deck.deal();
        card.setImage(cardAtlas, false);

        Vector2 vector = new Vector2(chungCards.get(chungCards.size() - 1).getCardImage().getX() + 39, chungCards.get(chungCards.size() - 1).getCardImage().getY());
        card.getCardImage().movePosDealer(vector);

        cardGroup.addActor(card.getCardImage());

        for (Card heldCard : chungCards) {
            heldCard.getCardImage().addAction(moveBy(-39, 0));
        }
        chungCards.add(card);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                chungTurns();
            }
        }, 1);
    }

    /**
     * Sums each card's getBandakPoint and passes the sum to checkAce for its single adjustment.
     */
    private int getCardValue(List<Card> cards) {
        int total = 0;
        for (Card card : cards) {
            total += card.getBandakPoint();
        }
        return checkAce(total, cards);
    }

    /**
     * Subtracts 10 once when the hand holds any card of rank 12 and the sum is over 21. A sum of
     * 25 becomes 15; the subtraction is not repeated per card, so a sum of 32 becomes 22.
     */
    private int checkAce(int total, List<Card> cards) {
        boolean ace = false;
        for (Card card : cards) {
            if (card.getRank() == 12) {
                ace = true;
            }
        }

        if (ace && total > 21) {
            return total - 10;
        }
        return total;
    }

    /**
     * Settles the round: turns the dealer's cards face up, picks one outcome, credits the
     * winnings, saves the player and shows the result two seconds later.
     */
    private void showResult() {
        adsCount += 1;
        for (Card card : chungCards) {
            card.getCardImage().openCard();
        }
        // The stake already left the chips in placeBet, so a win pays double and a draw returns
        // the stake. With 500 chips and a bet of 50, the player holds 450 during play and ends
        // with 550 on a win, 500 on a draw or 450 on a loss.
        int winnings = 0;
        String resultText = "You lose your bet";
        // Cases are tested in order. Both busting is a draw and a single bust decides the round;
        // after that both totals are 21 or less, so the higher one wins and equal totals draw. The
        // default text marks a loss.
        if (chungCardTotal > 21 && playerCardTotal > 21) {
            resultText = "Draw";
            winnings = betsMoney;
        } else if (playerCardTotal <= 21 && chungCardTotal > 21) {
            resultText = "Congratulations, you won " + betsMoney * 2;
            winnings = betsMoney * 2;
            gdxGame.getPlayer().setWins(gdxGame.getPlayer().getWins() + 1);
        } else if (playerCardTotal > 21 && chungCardTotal <= 21) {
            gdxGame.getPlayer().setLose(gdxGame.getPlayer().getLose() + 1);
        } else if (playerCardTotal > chungCardTotal && playerCardTotal <= 21) {
            resultText = "Congratulations, you won " + betsMoney * 2;
            winnings = betsMoney * 2;
            gdxGame.getPlayer().setWins(gdxGame.getPlayer().getWins() + 1);
        } else if (playerCardTotal != chungCardTotal) {
            gdxGame.getPlayer().setLose(gdxGame.getPlayer().getLose() + 1);
        } else {
            resultText = "Draw";
            winnings = betsMoney;

        }

        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() + winnings);
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        // A separate local is needed because resultText is reassigned, and the timer task can
        // capture only effectively final locals.
        String resultFinal = resultText;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                chipsLabel.setText("Chips: " + gdxGame.getPlayer().getMoney());
                chungCardValue.setText("Card Total: " + chungCardTotal);
                stage.addActor(chungCardValue);
                stage.addActor(bandakFinalMenu);
                resultLabel.setText(resultFinal);
                stage.addActor(resultLabel);
                // The sound depends on the exact loss text, so changing that string above means
                // changing it here too.
                if (resultFinal.equals("You lose your bet")) {
                    gameSound.playFail();
                } else {
                    gameSound.playClink();
                }
                // adsCount was incremented above, so it is never zero here; ads show on the 4th
                // round, the 8th and each later multiple of four.
                if (adsCount > 0 && adsCount % 4 == 0) {
                    gdxGame.showAds();
                }
            }
        }, 2);


    }

    /**
     * Replaces this screen with a new MainScreen; the out-of-chips dialog in nextRound calls it.
     */
    @Override
    public void exit() {
        gdxGame.setScreen(new MainScreen(gdxGame));
    }

    /**
     * Ends the player's turn without drawing: hides the menu and starts the dealer's turn one
     * second later.
     */
    @Override
    public void submitCard() {
        bandakMenu.remove();

        chungCardTotal = getCardValue(chungCards);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                chungTurns();
            }
        }, 1);


    }

    /**
     * Starts a round. The bet is taken from the chips and saved before any card is dealt,
     * chungturn is cleared so drawCard works again, and the stake is shown as chip images. The
     * parameter shadows the field and is then reused as the amount still to lay out.
     */
    @Override
    public void placeBet(int betsMoney) {
        this.betsMoney = betsMoney;
        gdxGame.getPlayer().setMoney(gdxGame.getPlayer().getMoney() - betsMoney);
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));

        chipsLabel.setText("Chips: " + gdxGame.getPlayer().getMoney());

        gameSound.playChip();
        betsLabel.setText("Bets: " + betsMoney);

        chungturn = false;
        startDelay();
        // Chips are laid out greedily from 1000 down to 1: a bet of 1260 gives one 1000 chip, two
        // 100 chips, one 50 chip, one 10 chip and no 1 chips.
        int chipValue = 1000;
        int chipCount = betsMoney / chipValue;
        if (chipCount > 0) {
            int remainder = betsMoney % chipValue;
            for (int i = 0; i < chipCount; i++) {
                ChipImg thousandImg = new ChipImg(cardAtlas.findRegion("1000chip"));
                // Each chip starts at (540, 0) and moves in 0.2 s to a random spot with x from 304
                // to 700 and y from 750 to 850.
                thousandImg.setPosition(540, 0);
                thousandImg.addAction(moveTo(MathUtils.random(304f, 700f), MathUtils.random(750f, 850f), 0.2f));
                cardGroup.addActor(thousandImg);
            }
            betsMoney = remainder;
        }

        chipValue = 100;
        chipCount = betsMoney / chipValue;
        if (chipCount > 0) {
            int remainder = betsMoney % chipValue;

            for (int i = 0; i < chipCount; i++) {
                ChipImg hundredImg = new ChipImg(cardAtlas.findRegion("100chip"));
                hundredImg.setPosition(540, 0);
                hundredImg.addAction(moveTo(MathUtils.random(304f, 700f), MathUtils.random(750f, 850f), 0.2f));
                cardGroup.addActor(hundredImg);
            }
            betsMoney = remainder;
        }


        chipValue = 50;
        chipCount = betsMoney / chipValue;
        if (chipCount > 0) {
            int remainder = betsMoney % chipValue;
            for (int i = 0; i < chipCount; i++) {
                ChipImg fiftyImg = new ChipImg(cardAtlas.findRegion("50chip"));
                fiftyImg.setPosition(540, 0);
                fiftyImg.addAction(moveTo(MathUtils.random(304f, 700f), MathUtils.random(750f, 850f), 0.2f));
                cardGroup.addActor(fiftyImg);
            }
            betsMoney = remainder;
        }

        chipValue = 10;
        chipCount = betsMoney / chipValue;
        if (chipCount > 0) {
            int remainder = betsMoney % chipValue;
            for (int i = 0; i < chipCount; i++) {
                ChipImg tenImg = new ChipImg(cardAtlas.findRegion("10chip"));
                tenImg.setPosition(540, 0);
                tenImg.addAction(moveTo(MathUtils.random(304f, 700f), MathUtils.random(750f, 850f), 0.2f));
                cardGroup.addActor(tenImg);
            }
            betsMoney = remainder;
        }
        // What is left after the 10 chips is below 10, so this step draws 0 to 9 one-unit chips.
        chipValue = 1;
        chipCount = betsMoney / chipValue;
        if (chipCount > 0) {
            for (int i = 0; i < chipCount; i++) {
                ChipImg oneImg = new ChipImg(cardAtlas.findRegion("1chip"));
                oneImg.setPosition(540, 0);
                oneImg.addAction(moveTo(MathUtils.random(304f, 700f), MathUtils.random(750f, 850f), 0.2f));
                cardGroup.addActor(oneImg);
            }
        }
    }

    /**
     * With fewer than 10 chips the player can only leave for the main menu. Otherwise the table is
     * cleared and the bet dialog opens with the last stake as its starting value.
     */
    @Override
    public void nextRound() {
        if (gdxGame.getPlayer().getMoney() < 10) {
            new OkDiag("Not Enough Chips", skin) {
                @Override
                public void okFunction() {
                    exit();
                }
            }.show(stage);
        } else {
            cardGroup.clear();
            new BandakBetDiag(skin, gdxGame.getPlayer().getMoney(), this, betsMoney).show(stage);
        }
    }

    /**
     * Runs when BaseScreen.update sees the back key; it leaves for the main menu only after the
     * player confirms.
     */
    @Override
    public void backKeyFunc() {
        new YesNoDiag("EXIT", "{COLOR=BLUE}Exit to Main Menu?", skin) {
            @Override
            public void yesFunction() {
                gdxGame.setScreen(new MainScreen(gdxGame));
            }
        }.show(stage);
    }
}
