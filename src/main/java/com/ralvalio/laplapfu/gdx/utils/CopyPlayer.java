/*
 * Maps the eight shared fields one to one between the in-game and stored forms; uid becomes id and
 * moneys becomes money. Strings are passed by reference.
 */
package com.ralvalio.laplapfu.gdx.utils;

import com.ralvalio.laplapfu.gdx.mechanics.Player;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;

/**
 * Copies the shared fields between the in-game Player and its stored form PlayerOnline
 * (id is uid, money is moneys).
 */
public class CopyPlayer
{
    /**
     * Builds a new Player, so any other Player state keeps the value a new Player starts with.
     */
    public static Player getPlayer(PlayerOnline playerOnline) {
        Player player = new Player();
        player.setId(playerOnline.getUid());
        player.setName(playerOnline.getName());
        player.setPicUri(playerOnline.getPicUri());
        player.setBestHands(playerOnline.getBestHands());
        player.setMoney(playerOnline.getMoneys());
        player.setWins(playerOnline.getWins());
        player.setLose(playerOnline.getLose());
        player.setLogged(playerOnline.isLogged());
        return player;
    }

    /**
     * The result is the form that Saves writes to the local file and sends on to the cloud store.
     */
    public static PlayerOnline getPlayerOnline(Player player) {
        PlayerOnline playerOnline = new PlayerOnline();
        playerOnline.setUid(player.getId());
        playerOnline.setName(player.getName());
        playerOnline.setPicUri(player.getPicUri());
        playerOnline.setBestHands(player.getBestHands());
        playerOnline.setMoneys(player.getMoney());
        playerOnline.setWins(player.getWins());
        playerOnline.setLose(player.getLose());
        playerOnline.setLogged(player.isLogged());
        return playerOnline;
    }
}
