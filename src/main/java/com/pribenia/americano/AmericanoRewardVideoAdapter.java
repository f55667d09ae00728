/*
 * Wraps an AppLovin MAX rewarded ad and relays its events to an AmericanoRewardVideoListener.
 * Callers set the activity, ad unit and listener, call AmericanoInitRewardVideoAdapter, and then
 * load. A loaded ad stores a price that showing resets to 0. A failed load retries with doubling
 * delays, and both hiding and a display failure report a close and load the next ad, so one ad is
 * normally kept ready. Paid revenue goes to AmericanoFirebaseManager.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class AmericanoRewardVideoAdapter extends Activity implements MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * These must be set before AmericanoInitRewardVideoAdapter, which passes the ad unit and
     * activity to the SDK.
     */
    public Activity Americano_activity;
    public String Americano_ad_unit;
    public AmericanoRewardVideoListener Americano_rewardVideoListener;

    private MaxRewardedAd Americano_rewardedAd;
    /**
     * Non-zero only between a successful load and the next show.
     */
    private double Americano_adPrice = 0;
    private int Americano_rewardRetryAttempt;

    public void AmericanoInitRewardVideoAdapter()
    {
        // The instance is looked up by ad unit, and this adapter registers itself for both ad
        // events and revenue events.
        Americano_rewardedAd = MaxRewardedAd.getInstance( Americano_ad_unit, Americano_activity);
        Americano_rewardedAd.setListener(this);
        Americano_rewardedAd.setRevenueListener(this);
    }

    /*****************************激励视频加载*******************************/
    public void AmericanoLoadRewardVideoAd()
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADREWARD");
        // Requires AmericanoInitRewardVideoAdapter to have created Americano_rewardedAd first.
        Americano_rewardedAd.loadAd();
    }

    //激励视频价格
    public double AmericanoGetADPrice(){
        return Americano_adPrice;
    }
    //显示激励视频
    public void AmericanoShowRewardVideoAd() {
        Americano_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Americano_rewardedAd.showAd();
                // The price is cleared right after show is requested, so it reads 0 until the next
                // load.
                Americano_adPrice = 0;
            }
        });
    }

    @Override
    public void onUserRewarded( final MaxAd ad, final MaxReward reward ) {
        // Rewarded ad was displayed and user should receive the reward
        if (Americano_rewardVideoListener != null) {
            // This is the only path to the completed callback, and it fires only when the SDK
            // grants the reward.
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdCompleted();
        }
    }

    @Override
    public void onAdLoaded( final MaxAd ad )
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADREWARDLoaded");
        // Rewarded ad is ready to be shown. '_rewardedAd.isReady()' will now return 'true'.
        Americano_adPrice = ad.getRevenue();
        if (Americano_adPrice == 0.0){
            // A zero revenue becomes 0.01, keeping the price non-zero while an ad is loaded.
            Americano_adPrice = 0.01;
        }

        // Reset retry attempt
        Americano_rewardRetryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed( final String adUnitId, final MaxError error )
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADREWARDFailed");
        // Rewarded ad failed to load. We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds).
        Americano_rewardRetryAttempt++;
        // 当前无广告，加载新广告
        //发生异常，
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, Americano_rewardRetryAttempt ) ) );
        // The retry delay is 2^min(6, attempt) seconds: 2 s after the first failure, 16 s after
        // the fourth, then 64 s at most.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                AmericanoLoadRewardVideoAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed( final MaxAd ad )
    {
        if (Americano_rewardVideoListener!=null){
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdDisplayed();
        }
    }

    @Override
    public void onAdDisplayFailed( final MaxAd ad, final MaxError error )
    {
        // Rewarded ad failed to display. Tell the caller it closed, then load the next ad
        if (Americano_rewardVideoListener != null) {
            // A failed display is reported as a close, so the caller is not left waiting, and a
            // new load starts.
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdClosed();
        }
        AmericanoLoadRewardVideoAd();
    }

    @Override
    public void onAdClicked( final MaxAd ad )
    {

    }

    @Override
    public void onAdHidden( final MaxAd ad )
    {
        // Rewarded ad is hidden. Pre-load the next ad
        if (Americano_rewardVideoListener != null) {
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdClosed();
        }
        // Reloading on hide prepares the next ad for the following show.
        AmericanoLoadRewardVideoAd();
    }

    @Override
    public void onRewardedVideoStarted( final MaxAd ad )
    {

    }

    @Override
    public void onRewardedVideoCompleted( final MaxAd ad )
    {

    }
    /*******************************AmericanoRevenue*******************************/
    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        // Revenue is logged with the ad's format name, network and ad unit.
        double revenue = ad.getRevenue();
        String networkName = ad.getNetworkName();
        String adUnitIdentifier = ad.getAdUnitId();
        MaxAdFormat adFormat = ad.getFormat();
        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(revenue,adFormat.toString(),networkName,adUnitIdentifier);
    }
}
