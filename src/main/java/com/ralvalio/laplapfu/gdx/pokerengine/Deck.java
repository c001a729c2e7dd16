/*
 * Keeps 52 cards in a list whose last element is the top, and deal removes from there.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 52-card deck that deals from the top; reset refills it.
 */
public class Deck {
    private final List<Card> cards = new ArrayList<>();

    public Deck() {
        // The constructor fills the deck but does not shuffle it.
        reset();
    }

    public void reset() {
        cards.clear();
        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 0; rank < 13; rank++) {
                cards.add(new Card(rank, suit));
            }
        }
    }

    public void shuffle() {
        Collections.shuffle(cards);
    }

    public Card deal() {
        // Removing the last element is constant time; an empty deck throws
        // IndexOutOfBoundsException.
        return cards.remove(cards.size() - 1);
    }

    public List<Card> deal(int count) {
        List<Card> dealt = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            dealt.add(deal());
        }
        return dealt;
    }
}
