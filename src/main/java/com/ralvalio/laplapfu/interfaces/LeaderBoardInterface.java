package com.ralvalio.laplapfu.interfaces;

import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

import java.util.List;

/**
 * Leaderboard callbacks: the loaded list of richest players, or a failed read.
 */
public interface LeaderBoardInterface {
    void updateLeaderboard(List<PlayerOnline> collection);

    /**
     * This is called instead of updateLeaderboard when the read fails.
     */
    void connectionError();
}
