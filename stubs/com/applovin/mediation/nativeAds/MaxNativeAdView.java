/*
 * Stand-in for the MAX SDK's native ad view: it holds and shows the binder's view, and the first
 * time it is on screen after a load, that ad is paid for.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdView extends FrameLayout {

    final MaxNativeAdViewBinder binder;
    MaxAd unpaidAd;
    MaxAdRevenueListener revenueListener;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        addView(binder.mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unpaidAd != null && revenueListener != null) {
            revenueListener.onAdRevenuePaid(unpaidAd);
        }
        unpaidAd = null;
    }
}
