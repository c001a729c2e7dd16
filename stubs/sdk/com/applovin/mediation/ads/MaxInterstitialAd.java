// Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin:applovin-sdk). No ad is drawn:
// showing records it in SdkEvents and the log.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralvalio.laplapfu.sdk.SdkEvents;

/**
 * A full-screen ad slot for one ad unit: loading makes an ad ready (on the main thread), showing
 * uses it up.
 */
public class MaxInterstitialAd {
    private boolean ready;

    /**
     * Both arguments are ignored here, unlike MAX, which loads ads for that unit.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        SdkEvents.record(SdkEvents.MAX_INTERSTITIAL);
    }
}
