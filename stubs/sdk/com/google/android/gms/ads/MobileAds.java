// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralvalio.laplapfu.sdk.SdkEvents;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Initializes the SDK and tells the listener on the main thread.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i(SdkEvents.TAG, "Google Mobile Ads initialized");
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
