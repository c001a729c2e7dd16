// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads). No ad
// is drawn: showing records it in SdkEvents and the log.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.ralvalio.laplapfu.sdk.SdkEvents;

/**
 * A loaded full-screen ad; it can be shown once.
 */
public class InterstitialAd {
    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad for the ad unit and hands it to the callback on the main thread; an empty ad
     * unit id fails.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void show(@NonNull Activity activity) {
        // A second show only logs here; a real Google ad reports the reuse through its
        // FullScreenContentCallback.
        if (shown) {
            Log.w(SdkEvents.TAG, "Google interstitial " + adUnitId + " was already shown");
            return;
        }
        shown = true;
        SdkEvents.record(SdkEvents.GOOGLE_INTERSTITIAL);
    }
}
