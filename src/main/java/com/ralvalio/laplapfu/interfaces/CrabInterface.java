package com.ralvalio.laplapfu.interfaces;

import com.ralvalio.laplapfu.gdx.actors.CrabDummy;

/**
 * Actions the Ketam-Ketam menus and dialogs call on the crab screen.
 */
public interface CrabInterface {
    /**
     * The bet goes on the CrabDummy that was tapped, and bets is the stake.
     */
    void placeBet(CrabDummy source, int bets);

    void clearBet();

    void rollDice();

    void nextRound();

    void exit();
}
