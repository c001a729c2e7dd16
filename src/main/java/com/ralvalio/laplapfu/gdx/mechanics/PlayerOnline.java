package com.ralvalio.laplapfu.gdx.mechanics;

/**
 * The stored and sent form of a player: the fields kept on the device, in the cloud store and sent
 * to the game server. The cloud store and Kryo build it through the no-arg constructor. Ordering
 * puts the richest player first.
 */
public class PlayerOnline implements Comparable<PlayerOnline>
{
    private String uid;
    private String name;
    private String picUri;
    /**
     * Text of the arrangement that gave the best round points, taken from Player.getPaiText.
     */
    private String bestHands;

    private int moneys;
    private int wins;
    private int lose;

    private boolean logged;

    /**
     * Kept public and empty, because the local Json, the cloud store and Kryo build the object
     * this way and then fill its fields.
     */
    public PlayerOnline() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUri() {
        return picUri;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public String getBestHands() {
        return bestHands;
    }

    public void setBestHands(String bestHands) {
        this.bestHands = bestHands;
    }

    public int getMoneys() {
        return moneys;
    }

    public void setMoneys(int moneys) {
        this.moneys = moneys;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    /**
     * More money sorts first, so a sorted list starts with the richest player.
     */
    @Override
    public int compareTo(PlayerOnline other) {
        // The arguments are swapped to get the descending order. Integer.compare avoids the
        // overflow that subtracting two large totals could give.
        return Integer.compare(other.moneys, moneys);
    }
}
