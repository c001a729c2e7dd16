package com.ralvalio.laplapfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralvalio.laplapfu.gdx.actors.CrabDummy;
import com.ralvalio.laplapfu.sdk.SdkEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Interstitials through the ad stand-ins, the app-open ad on coming to the foreground, and the review at 50 games.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsReviewTest {
    private static final String G = SdkEvents.GOOGLE_INTERSTITIAL;
    private static final String F = SdkEvents.FACEBOOK_INTERSTITIAL;
    private static final String M = SdkEvents.MAX_INTERSTITIAL;

    @Test
    public void ketamShowsInterstitialOnlyAtItsFifthResult() {
        Device device = Device.menu();
        device.game().getPlayer().setMoney(1000);
        device.tap("START", "MINI GAMES", "KETAM-KETAM");
        // The events are cleared after the screen is reached, so only the rounds below count.
        SdkEvents.clear();
        for (int round = 1; round <= 5; round++) {
            // This is checked before each round, so no interstitial may appear in the first four
            // results.
            assertEquals(Collections.emptyList(), interstitials());
            device.tap(device.find(CrabDummy.class, CrabDummy::isVisible));
            device.tap("Submit", "Roll Dice");
            device.until(() -> device.shows("Play Again"));
            device.tap("Play Again");
        }
        assertEquals(Collections.singletonList(G), interstitials());
    }

    @Test
    public void interstitialsAlternateNetworksAndFallBack() {
        Device device = Device.start();
        SdkEvents.clear();
        // A frame follows each load so the work it posts runs before any show.
        device.game().loadAds();
        device.frame();
        // There are four shows against three loaded ads, so the fourth finds nothing and records
        // no event.
        for (int i = 0; i < 4; i++) {
            device.game().showAds();
        }
        device.game().loadAds();
        device.frame();
        device.game().showAds();
        device.game().showAds();
        // Even turns try Google first, odd turns Facebook, AppLovin when neither is left; nothing once all
        // are used; after a reload Google shows again.
        assertEquals(Arrays.asList(G, F, M, G, F), interstitials());
    }

    @Test
    public void appOpenAdShownWhenAppComesToForeground() throws Exception {
        // Without this, ProcessLifecycleOwner sends this test's app no foreground event.
        freshProcessLifecycle();
        Device device = Device.start();
        SdkEvents.clear();
        // Going to the background must show nothing, even after a second of main-looper time.
        device.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.emptyList(), SdkEvents.list());
        device.controller.start().resume();
        device.frame();
        assertEquals(Collections.singletonList(SdkEvents.GOOGLE_APP_OPEN), SdkEvents.list());
    }

    @Test
    public void reviewAskedAtExactly50Games() {
        for (int games : new int[]{49, 50, 51}) {
            Device device = Device.start();
            // Games played are wins plus losses: 29+20 = 49, 30+20 = 50 and 31+20 = 51.
            device.game().getPlayer().setWins(games - 20);
            device.game().getPlayer().setLose(20);
            device.game().savePlayer();
            // The count is saved and the activity destroyed, so the next start reads it as a
            // relaunch would.
            device.destroy();
            SdkEvents.clear();
            // The two frames give the launch check room to ask for the review.
            Device.start().frames(2);
            assertEquals("games " + games, games == 50, SdkEvents.list().contains(SdkEvents.REVIEW_FLOW));
        }
    }

    private static List<String> interstitials() {
        return SdkEvents.list().stream().filter(e -> e.equals(G) || e.equals(F) || e.equals(M)).collect(Collectors.toList());
    }

    /**
     * Does what androidx.startup's provider does when a process starts, which Robolectric skips: attaches
     * ProcessLifecycleOwner (a process-wide singleton that outlives each test's app) to this test's app, in the
     * state of a fresh process (no started activity, no observers from earlier tests' launchers).
     */
    private static void freshProcessLifecycle() throws Exception {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // With the counters at zero and pause and stop already sent, no activity counts as
        // started, so the next start moves the owner to the foreground.
        Device.set(owner, "mStartedCounter", 0);
        Device.set(owner, "mResumedCounter", 0);
        Device.set(owner, "mPauseSent", true);
        Device.set(owner, "mStopSent", true);
        // A new registry drops the observers left from earlier tests.
        Device.set(owner, "mRegistry", new LifecycleRegistry(owner));
        Method init = ProcessLifecycleOwner.class.getDeclaredMethod("init", Context.class);
        init.setAccessible(true);
        // init is static and is given this test's application.
        init.invoke(null, RuntimeEnvironment.getApplication());
    }
}
