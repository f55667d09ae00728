/*
 * Stand-in for the MAX SDK's native ad loader: a load fills the bound title, body and button of the
 * view from the ad, then reports it loaded on the main thread (it is paid once shown); an empty ad
 * unit id fails.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAd ad = MaxAd.load(adUnitId, MaxAdFormat.NATIVE);
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (ad == null) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError());
                return;
            }
            setText(view, view.binder.titleTextViewId, ad.getNetworkName() + " native ad");
            setText(view, view.binder.bodyTextViewId, "Ad unit " + ad.getAdUnitId());
            setText(view, view.binder.callToActionButtonId, "Install");
            view.unpaidAd = ad;
            view.revenueListener = revenueListener;
            listener.onNativeAdLoaded(view, ad);
        });
    }

    private static void setText(MaxNativeAdView view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Does nothing here; the real loader releases the native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }
}
