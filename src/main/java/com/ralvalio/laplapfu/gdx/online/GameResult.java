/*
 * Carries a round's outcome as four String-to-Integer maps; it is one of the message types NetWork
 * registers with Kryo.
 */
package com.ralvalio.laplapfu.gdx.online;

import java.util.Map;

public class GameResult
{
     /**
      * Each map is null until its setter runs, and the getters hand back the stored map itself,
      * not a copy.
      */
     private Map<String,Integer>winner;
     private Map<String,Integer>loser;
     private Map<String,Integer>draw;
     private Map<String,Integer>chungWinning;

    public Map<String, Integer> getWinner() {
        return winner;
    }

    public void setWinner(Map<String, Integer> winner) {
        this.winner = winner;
    }

    public Map<String, Integer> getLoser() {
        return loser;
    }

    public void setLoser(Map<String, Integer> loser) {
        this.loser = loser;
    }

    public Map<String, Integer> getDraw() {
        return draw;
    }

    public void setDraw(Map<String, Integer> draw) {
        this.draw = draw;
    }

    public Map<String, Integer> getChungWinning() {
        return chungWinning;
    }

    public void setChungWinning(Map<String, Integer> chungWinning) {
        this.chungWinning = chungWinning;
    }
}
