// Stand-in for AppLovin's AppLovinSdk (com.applovin:applovin-sdk).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralvalio.laplapfu.sdk.SdkEvents;

/**
 * The AppLovin SDK of the app.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Starts the SDK and tells the listener on the main thread.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // In this stub nothing is started or fetched: it only logs, then posts the listener an
        // empty configuration.
        Log.i(SdkEvents.TAG, "AppLovin SDK initialized, mediation provider " + getInstance(context).mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
