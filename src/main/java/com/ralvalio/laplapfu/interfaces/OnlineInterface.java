package com.ralvalio.laplapfu.interfaces;

import com.ralvalio.laplapfu.gdx.online.GameState;
import com.ralvalio.laplapfu.gdx.online.TableSession;

/**
 * Actions the online actors call on the online screen: server messages, tables, rounds and chat.
 */
public interface OnlineInterface {
    /**
     * Any message for the server goes through here, including the ChatOnline from the chat dialog.
     */
    void sendObject(Object object);

    void createTable();

    void submitTable(TableSession tableSession);

    void removeSession();

    void joinTable(TableSession tableSession);

    /**
     * password is what the player typed for the table being joined.
     */
    void sendJoinSession(TableSession tableSession, String password);

    void sendStartSession(TableSession tableSession);

    GameState getGameState();

    void startNewRound();

    void submitCard();

    void placeBet(int bets);

    void exit();

    void chat();
}
