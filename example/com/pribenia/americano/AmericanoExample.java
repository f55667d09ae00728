/*
 * Runs the library end to end as one Robolectric test, printing each step instead of asserting.
 * Per-unit prices go into system properties before init, and Robolectric's log is routed to
 * standard output so the Unity, FirebaseAnalytics and debug lines appear in order. Each call on
 * the mediation manager is followed by idle(), which runs what it posted to the paused main
 * looper. After that the ad is closed: a full-screen ad by dismissing the newest dialog, a native
 * by waiting out its countdown and clicking its close view. The activity field is shared with
 * closeNative, and init must run and be idled before any ready check or show.
 */
package com.pribenia.americano;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays Unity's part: starts the library in a plain activity under Robolectric and calls it as a
 * game would, closing each ad as a player would. The Unity messages (tag Unity), the Firebase
 * events (tag FirebaseAnalytics) and the library's debug log are printed as they come.
 * Run: mvn -q test -Dtest=AmericanoExample
 */
@RunWith(RobolectricTestRunner.class)
public class AmericanoExample {

    /**
     * Set once in the test and read by closeNative to find the native's close view, which is why
     * closeNative is not static.
     */
    private Activity activity;

    @Test
    public void playUnitysPart() throws Exception {
        // Prices for the stand-in ad units: a native beats the interstitial, the reward video
        // beats the natives.
        System.setProperty("applovin.revenue.YOUR_INTERSTITIAL_AD_UNIT_ID", "0.02");
        System.setProperty("applovin.revenue.YOUR_REWARDED_AD_UNIT_ID", "0.08");
        System.setProperty("applovin.revenue.YOUR_NATIVE_AD_UNIT_ID", "0.04");
        System.setProperty("applovin.revenue.YOUR_SPLASH_AD_UNIT_ID", "0.03");
        System.setProperty("applovin.revenue.YOUR_BANNER_AD_UNIT_ID", "0.01");
        // setup() takes the activity through its start-up lifecycle and visible() attaches its
        // window, so views added to it can be found later.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Every Log call is printed as it happens, which is how the tagged Unity and Firebase
        // lines reach the console.
        ShadowLog.stream = System.out;
        AmericanoToolsManager tools = AmericanoToolsManager.instance();
        // Set before init so the adapters' load and failure lines are logged from the first load.
        tools.Americano_isDebug = true;
        AmericanoMediationManager ads = AmericanoMediationManager.getInstance();

        step("AmericanoInit");
        ads.AmericanoInit(activity, activity, () -> System.out.println(">> onAdInitSuccess"));
        idle();

        step("ready checks");
        // Read only after idle(), because the loads started at init must finish before these can
        // report ready.
        System.out.println(">> interstitial " + ads.AmericanoIsIntertitialADReady("level_end")
                + ", reward " + ads.AmericanoIsRewardADReady("bonus")
                + ", native " + ads.AmericanoIsNativeADReady("pause")
                + ", splash " + ads.AmericanoIsSplashADReady());

        // With the native at 0.04 above the interstitial at 0.02, and a native winning only on a
        // strictly higher price, a native shows here, so it is closed as a native.
        step("AmericanoShowInterstitialUnity(level_end)");
        ads.AmericanoShowInterstitialUnity("level_end");
        idle();
        closeNative();

        // A Revive scene shows a native in the interstitial's place, so it too is closed through
        // the native's close control.
        step("AmericanoShowInterstitialUnity(Revive)");
        ads.AmericanoShowInterstitialUnity("Revive");
        idle();
        closeNative();

        // The reward video at 0.08 is above both natives, so the video itself shows and is
        // dismissed as a dialog.
        step("AmericanoShowRewardAdUnity(bonus)");
        ads.AmericanoShowRewardAdUnity("bonus");
        idle();
        closeFullScreenAd();

        step("AmericanoShowNativeUnity(pause)");
        ads.AmericanoShowNativeUnity("pause");
        idle();
        closeNative();

        step("AmericanoShowSplashNativeAd, 2 s after the last ad closed");
        // The splash native is refused within two seconds of the last ad closing, and this gap is
        // waited out with a real sleep.
        Thread.sleep(2100);
        ads.AmericanoShowSplashNativeAd();
        idle();
        closeNative();

        step("AmericanoShowBannerView / AmericanoHideBannerView");
        ads.AmericanoShowBannerView();
        idle();
        ads.AmericanoHideBannerView();
        idle();

        step("AmericanoShowSplashADWithUnity(launch): first launch");
        // On a device's first launch no splash shows, so nothing is closed after this step.
        ads.AmericanoShowSplashADWithUnity("launch");
        idle();

        step("AmericanoShowSplashADWithLifeTime(resume)");
        ads.AmericanoShowSplashADWithLifeTime("resume");
        idle();
        closeFullScreenAd();
        // The next splash may already have loaded, but within ten seconds of the last splash the
        // rules test expects this to read false.
        System.out.println(">> AmericanoIsSplashADReady: " + ads.AmericanoIsSplashADReady());

        step("AmericanoCancelSplashADWithUnity");
        ads.AmericanoCancelSplashADWithUnity();
        idle();

        step("tools");
        tools.AmericanoVibrator(activity, 200);
        // The shadow vibrator records the duration it was last asked for, here 200.
        System.out.println(">> AmericanoVibrator: vibrated "
                + shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() + " ms");
        System.out.println(">> AmericanoGetVersionName: " + tools.AmericanoGetVersionName(activity));
        tools.AmericanoTurnToStoreDetail(activity);
        idle();
        // The store call starts an activity, and the shadow hands back that intent so its data can
        // be printed.
        System.out.println(">> AmericanoTurnToStoreDetail: opened " + shadowOf(activity).getNextStartedActivity().getDataString());
        System.out.println(">> AmericanoGetTotalRam: " + tools.AmericanoGetTotalRam());
        System.out.println(">> AmericanoGetIsNewUser: " + tools.AmericanoGetIsNewUser(activity));
        System.out.println(">> AmericanoGetStatusBarHeight: " + tools.AmericanoGetStatusBarHeight(activity));
    }

    private static void step(String name) {
        System.out.println();
        System.out.println("== " + name);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(getMainLooper()).idle();
    }

    /** The player dismisses the full-screen ad on top. */
    private static void closeFullScreenAd() {
        System.out.println(">> player closes the full-screen ad");
        // Under this setup the full-screen ads appear as dialogs, and dismissing the newest one is
        // what the library hears as the player closing it.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    /** The player waits out the native's countdown, then taps its close control. */
    private void closeNative() {
        // Moves the looper clock four seconds, past the three-second countdown; the jobs test
        // shows the control still hidden at three seconds and visible at four.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println(">> player taps the native's close control");
        activity.findViewById(R.id.americano_inters_close_left).performClick();
        idle();
    }
}
