/*
 * Orders card collections from strongest down by hand-rank value times 13 plus highest rank, so
 * value 2 with highest rank 5 scores 31. A null collection scores -1.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.Comparator;

public class SortByCardCollection implements Comparator<CardCollection> {
    @Override
    public int compare(CardCollection a, CardCollection b){
        return value(b) - value(a);
    }

    private int value(CardCollection hand){
        if(hand == null){
            return -1;
        }
        return hand.getHighestRank() + ((hand.getHandRank().getValue())*13);
    }
}
