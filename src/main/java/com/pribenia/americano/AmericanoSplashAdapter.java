/*
 * Loads and shows an AppLovin MAX app-open ad and relays display and close events to an
 * AmericanoSplashListener. Americano_isReady records whether a loaded ad is waiting.
 * Americano_autoShow lets a caller ask for the ad to show as soon as the next load finishes.
 * Failed loads retry with doubling delays, and after an ad is hidden the next one is loaded.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import java.util.concurrent.TimeUnit;

public class AmericanoSplashAdapter implements MaxAdListener {

    public Activity Americano_activity;
    public String Americano_ad_unit;
    public AmericanoSplashListener Americano_splashListener;

    private MaxAppOpenAd Americano_splashOpenAd;
    private int Americano_splashRetryAttempt;
    /**
     * Set by a successful load and cleared by each show.
     */
    private boolean Americano_isReady = false;
    /**
     * When true, the next successful load shows the ad at once and clears this flag, so it
     * triggers a single show.
     */
    public boolean Americano_autoShow = false;


    public void AmericanoInitSplashAdapter()
    {
        Americano_splashOpenAd = new MaxAppOpenAd(Americano_ad_unit, Americano_activity);
        Americano_splashOpenAd.setListener(this);
    }
    public void AmericanoLoadSplashAD()
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("======","LOADSplash");
        Americano_splashOpenAd.loadAd();
    }
    //是否准备好
    public Boolean AmericanoIsADReady(){
        // Returns a boxed Boolean built from the primitive flag.
        return Americano_isReady;
    }
    //显示splash
    public void AmericanoShowSplashAd(String inScene)
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoSplashAdapter","showSplashAd");
        //显示splash
        Americano_splashOpenAd.showAd();
        // Cleared after show is requested, so the same ad is not reported ready twice.
        Americano_isReady = false;
    }

    @Override
    public void onAdLoaded( final MaxAd ad )
    {
        // Reset retry attempt
        Americano_splashRetryAttempt = 0;
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoSplashAdapter","onSplashAdLoaded");
        Americano_isReady = true;
        if (Americano_autoShow){
            Americano_autoShow = false;
            // Auto-show passes "launch" as the scene.
            AmericanoShowSplashAd("launch");
        }
    }

    @Override
    public void onAdDisplayed( final MaxAd ad )
    {
        if (Americano_splashListener != null) {
            Americano_splashListener.AmericanoOnSplashAdDisplayed();
        }
    }

    @Override
    public void onAdLoadFailed( final String adUnitId, final MaxError error )
    {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADSplashFailed");

        //发生异常，
        Americano_splashRetryAttempt++;
        // The delay is 2^min(6, attempt) seconds: 2, 4, 8 and so on up to 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, Americano_splashRetryAttempt ) ) );
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                AmericanoLoadSplashAD();
            }
        }, delayMillis );

    }

    @Override
    public void onAdDisplayFailed( final MaxAd ad, final MaxError error )
    {
        // Nothing showed, but the caller still waits for the close.
        if (Americano_splashListener != null) {
            // A display failure is reported as a close, but it does not start a reload.
            Americano_splashListener.AmericanoOnSplashAdClosed();
        }
    }

    @Override
    public void onAdClicked( final MaxAd ad )
    {

    }

    @Override
    public void onAdHidden( final MaxAd ad )
    {
        // Notify the caller, then pre-load the next ad.
        if (Americano_splashListener!=null) {
            Americano_splashListener.AmericanoOnSplashAdClosed();
        }
        // Reloads after each hide, so the next ad can be ready before the next show.
        AmericanoLoadSplashAD();
    }

}
