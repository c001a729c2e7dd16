/*
 * Orders cards by rank from highest to lowest, computing b minus a.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.Comparator;

public class SortCardByRank implements Comparator<Card> {
    @Override
    public int compare(Card a, Card b) {
        return b.getRank() - a.getRank();
    }
}
