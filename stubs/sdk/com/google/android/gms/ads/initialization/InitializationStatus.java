// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads.initialization;

/**
 * The outcome of initializing the ads SDK.
 */
public interface InitializationStatus {
}
