// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.android:audience-network-sdk).
// No ad is drawn: showing records it in SdkEvents and the log.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvalio.laplapfu.sdk.SdkEvents;

/**
 * A full-screen ad slot for one placement: loading makes an ad ready (on the main thread), showing
 * uses it up.
 */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad; false when none is loaded.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        SdkEvents.record(SdkEvents.FACEBOOK_INTERSTITIAL);
        return true;
    }
}
