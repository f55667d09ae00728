/*
 * Stand-in for the AppLovin MAX SDK's entry point (an ad service, not served here): initialising
 * succeeds at once and reports on the main thread. In a game the real SDK takes its place.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * Ignored here; the real SDK takes the mediation provider from this.
     */
    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkUtils.runOnUiThread(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
