package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvalio.laplapfu.gdx.assets.AssetDesc;
import com.ralvalio.laplapfu.gdx.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartMakesGuestAndLaterStartLoadsSavedPlayer() {
        Device device = Device.start();
        assertTrue(device.screen() instanceof MainScreen);
        for (Object desc : new Object[]{AssetDesc.SKIN, AssetDesc.CARDS, AssetDesc.BG, AssetDesc.LOGO, AssetDesc.BGWOOD,
                AssetDesc.CRABBOARD, AssetDesc.SWAP, AssetDesc.END, AssetDesc.DECK, AssetDesc.OPEN, AssetDesc.CHIP,
                AssetDesc.SHOWCARD, AssetDesc.CLINK, AssetDesc.FAIL, AssetDesc.DICE}) {
            assertTrue(desc.toString(), device.game().getAssetManager().isLoaded(
                    ((com.badlogic.gdx.assets.AssetDescriptor<?>) desc).fileName));
        }
        assertEquals("anonymous", device.game().getPlayer().getName());
        assertTrue(device.shows("LOGIN") && device.shows("Nope"));
        for (String button : new String[]{"START", "RICHEST PLAYER", "INFO", "EXIT"}) {
            assertTrue(button, device.shows(button));
        }
        String uid = device.game().getPlayer().getId();
        device.tap("Nope");
        device.game().savePlayer();
        device.destroy();

        Device again = Device.start();
        assertEquals(uid, again.game().getPlayer().getId());
        assertFalse(again.shows("Nope"));
    }
}
