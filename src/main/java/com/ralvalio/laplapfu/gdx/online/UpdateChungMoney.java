package com.ralvalio.laplapfu.gdx.online;

/**
 * This carries the host's (Chung's) current chips, shown next to its name at the table.
 */
public class UpdateChungMoney
{
    private String hostId;
    /**
     * The current total, not a change, so each message replaces the amount shown.
     */
    private int chungMoney;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getChungMoney() {
        return chungMoney;
    }

    public void setChungMoney(int chungMoney) {
        this.chungMoney = chungMoney;
    }
}
