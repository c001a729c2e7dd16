// Stand-in for Google Mobile Ads' AppOpenAd (com.google.android.gms:play-services-ads). No ad is
// drawn: showing records it in SdkEvents and the log.
package com.google.android.gms.ads.appopen;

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
 * A loaded ad shown when the app comes to the foreground; it can be shown once.
 */
public class AppOpenAd {
    private final String adUnitId;
    private boolean shown;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad for the ad unit and hands it to the callback on the main thread; an empty ad
     * unit id fails.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    public void show(@NonNull Activity activity) {
        // A second show only logs here; a real Google ad reports the reuse through its
        // FullScreenContentCallback.
        if (shown) {
            Log.w(SdkEvents.TAG, "Google app-open ad " + adUnitId + " was already shown");
            return;
        }
        shown = true;
        SdkEvents.record(SdkEvents.GOOGLE_APP_OPEN);
    }

    /**
     * Told on the main thread whether an app-open ad loaded.
     */
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        }
    }
}
