package com.ralvalio.laplapfu.interfaces;

import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

/**
 * Platform calls the libGDX game makes on the Android side: sign-in, the cloud player store,
 * photo picking, review, chat input and ads.
 */
public interface AndroInterface {
    void saveUser(PlayerOnline playerOnline);

    void loginFacebook();

    void loginGmail();

    void retrieveData();

    void reviewApp();

    void choosePhoto();

    void logout();

    void loadPlayerData();

    /**
     * The leaderboard comes back through the given callback, not as a return value.
     */
    void getLeaderBoard(LeaderBoardInterface leaderBoardInterface);

    /**
     * The top player is handed to mainScreenInterface.showTopPlayer when it is loaded.
     */
    void getTopPlayer(MainScreenInterface mainScreenInterface);

    /**
     * The typed line reaches onlineInterface.sendObject as a ChatOnline that carries this id.
     */
    void chat(OnlineInterface onlineInterface, String id);

    void loadAllAds();

    void showAds();
}
