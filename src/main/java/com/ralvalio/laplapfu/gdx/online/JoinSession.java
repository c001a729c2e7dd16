package com.ralvalio.laplapfu.gdx.online;

/**
 * This asks to seat the sender at the table with this id.
 */
public class JoinSession
{
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
