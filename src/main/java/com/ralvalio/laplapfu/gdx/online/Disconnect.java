package com.ralvalio.laplapfu.gdx.online;

/**
 * This message says the player with this id has left the running table.
 */
public class Disconnect
{
    /**
     * The leaving player's id, the same kind of id that PlaceBet and ChatOnline carry.
     */
    private String playerId;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
