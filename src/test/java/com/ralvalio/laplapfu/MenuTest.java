/*
 * Drives the main menu through the Device helper under Robolectric: the leaderboard of richest
 * players, the top-player panel, renaming, the info dialog, the back key and exit. Player records
 * are written straight into the Firebase "Users" node, which is emptied before and after each test
 * so no test sees another's records. Each test acts by tapping labelled buttons and then polls
 * with until() while the app runs frames, because leaderboard data, dialogs and screen changes
 * arrive only after later frames.
 */
package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralvalio.laplapfu.gdx.actors.LeaderTable;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.screens.CrabGame;
import com.ralvalio.laplapfu.gdx.screens.LeaderBoardScreen;
import com.ralvalio.laplapfu.gdx.screens.MainScreen;
import com.ralvalio.laplapfu.gdx.utils.Saves;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main menu: richest player, top player, edit name, info, exit and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Each stored player becomes a child of this node, keyed by its uid.
     */
    private final DatabaseReference users = FirebaseDatabase.getInstance().getReference().child("Users");

    /**
     * Runs both before and after every test; setting the node to null drops all its children at
     * once.
     */
    @Before
    @After
    public void clearStore() {
        // The stand-in store lives as long as the class loader, which tests share.
        users.setValue(null);
    }

    /**
     * Writes one leaderboard record under the uid "id-" plus the name, so storing the same name
     * twice overwrites the earlier record.
     */
    private void store(String name, int chips, int wins, int lose) {
        PlayerOnline p = new PlayerOnline();
        p.setUid("id-" + name);
        p.setName(name);
        p.setBestHands("No Record");
        p.setMoneys(chips);
        p.setWins(wins);
        p.setLose(lose);
        users.child(p.getUid()).setValue(p);
    }

    @Test
    public void richestQualifyingPlayersListedFirstAtMostTwentyFiveAndTopPlayerShown() {
        // 27 qualifying players, the 25th and 26th richest tied; P00 is the richest.
        for (int i = 0; i < 27; i++) {
            // Chips are 1000 × (27 − i), so P00 has 27000 and P26 has 1000, except that P25 gets
            // 1000 × 3 = 3000, the same as P24. Every P-player has 30 wins and 21 losses.
            store(String.format("P%02d", i), i == 25 ? 1000 * (27 - 24) : 1000 * (27 - i), 30, 21);
        }
        // Broke has zero chips. Rookie has the most chips of all but 20 losses, and the test
        // expects both to stay off the board, so the list is not a plain ranking by chips.
        store("Broke", 0, 40, 40);
        store("Rookie", 90000, 30, 20);
        Device device = Device.menu();
        // The top-player panel fills in asynchronously, so the test waits for its heading before
        // checking it.
        device.until(() -> device.shows("Legendary Player"));
        // P00's 27000 chips are shown in thousands as "27.0 k".
        assertTrue(device.shows("P00") && device.shows("27.0 k"));

        device.tap("RICHEST PLAYER");
        assertTrue(device.screen() instanceof LeaderBoardScreen);
        // Rows arrive only after the read completes, so the test waits for the first row before
        // reading any.
        device.until(() -> !rows(device).isEmpty());
        List<String> names = rows(device);
        // 27 players qualify, but the board is capped at 25 rows.
        assertEquals(25, names.size());
        for (int i = 0; i < 24; i++) {
            assertEquals(String.format("P%02d", i), names.get(i));
        }
        // The tie between P24 and P25 may come out in either order, so the last row can hold
        // either name.
        assertTrue(names.get(24).equals("P24") || names.get(24).equals("P25"));
        // The 27th, P26, falls below the cap, and the two non-qualifying players are absent.
        assertFalse(names.contains("BROKE") || names.contains("ROOKIE") || names.contains("P26"));

        device.back();
        assertTrue(device.screen() instanceof MainScreen);
    }

    @Test
    public void noRecordOrConnectionErrorReturnsToMenu() {
        // The only record is Rookie, who does not qualify, so the board has nothing to list.
        store("Rookie", 5000, 10, 10);
        Device device = Device.menu();
        device.tap("RICHEST PLAYER");
        // The empty board shows its message and then returns to the menu by itself, with no top
        // player shown.
        device.until(() -> device.shows("NO RECORD.."));
        device.until(() -> device.screen() instanceof MainScreen);
        assertFalse(device.shows("Legendary Player"));

        device.frames(2);
        // Makes the next database read fail, so the second visit shows the connection error and
        // also falls back to the menu.
        FirebaseDatabase.setNextReadFails(true);
        device.tap("RICHEST PLAYER");
        device.until(() -> device.shows("Connection Error"));
        device.until(() -> device.screen() instanceof MainScreen);
    }

    @Test
    public void editSavesNameOfThreeToThirteenCharactersAndIgnoresShorter() {
        Device device = Device.menu();
        // Saves the guest first, so loadPlayer has a stored player to read back after each rename
        // attempt.
        device.game().savePlayer();
        // Two characters is below the three-character minimum, so both the in-memory name and the
        // saved name stay "anonymous".
        rename(device, "Al");
        assertEquals("anonymous", device.game().getPlayer().getName());
        // A fresh Saves reads from storage, so this checks that the save happened and not only the
        // in-memory change.
        assertEquals("anonymous", new Saves(device.activity).loadPlayer().getName());

        rename(device, "Bob");
        assertEquals("Bob", device.game().getPlayer().getName());
        assertEquals("Bob", new Saves(device.activity).loadPlayer().getName());
        assertTrue(device.shows("Bob"));

        // The field takes at most 13 characters.
        rename(device, "Bartholomew Longname");
        // A 20-character input keeps its first 13 characters, "Bartholomew L".
        assertEquals("Bartholomew L", new Saves(device.activity).loadPlayer().getName());
        assertTrue(device.shows("Bartholomew L"));
    }

    private static void rename(Device device, String name) {
        device.tap("Edit");
        // The text field exists only once the edit dialog has opened.
        device.until(() -> device.find(TextField.class) != null);
        device.find(TextField.class).setText(name);
        device.tap("Submit");
        // Until the dialog has gone, its title would be taken for the Edit button.
        device.until(() -> device.find(Dialog.class) == null);
    }

    @Test
    public void infoBackKeyAndExit() {
        Device device = Device.menu();
        device.tap("INFO");
        // find returns the first Dialog on the stage, here the INFO dialog just opened.
        Dialog info = device.find(Dialog.class);
        assertEquals("INFO", info.getTitleLabel().getText().toString());
        // all gathers every Label inside the dialog, so the scoring text can be matched wherever
        // it sits.
        assertTrue(Device.all(info, Label.class).stream()
                .anyMatch(l -> l.getText().toString().contains("Tournament Mode Scoring System")));
        device.tap("OK");

        // Back steps out of a sub-menu.
        device.tap("START", "MINI GAMES");
        // The first back closes the MINI GAMES sub-menu and leaves START showing.
        device.back();
        assertTrue(device.shows("START") && !device.shows("MINI GAMES"));

        // Back in a game asks first; NO stays, YES leaves.
        device.game().getPlayer().setMoney(100);
        // The player is given 100 chips first; one tap call goes through the three buttons in
        // order to open the crab game.
        device.tap("START", "MINI GAMES", "KETAM-KETAM");
        assertTrue(device.screen() instanceof CrabGame);
        // In a game the back key opens a confirm dialog instead of leaving at once.
        device.back();
        device.tap("NO");
        assertTrue(device.screen() instanceof CrabGame);
        device.back();
        device.tap("YES");
        assertTrue(device.screen() instanceof MainScreen);

        // Back on the first menu leaves the app.
        assertFalse(device.activity.isFinishing());
        device.back();
        // Finishing is polled because the back key on the first menu does not finish the activity
        // within the same call.
        device.until(device.activity::isFinishing);
    }

    @Test
    public void exitLeaves() {
        Device device = Device.menu();
        device.tap("EXIT");
        device.until(device.activity::isFinishing);
    }

    /** The name on each leaderboard row, top row first (each row shows its rank, then the name). */
    private static List<String> rows(Device device) {
        List<String> names = new ArrayList<>();
        for (LeaderTable row : Device.all(device.stage().getRoot(), LeaderTable.class)) {
            // Index 1 skips the rank label at index 0, so a row with fewer than two labels would
            // throw.
            names.add(Device.all(row, Label.class).get(1).getText().toString());
        }
        return names;
    }
}
