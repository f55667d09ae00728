package com.pribenia.americano;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Wraps one MAX banner at the bottom of the host activity, in the room that AmericanoNativeAdapter
 * leaves under a native. It loads when shown, not at init.
 */
public class AmericanoBannerAdapter implements MaxAdViewAdListener, MaxAdRevenueListener {

    /**
     * These are public and must be set before AmericanoInitBannerAdapter.
     */
    public String Americano_ad_unit;
    public Activity Americano_activity;
    public AmericanoBannerListener Americano_bannerListener;

    private MaxAdView Americano_bannerView;

    /**
     * Builds the view once and leaves it unattached; the first show attaches it.
     */
    public void AmericanoInitBannerAdapter()
    {
        Americano_bannerView = new MaxAdView(Americano_ad_unit, Americano_activity);
        Americano_bannerView.setListener(this);
        Americano_bannerView.setRevenueListener(this);
        // It starts out GONE, so a hide before any show reports no close.
        Americano_bannerView.setVisibility(View.GONE);
    }

    //显示banner
    public void AmericanoShowBannerView() {
        // The view is changed on the UI thread, so both show and hide post their work there.
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is attached only once; later shows reuse it and only load again.
                if (Americano_bannerView.getParent() == null) {
                    // As tall as the banner's adaptive height, the same room the native leaves.
                    int height = AppLovinSdkUtils.dpToPx(Americano_activity, MaxAdFormat.BANNER.getAdaptiveSize(Americano_activity).getHeight());
                    Americano_activity.addContentView(Americano_bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
                }
                Americano_bannerView.setVisibility(View.VISIBLE);
                // The listener hears of the display once the ad has loaded into the view.
                Americano_bannerView.loadAd();
            }
        });
    }

    //隐藏banner
    public void AmericanoHideBannerView() {
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a visible banner reports a close.
                if (Americano_bannerView.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Hiding keeps the view attached, so the next show only loads it again.
                Americano_bannerView.setVisibility(View.GONE);
                if (Americano_bannerListener != null) {
                    Americano_bannerListener.AmericanoOnBannerViewAdClosed();
                }
            }
        });
    }

    @Override
    public void onAdLoaded( final MaxAd ad )
    {
        // A load that ends after the banner was hidden shows nothing.
        if (Americano_bannerView.getVisibility() == View.VISIBLE && Americano_bannerListener != null) {
            Americano_bannerListener.AmericanoOnBannerViewDisplayed();
        }
    }

    @Override
    public void onAdLoadFailed( final String adUnitId, final MaxError error )
    {
        // Unlike the interstitial, a failed banner load is only logged and never retried; the next
        // show loads again.
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADBannerFailed");
    }

    @Override
    public void onAdDisplayed( final MaxAd ad )
    {

    }

    @Override
    public void onAdDisplayFailed( final MaxAd ad, final MaxError error )
    {

    }

    @Override
    public void onAdClicked( final MaxAd ad )
    {

    }

    @Override
    public void onAdHidden( final MaxAd ad )
    {

    }

    @Override
    public void onAdExpanded( final MaxAd ad )
    {

    }

    @Override
    public void onAdCollapsed( final MaxAd ad )
    {

    }

    /*******************************AmericanoRevenue*******************************/
    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        // Each paid banner impression goes to Firebase as ad_impression.
        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(ad.getRevenue(),ad.getFormat().toString(),ad.getNetworkName(),ad.getAdUnitId());
    }
}
