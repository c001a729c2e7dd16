/*
 * Describes one online table: id, password, time limit, maximum bet, host, players, and per-player
 * maps of bets, cards and natural hands. It is a plain bean that Kryo serializes through NetWork's
 * registration, so each non-transient field travels with every copy sent.
 */
package com.ralvalio.laplapfu.gdx.online;

import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

import java.util.List;
import java.util.Map;

public class TableSession
{
    private String id;
    /**
     * The password is kept as plain text by the server; the sessions it sends to clients carry an
     * empty one in its place, which marks the table as protected.
     */
    private String password;
    private float timeLimit;
    private int maxBet;
    /**
     * The host is a PlayerOnline that may also appear in playerList; this class does not check
     * either way.
     */
    private PlayerOnline host;
    private List<PlayerOnline> playerList;
    /**
     * Both flags stay false until their setters run.
     */
    private boolean playing;
    private boolean occupied;
    /**
     * The three maps start null and are keyed by strings; the getters return the stored maps, so
     * edits through them change this session and any other holder of the same map object.
     */
    private Map<String, Integer> betMap;
    private Map<String,CardStrings> cardMap;
    private Map<String, NaturalPlayer> naturalPlayerMap;

    public Map<String, NaturalPlayer> getNaturalPlayerMap() {
        return naturalPlayerMap;
    }

    public void setNaturalPlayerMap(Map<String, NaturalPlayer> naturalPlayerMap) {
        this.naturalPlayerMap = naturalPlayerMap;
    }

    public PlayerOnline getHost() {
        return host;
    }

    public void setHost(PlayerOnline host) {
        this.host = host;
    }

    public List<PlayerOnline> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<PlayerOnline> playerList) {
        this.playerList = playerList;
    }

    public float getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(float timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(int maxBet) {
        this.maxBet = maxBet;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public Map<String, Integer> getBetMap() {
        return betMap;
    }

    public void setBetMap(Map<String, Integer> betMap) {
        this.betMap = betMap;
    }

    public Map<String, CardStrings> getCardMap() {
        return cardMap;
    }

    public void setCardMap(Map<String, CardStrings> cardMap) {
        this.cardMap = cardMap;
    }
}
