package com.ralvalio.laplapfu.interfaces;

/**
 * Actions the Bandak menus and dialogs call on the Bandak screen.
 */
public interface BandakInterface {
    void drawCard();

    void exit();

    void submitCard();

    /**
     * betsMoney is the stake for the round.
     */
    void placeBet(int betsMoney);

    void nextRound();
}
