/*
 * Stand-in for the MAX SDK's app-open ad.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxAppOpenAd extends MaxFullscreenAd {

    public MaxAppOpenAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.APP_OPEN, activity);
    }
}
