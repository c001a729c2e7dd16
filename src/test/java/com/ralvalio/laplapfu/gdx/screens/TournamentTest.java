package com.ralvalio.laplapfu.gdx.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.ralvalio.laplapfu.Device;
import com.ralvalio.laplapfu.gdx.Solver;
import com.ralvalio.laplapfu.gdx.actors.CardImg;
import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.pokerengine.Card;
import com.ralvalio.laplapfu.sdk.SdkEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tournament rounds from the main menu. Each round's random deal is replaced by fixed hands
 * (cards 0-4 base, 5-9 middle, 10-12 top) so the scores are known.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {
    /** The three CPUs, then the player, whose Sort (high ranks first) gives A A K Q J - 9 9 8 8 5 - 4 3 2. */
    static final String[] HANDS = {
            "8s 9d Jc Qc Kd 2s 3c 5c 6s Td Ac Ah 4s",  // mis-set: pair on top
            "Qs Qd 5h 4h 3h Jh 8h 6h 5d 2d 9c 7c 4d",  // loses base and middle to the player, wins top
            "7s 7h 7d 6c 6d Ts Th Tc Js 3s Ks Kh 2c",  // beats the player in every row
            "2h 3d 4c 5s 8d 8c 9h 9s Jd Qh Kc Ad As"};

    /** Waits for the CPUs' background solving, then deals the given hands as startNewRound lays a deal out. */
    static void deal(Device device, GameScreen screen, String... hands) {
        // Waiting for the solving to be done and handled keeps it from overwriting the fixed hands
        // afterwards.
        device.until(() -> screen.task.isDone() && screen.taskHandled);
        for (Actor actor : device.stage().getActors().toArray(Actor.class)) {
            if (actor instanceof Dialog) {
                actor.remove();  // a natural in the random deal
            }
        }
        // hands[i] goes to playerList[i], so HANDS lists the CPUs 0 to 2 first and the player
        // last.
        for (int i = 0; i < hands.length; i++) {
            Player player = screen.playerList.get(i);
            for (Card card : player.getPlayerCards()) {
                // Old images come off the stage before the cards are cleared; otherwise they would
                // stay on screen.
                card.getCardImage().remove();
            }
            player.getPlayerCards().clear();
            for (String text : hands[i].split(" ")) {
                player.getPlayerCards().add(new Card(text));
            }
            // The fixed hands are scored as set, not as a natural the random deal may have
            // flagged.
            player.setNatural(false);
            if (player != device.game().getPlayer()) {
                player.setSolver(new Solver());  // not solved: the CPU keeps the given hand
            }
        }
        // Images are built for the new cards before the rows are worked out from them.
        screen.addCardImage();
        for (Player player : screen.playerList) {
            player.updateTopMidBase();
        }
    }

    /**
     * Waits until no card image is still moving, so taps land on settled cards.
     */
    static void settle(Device device, List<Card> cards) {
        device.until(() -> cards.stream().allMatch(card -> card.getCardImage().getActions().isEmpty()));
    }

    /** Sort, Submit warned of the mis-set hand and declined, a swap by two taps, Submit. */
    static void playRound(Device device, GameScreen screen) {
        Player me = device.game().getPlayer();
        deal(device, screen, HANDS);
        settle(device, me.getPlayerCards());
        device.tap("Sort");  // rank and suit order in turn: sorted by rank within two taps
        if (!me.getPaiText().equals("Lap - Tu - Pia (Ulung)")) {
            device.tap("Sort");
        }
        settle(device, me.getPlayerCards());
        assertTrue(me.isUlung());
        device.tap("Submit");
        device.until(() -> device.shows("[BLUE]You card is mis-set, proceed?"));
        device.tap("NO");
        // Tapping two cards swaps them; index 7 then holds the K.
        device.tap(me.getPlayerCards().get(2).getCardImage());  // K from the base
        device.tap(me.getPlayerCards().get(7).getCardImage());  // an 8 from the middle
        assertEquals("K", me.getPlayerCards().get(7).toString().substring(0, 1));
        // Base pair of aces over middle pair of nines is no longer mis-set.
        assertFalse(me.isUlung());
        device.tap("Submit");
        device.until(() -> device.shows("[BLUE]Submit card?"));
        device.tap("YES");
    }

    private static void nextRound(Device device, GameScreen screen, int round) {
        // Set one below, so tapping Next Round shows the given round.
        Device.set(screen, "round", round - 1);
        Object lastTask = screen.task;
        device.tap("Next Round");
        device.until(() -> device.shows("Round: " + round + "/10"));
        // A new task means the next deal has started.
        device.until(() -> screen.task != lastTask);
    }

    @Test
    public void roundsScoreAdvertiseAndTheWinnerIsPaid() {
        SdkEvents.clear();
        Device device = Device.menu();
        Player me = device.game().getPlayer();
        me.setMoney(500);
        device.tap("START", "TOURNAMENT");
        GameScreen screen = (GameScreen) device.screen();
        device.until(() -> screen.task != null);

        Set<Card> dealt = new HashSet<>();
        for (Player player : screen.playerList) {
            assertEquals(13, player.getPlayerCards().size());
            dealt.addAll(player.getPlayerCards());
        }
        // 52 distinct cards: the whole deck was dealt with no card twice.
        assertEquals(52, dealt.size());
        List<CardImg> dealtImages = new ArrayList<>();
        for (Player player : screen.playerList) {
            dealtImages.add(player.getPlayerCards().get(0).getCardImage());
        }
        // The CPUs' hands are solved in the background without an error, and each CPU takes its solver's order.
        device.until(() -> screen.task.isDone() && screen.taskHandled);
        // get() rethrows any exception thrown by the background solving.
        screen.task.get();
        for (int i = 0; i < 3; i++) {
            Player cpu = screen.playerList.get(i);
            if (!cpu.isNatural()) {
                // A natural is left out of this check.
                assertEquals(cpu.getSolver().getToReturn(), cpu.getPlayerCards());
                // A different image on the first card shows the images were rebuilt in the
                // solver's order.
                assertNotSame(dealtImages.get(i), cpu.getPlayerCards().get(0).getCardImage());
            }
        }

        playRound(device, screen);
        device.until(() -> device.shows("Next Round"));
        // mis-set CPU 0 loses all to everyone (3 each); the player takes 2 of 3 from CPU 1 (1).
        int[] points = {0, 3, 9, 4};
        for (int i = 0; i < 4; i++) {
            assertEquals(points[i], screen.playerList.get(i).getRoundPoints());
        }
        assertTrue(device.shows("+4") && device.shows("+9"));
        assertEquals(1, me.getWins());
        assertEquals("Lap - Pia - Pia", me.getBestHands());
        device.tap("Point Details");
        assertTrue(device.shows("anonymous's Round Point: 4\nTotal Point: 4"));
        device.tap("OK");
        // No interstitial after the first round.
        assertTrue(SdkEvents.list().isEmpty());

        // Jumps to round 4, after which one interstitial is shown.
        nextRound(device, screen, 4);
        playRound(device, screen);
        device.until(() -> device.shows("Next Round"));
        device.until(() -> SdkEvents.list().size() == 1);
        assertTrue(SdkEvents.list().get(0).endsWith("interstitial shown"));
        // 4 points in each of the two rounds.
        assertEquals(8, me.getTotalPoints());

        nextRound(device, screen, 10);
        // 40 plus the round's 4 gives 44, paid at 25 chips each: 500 + 1100.
        me.setTotalPoints(40);
        playRound(device, screen);
        device.until(() -> device.shows("Finish"));
        assertEquals(44, me.getTotalPoints());
        assertEquals(500 + 44 * 25, me.getMoney());
        assertTrue(device.shows("Exit"));
    }

    /** Leaving during the shuffle ends on the main menu, and the left screen's deal never runs. */
    @Test
    public void leavingDuringTheShuffleEndsOnTheMainMenu() {
        Device device = Device.menu();
        device.tap("START", "TOURNAMENT");
        GameScreen screen = (GameScreen) device.screen();
        device.back();
        device.tap("YES");
        // Left before the deal, so no solving task was started.
        assertNull(screen.task);  // left before the deal
        device.waitFor(3500);  // past the shuffle's 3 s
        assertTrue(device.screen() instanceof MainScreen);
        assertFalse(screen.paiMenu.hasParent());  // startNewRound puts it up first
    }

    /** sortHigh builds the base on the best group and fills it to 5 cards, leaving a hand that is not mis-set. */
    @Test
    public void sortHighFillsTheBaseAroundThreeOfAKind() {
        Device device = Device.menu();
        device.tap("START", "TOURNAMENT");
        GameScreen screen = (GameScreen) device.screen();
        List<Card> cards = new ArrayList<>(cardSet("9d 9c 9h 2d 3c 4h 6s 7d 8c Js Qh Kd Ac"));
        // sortHigh reorders the list in place.
        screen.sortHigh(cards);
        // the fill takes two cards from the end of the rank-sorted leftovers; the rest make a five-card middle
        assertEquals(cardSet("9d 9c 9h 3c 2d"), new HashSet<>(cards.subList(0, 5)));
        assertEquals(cardSet("Ac 8c 7d 6s 4h"), new HashSet<>(cards.subList(5, 10)));
        assertFalse(GameScreen.checkUlung(cards));
    }

    /**
     * Insertion order is kept, and a repeated card is dropped.
     */
    private static Set<Card> cardSet(String texts) {
        Set<Card> cards = new LinkedHashSet<>();
        for (String text : texts.split(" ")) {
            cards.add(new Card(text));
        }
        return cards;
    }
}
