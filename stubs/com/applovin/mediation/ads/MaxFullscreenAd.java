/*
 * Stand-in for what MAX's full-screen ads share: a load answers on the main thread, and a loaded
 * ad shows as a plain dialog over the activity; dismissing the dialog is the player closing the ad.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.AlertDialog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Showing a loaded ad opens a plain dialog naming its format, network and unit, reporting it
 * displayed and paid; dismissing the dialog reports it hidden, whereas MAX shows the fetched
 * creative full screen.
 */
class MaxFullscreenAd {

    private final String adUnitId;
    private final MaxAdFormat format;
    Activity activity;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxAd ad = MaxAd.load(adUnitId, format);
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (ad == null) {
                listener.onAdLoadFailed(adUnitId, new MaxError());
                return;
            }
            loadedAd = ad;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            AppLovinSdkUtils.runOnUiThread(() -> listener.onAdDisplayFailed(null, new MaxError()));
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(format + " ad")
                .setMessage(ad.getNetworkName() + " " + ad.getAdUnitId())
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(d -> onClosed(ad));
        dialog.show();
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    void onClosed(MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
