package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand found among cards: its type, only the cards that make it, and its highest rank (the rank
 * of its leading group or card; for a straight its top, 3 for A-2-3-4-5).
 */
public class CardCollection {
    private final HandValueType handRank;
    private final List<Card> listCards;
    private final int highestRank;

    public CardCollection(HandValueType handRank, List<Card> listCards, int highestRank) {
        this.handRank = handRank;
        // Copied so that later changes to the caller's list do not alter the hand.
        this.listCards = new ArrayList<>(listCards);
        // Kept apart from the cards, since for A-2-3-4-5 it is 3 rather than the ace's 12.
        this.highestRank = highestRank;
    }

    public HandValueType getHandRank() {
        return handRank;
    }

    /**
     * A new list each call, so callers may add to it.
     */
    public List<Card> getListCards() {
        return new ArrayList<>(listCards);
    }

    public int getHighestRank() {
        return highestRank;
    }
}
