/*
 * Checks that Saves writes a PlayerOnline locally and reads it back field by field, and passes it
 * to AndroInterface.saveUser only when the player is logged in. setUp points Gdx.files at a
 * per-test temporary folder and records every saveUser argument in the cloud list. Each test
 * therefore starts with no local save and an empty cloud.
 */
package com.ralvalio.laplapfu.gdx.utils;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.interfaces.AndroInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SavesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<PlayerOnline> cloud = new ArrayList<>();
    private Saves saves;

    @Before
    public void setUp() {
        // Local files go to a temporary folder.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class},
                (proxy, method, args) -> new FileHandle(new File(folder.getRoot(), (String) args[0])));
        AndroInterface androInterface = (AndroInterface) Proxy.newProxyInstance(AndroInterface.class.getClassLoader(),
                new Class[]{AndroInterface.class}, (proxy, method, args) -> {
                    // Every other AndroInterface call is ignored and answers null.
                    if (method.getName().equals("saveUser")) cloud.add((PlayerOnline) args[0]);
                    return null;
                });
        saves = new Saves(androInterface);
    }

    private static PlayerOnline player(boolean logged) {
        PlayerOnline p = new PlayerOnline();
        p.setUid("id-1");
        p.setName("Ana");
        p.setPicUri("http://pic");
        p.setBestHands("Fu - Tu - Lap");
        p.setMoneys(2500);
        p.setWins(7);
        p.setLose(3);
        p.setLogged(logged);
        return p;
    }

    @Test
    public void savedPlayerLoadsBack() {
        // With nothing written yet in the fresh folder, loading gives null.
        assertNull(saves.loadPlayer());
        saves.savePlayer(player(false));
        PlayerOnline p = saves.loadPlayer();
        assertEquals("id-1", p.getUid());
        assertEquals("Ana", p.getName());
        assertEquals("http://pic", p.getPicUri());
        assertEquals("Fu - Tu - Lap", p.getBestHands());
        assertEquals(2500, p.getMoneys());
        assertEquals(7, p.getWins());
        assertEquals(3, p.getLose());
        assertEquals(false, p.isLogged());
    }

    @Test
    public void onlyLoggedInPlayerReachesCloud() {
        saves.savePlayer(player(false));
        assertTrue(cloud.isEmpty());
        PlayerOnline logged = player(true);
        saves.savePlayer(logged);
        assertEquals(1, cloud.size());
        // The very object handed to savePlayer reaches saveUser.
        assertSame(logged, cloud.get(0));
        // The second save replaced the first one locally, so logged is read back as true.
        assertTrue(saves.loadPlayer().isLogged());
    }
}
