package com.ralvalio.laplapfu.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.interfaces.AndroInterface;

/**
 * Keeps the player on the device as a local JSON file; a logged-in player's copy also goes to the
 * cloud store through AndroInterface.saveUser.
 */
public class Saves
{
    private static final String FILE_NAME = "player.json";

    private final AndroInterface androInterface;
    private final Json json = new Json();

    public Saves(AndroInterface androInterface) {
        this.androInterface = androInterface;
    }

    public void savePlayer(PlayerOnline playerOnline) {
        // Append is false, so the whole player overwrites the file each time.
        Gdx.files.local(FILE_NAME).writeString(json.toJson(playerOnline), false, "UTF-8");
        // Guests live only on the device.
        if (playerOnline.isLogged()) {
            androInterface.saveUser(playerOnline);
        }
    }

    /**
     * The saved player, or null before the first save.
     */
    public PlayerOnline loadPlayer() {
        FileHandle file = Gdx.files.local(FILE_NAME);
        if (!file.exists()) return null;
        // Fields missing from the file keep PlayerOnline's defaults.
        return json.fromJson(PlayerOnline.class, file.readString("UTF-8"));
    }
}
