/*
 * Wraps one MAX interstitial: it loads the ad, keeps a price for it, shows it on the UI thread,
 * and passes display and close to an optional listener and paid revenue to Firebase. The public
 * fields must be set and InitInterstitialAdapter called before any load or show. A load sets the
 * price, and a show sets it back to 0. Each close, including a failed display, starts the next
 * load, and a failed load retries itself after a growing delay.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

/**
 * Wraps one MAX interstitial ad unit. Call InitInterstitialAdapter before loading or showing.
 */
public class AmericanoIntertitialAdapter implements MaxAdListener, MaxAdRevenueListener {

    /**
     * Read by InitInterstitialAdapter, so they must be set before it runs.
     */
    public Activity Americano_activity;
    public String Americano_ad_unit;
    /**
     * May stay null; each callback checks it before use.
     */
    public AmericanoIntertitialListener Americano_intertitialListener;

    private MaxInterstitialAd Americano_interstitialAd;
    /**
     * Reads 0 while nothing is loaded or once the loaded ad has been shown.
     */
    private double Americano_adPrice = 0;
    /**
     * Counts failed loads in a row and goes back to 0 on a successful load.
     */
    private int Americano_interstitialRetryAttempt;

    public void InitInterstitialAdapter()
    {
        Americano_interstitialAd = new MaxInterstitialAd(Americano_ad_unit, Americano_activity);
        Americano_interstitialAd.setListener(this);
        Americano_interstitialAd.setRevenueListener(this);
    }

    /*****************************插屏加载*******************************/
    public void AmericanoLoadInterstitialAd()
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADINTERSTITIAL");
        Americano_interstitialAd.loadAd();
    }

    //插屏价格
    public double AmericanoGetADPrice(){
        return Americano_adPrice;
    }
    //显示插屏
    public void AmericanoShowIntertitialAd() {
        Americano_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The price drops to 0 just after showAd, so a caller comparing prices sees 0
                // until onAdLoaded sets a new one.
                Americano_interstitialAd.showAd();
                Americano_adPrice = 0;
            }
        });
    }

    @Override
    public void onAdLoaded( final MaxAd ad )
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADINTERSTITIALLoaded");
        // A loaded ad is never left at price 0: revenue 0.0 is stored as 0.01, keeping 0 for not
        // loaded.
        Americano_adPrice = ad.getRevenue();
        if (Americano_adPrice == 0.0){
            Americano_adPrice = 0.01;
        }
        Americano_interstitialRetryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed( final String adUnitId, final MaxError error )
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADINTERSTITIALFailed");
        Americano_interstitialRetryAttempt++;
        // The delay doubles with each failure and stops at 64 s: attempt 1 waits 2 s, attempt 2
        // waits 4 s, attempt 6 and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, Americano_interstitialRetryAttempt ) ) );
        // The Handler uses the looper of the thread that delivers this callback, so the retry runs
        // on that thread.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                AmericanoLoadInterstitialAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed( final MaxAd ad )
    {
        if (Americano_intertitialListener != null) {
            Americano_intertitialListener.AmericanoOnIntertitialAdDisplayed();
        }
    }

    @Override
    public void onAdDisplayFailed( final MaxAd ad, final MaxError error )
    {
        // Tell the caller it closed, then load the next ad.
        if (Americano_intertitialListener != null) {
            Americano_intertitialListener.AmericanoOnIntertitialAdClosed();
        }
        // The reload starts right after the close is reported, so the next ad is loading while the
        // game resumes.
        AmericanoLoadInterstitialAd();
    }

    @Override
    public void onAdClicked( final MaxAd ad )
    {

    }

    @Override
    public void onAdHidden( final MaxAd ad )
    {
        // Notify the caller, then pre-load the next ad.
        if (Americano_intertitialListener != null) {
            Americano_intertitialListener.AmericanoOnIntertitialAdClosed();
        }
        AmericanoLoadInterstitialAd();
    }

    /*******************************AmericanoRevenue*******************************/
    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        // Each paid impression goes to Firebase as an ad_impression event with its revenue,
        // format, network and ad unit.
        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(ad.getRevenue(),ad.getFormat().toString(),ad.getNetworkName(),ad.getAdUnitId());
    }
}
