package com.ralvalio.laplapfu.gdx.online;

/**
 * This asks to take the player out of the table with this id; when the player is its host the
 * table itself is removed.
 */
public class RemoveSession
{
    private String roomId;
    /**
     * Compared with the table's host to decide whether only this player leaves or the whole table
     * is removed.
     */
    private String playerId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
