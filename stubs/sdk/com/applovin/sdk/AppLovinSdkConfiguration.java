// Stand-in for AppLovin's AppLovinSdkConfiguration (com.applovin:applovin-sdk).
package com.applovin.sdk;

/**
 * The configuration the SDK started with.
 */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
