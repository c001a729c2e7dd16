// Stand-in support: not an SDK class. The shared record the ad, app-open ad and Play review
// stand-ins write to when they show something, so tests can read which network showed what.
package com.ralvalio.laplapfu.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * What the SDK stand-ins showed, in order, also written to the log under the tag {@link #TAG}.
 */
public final class SdkEvents {
    public static final String TAG = "SdkStandIn";
    public static final String GOOGLE_INTERSTITIAL = "Google interstitial shown";
    public static final String FACEBOOK_INTERSTITIAL = "Facebook interstitial shown";
    public static final String MAX_INTERSTITIAL = "AppLovin MAX interstitial shown";
    public static final String GOOGLE_APP_OPEN = "Google app-open ad shown";
    public static final String REVIEW_FLOW = "Play review flow launched";

    private static final List<String> events = new ArrayList<>();

    private SdkEvents() {
    }

    public static synchronized void record(String event) {
        Log.i(TAG, event);
        events.add(event);
    }

    /**
     * A copy of the events recorded so far, oldest first.
     */
    public static synchronized List<String> list() {
        return new ArrayList<>(events);
    }

    public static synchronized void clear() {
        events.clear();
    }
}
