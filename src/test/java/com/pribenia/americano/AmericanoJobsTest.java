/*
 * Each test walks one job from start to finish on the base class's fresh activity and manager.
 * Revenue is set before init() and init() is followed by idle(), so the loads have finished before
 * anything is shown. The test then drives a show through the manager and checks the messages sent
 * to Unity, the Firebase log, the views added to the activity and whether a dialog is open.
 * Closing is done as a player would, by dismissing a dialog or tapping the native's close control
 * after its countdown.
 */
package com.pribenia.americano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * One test for each job a game runs through the library.
 */
public class AmericanoJobsTest extends AmericanoTestBase {

    @Test
    public void startUpReportsSuccessAndLoadsEveryFullScreenAndNativeAd() {
        // One idle after init is enough for every format to load and for the success callback to
        // have run.
        init();
        idle();
        assertTrue(initSuccess);
        assertTrue(manager.AmericanoIsIntertitialADReady("start"));
        assertTrue(manager.AmericanoIsRewardADReady("start"));
        assertTrue(manager.AmericanoIsNativeADReady("start"));
        assertTrue(manager.AmericanoIsSplashADReady());
    }

    @Test
    public void interstitialShowsClosesAndLoadsTheNext() {
        // Only the interstitial gets a price, so it shows rather than a native, as the next
        // assertions check.
        revenue(INTER, 0.05);
        init();
        idle();
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        assertFalse(nativeShown());
        assertEquals(List.of("Americano_INTERSTITIAL_OPEN"), unity());
        closeFullScreenAd();
        // Dismissing the dialog is what produces the close message.
        assertEquals(List.of("Americano_INTERSTITIAL_OPEN", "Americano_INTERSTITIAL_CLOSE"), unity());
        // The next interstitial has loaded and wins again.
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        // The next interstitial was loaded when the first one closed, so a second dialog opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoShowsRewardsThenCloses() {
        revenue(REWARD, 0.05);
        init();
        idle();
        manager.AmericanoShowRewardAdUnity("bonus");
        idle();
        assertEquals(List.of("Americano_REWARD_OPEN"), unity());
        closeFullScreenAd();
        // On dismissal the reward's complete message comes before its close.
        assertEquals(List.of("Americano_REWARD_OPEN", "Americano_REWARD_COMPLETE", "Americano_REWARD_CLOSE"), unity());
    }

    @Test
    public void nativeCountsDownShowsCloseAndBannerThenCloses() {
        // With no prices set, the pause scene shows a native.
        init();
        idle();
        manager.AmericanoShowNativeUnity("pause");
        idle();
        assertEquals(List.of("Americano_NATIVE_OPEN"), unity());
        View close = activity.findViewById(R.id.americano_inters_close_left);
        TextView delay = activity.findViewById(R.id.delay_time);
        assertEquals(View.GONE, close.getVisibility());
        // Right after opening, the close control is hidden and the countdown reads 3s.
        assertEquals("3s", delay.getText().toString());
        MaxAdView banner = bannerView();
        // A banner is placed under the native while it shows, and its display is logged to
        // Firebase.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(logs("FirebaseAnalytics").contains("banner_show"));

        idleFor(3000);
        // At three seconds the countdown has not yet shown the control; by four seconds it has.
        assertEquals(View.GONE, close.getVisibility());
        idleFor(1000);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        idle();
        assertEquals(List.of("Americano_NATIVE_OPEN", "Americano_NATIVE_CLOSE"), unity());
        assertFalse(nativeShown());
        // Closing removes the native's views and hides the banner again.
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Finds the banner among the content view's children, or returns null when none has been
     * added.
     */
    private MaxAdView bannerView() {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                return (MaxAdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void splashNativeShowsAndCloses() {
        init();
        idle();
        // No ad has closed yet, so the two-second gap does not hold back the splash native.
        manager.AmericanoShowSplashNativeAd();
        idle();
        assertTrue(nativeShown());
        tapNativeClose();
        // The splash native reports with the same native open and close messages.
        assertEquals(List.of("Americano_NATIVE_OPEN", "Americano_NATIVE_CLOSE"), unity());
    }

    @Test
    public void appOpenSplashShowsOnLifeTimeAfterFirstLaunchAndLoadsTheNext() throws Exception {
        init();
        idle();
        // The first launch on a device shows no splash.
        manager.AmericanoShowSplashADWithUnity("launch");
        idle();
        // No dialog has been created at all, which shows the first launch displayed no splash.
        assertNull(ShadowDialog.getLatestDialog());
        manager.AmericanoShowSplashADWithLifeTime("resume");
        idle();
        assertEquals(List.of("Americano_SPLASH_OPEN"), unity());
        closeFullScreenAd();
        assertEquals(List.of("Americano_SPLASH_OPEN", "Americano_SPLASH_CLOSE"), unity());
        // The splash adapter has loaded the next ad once this one closed.
        assertTrue(((AmericanoSplashAdapter) adapter("Americano_splashAdapter")).AmericanoIsADReady());
    }

    @Test
    public void firebaseGetsSceneEventsAndPaidImpressions() {
        revenue(INTER, 0.05);
        init();
        idle();
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        // Before the ad shows, the first two Firebase events carry its scene: first the
        // should-show event, then the show event.
        assertEquals(Arrays.asList("inter_should_show scene=level_end", "inter_show scene=level_end"), logs("FirebaseAnalytics").subList(0, 2));
        String impression = logs("FirebaseAnalytics").get(2);
        assertTrue(impression, impression.startsWith("ad_impression"));
        // The impression's parameters match the revenue bundle; ad_source holds the network name
        // reported for the ad.
        for (String param : new String[] {"value=0.05", "ad_format=INTER", "ad_unit_name=" + INTER, "ad_source=StandIn", "currency=USD"}) {
            assertTrue(impression, impression.contains(param));
        }
    }

    @Test
    public void toolsAnswerFromTheDevice() throws Exception {
        AmericanoToolsManager tools = AmericanoToolsManager.instance();
        tools.AmericanoVibrator(activity, 150);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("1.0", tools.AmericanoGetVersionName(activity));
        tools.AmericanoTurnToStoreDetail(activity);
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=com.pribenia.americano", store.getDataString());
        // The total RAM is reported as a whole number of gigabytes with no leading zero.
        assertTrue(tools.AmericanoGetTotalRam().matches("[1-9][0-9]*GB"));
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // Installed a minute ago counts as a new user ("1"); installed 25 hours ago does not
        // ("0").
        info.firstInstallTime = System.currentTimeMillis() - 60_000;
        // The changed install time is registered again through the shadow package manager so the
        // tools see it.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals("1", tools.AmericanoGetIsNewUser(activity));
        info.firstInstallTime = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals("0", tools.AmericanoGetIsNewUser(activity));
        // The Robolectric activity reports a status bar height of 0.
        assertEquals(0f, tools.AmericanoGetStatusBarHeight(activity), 0f);
    }
}
