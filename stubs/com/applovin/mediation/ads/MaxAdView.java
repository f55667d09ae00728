/*
 * Stand-in for the MAX SDK's banner view: a load fills it with a plain coloured strip naming the
 * ad, then reports the ad loaded and paid on the main thread.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Each load fills the view with a plain coloured strip naming the network and reports it loaded
 * and paid at once; MAX banners show fetched ads and refresh themselves.
 */
public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxAd ad = MaxAd.load(adUnitId, MaxAdFormat.BANNER);
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (ad == null) {
                listener.onAdLoadFailed(adUnitId, new MaxError());
                return;
            }
            TextView text = new TextView(getContext());
            text.setText(ad.getNetworkName() + " banner");
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            removeAllViews();
            setBackgroundColor(0xFF2E7D32);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }
}
