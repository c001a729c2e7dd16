package com.ralvalio.laplapfu.interfaces;

/**
 * Actions the card-game menus and dialogs call on GameScreen and its modes.
 */
public interface LapInterface {
    void submitCard();

    void pointDetails();

    void exit();

    void nextRound();

    void sortCard();

    /**
     * bet is the stake for the round.
     */
    void placeBet(int bet);
}
