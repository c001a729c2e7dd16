package com.ralvalio.laplapfu.gdx.online;

/**
 * This is the bet a player placed for the round, keyed by the player's id.
 */
public class PlaceBet
{
    private String id;
    /**
     * Whole chips. The bet fields admit only digits, so no sign or fraction can be typed.
     */
    private int bets;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBets() {
        return bets;
    }

    public void setBets(int bets) {
        this.bets = bets;
    }
}
