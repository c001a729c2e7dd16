/*
 * Wraps one TableSession as a network message; NetWork registers it with Kryo.
 */
package com.ralvalio.laplapfu.gdx.online;

public class CreateUi
{
    private TableSession tableSession;

    public TableSession getTableSession() {
        return tableSession;
    }

    public void setTableSession(TableSession tableSession) {
        this.tableSession = tableSession;
    }
}
