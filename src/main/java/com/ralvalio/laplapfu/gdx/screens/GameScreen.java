/*
 * Runs a ten-round, four-seat card game in which three CPU players and the human each get 13 cards
 * arranged into a five-card base, a five-card middle and a three-card top. The constructor builds
 * the players and their labels, show starts the shuffle animation, and after three seconds
 * startNewRound deals, pre-arranges each hand with sortHigh, checks for naturals, lays out the
 * card images and starts the CPU solver on a background executor. update polls that task each
 * frame and lets taskFinished apply the CPU arrangements, while the human swaps cards through
 * CardTouch and submits through submitCard or promptNatural into confirmSubmit, which scores the
 * round and opens the next-round or end menu. pMaps holds the same list objects as each player's
 * cards, so any reorder made through one is what ScoreSystem later reads through the other.
 */
package com.ralvalio.laplapfu.gdx.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.ralvalio.laplapfu.gdx.GameMode;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.Solver;
import com.ralvalio.laplapfu.gdx.actors.CardImg;
import com.ralvalio.laplapfu.gdx.actors.EndDiag;
import com.ralvalio.laplapfu.gdx.actors.EndMenu;
import com.ralvalio.laplapfu.gdx.actors.FinalMenu;
import com.ralvalio.laplapfu.gdx.actors.HandsLabel;
import com.ralvalio.laplapfu.gdx.actors.NameLabel;
import com.ralvalio.laplapfu.gdx.actors.OkDiag;
import com.ralvalio.laplapfu.gdx.actors.PaiMenu;
import com.ralvalio.laplapfu.gdx.actors.ProfilePic;
import com.ralvalio.laplapfu.gdx.actors.RankingUtils;
import com.ralvalio.laplapfu.gdx.actors.RoundLabel;
import com.ralvalio.laplapfu.gdx.actors.YesNoDiag;
import com.ralvalio.laplapfu.gdx.assets.GameSound;
import com.ralvalio.laplapfu.gdx.assets.StringsRes;
import com.ralvalio.laplapfu.gdx.configs.GameConfig;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.gdx.pokerengine.Deck;
import com.ralvalio.laplapfu.gdx.pokerengine.HandCalculator;
import com.ralvalio.laplapfu.gdx.pokerengine.HandRanker;
import com.ralvalio.laplapfu.gdx.pokerengine.NaturalCheck;
import com.ralvalio.laplapfu.gdx.pokerengine.SortCardByRank;
import com.ralvalio.laplapfu.gdx.pokerengine.SortCardBySuit;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.gdx.utils.ScoreSystem;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;
import com.ralvalio.laplapfu.interfaces.LapInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PaiMenu and FinalMenu receive this screen in their constructors, and it implements the
 * LapInterface callbacks such as submitCard, sortCard, nextRound and exit.
 */
public class GameScreen extends BaseScreen implements LapInterface {

    /**
     * Added to the stage before uiGroup in the constructor, so card images draw beneath names,
     * hand labels and profile pictures.
     */
    private final Group cardGroup = new Group();
    protected final Group uiGroup = new Group();

    protected final Deck deck = new Deck();
    /**
     * Cycles 0, 1, 0, 1 across sortCard calls: 0 sorts the human hand by rank, 1 by suit.
     */
    private int sortCount;

    /**
     * Shuffled once in createPlayers, after which its first three entries become the CPU names.
     */
    protected final Array<String> cpuNames = new Array<>(StringsRes.CPUNAME);

    /**
     * Filled by createPlayers with the CPUs at indices 0 to 2, then the human, whose seat index is
     * 3.
     */
    protected final List<Player> playerList = new ArrayList<>();
    /**
     * Rebuilt in dealPlayerCards with each player's own card list as the value, so swaps made
     * through pMaps in CardTouch change the player's hand directly.
     */
    protected final HashMap<Player, List<Card>> pMaps = new HashMap<>();

    protected final PaiMenu paiMenu = new PaiMenu(skin, this);
    protected final FinalMenu finalMenu = new FinalMenu(skin, this);

    protected final GameSound gameSound;

    /**
     * Starts at 0 and is raised at the start of every shuffleCard, so the first round shows as
     * 1/10; extra rounds after a tie go past 10.
     */
    private int round;
    protected final RoundLabel roundLabel;

    /**
     * createPlayers must run before createPlayerUI, because the UI loop walks playerList and needs
     * the human's seat index already set to 3.
     */
    public GameScreen(GdxGame gdxGame) {
        super(gdxGame);
        stage.addActor(cardGroup);
        stage.addActor(uiGroup);
        this.gameSound = new GameSound(assetManager);
        roundLabel = new RoundLabel(skin);
        createPlayers();
        createPlayerUI();
    }

    @Override
    public void show() {
        shuffleCard();
    }

    /**
     * Plays the shuffle animation, then starts the round. Thirteen face-down images are stacked
     * one pixel apart (x from 462 down to 450); a repeating task flings one every 0.1 s after a
     * 0.5 s delay, and a second task clears them and calls startNewRound three seconds after
     * scheduling.
     */
    protected void shuffleCard() {
        gdxGame.loadAds();
        round++;
        roundLabel.setText("Round: " + round + "/10");
        Array<CardImg> shufflecard = new Array<>();
        // Images are added in order, so index 12 ends up drawn on top, and the fling task starts
        // from that last index.
        for (int i = 0; i < 13; i++) {
            CardImg cardImg = new CardImg(cardAtlas.findRegion("back"), cardAtlas.findRegion("As"), false);
            shufflecard.add(cardImg);
            cardImg.setPosition(462f - i, 960f);
            stage.addActor(cardImg);
        }
        // Kept as a field because the anonymous timer task counts it down; it runs from 13 to 0
        // and gives both the next index and the direction test.
        shuffleCount = shufflecard.size;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                int index = shuffleCount - 1;
                if (index >= 0) {
                    CardImg card = shufflecard.get(index);
                    // The direction comes from the remaining count, checked in this order: 13 is
                    // odd and not a multiple of 3 or 4, so it flies left to x -300; 12 goes down
                    // (%4), 9 goes right (%3), 10 goes up (%2).
                    if (shuffleCount % 4 == 0) {
                        card.addAction(new SequenceAction(Actions.moveTo(462f, -300, 0.5f), Actions.fadeOut(2)));
                    } else if (shuffleCount % 3 == 0) {
                        card.addAction(new SequenceAction(Actions.moveTo(1100, 1154.5f, 0.5f), Actions.fadeOut(2)));
                    } else if (shuffleCount % 2 == 0) {
                        card.addAction(new SequenceAction(Actions.moveTo(462f, 2010f, 0.5f), Actions.fadeOut(2)));
                    } else {
                        card.addAction(new SequenceAction(Actions.moveTo(-300, 1154.5f, 0.5f), Actions.fadeOut(2)));
                    }
                    shuffleCount--;
                }
            }
        }, 0.5f, 0.1f, shufflecard.size);

        // Fires three seconds after scheduling, while cards flung after the first second are still
        // in their two-second fade, so those are removed before they finish fading.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                for (CardImg cardImg : shufflecard) {
                    cardImg.remove();
                }
                shufflecard.clear();
                startNewRound();
            }
        }, 3);
        // Group.addActor detaches an actor from its previous parent, so adding the label again
        // each round moves it to the top without duplicating it.
        stage.addActor(roundLabel);
    }

    /**
     * Resets the per-round natural, points and mis-set flags before dealing, because
     * dealPlayerCards calls checkNatural, which sets them again for this deal. addCardImage must
     * follow dealPlayerCards, since the cards get their images there.
     */
    protected void startNewRound() {
        gameSound.playSwap();
        deck.reset();
        deck.shuffle();
        for (Player player : playerList) {
            player.setNaturalPoints(0);
            player.setNatural(false);
            player.setRoundPoints(0);
            player.setUlung(false);
        }
        stage.addActor(paiMenu);
        addPlayerLabels();
        dealPlayerCards();
        addCardImage();
        updateHandLabel();
        // Cleared just before the solver task is submitted, so update starts polling the new task;
        // confirmSubmit sets it back to true.
        taskHandled = false;
        // solveAICard runs on the executor's thread, so the render loop is not blocked while the
        // CPU hands are solved.
        task = executor.submit(new AsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                solveAICard();
                return null;
            }
        });
    }

    /**
     * Gives each player that has a solver a fresh copy of the hand, so the solver never reorders
     * the list the screen is drawing. Its result is read later through getToReturn in
     * arrangeSolver.
     */
    public void solveAICard() {
        for (Player player : playerList) {
            if (player.getSolver() != null) {
                player.getSolver().solve(new ArrayList<>(player.getPlayerCards()));
            }
        }
    }

    /**
     * Recomputes each player's top, middle and base from the current order of their card list.
     */
    private void updateHandLabel() {
        for (Player player : playerList) {
            player.updateTopMidBase();
        }
    }

    /**
     * Each player gets 13 new cards, which are arranged by sortHigh and checked for a natural.
     * Every non-human player gets a new Solver each round, and the same list object is then stored
     * in pMaps.
     */
    private void dealPlayerCards() {
        pMaps.clear();
        for (Player player : playerList) {
            player.getPlayerCards().clear();
            player.getPlayerCards().addAll(deck.deal(13));
            sortHigh(player.getPlayerCards());
            checkNatural(player);
            if (!player.equals(gdxGame.getPlayer())) {
                player.setSolver(new Solver());
            }
            pMaps.put(player, player.getPlayerCards());
        }
    }

    /**
     * Rearranges cardsIn in place as base (0-4), middle (5-9) and top (10-12), then applies fixed
     * swaps for common hand combinations. cardsIn must hold exactly 13 cards; the index-based
     * swaps below assume that size.
     */
    public void sortHigh(List<Card> cardsIn) {
        // Works on a copy so removeAll calls can split the hand without touching cardsIn until the
        // final reorder.
        List<Card> cards = new ArrayList<>(cardsIn);
        List<Card> mid, base;
        // The best ranked five-card group becomes the base. If HandRanker returns fewer than 5
        // cards, the lowest remaining cards by rank fill it.
        base = new HandRanker(cards).computeHandRank().getListCards();
        cards.removeAll(base);
        Collections.sort(cards, new SortCardByRank());
        // SortCardByRank puts high ranks first, so the cards taken from the end of the list are the
        // lowest.
        for (int i = 0, fill = 5 - base.size(); i < fill; i++) {
            // With base.size() at 3, fill is 2, so the last and second-to-last entries (the two
            // lowest ranks) are added.
            base.add(cards.get(cards.size() - 1 - i));
        }
        cards.removeAll(base);
        Collections.sort(cards, new SortCardByRank());
        // The middle is the best group among the 8 cards left after the base. If it has fewer than
        // 5 cards, it is padded with the lowest of the sorted leftovers.
        mid = new HandRanker(cards).computeHandRank().getListCards();
        // The 8-card list was sorted before HandRanker ran, and removeAll keeps order, so the
        // lowest remaining cards are still at the end for the padding loop.
        cards.removeAll(mid);
        int m = 1;
        // m counts back from the end, taking the lowest leftover first; whatever three cards
        // remain become the top.
        while (mid.size() < 5) {
            mid.add(cards.get(cards.size() - m));
            m++;
        }

        // Snapshot of the three top cards, made before mid and base are appended, for the top-row
        // tests in the corner cases below.
        List<Card> topCopy = new ArrayList<>(cards);
        cards.addAll(mid);
        cards.addAll(base);
        // Moving each match to the end of cardsIn in the order top, middle, base leaves cardsIn as
        // exactly that sequence. Card equality is checked by rank and suit, not by reference.
        for (Card card : cards) {
            for (int i = 0; i < cardsIn.size(); i++) {
                Card c = cardsIn.get(i);
                if (c.getRank() == card.getRank() && c.getSuit() == card.getSuit()) {
                    cardsIn.remove(c);
                    cardsIn.add(c);
                }
            }
        }
        // Reversing turns top, middle, base into base at 0-4, middle at 5-9 and top at 10-12, each
        // row's internal order reversed.
        Collections.reverse(cardsIn);

        //optimize common card corner cases
// PAIA
        if (HandCalculator.getDescription(base).equals("Fu") && HandCalculator.getDescription(mid).equals("Pia")) {
            // If base positions 2, 3 and 4 share a rank, middle positions 8 and 9 swap with base 0
            // and 1; otherwise they swap with base 3 and 4.
            if (cardsIn.get(2).getRank() == cardsIn.get(3).getRank() && cardsIn.get(3).getRank() == cardsIn.get(4).getRank()) {
                Collections.swap(cardsIn, 8, 0);
                Collections.swap(cardsIn, 9, 1);
            } else {
                Collections.swap(cardsIn, 8, 3);
                Collections.swap(cardsIn, 9, 4);
            }
//LAPAT
        } else if (HandCalculator.getDescription(base).equals("Fu") && HandCalculator.getDescription(mid).equals("Tu") && HandCalculator.getDescription(topCopy).equals("Lap")) {
            // Same three-equal-ranks test on base positions 0 to 2; the pair moved out of the base
            // goes to middle 6 and 7.
            if (cardsIn.get(0).getRank() == cardsIn.get(1).getRank() && cardsIn.get(1).getRank() == cardsIn.get(2).getRank()) {
                Collections.swap(cardsIn, 3, 6);
                Collections.swap(cardsIn, 4, 7);
                // Only when the first top card's rank is under 10 are middle positions 8 and 9
                // swapped with top 10 and 11.
                if (cardsIn.get(10).getRank() < 10) {
                    Collections.swap(cardsIn, 8, 10);
                    Collections.swap(cardsIn, 9, 11);
                }
            } else {
                Collections.swap(cardsIn, 0, 6);
                Collections.swap(cardsIn, 1, 7);
                if (cardsIn.get(10).getRank() < 10) {
                    Collections.swap(cardsIn, 8, 10);
                    Collections.swap(cardsIn, 9, 11);
                }
            }
//PIAT
        } else if (HandCalculator.getDescription(base).equals("Fu") && HandCalculator.getDescription(mid).equals("Tu") && HandCalculator.getDescription(topCopy).equals("Pia")) {
            // The non-matching base pair (3-4 when 0-2 share a rank, otherwise 0-1) is swapped
            // with the top's first two cards.
            if (cardsIn.get(0).getRank() == cardsIn.get(1).getRank() && cardsIn.get(1).getRank() == cardsIn.get(2).getRank()) {
                Collections.swap(cardsIn, 3, 10);
                Collections.swap(cardsIn, 4, 11);
            } else {
                Collections.swap(cardsIn, 0, 10);
                Collections.swap(cardsIn, 1, 11);
            }
//LAPAT3
        } else if (HandCalculator.getDescription(topCopy).equals("Lap") && HandCalculator.getDescription(mid).equals("Fa") && HandCalculator.getDescription(base).equals("Fu")) {
            MathUtils.random(0, 1);
            // Only when the last top card's rank is under 11: the whole base and middle trade
            // places five pairs at a time, then two middle cards go to the top.
            if (cardsIn.get(12).getRank() < 11) {
                Collections.swap(cardsIn, 0, 5);
                Collections.swap(cardsIn, 1, 6);
                Collections.swap(cardsIn, 2, 7);
                Collections.swap(cardsIn, 3, 8);
                Collections.swap(cardsIn, 4, 9);
                // After the exchange, positions 5 to 7 hold the former base's first three cards;
                // if they share a rank, 8 and 9 go up to the top, otherwise 5 and 6 do.
                if (cardsIn.get(5).getRank() == cardsIn.get(6).getRank() && cardsIn.get(6).getRank() == cardsIn.get(7).getRank()) {
                    Collections.swap(cardsIn, 8, 10);
                    Collections.swap(cardsIn, 9, 11);
                } else {
                    Collections.swap(cardsIn, 5, 10);
                    Collections.swap(cardsIn, 6, 11);
                }
            }
//PIATT
        } else if (HandCalculator.getDescription(topCopy).equals("Pia") && HandCalculator.getDescription(mid).equals("Tu") && HandCalculator.getDescription(base).equals("Fu")) {
            // Swaps the middle's last two cards with the top's first two.
            Collections.swap(cardsIn, 8, 10);
            Collections.swap(cardsIn, 9, 11);
//FA
        } else if (HandCalculator.getDescription(mid).equals("Fa") && HandCalculator.getDescription(base).equals("Fa")) {
            // The base and middle trade places only when checkUlung reports the current order as
            // mis-set.
            if (checkUlung(cardsIn)) {
                Collections.swap(cardsIn, 0, 5);
                Collections.swap(cardsIn, 1, 6);
                Collections.swap(cardsIn, 2, 7);
                Collections.swap(cardsIn, 3, 8);
                Collections.swap(cardsIn, 4, 9);
            }
//PIATT3
        } else if (HandCalculator.getDescription(topCopy).equals("Pia") && HandCalculator.getDescription(mid).equals("Tu") && HandCalculator.getDescription(base).equals("Tu")) {
            Collections.swap(cardsIn, 8, 10);
            Collections.swap(cardsIn, 9, 11);
//LAPTT
        } else if (HandCalculator.getDescription(topCopy).equals("Lap") && HandCalculator.getDescription(mid).equals("Tu")) {
            // Middle positions 6 and 7 swap with top positions 10 and 11.
            Collections.swap(cardsIn, 6, 10);
            Collections.swap(cardsIn, 7, 11);
        }
    }

    /**
     * Adds each player's name label with colour markup depending on game mode; CPUs get their
     * profile picture shown and the human gets the hands label.
     */
    private void addPlayerLabels() {
        for (Player player : playerList) {
            uiGroup.addActor(player.getNameLabel());
            String text = "{COLOR=YELLOW}" + ShortenName.execute(player.getName());
            if (gdxGame.getGameMode().equals(GameMode.TOURNAMENT)) {
                text = text + " {COLOR=GREEN}(" + player.getTotalPoints() + ")";
            }
            if (gdxGame.getGameMode().equals(GameMode.VSCHUNG) && player.getIndex() == 1) {
                text = text + " {COLOR=BLUE}(Chung)";
            }
            if (gdxGame.getGameMode().equals(GameMode.BEACHUNG)) {
                if (!player.equals(gdxGame.getPlayer())) {
                    // MathUtils.random(int, int) includes both ends, so with 300 chips the bet is
                    // any value from 100 to 300.
                    player.setBets(MathUtils.random(gdxGame.getPlayer().getMoney() / 3, gdxGame.getPlayer().getMoney()));
                    text = text + "{COLOR=BLUE}>" + player.getBets();
                } else {
                    // Replaces the whole text built above, so the human's line in this mode shows
                    // name, marker and chips only.
                    text = "{COLOR=YELLOW}" + ShortenName.execute(player.getName()) + " {COLOR=BLUE}(Chung)"
                        + "{COLOR=GOLD}CHIPS:" + player.getMoney();
                }
            }
            player.getNameLabel().setText(text);
            if (!player.equals(gdxGame.getPlayer())) {
                uiGroup.addActor(player.getProfilePic());
            } else {
                uiGroup.addActor(player.getHandsLabel());
            }
        }
    }

    /**
     * Splits a 13-card list by position (0-4 base, 5-9 middle, 10-12 top) and returns true when
     * the rows are out of order: the top scores above the middle or the base, or the middle scores
     * above the base. For example, scores top 2, mid 5, base 4 return true through the middle
     * check. The list must hold at least 13 cards.
     */
    public static boolean checkUlung(List<Card> cards) {
        List<Card> base = new ArrayList<>();
        List<Card> mid = new ArrayList<>();
        List<Card> top = new ArrayList<>();
        for (int i = 10; i < 13; i++) {
            top.add(cards.get(i));
        }
        for (int i = 5; i < 10; i++) {
            mid.add(cards.get(i));
        }
        for (int i = 0; i < 5; i++) {
            base.add(cards.get(i));
        }
        if (HandCalculator.calculateHand(top) > HandCalculator.calculateHand(mid) || HandCalculator.calculateHand(top) > HandCalculator.calculateHand(base)) {
            return true;
        }
        if (HandCalculator.calculateHand(mid) <= HandCalculator.calculateHand(base)) {
            base.clear();
            mid.clear();
            top.clear();
            return false;
        }

        return true;
    }

    /**
     * Tests a sortHigh-arranged copy, so the natural check works on that arrangement even when the
     * player's list is later shuffled for display. The delayed reveal is scheduled here during the
     * deal; addCardImage creates the card images in the same frame, so they exist when it fires
     * two seconds later.
     */
    protected void checkNatural(Player player) {
        ArrayList<Card> cards = new ArrayList<>(player.getPlayerCards());
        sortHigh(cards);
        NaturalCheck naturalCheck = new NaturalCheck(cards);

        player.setNatural(naturalCheck.isNatural());

        if (player.isNatural()) {
            player.setNaturalPoints(naturalCheck.getPoint());
            player.setNaturalType(naturalCheck.getNaturalType());
            player.updateTopMidBase();
            if (player.equals(gdxGame.getPlayer())) {
                // Only the human is prompted; a CPU natural is revealed by the timer below.
                promptNatural();
            }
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
            }, 2);
        }
    }

    /**
     * Accepting the dialog clears the mis-set flag, applies a solver arrangement if the human has
     * one, and submits at once, so a declared natural skips the manual submit.
     */
    protected void promptNatural() {
        new OkDiag("Congratulations! You've got natural card to declare:\n" + gdxGame.getPlayer().getPaiText(), skin) {
            @Override
            public void okFunction() {
                super.okFunction();
                gdxGame.getPlayer().setUlung(false);
                if (gdxGame.getPlayer().getSolver() != null) {
                    if (gdxGame.getPlayer().getSolver().getToReturn() != null) {
                        arrangeSolver(gdxGame.getPlayer());
                    }
                }
                confirmSubmit();
            }
        }.show(stage);
    }

    /**
     * The human is seated at index 3 and added last; the three CPUs take indices 0 to 2 and ids
     * cpu0 to cpu2. cpuNames must hold at least three names.
     */
    protected void createPlayers() {
        cpuNames.shuffle();
        gdxGame.getPlayer().setIndex(3);
        for (int i = 0; i < 3; i++) {
            Player player = new Player();
            player.setName(cpuNames.get(i));
            player.setId("cpu" + i);
            player.setIndex(i);
            playerList.add(player);
        }
        playerList.add(gdxGame.getPlayer());
    }

    /**
     * CPU profile pictures are built from the lowercase name, the human's from the player's
     * picture URI and login state. The human's hands label is added right away, while CPU hands
     * labels appear only once their hands are revealed.
     */
    private void createPlayerUI() {
        for (Player player : playerList) {
            player.setNameLabel(new NameLabel("playerNameText", skin, player.getIndex()));
            player.setHandsLabel(new HandsLabel("", skin, player.getIndex(), false));
            if (!player.equals(gdxGame.getPlayer())) {
                player.setProfilePic(new ProfilePic(
                    player.getName().toLowerCase(),
                    cardAtlas.findRegion("badge"),
                    player.getIndex()));
            } else {
                uiGroup.addActor(player.getHandsLabel());
                player.setProfilePic(new ProfilePic(
                    cardAtlas.findRegion("badge"),
                    cardAtlas.findRegion("default"),
                    player.getPicUri(),
                    player.isLogged()));
            }
        }
    }

    /**
     * Two-tap swapping of the human's cards, attached to each card image in addCardImage.
     */
    private class CardTouch extends DragListener {
        private final Card card;

        public CardTouch(Card card) {
            this.card = card;
        }

        /**
         * Tapping the highlighted card again clears the highlight and returns false. Otherwise the
         * card swaps places with any highlighted card, or becomes highlighted when none is. The
         * rows are then recomputed and checked for a three-of-a-kind top or a three-straight
         * natural.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (card.getCardImage().getColor().equals(GameConfig.HICOLOR)) {
                card.getCardImage().setColor(GameConfig.NORMALCOLOR);
                return false;
            } else {
                // This is the human's own card list, so the swap changes the hand that
                // updateTopMidBase and scoring read.
                List<Card> humanCards = pMaps.get(gdxGame.getPlayer());
                boolean swapped = false;
                for (Card highlightedCard : humanCards) {
                    if (highlightedCard.getCardImage().getColor().equals(GameConfig.HICOLOR) && highlightedCard.getCardImage().getColor().equals(GameConfig.HICOLOR)) {
                        Collections.swap(humanCards, humanCards.indexOf(this.card), humanCards.indexOf(highlightedCard));
                        highlightedCard.getCardImage().setColor(GameConfig.NORMALCOLOR);
                        // Removing and re-adding both images puts them last in cardGroup, so they
                        // draw over the other cards while they move.
                        this.card.getCardImage().remove();
                        highlightedCard.getCardImage().remove();
                        cardGroup.addActor(this.card.getCardImage());
                        cardGroup.addActor(highlightedCard.getCardImage());
                        rearrangeCard(humanCards);
                        swapped = true;
                    }
                }
                if (!swapped) {
                    this.card.getCardImage().setColor(GameConfig.HICOLOR);
                } else {
                    gameSound.playSwap();
                }
                gdxGame.getPlayer().updateTopMidBase();
                // Natural detection after a swap runs only when the hand isn't flagged mis-set.
                if (!gdxGame.getPlayer().isUlung()) {
                    gdxGame.getPlayer().getHandsLabel().setColor(GameConfig.NORMALCOLOR);
                    // Equal ranks at positions 10, 11 and 12 make the top row a three of a kind,
                    // which triggers the natural prompt.
                    if (humanCards.get(10).getRank() == humanCards.get(11).getRank() && humanCards.get(11).getRank() == humanCards.get(12).getRank()) {
                        gdxGame.getPlayer().setNatural(true);
                        gdxGame.getPlayer().setPaiText("3 Kind on Top\n(Atas Sam)");
                        gdxGame.getPlayer().changePaitoNatural();
                        gdxGame.getPlayer().setNaturalPoints(NaturalCheck.getPoint("3 Kind on Top\n(Atas Sam)"));
                        promptNatural();
                    } else if (HandCalculator.getDescription(gdxGame.getPlayer().getMidCard()).equals("Sun") &&
                        HandCalculator.getDescription(gdxGame.getPlayer().getBaseCard()).equals("Sun")) {
                        // Copy of the top row, sorted so adjacent ranks can be compared without
                        // reordering the player's cards.
                        List<Card> cards = new ArrayList<>(gdxGame.getPlayer().getTopCard());
                        boolean is3sun = true;

                        Collections.sort(cards, new SortCardByRank());
                        for (int i = 0; i < cards.size() - 1; i++) {
                            boolean isKing, isAce;
                            isKing = cards.get(i).getRank() == 11;
                            isAce = cards.get(i).getRank() == 12;
                            if (isAce && isKing) {
                                is3sun = false;
                            }
                            // Each neighbouring pair must differ by exactly one rank: ranks 7, 6,
                            // 5 pass, while 7, 5, 4 fail at the first pair.
                            if (cards.get(i).getRank() - cards.get(i + 1).getRank() != 1) {
                                is3sun = false;
                            }
                        }
                        if (is3sun) {
                            gdxGame.getPlayer().setNatural(true);
                            gdxGame.getPlayer().setPaiText("Three Straight\n(Tiga Sun)");
                            gdxGame.getPlayer().changePaitoNatural();
                            gdxGame.getPlayer().setNaturalPoints(NaturalCheck.getPoint("Three Straight\n(Tiga Sun)"));
                            promptNatural();
                        }
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Animates each card over 0.2 s to its slot by list position: 0-4 go to the bottom row, 5-9 to
     * the middle and 10-12 to the top, each one card width apart. Index 7, for example, goes to
     * CARDMIDDLEROW.x plus two widths.
     */
    private void rearrangeCard(List<Card> cards) {
        int i = 0;
        for (Card card : cards) {
            if (i < 5) {
                card.getCardImage().addAction(Actions.moveTo(
                    GameConfig.CARDBOTTOMROW.x + i * CardImg.CARDBIGWIDTH,
                    GameConfig.CARDBOTTOMROW.y,
                    0.2f
                ));
            } else if (i < 10) {
                card.getCardImage().addAction(Actions.moveTo(
                    GameConfig.CARDMIDDLEROW.x + (i - 5) * CardImg.CARDBIGWIDTH,
                    GameConfig.CARDMIDDLEROW.y,
                    0.2f
                ));
            } else if (i < 13) {
                card.getCardImage().addAction(Actions.moveTo(
                    GameConfig.CARDTOPROW.x + (i - 10) * CardImg.CARDBIGWIDTH,
                    GameConfig.CARDTOPROW.y,
                    0.2f
                ));
            }
            i++;
        }
    }

    public void addCardImage() {
        float offX, offY;
        // The human's hand is shuffled for display unless it is a natural, which keeps the
        // sortHigh arrangement for the declaration.
        if (!gdxGame.getPlayer().isNatural()) {
            Collections.shuffle(pMaps.get(gdxGame.getPlayer()));
        }
        // Seats 0 and 2 share the same height at x 0 and 618, and seat 1 sits at (306, 1450). The
        // human's entry gets images here but is placed by the loop below.
        for (Map.Entry<Player, List<Card>> entry : pMaps.entrySet()) {
            offX = 0;
            offY = GameConfig.MIDPLAYERCARDY;
            if (entry.getKey().getIndex() == 1) {
                offX = 306;
                offY = 1450;
            } else if (entry.getKey().getIndex() == 2) {
                offX = 618;
            }
            // Walking from index 12 down to 0 adds the base cards last, so they draw over the rows
            // above them.
            for (int i = entry.getValue().size() - 1; i >= 0; i--) {
                Card card = entry.getValue().get(i);
                card.setImage(cardAtlas, false);
                if (entry.getKey().getIndex() != 3) {
                    // CPU cards overlap by half a card width; in the top row, index 12 sits at
                    // offX + 78 and index 10 one full width further right.
                    if (i >= 10) {
                        card.getCardImage().setPosition(
                            offX + ((12 - i) * CardImg.CARDBIGWIDTH / 2) + 78,
                            offY + CardImg.CARDBIGHEIGHT
                        );
                    } else if (i >= 5) {
                        card.getCardImage().setPosition(
                            offX + ((9 - i) * CardImg.CARDBIGWIDTH / 2),
                            offY + 103.5f
                        );
                    } else {
                        card.getCardImage().setPosition(
                            offX + ((4 - i) * CardImg.CARDBIGWIDTH / 2),
                            offY
                        );
                    }
                    cardGroup.addActor(card.getCardImage());
                }
            }
        }
        // The human's cards go to the large fixed rows, are opened face up and get a CardTouch
        // each, in list order.
        if (pMaps.containsKey(gdxGame.getPlayer())) {
            int i = 0;
            for (Card card : pMaps.get(gdxGame.getPlayer())) {
                if (i < 5) {
                    card.getCardImage().setPosition(
                        GameConfig.CARDBOTTOMROW.x + i * CardImg.CARDBIGWIDTH,
                        GameConfig.CARDBOTTOMROW.y);
                } else if (i < 10) {
                    card.getCardImage().setPosition(
                        GameConfig.CARDMIDDLEROW.x + (i - 5) * CardImg.CARDBIGWIDTH,
                        GameConfig.CARDMIDDLEROW.y);
                } else if (i < 13) {
                    card.getCardImage().setPosition(
                        GameConfig.CARDTOPROW.x + (i - 10) * CardImg.CARDBIGWIDTH,
                        GameConfig.CARDTOPROW.y);
                }
                i++;
                cardGroup.addActor(card.getCardImage());
                card.getCardImage().openCard();
                card.getCardImage().addListener(new CardTouch(card));
            }
        }
    }

    @Override
    public void submitCard() {
        String text = "Submit card?";
        if (gdxGame.getPlayer().isUlung()) {
            text = "You card is mis-set, proceed?";
        }
        new YesNoDiag("Submit", text, skin) {
            @Override
            public void yesFunction() {
                confirmSubmit();
            }
        }.show(stage);
    }

    /**
     * The score breakdown built in confirmSubmit; it stays null until the first submission.
     */
    protected Dialog pointDetail;
    protected AsyncResult<Void> task;
    // One pool for every round's solver task, shut down with the screen.
    private final AsyncExecutor executor = new AsyncExecutor(2);
    protected boolean taskHandled;
    /**
     * Used by the shuffle animation tasks in shuffleCard.
     */
    private int shuffleCount;

    /**
     * Setting taskHandled stops update() from calling taskFinished after submission. Otherwise
     * CPU hands could be rearranged again after scoring.
     */
    protected void confirmSubmit() {
        taskHandled = true;
        // Removing the menu and the card listeners freezes the human's hand before the CPUs
        // respond to it.
        paiMenu.remove();
        for (Card card : gdxGame.getPlayer().getPlayerCards()) {
            card.getCardImage().clearListeners();
        }
        for (Player player : playerList) {
            // A CPU gets a counter-arrangement against the human's final hand only when nobody
            // involved has a natural, the human is not mis-set and a solver exists. It is applied
            // only when fightHooman returns non-null.
            if (!player.equals(gdxGame.getPlayer()) && !player.isNatural() && !gdxGame.getPlayer().isNatural() && !gdxGame.getPlayer().isUlung() && player.getSolver() != null) {
                if (player.getSolver().fightHooman(gdxGame.getPlayer().getPlayerCards()) != null) {
                    arrangeSolver(player);
                }
            }
        }
        // Rearrangement comes first, so the cards are opened in their final places.
        for (Player player : playerList) {
            player.getProfilePic().remove();
            for (Card card : player.getPlayerCards()) {
                card.getCardImage().openCard();
            }
        }
        updateHandLabel();

        // Scoring reads pMaps, which shares the players' lists, so it sees the arrangements
        // applied just above.
        pointDetail = ScoreSystem.execute(skin, pMaps, gdxGame.getPlayer().getId(), uiGroup);
        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
        // Two seconds after submitting, round results and menus are shown; labels of players with
        // positive round points get wave markup.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                for (Player player : playerList) {
                    gameSound.playShow();
                    String text = "{COLOR=YELLOW}" + ShortenName.execute(player.getName());
                    if (gdxGame.getGameMode().equals(GameMode.TOURNAMENT)) {
                        text = text + " {COLOR=GREEN}(" + player.getTotalPoints() + ")";
                    }
                    if (player.getRoundPoints() > 0) {
                        player.getNameLabel().setText("{WAVE}" + text + "{ENDWAVE}");
                    }
                    uiGroup.addActor(player.getNameLabel());
                    uiGroup.addActor(player.getHandsLabel());
                }

                // From round 10 on, a single winner ends the game with the end dialog and a second
                // save; a null winner means a tie and another round through finalMenu.
                if (round >= 10) {
                    if (RankingUtils.getWinner(pMaps.keySet()) != null) {
                        new EndDiag(skin, pMaps.keySet(), gdxGame.getPlayer()).show(stage);
                        gameSound.playEnd();
                        stage.addActor(new EndMenu(skin, GameScreen.this));
                        saves.savePlayer(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                    } else {
                        new OkDiag("Multiple winner, extra round will commence.", skin) {
                            @Override
                            public void okFunction() {
                                stage.addActor(finalMenu);
                            }
                        }.show(stage);
                    }
                } else {
                    stage.addActor(finalMenu);
                }
                // Ads are shown after rounds 4, 8, 12 and so on.
                if (round > 0 && round % 4 == 0) {
                    gdxGame.showAds();
                }
            }
        }, 2);
    }

    /**
     * Reorders the player's cards to the solver's result, then redraws that seat with the same
     * layout as addCardImage. Matching is by toString, and each match moves to the end, so the
     * final order equals getToReturn's order. Results of any size other than 13 leave the order
     * unchanged.
     */
    public void arrangeSolver(Player player) {
        if (player.getSolver().getToReturn() != null) {
            if (player.getSolver().getToReturn().size() == 13) {
                for (int i = 0; i < player.getSolver().getToReturn().size(); i++) {
                    for (int j = 0; j < player.getPlayerCards().size(); j++) {
                        Card card = player.getPlayerCards().get(j);
                        if (card.toString().equals(player.getSolver().getToReturn().get(i).toString())) {
                            player.getPlayerCards().remove(card);
                            player.getPlayerCards().add(card);
                        }
                    }
                }
            }
        }
        float offX, offY;
        updateHandLabel();
        // Old images are taken off the stage before the seat is redrawn.
        for (Card card : player.getPlayerCards()) {
            card.getCardImage().remove();
        }
        offX = 0;
        offY = GameConfig.MIDPLAYERCARDY;
        if (player.getIndex() == 1) {
            offX = 306;
            offY = 1450;
        } else if (player.getIndex() == 2) {
            offX = 618;
        }
        // Same geometry as addCardImage, iterating from 12 down so the base row draws last.
        for (int i = player.getPlayerCards().size() - 1; i >= 0; i--) {
            Card card = player.getPlayerCards().get(i);
            card.setImage(cardAtlas, false);
            if (player.getIndex() != 3) {
                if (i >= 10) {
                    card.getCardImage().setPosition(
                        offX + ((12 - i) * CardImg.CARDBIGWIDTH / 2) + 78,
                        offY + CardImg.CARDBIGHEIGHT
                    );
                } else if (i >= 5) {
                    card.getCardImage().setPosition(
                        offX + ((9 - i) * CardImg.CARDBIGWIDTH / 2),
                        offY + 103.5f
                    );
                } else {
                    card.getCardImage().setPosition(
                        offX + ((4 - i) * CardImg.CARDBIGWIDTH / 2),
                        offY
                    );
                }
                cardGroup.addActor(card.getCardImage());
            }
        }
    }

    @Override
    public void pointDetails() {
        if (pointDetail != null) {
            pointDetail.show(stage);
        }
    }

    @Override
    public void exit() {
        for (Player player : playerList) {
            player.getPlayerCards().clear();
            player.getTopCard().clear();
            player.getMidCard().clear();
            player.setScoreData(null);
            player.getBaseCard().clear();
            player.setRoundPoints(0);
            player.setNatural(false);
            player.setTotalPoints(0);
        }
        dispose();
        gdxGame.setScreen(new MainScreen(gdxGame));
    }

    @Override
    public void nextRound() {
        // Clears names, labels and pictures, which addPlayerLabels adds again for the new round.
        uiGroup.clear();
        finalMenu.remove();
        for (Player player : playerList) {
            for (Card card : player.getPlayerCards()) {
                card.getCardImage().closeCard();
                // Each card is closed first, then its image is removed and the lists are cleared
                // after 1.5 s. This comes before the shuffle at 2 s and the deal three seconds
                // into the shuffle.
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
            @Override
            public void run() {
                gameSound.playDeck();
                shuffleCard();
            }
        }, 2);
    }

    @Override
    public void sortCard() {
        if (sortCount == 0) {
            Collections.sort(gdxGame.getPlayer().getPlayerCards(), new SortCardByRank());
            rearrangeCard(gdxGame.getPlayer().getPlayerCards());
        } else if (sortCount == 1) {
            Collections.sort(gdxGame.getPlayer().getPlayerCards(), new SortCardBySuit());
            rearrangeCard(gdxGame.getPlayer().getPlayerCards());
        }
        sortCount++;
        if (sortCount == 2) {
            sortCount = 0;
        }
        gdxGame.getPlayer().updateTopMidBase();
    }

    @Override
    public void placeBet(int bet) {

    }

    @Override
    public void dispose() {
        // Waits for a running solver task before the lists it reads are cleared.
        executor.dispose();
        // The shared Timer holds only this screen's pending tasks here (deal, reveals, the bankrupt
        // exit); they are dropped, so none runs on the cleared lists.
        Timer.instance().clear();
        pMaps.clear();
        cpuNames.clear();
        playerList.clear();
        stage.dispose();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // taskHandled is set false when the solver task is submitted and true once its results
        // are applied or the hand is submitted, so taskFinished runs at most once per round.
        if (task == null || taskHandled) return;
        if (task.isDone()) {
            taskFinished();
            taskHandled = true;
        }
    }

    /**
     * For each CPU that is not already a natural, it marks the solver's natural types (the
     * three-straight type wins when both are set), applies the arrangement, and reveals a natural
     * hand at once. The hands label follows two seconds later.
     */
    public void taskFinished() {
        for (Player player : playerList) {
            if (!player.equals(gdxGame.getPlayer()) && !player.isNatural() && player.getSolver() != null) {
                if (player.getSolver().isThreeSam()) {
                    player.setNaturalType("3 Kind on Top\n(Atas Sam)");
                    player.setNatural(true);
                }
                if (player.getSolver().isThreeSun()) {
                    player.setNaturalType("Three Straight\n(Tiga Sun)");
                    player.setNatural(true);
                }

                arrangeSolver(player);

                if (player.isNatural()) {
                    player.setNaturalPoints(NaturalCheck.getPoint(player.getNaturalType()));
                    player.setPaiText(player.getNaturalType());
                    player.changePaitoNatural();
                    for (Card card : player.getPlayerCards()) {
                        card.getCardImage().openCard();
                    }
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
                    }, 2);
                }
            }
        }
    }

    @Override
    public void backKeyFunc() {
        new YesNoDiag("EXIT", "{COLOR=BLUE}Exit to Main Menu?", skin) {
            @Override
            public void yesFunction() {
                exit();
            }
        }.show(stage);
    }


}
