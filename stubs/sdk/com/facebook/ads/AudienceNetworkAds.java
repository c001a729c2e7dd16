// Stand-in for Facebook Audience Network's AudienceNetworkAds (com.facebook.android:audience-network-sdk).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import com.ralvalio.laplapfu.sdk.SdkEvents;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Only logs here; the real SDK initializes Audience Network.
     */
    public static void initialize(Context context) {
        Log.i(SdkEvents.TAG, "Facebook Audience Network initialized");
    }
}
