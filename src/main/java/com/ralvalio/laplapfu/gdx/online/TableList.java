/*
 * Message wrapping a list of TableSession objects; the list is null until set.
 */
package com.ralvalio.laplapfu.gdx.online;

import java.util.List;

public class TableList
{
   List<TableSession> list;

    public List<TableSession> getList() {
        return list;
    }

    public void setList(List<TableSession> list) {
        this.list = list;
    }
}
