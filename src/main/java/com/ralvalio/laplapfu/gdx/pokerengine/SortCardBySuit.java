/*
 * Orders cards by suit number from highest to lowest, computing b minus a.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.Comparator;

public class SortCardBySuit implements Comparator<Card> {
    @Override
    public int compare(Card a, Card b) {
        return b.getSuit() - a.getSuit();
    }
}
