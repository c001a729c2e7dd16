package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the best hand among any number of cards (3 to 13). Each type contributes its best
 * candidate, or null when the cards hold none; SortByCardCollection puts the strongest first.
 */
public class HandRanker {
    private final List<Card> cards;

    public HandRanker(List<Card> cards) {
        this.cards = new ArrayList<>(cards);
        // The rest relies on this order being high to low: cards.get(0) is taken as the high card,
        // and each suit's first five as its best flush.
        Collections.sort(this.cards, new SortCardByRank());
    }

    public CardCollection computeHandRank() {
        List<List<Card>> byRank = new ArrayList<>();
        List<List<Card>> bySuit = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            byRank.add(new ArrayList<>());
        }
        for (int i = 0; i < 4; i++) {
            bySuit.add(new ArrayList<>());
        }
        for (Card c : cards) {
            byRank.get(c.getRank()).add(c);
            bySuit.get(c.getSuit()).add(c);
        }
        List<CardCollection> candidates = new ArrayList<>();
        candidates.add(straightFlush(bySuit));
        candidates.add(groups(byRank, HandValueType.FOUR_OF_A_KIND, 4, 0));
        candidates.add(groups(byRank, HandValueType.FULL_HOUSE, 3, 2));
        candidates.add(flush(bySuit));
        candidates.add(straight(cards, HandValueType.STRAIGHT));
        candidates.add(groups(byRank, HandValueType.THREE_OF_A_KIND, 3, 0));
        candidates.add(groups(byRank, HandValueType.TWO_PAIRS, 2, 2));
        candidates.add(groups(byRank, HandValueType.ONE_PAIR, 2, 0));
        // A high-card hand always exists, so at least one candidate is never null. This needs at
        // least one card.
        candidates.add(new CardCollection(HandValueType.HIGH_CARD, cards.subList(0, 1), cards.get(0).getRank()));
        Collections.sort(candidates, new SortByCardCollection());
        return candidates.get(0);
    }

    private CardCollection straightFlush(List<List<Card>> bySuit) {
        CardCollection best = null;
        for (List<Card> suited : bySuit) {
            CardCollection found = straight(suited, HandValueType.STRAIGHT_FLUSH);
            if (found != null && (best == null || found.getHighestRank() > best.getHighestRank())) {
                best = found;
            }
        }
        // An ace-high run in one suit is royal; lower suited runs stay straight flushes.
        if (best != null && best.getHighestRank() == 12) {
            return new CardCollection(HandValueType.ROYAL_FLUSH, best.getListCards(), 12);
        }
        return best;
    }

    /**
     * The highest straight among the cards; its highest rank is the straight's top (3 for
     * A-2-3-4-5). No straight runs past the ace.
     */
    private CardCollection straight(List<Card> from, HandValueType type) {
        Card[] oneOfRank = new Card[13];
        for (Card c : from) {
            // Keeps the first card seen of each rank, since a run needs only one card per rank.
            if (oneOfRank[c.getRank()] == null) {
                oneOfRank[c.getRank()] = c;
            }
        }
        // Tried from ace-high down to five-high (top 3), so the first complete run is the highest
        // one.
        for (int top = 12; top >= 3; top--) {
            List<Card> run = new ArrayList<>();
            for (int rank = top; rank > top - 5; rank--) {
                // Below rank 0 only the ace can complete A-2-3-4-5.
                Card c = oneOfRank[rank < 0 ? 12 : rank];
                if (c != null) {
                    run.add(c);
                }
            }
            if (run.size() == 5) {
                // The run lists its cards from the top down. In A-2-3-4-5 the ace comes last.
                return new CardCollection(type, run, top);
            }
        }
        return null;
    }

    /**
     * The best five of a suit: the suit whose highest cards, compared in turn, are higher.
     */
    private CardCollection flush(List<List<Card>> bySuit) {
        List<Card> best = null;
        for (List<Card> suited : bySuit) {
            if (suited.size() < 5) {
                continue;
            }
            // Given the sort in the constructor, the first five cards of a suit are its highest.
            List<Card> five = suited.subList(0, 5);
            int i = 0;
            // Finds the first place where the two sets of five differ. i stops at 4, so the last
            // cards are still compared.
            while (best != null && i < 4 && five.get(i).getRank() == best.get(i).getRank()) {
                i++;
            }
            // On a full tie the suit found first is kept.
            if (best == null || five.get(i).getRank() > best.get(i).getRank()) {
                best = five;
            }
        }
        return best == null ? null : new CardCollection(HandValueType.FLUSH, best, best.get(0).getRank());
    }

    /**
     * The highest rank held at least first times, then, when second is above 0, the highest
     * other rank held at least second times; only those cards make the hand.
     */
    private CardCollection groups(List<List<Card>> byRank, HandValueType type, int first, int second) {
        List<Card> hand = new ArrayList<>();
        int firstRank = -1;
        // Searches from the ace down and stops at the first match, so the highest qualifying rank
        // wins.
        for (int rank = 12; rank >= 0 && firstRank < 0; rank--) {
            if (byRank.get(rank).size() >= first) {
                firstRank = rank;
                // Only first cards are taken even when the rank holds more; for a pair, a triple
                // gives two of its cards.
                hand.addAll(byRank.get(rank).subList(0, first));
            }
        }
        if (firstRank < 0) {
            return null;
        }
        if (second > 0) {
            int secondRank = -1;
            for (int rank = 12; rank >= 0 && secondRank < 0; rank--) {
                // Skipping firstRank keeps a triple from also serving as the pair of its own full
                // house.
                if (rank != firstRank && byRank.get(rank).size() >= second) {
                    secondRank = rank;
                    hand.addAll(byRank.get(rank).subList(0, second));
                }
            }
            if (secondRank < 0) {
                return null;
            }
        }
        // The first group's rank leads, so the full house KKK22 has highest rank 11.
        return new CardCollection(type, hand, hand.get(0).getRank());
    }
}
