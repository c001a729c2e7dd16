/*
 * Message holding one String-to-Integer bet map, null until setBetMap is called.
 */
package com.ralvalio.laplapfu.gdx.online;

import java.util.Map;

public class ReturnMoney
{
    private Map<String,Integer> betMap;

    public Map<String, Integer> getBetMap() {
        return betMap;
    }

    public void setBetMap(Map<String, Integer> betMap) {
        this.betMap = betMap;
    }
}
