package com.ralvalio.laplapfu.gdx.online;

/**
 * This asks to seat the sender at the table with this id; the server checks the password typed
 * for a protected table.
 */
public class JoinSession
{
    private String roomId;
    /**
     * Sent as typed, and checked by the server. A table without protection does not need it.
     */
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
