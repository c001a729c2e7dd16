package com.ralvalio.laplapfu;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. It observes the whole
 * process's lifecycle, so ON_START (delivered through AppOpenManager_LifecycleAdapter) arrives when
 * the app's first activity starts, not for every activity. One ad is kept loaded for that moment.
 */
public class AppOpenManager implements LifecycleObserver {
    /**
     * Changing this id changes which ad unit every load below requests.
     */
    private static final String AD_UNIT_ID = "placeholder-google-app-open";
    private final AndroLauncher activity;
    private AppOpenAd appOpenAd;
    private boolean loading;

    public AppOpenManager(AndroLauncher activity) {
        this.activity = activity;
        // The load starts before the observer is added. Adding an observer replays events up to
        // the process's current state, so onStart may run at once; the load already under way then
        // keeps fetchAd from starting a second one.
        fetchAd();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the loaded ad, if any (each ad is shown once), then loads the next one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd != null) {
            appOpenAd.show(activity);
            // Cleared right after show so the same ad is never shown twice, and so fetchAd below
            // sees none loaded.
            appOpenAd = null;
        }
        fetchAd();
    }

    /**
     * Loads an ad unless one is loaded or loading; a failed load leaves none, so the next start
     * tries again.
     */
    private void fetchAd() {
        if (appOpenAd != null || loading) {
            return;
        }
        // Set before the asynchronous load so that a start during the load does not begin another.
        loading = true;
        AppOpenAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                loading = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
            }
        });
    }
}
