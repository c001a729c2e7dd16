package com.ralvalio.laplapfu.interfaces;

import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

/**
 * Main menu callbacks: loading notices, the top player and the login choices.
 */
public interface MainScreenInterface {
    void loading();

    void doneLoading(String text);

    /**
     * This receives what AndroInterface.getTopPlayer loads.
     */
    void showTopPlayer(PlayerOnline playerOnline);

    void loginFacebook();

    void loginGmail();
}
