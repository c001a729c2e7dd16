/*
 * Starts the app from nothing with Device.start and checks loading: every listed asset is loaded,
 * a guest named "anonymous" is made, the LOGIN and Nope prompts and menu buttons appear, and after
 * a save and a restart the same player id comes back without the Nope prompt. A corrupt saved
 * player makes the start throw during loading.
 */
package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartMakesGuestAndLaterStartLoadsSavedPlayer() {
        Device device = Device.start();
        assertTrue(device.screen() instanceof MainScreen);
        for (AssetDescriptor<?> desc : new AssetDescriptor<?>[]{AssetDesc.SKIN, AssetDesc.CARDS, AssetDesc.BG, AssetDesc.LOGO, AssetDesc.BGWOOD,
                AssetDesc.CRABBOARD, AssetDesc.SWAP, AssetDesc.END, AssetDesc.DECK, AssetDesc.OPEN, AssetDesc.CHIP,
                AssetDesc.SHOWCARD, AssetDesc.CLINK, AssetDesc.FAIL, AssetDesc.DICE}) {
            // The descriptor's text is the failure message, so a missing asset is named.
            assertTrue(desc.toString(), device.game().getAssetManager().isLoaded(desc.fileName));
        }
        assertEquals("anonymous", device.game().getPlayer().getName());
        assertTrue(device.shows("LOGIN") && device.shows("Nope"));
        for (String button : new String[]{"START", "RICHEST PLAYER", "INFO", "EXIT"}) {
            assertTrue(button, device.shows(button));
        }
        String uid = device.game().getPlayer().getId();
        // Nope answers the prompt; saving and destroying the first app lets a second start read
        // that state.
        device.tap("Nope");
        device.game().savePlayer();
        device.destroy();

        Device again = Device.start();
        assertEquals(uid, again.game().getPlayer().getId());
        // The answered prompt does not show again on a later start.
        assertFalse(again.shows("Nope"));
    }

    @Test
    public void unreadableSaveFailsAtLoadingNotInTheMenu() throws IOException {
        // A lone "{" is unparseable JSON, written where the app keeps its saved player.
        Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "player.json").toPath(), "{");
        GdxRuntimeException failure = assertThrows(GdxRuntimeException.class, Device::start);
        // The cause is the assertion message, so a different failure shows what it was.
        assertTrue(String.valueOf(failure.getCause()), failure.getCause() instanceof SerializationException);
    }
}
