/*
 * Decides whether a 13-card hand is a natural and which one, then maps the type text to points.
 * The constructor keeps the caller's list, builds one HandRanker over it and calls run() once,
 * storing the flag and the type string. run() tries the checks in a fixed priority order, and the
 * first match sets naturalType. Several checks sort the shared list in place, so the caller's card
 * order changes, and the check that reads cards by position must run before them. getPoint() then
 * looks up the stored type in the static table.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NaturalCheck {
    /**
     * Held by reference, not copied. At least 13 cards are read by index, and findPairs indexes a
     * 13-slot array by rank, so ranks must lie in 0..12.
     */
    private final List<Card> cards;
    /**
     * Built once in the constructor and used only for the four-of-a-kind test in run().
     */
    private HandRanker evaluator;
    /**
     * Empty after run() finds nothing; otherwise one of the display strings that getPoint looks
     * up, so both places must spell them alike.
     */
    private String naturalType;
    private boolean natural;

    public NaturalCheck(List<Card> cards) {
        this.cards = cards;
        evaluator = new HandRanker(cards);
        // Evaluated once here. isNatural() returns this cached result, and later calls to run() do
        // not update it.
        natural = run();
    }

    public boolean isNatural() {
        return natural;
    }

    public String getNaturalType() {
        return naturalType;
    }

    /**
     * Changes only the text, and so the points from getPoint(); isNatural() keeps its value.
     */
    public void setNaturalType(String naturalType) {
        this.naturalType = naturalType;
    }

    public boolean run() {
        // Reset so that a run with no match leaves an empty type, which getPoint maps to 0.
        naturalType = "";
        // A dragon laid out as three straight flushes scores as the higher dragon below.
        if (checkThreeStraightFlushes() && !checkDragon()) {
            naturalType = "Three Straight Flush\n(Tiga TumFaSun)";
            return true;
        } else if (checkCleanDragon()) {
            naturalType = "Clean Dragon";
            return true;
        } else if (checkDragon()) {
            naturalType = "Dragon";
            return true;
        } else if (checkAllAlphabets()) {
            naturalType = "All Alphabets\n(Daun Huruf)";
            return true;
        } else if (check3Sitiaw()) {
            naturalType = "Three Quads\n(3 Sitiaw)";
            return true;
        } else if (checkAllLow()) {
            naturalType = "All Low\n(Daun Muda)";
            return true;
        } else if (checkAllHigh()) {
            naturalType = "All High\n(Daun Tua)";
            return true;
        } else if (checkFullColored()) {
            naturalType = "Full Color\n(Satu Warna)";
            return true;
        } else if (checkFourSam()) {
            naturalType = "Four Triples (4 Sam)";
            return true;
        } else if (findSixPairs()) {
            naturalType = "6 Pairs\n(6 Roda)";
            return true;
        } else if (check3Flushes()) {
            naturalType = "Three Flushes\n(3 Negara)";
            return true;
        } else if (evaluator.computeHandRank().getHandRank().equals(HandValueType.FOUR_OF_A_KIND)) {
            naturalType = "Four of a Kind\n(Sitiaw)";
            return true;
        } else if (checkRoyalFlush()) {
            naturalType = "Royal Flush";
            return true;
        } else if (checkStraightFlushes()) {
            naturalType = "Straight Flush\n(Tum Fa Sun)";
            return true;
        } else {
            return false;
        }
    }

    private boolean checkThreeStraightFlushes() {
        //split into two five-card rows and the last three cards
        //both five-card rows must be straight flushes, the last three consecutive and same suit
        List<Card> upperFiveCards = new ArrayList<>();
        List<Card> middleFiveCards = new ArrayList<>();
        List<Card> lastThreeCards = new ArrayList<>();
        // Reads positions 0-12 of the list as dealt, so this check must run before any check that
        // sorts cards.
        for (int i = 10; i < 13; i++)
            lastThreeCards.add(cards.get(i));
        for (int i = 5; i < 10; i++)
            middleFiveCards.add(cards.get(i));
        for (int i = 0; i < 5; i++)
            upperFiveCards.add(cards.get(i));
        boolean middleStraightFlush, upperStraightFlush;
        middleStraightFlush = HandCalculator.getDescription(middleFiveCards).equals(HandValueType.STRAIGHT_FLUSH.getDescription());
        upperStraightFlush = HandCalculator.getDescription(upperFiveCards).equals(HandValueType.STRAIGHT_FLUSH.getDescription());
        if (middleStraightFlush && upperStraightFlush) {
            // Sorted high to low, so each card must be exactly one rank below the one before it
            // and share its suit. Ranks 7,6,5 of one suit pass, while 7,5,4 or a change of suit
            // fail; ranks 12,1,0 fail because nothing wraps.
            Collections.sort(lastThreeCards, new SortCardByRank());
            for (int i = 0; i < lastThreeCards.size() - 1; i++) {
                if (lastThreeCards.get(i).getRank() - lastThreeCards.get(i + 1).getRank() == 1) {
                    if (lastThreeCards.get(i).getSuit() == lastThreeCards.get(i + 1).getSuit())
                        continue;
                    else
                        return false;
                } else
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    //true when exactly three ranks appear four times
    private boolean check3Sitiaw() {
        // Sorts the shared list in place, which reorders the caller's cards.
        Collections.sort(cards, new SortCardByRank());
        Set<Integer> ranks = new HashSet<>();
        for (Card c : cards) {
            ranks.add(c.getRank());
        }
        Iterator<Integer> rankIt = ranks.iterator();
        int count;
        int quadCount = 0;
        while (rankIt.hasNext()) {
            int targetRank = rankIt.next();
            count = 0;
            for (Card c : cards) {
                if (c.getRank() == targetRank) {
                    count++;
                    // Counts a rank once per four copies, so counts 4,4,4,1 give three quads; with
                    // 13 cards, three quads use 12 of them.
                    if (count % 4 == 0) {
                        quadCount++;
                    }
                }
            }
        }
        return quadCount == 3;
    }

    private boolean checkAllAlphabets() {
        for (Card c : this.cards) {
            // Every rank must be 9 or above.
            if (c.getRank() < 9) {
                return false;
            }
        }
        return true;
    }

    private boolean checkRoyalFlush() {
        return new HandRanker(cards).computeHandRank().getHandRank().equals(HandValueType.ROYAL_FLUSH);
    }

    private boolean checkStraightFlushes() {
        return new HandRanker(cards).computeHandRank().getHandRank().equals(HandValueType.STRAIGHT_FLUSH);
    }

    //at most three suits, each held three or five times
    public boolean check3Flushes() {
        Set<Integer> set = new HashSet<>();
        for (Card c : cards) {
            set.add(c.getSuit());
        }
        // More than three suits cannot split into the required groups.
        if (set.size() > 3) {
            return false;
        }
        Iterator<Integer> it = set.iterator();
        int count;
        while (it.hasNext()) {
            int target = it.next();
            count = 0;
            for (Card c : cards) {
                if (c.getSuit() == target) {
                    count++;
                }
            }
            // For 13 cards only three suits sized 3, 5 and 5 pass, since one or two suits of these
            // sizes cannot reach 13.
            if (count == 3 || count == 5) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    //true when all cards are of suits 0 and 2, or none of them are
    private boolean checkFullColored() {
        boolean firstColorOnly = true;
        boolean secondColorOnly = true;
        for (Card c : cards) {
            // Suits 0 and 2 form one colour group and all other suits the second; the hand passes
            // when it has no card from one of the groups.
            if (c.getSuit() == 2 || c.getSuit() == 0) {
                secondColorOnly = false;
            } else {
                firstColorOnly = false;
            }
        }
        return firstColorOnly || secondColorOnly;
    }

    private boolean checkAllLow() {
        for (Card c : this.cards) {
            if (c.getRank() > 6) {
                return false;
            }
        }
        return true;
    }

    private boolean checkAllHigh() {
        for (Card c : this.cards) {
            if (c.getRank() < 6) {
                return false;
            }
        }
        return true;
    }

    //true when exactly four sets of three of a kind are found
    private boolean checkFourSam() {
        Collections.sort(cards, new SortCardByRank());
        Set<Integer> ranks = new HashSet<>();
        for (Card c : cards) {
            ranks.add(c.getRank());
        }
        Iterator<Integer> rankIt = ranks.iterator();
        int count;
        int tripleCount = 0;
        while (rankIt.hasNext()) {
            int targetRank = rankIt.next();
            count = 0;
            for (Card c : cards) {
                if (c.getRank() == targetRank) {
                    count++;
                    // A rank counts once whether it appears three or four times, so counts 4,3,3,3
                    // give four triples, just as 3,3,3,3,1 do.
                    if (count % 3 == 0) {
                        tripleCount++;
                    }
                }
            }
        }
        return tripleCount == 4;
    }

    //every one of the 13 ranks is present
    private boolean checkDragon() {
        // Passes only when the cards show 13 distinct ranks.
        Set<Integer> set = new HashSet<>();
        for (Card c : cards) {
            set.add(c.getRank());
        }
        return set.size() == 13;
    }

    //all cards share one suit and, once sorted, have consecutive ranks
    private boolean checkCleanDragon() {
        // Uses Card's own ordering and reorders the shared list in place.
        Collections.sort(cards);
        for (int i = 0; i < cards.size(); i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                // Skips a pair that is the same object; any two different cards of different suits
                // end the test.
                if (cards.get(i) == cards.get(j)) {
                } else {
                    if (cards.get(i).getSuit() == cards.get(j).getSuit()) {
                    } else {
                        return false;
                    }
                }
            }
        }
        for (int i = 0; i < cards.size() - 1; i++) {
            // Each card must be exactly one rank above the one before it, so the sorted order has
            // to run upward by rank.
            if (cards.get(i + 1).getRank() - cards.get(i).getRank() == 1) {
            } else {
                return false;
            }
        }
        return true;
    }

    //removes pairs until none are left; a natural when a single card remains
    private boolean findSixPairs() {
        // Works on a copy so the shared list keeps its cards; findPairs sorts only this copy.
        List<Card> tempCards = new ArrayList<>(cards);
        while (true) {
            List<Card> pairsFound = findPairs(tempCards);
            if (pairsFound.isEmpty()) {
                return tempCards.size() == 1;
            }
            // findPairs returns copies, so removeAll matches them by Card.equals. The loop ends
            // only when a round finds no pair, so each round relies on this removal. Six pairs
            // plus one single card leave one card and pass.
            tempCards.removeAll(pairsFound);
        }
    }

    //returns the highest-ranked pair, or an empty list
    private List<Card> findPairs(List<Card> tempCards) {
        int[] frequency = new int[13];
        int highest;
        Collections.sort(tempCards, new SortCardByRank());
        for (Card c : tempCards) {
            // Ranks index the array directly, so a rank outside 0..12 throws.
            frequency[c.getRank()]++;
        }
        // Scans from the top rank down; highest ends at -1 when no rank appears twice.
        for (highest = 12; highest > -1; highest--) {
            if (frequency[highest] >= 2) {
                break;
            }
        }
        if (highest == -1) {
            return new ArrayList<>();
        } else {
            int countFound = 0;
            List<Card> pairs = new ArrayList<>();
            for (Card c : tempCards) {
                if (c.getRank() == highest) {
                    // Copies the first two cards of that rank, taken in the high-to-low sorted
                    // order.
                    pairs.add(new Card(c));
                    countFound++;
                }

                if (countFound == 2) {
                    break;
                }
            }
            return pairs;
        }
    }

    //returns the highest three of a kind, or an empty list
    private List<Card> findThreeOfAKind(List<Card> tempCards) {
        int[] frequency = new int[13];
        int highest;
        List<Card> triples = new ArrayList<>();
        for (Card c : tempCards) {
            frequency[c.getRank()]++;
        }
        for (highest = 12; highest >= 0; highest--) {
            if (frequency[highest] == 3) {
                break;
            }
        }
        if (highest == -1) {
            return new ArrayList<>();
        } else {
            int countFound = 0;
            for (Card c : tempCards) {
                if (c.getRank() != highest) {
                    continue;
                } else {
                    triples.add(new Card(c));
                    countFound++;
                }
                if (countFound == 3) {
                    break;
                }
            }
            return triples;
        }
    }

    /**
     * Points for this hand's stored type; this is 0 when no natural was found.
     */
    public int getPoint() {
        return getPoint(naturalType);
    }

    /**
     * The points table, for a type string held elsewhere; a null type throws.
     */
    public static int getPoint(String type){
        // Matches the exact strings set in run(), newlines included; an unknown type gets 0.
        if (type.equals("Clean Dragon")) {
            return 20;
        } else if (type.equals("Dragon")) {
            return 15;
        } else if (type.equals("All Alphabets\n(Daun Huruf)")) {
            return 12;
        } else if (type.equals("Three Straight Flush\n(Tiga TumFaSun)")) {
            return 12;
        } else if (type.equals("Three Quads\n(3 Sitiaw)")) {
            return 12;
        } else if (type.equals("All Low\n(Daun Muda)")) {
            return 10;
        } else if (type.equals("All High\n(Daun Tua)")) {
            return 10;
        } else if (type.equals("Full Color\n(Satu Warna)")) {
            return 10;
        } else if (type.equals("Four Triples (4 Sam)")) {
            return 8;
        } else if (type.equals("6 Pairs\n(6 Roda)")) {
            return 8;
        } else if (type.equals("Three Straight\n(Tiga Sun)")) {
            return 6;
        } else if (type.equals("Three Flushes\n(3 Negara)")) {
            return 6;
        } else if (type.equals("Royal Flush")) {
            return 5;
        } else if (type.equals("Straight Flush\n(Tum Fa Sun)")) {
            return 5;
        } else if (type.equals("Four of a Kind\n(Sitiaw)")) {
            return 5;
        } else if (type.equals("Middle Full House\n(Tengah Fu)")) {
            return 5;
        } else if (type.equals("3 Kind on Top\n(Atas Sam)")) {
            return 5;
        } else {
            return 0;
        }
    }
}
