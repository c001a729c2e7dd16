package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Rates one row of 3 or 5 cards. Straights and flushes need 5 cards, so a row of 3 is only Lap,
 * Pia or Sam. A-2-3-4-5 is the lowest straight; no straight runs past the ace.
 */
public class HandCalculator {

    public static String getDescription(List<Card> cards) {
        return getType(cards, ranksByGroup(cards)).getDescription();
    }

    /**
     * One number per row in poker order: the type, then the ranks of its groups (bigger groups
     * first), then the kickers, four bits each in five places. Missing places of a row of 3 are 0,
     * so it never outranks a row of 5 of the same type and ranks.
     */
    public static int calculateHand(List<Card> cards) {
        List<Integer> ranks = ranksByGroup(cards);
        HandValueType type = getType(cards, ranks);
        if (type == HandValueType.STRAIGHT || type == HandValueType.STRAIGHT_FLUSH
                || type == HandValueType.ROYAL_FLUSH) {
            // In the group order the ace comes first in A-2-3-4-5. Using the straight's top (3)
            // instead ranks it below 2-3-4-5-6.
            ranks.clear();
            ranks.add(straightHigh(cards));
        }
        int value = type.getValue();
        for (int i = 0; i < 5; i++) {
            // Ranks are at most 12, so each fits in four bits. For a pair of kings with A, 9 and 5
            // as kickers, type 1 is followed by 11, 12, 7, 3 and 0, giving 0x1BC730.
            value = (value << 4) + (i < ranks.size() ? ranks.get(i) : 0);
        }
        return value;
    }

    /**
     * The distinct ranks, ordered by how many cards hold them and then from high to low.
     */
    private static List<Integer> ranksByGroup(List<Card> cards) {
        int[] count = new int[13];
        for (Card c : cards) {
            count[c.getRank()]++;
        }
        List<Integer> ranks = new ArrayList<>();
        // Starts at 4 because one deck holds at most four cards of a rank.
        for (int n = 4; n > 0; n--) {
            for (int rank = 12; rank >= 0; rank--) {
                if (count[rank] == n) {
                    ranks.add(rank);
                }
            }
        }
        return ranks;
    }

    private static HandValueType getType(List<Card> cards, List<Integer> ranks) {
        int[] groups = new int[ranks.size()];
        for (int i = 0; i < groups.length; i++) {
            for (Card c : cards) {
                if (c.getRank() == ranks.get(i)) {
                    groups[i]++;
                }
            }
        }
        // Only a row of exactly 5 can be a flush, so a row of 3 starts as false.
        boolean flush = cards.size() == 5;
        for (Card c : cards) {
            flush &= c.getSuit() == cards.get(0).getSuit();
        }
        int high = straightHigh(cards);
        // Only an ace-high straight in one suit is royal. A-2-3-4-5 in one suit has high 3 and
        // stays a straight flush.
        if (flush && high == 12) {
            return HandValueType.ROYAL_FLUSH;
        } else if (flush && high >= 0) {
            return HandValueType.STRAIGHT_FLUSH;
        } else if (groups[0] == 4) {
            return HandValueType.FOUR_OF_A_KIND;
        } else if (groups[0] == 3 && groups.length > 1 && groups[1] == 2) {
            return HandValueType.FULL_HOUSE;
        } else if (flush) {
            return HandValueType.FLUSH;
        } else if (high >= 0) {
            return HandValueType.STRAIGHT;
        } else if (groups[0] == 3) {
            return HandValueType.THREE_OF_A_KIND;
        } else if (groups[0] == 2 && groups.length > 1 && groups[1] == 2) {
            return HandValueType.TWO_PAIRS;
        } else if (groups[0] == 2) {
            return HandValueType.ONE_PAIR;
        }
        return HandValueType.HIGH_CARD;
    }

    /**
     * The top rank of a five-card straight (3 for A-2-3-4-5), or -1 when the row is none.
     */
    private static int straightHigh(List<Card> cards) {
        List<Integer> ranks = ranksByGroup(cards);
        if (cards.size() != 5 || ranks.size() != 5) {
            return -1;
        }
        // Five different ranks listed from high to low. A span of 4 means they run in a row, e.g.
        // 9, 8, 7, 6, 5.
        if (ranks.get(0) - ranks.get(4) == 4) {
            return ranks.get(0);
        }
        // An ace followed by rank 3 (a five), with all five ranks different, can only be
        // A-5-4-3-2.
        if (ranks.get(0) == 12 && ranks.get(1) == 3) {
            return 3;
        }
        return -1;
    }
}
