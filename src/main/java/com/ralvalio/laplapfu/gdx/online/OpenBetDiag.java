/*
 * Message carrying a host id and a maximum bet, registered with Kryo by NetWork.
 */
package com.ralvalio.laplapfu.gdx.online;

public class OpenBetDiag
{
    private String hostId;
    private int maxbet;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getMaxbet() {
        return maxbet;
    }

    public void setMaxbet(int maxbet) {
        this.maxbet = maxbet;
    }
}
