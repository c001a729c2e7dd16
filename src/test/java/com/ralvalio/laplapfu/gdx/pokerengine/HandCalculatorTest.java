/*
 * Checks the poker engine's scoring. HandCalculator.calculateHand gives an int where a higher
 * value means a stronger hand, and getDescription gives the hand type's name. HandRanker picks the
 * best hand out of up to 13 cards. Cards are written as rank plus suit and built by cards(). The
 * tests cover the order of types for rows of 5 and 3, tie-breaks by groups and then kickers, the
 * ace-low straight with no wraparound, and which cards make up the best hand.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HandCalculatorTest {

    /** Cards from their text, e.g. "As Td 2c". */
    static List<Card> cards(String text) {
        List<Card> list = new ArrayList<>();
        // Splits on single spaces, so a double space would pass an empty string to Card.
        for (String s : text.split(" ")) {
            list.add(new Card(s));
        }
        return list;
    }

    private static int value(String text) {
        return HandCalculator.calculateHand(cards(text));
    }

    /** Each row gets its type and rates above the row before it. */
    private static void assertRising(String[] rows, String[] types) {
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], types[i], HandCalculator.getDescription(cards(rows[i])));
            if (i > 0) {
                // Each row is compared only with the one before it; the rising order of the whole
                // list follows from those steps.
                assertTrue(rows[i], value(rows[i - 1]) < value(rows[i]));
            }
        }
    }

    @Test
    public void fiveCardTypesInOrder() {
        assertRising(new String[]{"2d 7c 9h Jd Ks", "2d 2c 9h Jd Ks", "2d 2c 9h 9d Ks", "2d 2c 2h 9d Ks",
                "5d 6c 7h 8d 9s", "2d 7d 9d Jd Kd", "2d 2c 2h 9d 9s", "2d 2c 2h 2s 9s", "5h 6h 7h 8h 9h",
                "Th Jh Qh Kh Ah"},
            new String[]{"Lap", "Pia", "Tu", "Sam", "Sun", "Fa", "Fu", "Sitiaw", "Tumfasun", "Royal Flush"});
    }

    @Test
    public void threeCardRowsAreOnlyLapPiaSam() {
        // Rows of three have no straights or flushes: three hearts in sequence, "2h 3h 4h", is
        // still the lowest type.
        assertRising(new String[]{"2h 3h 4h", "Ad Kc Qh", "2d 2c 9h", "Ad Ac 3h", "2d 2c 2h"},
            new String[]{"Lap", "Lap", "Pia", "Pia", "Sam"});
        // A row of 3 never outranks a row of 5 of the same type and ranks, but beats a lower one.
        assertTrue(value("Ad Kc Qh") < value("Ad Kc Qh 3s 2d"));
        assertTrue(value("Kd Kc 5h") < value("Kd Kc 5h 3s 2d"));
        assertTrue(value("9d 9c 9h") < value("9d 9c 9h 3s 2d"));
        // A pair of aces in three cards beats a pair of kings in five.
        assertTrue(value("Ad Ac 3h") > value("Kd Kc Qh Js 9d"));
        assertTrue(value("9d 9c 9h") < value("2d 3c 4h 5s 6d"));
    }

    @Test
    public void sameTypeComparesGroupsThenKickers() {
        // The pair decides before kickers: 33 with A K Q loses to 44 with 5 3 2.
        assertTrue(value("3d 3c Ah Kd Qs") < value("4d 4c 2h 3d 5s"));
        assertTrue(value("Kd Kc 9h 5d 2s") < value("Kh Ks 9d 6c 2c"));
        // Two pairs compare the higher pair first: AA22 beats KKQQ.
        assertTrue(value("Kd Kc Qh Qd As") < value("Ad Ac 2h 2d 3s"));
        assertTrue(value("Ad Ac 2h 2d 3s") < value("Ah As 3d 3c 2s"));
        assertTrue(value("Ad Ac 2h 2d 3s") < value("Ah As 2s 2c 4d"));
        // A full house compares its triple first: 333 44 beats 222 AA.
        assertTrue(value("2d 2c 2h Ad As") < value("3d 3c 3h 4d 4s"));
        // A flush compares card by card from the top: K Q beats K J.
        assertTrue(value("Kd Jd 9d 7d 5d") < value("Kh Qh 4h 3h 2h"));
        assertTrue(value("Kd Qd 9d 7d 5d") < value("Kh Qh 9h 7h 6h"));
        // Suits never break ties: the same ranks score equal.
        assertEquals(value("Kd Qd 9d 7d 5d"), value("Kh Qh 9h 7h 5h"));
    }

    @Test
    public void aceLowStraightAndNoWrap() {
        assertEquals("Sun", HandCalculator.getDescription(cards("Ad 2c 3h 4d 5s")));
        assertEquals("Tumfasun", HandCalculator.getDescription(cards("As 2s 3s 4s 5s")));
        // Q K A 2 3 is not a straight, because ranks do not wrap past the ace.
        assertEquals("Lap", HandCalculator.getDescription(cards("Qd Kc Ah 2d 3s")));
        assertEquals("Lap", HandCalculator.getDescription(cards("Kd Ac 2h 3d 4s")));
        // The wheel scores as the lowest straight, below 2 to 6.
        assertTrue(value("Ad 2c 3h 4d 5s") < value("2d 3c 4h 5d 6s"));
        assertTrue(value("As 2s 3s 4s 5s") < value("2h 3h 4h 5h 6h"));
        assertTrue(value("9d Tc Jh Qd Ks") < value("Td Jc Qh Kd As"));
    }

    @Test
    public void rankerFindsBestHandInThirteenCards() {
        // The four twos outrank the full house of nines and twos, and the made hand holds only the
        // four cards, without a kicker.
        assertHand("2d 2c 2h 2s 9d 9c 9h Kd Qs 5c 7h 3d 4s", HandValueType.FOUR_OF_A_KIND, "2d 2c 2h 2s");
        assertHand("9d 9c 9h Kd Kc 2s 2h 4d 6c 8h Ts Jd As", HandValueType.FULL_HOUSE, "9d 9c 9h Kd Kc");
        // Only the wheel is a straight here: no 6 and no 10.
        assertHand("Ad 2c 3h 4s 5d 7c 8h 9d Js Kc 7d 8s 2h", HandValueType.STRAIGHT, "5d 4s 3h 2c Ad");
        assertHand("Ad Kc Qh Jd Ts 2h 3c 5d 6s 8h 9c 4d 7s", HandValueType.STRAIGHT, "Ad Kc Qh Jd Ts");
        // Of six hearts, 2 4 6 8 T K, the five highest are kept, so 2h drops out.
        assertHand("2h 4h 6h 8h Th Kh 3d 5d 7d 9d Jd Qd Ac", HandValueType.FLUSH, "Kh Th 8h 6h 4h");
        // The A to 5 straight flush is listed from the 5 down, ace last.
        assertHand("Ah 2h 3h 4h 5h 6c 7c 8c 9c Td Jd Qd Kd", HandValueType.STRAIGHT_FLUSH, "5h 4h 3h 2h Ah");
        assertHand("As Ks Qs Js Ts 2h 3c 5d 6s 8h 9c 4d 7s", HandValueType.ROYAL_FLUSH, "As Ks Qs Js Ts");
        // Works on fewer than 13 cards too; the made hand leaves out the 2s kicker.
        assertHand("Kd Kc Qh Qd 2s", HandValueType.TWO_PAIRS, "Kd Kc Qh Qd");
        assertHand("Kd Kc 2h", HandValueType.ONE_PAIR, "Kd Kc");
        assertHand("9d Ac 2h", HandValueType.HIGH_CARD, "Ac");
    }

    private static void assertHand(String hand, HandValueType type, String made) {
        CardCollection best = new HandRanker(cards(hand)).computeHandRank();
        assertEquals(hand, type, best.getHandRank());
        // Lists compare in order, so this also checks the order of the made cards.
        assertEquals(hand, cards(made), best.getListCards());
    }
}
