/*
 * Holds two card lists. The setters append to the existing contents instead of replacing them, and
 * the getters return the live lists, so callers' edits change them.
 */
package com.ralvalio.laplapfu.gdx.pokerengine;

import java.util.ArrayList;
import java.util.List;

public class PaiCard {
    private final List<Card> sorted = new ArrayList<>();
    private final List<Card> pai = new ArrayList<>();

    public void setSorted(List<Card> sorted) {
        this.sorted.addAll(sorted);
    }

    public void setPai(List<Card> pai) {
        this.pai.addAll(pai);
    }

    public List<Card> getSorted() {
        return this.sorted;
    }

    public List<Card> getPai() {
        return this.pai;
    }
}
