/*
 * Stand-in for the AppLovin MAX SDK's privacy settings; the stand-in ads use no personal data, so
 * the consent changes nothing.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    /**
     * Does nothing here; the real SDK records the consent.
     */
    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
