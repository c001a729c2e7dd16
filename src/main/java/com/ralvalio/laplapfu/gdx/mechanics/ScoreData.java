/*
 * Groups round score text into four String-to-String maps (front, middle, back and bets) plus a
 * total-point string.
 */
package com.ralvalio.laplapfu.gdx.mechanics;

import java.util.HashMap;

public class ScoreData
{
    /**
     * The maps are final and created once; callers fill them through the getters, which return the
     * live maps.
     */
    private final HashMap<String,String> front = new HashMap<>();
    private final HashMap<String,String> middle = new HashMap<>();
    private final HashMap<String,String> back = new HashMap<>();
    private final HashMap<String,String> bets = new HashMap<>();

    /**
     * Null until set.
     */
    private String totalPointText;

    public HashMap<String, String> getFront() {
        return front;
    }

    public HashMap<String, String> getMiddle() {
        return middle;
    }

    public HashMap<String, String> getBack() {
        return back;
    }

    public String getTotalPointText() {
        return totalPointText;
    }

    public void setTotalPointText(String totalPointText) {
        this.totalPointText = totalPointText;
    }

    public HashMap<String, String> getBets() {
        return bets;
    }
}
