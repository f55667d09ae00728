package com.pribenia.americano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * The rules that the jobs rest on: the price race, the gaps between ads, the first-launch splash,
 * the Unity messages of a native standing in, the retry after a failed load, and the close that a
 * full-screen ad reports when it fails to show.
 */
public class AmericanoRulesTest extends AmericanoTestBase {

    @Test
    public void nativeWinsThePriceRaceOnlyWhenStrictlyHigher() throws Exception {
        // All three units are at 0.05, so every comparison is a tie.
        revenue(INTER, 0.05);
        revenue(REWARD, 0.05);
        revenue(NATIVE, 0.05);
        init();
        idle();
        // Ties with both natives go to the interstitial and the reward video.
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        assertFalse(nativeShown());
        closeFullScreenAd();
        manager.AmericanoShowRewardAdUnity("bonus");
        idle();
        assertFalse(nativeShown());
        closeFullScreenAd();
        assertEquals(List.of("Americano_INTERSTITIAL_OPEN", "Americano_INTERSTITIAL_CLOSE", "Americano_REWARD_OPEN", "Americano_REWARD_COMPLETE", "Americano_REWARD_CLOSE"), unity());

        // Both natives at one price: adapter 2 shows and its price is spent.
        manager.AmericanoShowNativeUnity("pause");
        idle();
        // The shown native's price drops to 0; adapter 1 keeps its 0.05.
        assertEquals(0.05, price("Americano_nativeAdapter1"), 0);
        assertEquals(0, price("Americano_nativeAdapter2"), 0);
        // Set before the close, so adapter 2 reloads at 0.03.
        revenue(NATIVE, 0.03);
        tapNativeClose();

        // Adapter 1 is now strictly above adapter 2 but only ties the interstitial.
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        assertFalse(nativeShown());
        // Set before the close, so the interstitial reloads at 0.01.
        revenue(INTER, 0.01);
        closeFullScreenAd();
        // The interstitial reloaded at 0.01: adapter 1 beats it.
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        assertTrue(nativeShown());
        // Adapter 1 at 0.05 won and is spent to 0; adapter 2 still holds 0.03.
        assertEquals(0, price("Americano_nativeAdapter1"), 0);
        assertEquals(0.03, price("Americano_nativeAdapter2"), 0);
    }

    @Test
    public void reviveShowsACheaperNativeAsTheInterstitial() {
        revenue(INTER, 0.05);
        init();
        idle();
        // A scene such as Revive_level3 takes the native path too.
        manager.AmericanoShowInterstitialUnity("Revive_level3");
        idle();
        assertTrue(nativeShown());
        // No interstitial dialog is made at all.
        assertNull(ShadowDialog.getLatestDialog());
        tapNativeClose();
        // A native standing in for the interstitial sends the interstitial's messages, not the
        // native's.
        assertEquals(List.of("Americano_INTERSTITIAL_OPEN", "Americano_INTERSTITIAL_CLOSE"), unity());
    }

    @Test
    public void nativeStandingInForARewardSendsTheRewardMessages() {
        // The natives at 0.05 beat the reward video's default price.
        revenue(NATIVE, 0.05);
        init();
        idle();
        manager.AmericanoShowRewardAdUnity("bonus");
        idle();
        assertTrue(nativeShown());
        tapNativeClose();
        assertEquals(List.of("Americano_REWARD_OPEN", "Americano_REWARD_COMPLETE", "Americano_REWARD_CLOSE"), unity());
    }

    @Test
    public void splashNativeWaitsTwoSecondsAfterAnAdCloses() throws Exception {
        revenue(INTER, 0.05);
        init();
        idle();
        manager.AmericanoShowInterstitialUnity("level_end");
        idle();
        closeFullScreenAd();
        manager.AmericanoShowSplashNativeAd();
        idle();
        // Within 2 s of the close, the call shows nothing.
        assertFalse(nativeShown());
        Thread.sleep(2100);
        manager.AmericanoShowSplashNativeAd();
        idle();
        assertTrue(nativeShown());
    }

    @Test
    public void splashWaitsTenSecondsAfterTheLastSplash() {
        init();
        idle();
        manager.AmericanoShowSplashADWithLifeTime("resume");
        // Two calls before the looper runs show only one splash.
        manager.AmericanoShowSplashADWithLifeTime("resume");
        idle();
        closeFullScreenAd();
        // The next splash has loaded, but the last one showed under 10 s ago.
        manager.AmericanoShowSplashADWithLifeTime("resume");
        idle();
        assertEquals(List.of("Americano_SPLASH_OPEN", "Americano_SPLASH_CLOSE"), unity());
        assertFalse(manager.AmericanoIsSplashADReady());
    }

    @Test
    public void splashOnLaunchWaitsForTheSecondLaunchAndCanBeCancelled() {
        init();
        idle();
        manager.AmericanoShowSplashADWithUnity("launch");
        idle();
        assertEquals(Collections.emptyList(), unity());
        // The launch count is kept in the "data" preferences under "launch" and is 1 after the
        // first launch.
        assertEquals(1, activity.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("launch", 0));
        // Once per process: a second call shows nothing either.
        manager.AmericanoShowSplashADWithUnity("launch");
        idle();
        assertEquals(Collections.emptyList(), unity());
    }

    @Test
    public void splashOnLaterLaunchShowsWhenLoadedUnlessCancelled() throws Exception {
        // commit writes at once, so the count is stored before init.
        activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("launch", 1).commit();
        init();
        // With no idle between init and show, the splash shows as soon as it loads.
        manager.AmericanoShowSplashADWithUnity("launch");
        idle();
        assertEquals(List.of("Americano_SPLASH_OPEN"), unity());

        // A fresh activity and manager in the same test; the stored launch count and the Unity log
        // stay.
        setUp();
        init();
        manager.AmericanoShowSplashADWithUnity("launch");
        manager.AmericanoCancelSplashADWithUnity();
        idle();
        // Cancelling before the load ends keeps the second splash from showing, so only the first
        // OPEN is logged.
        assertEquals(List.of("Americano_SPLASH_OPEN"), unity());
    }

    @Test
    public void failedLoadsRetryAfterTwoThenFourSeconds() throws Exception {
        emptyAdUnits();
        init();
        idle();
        assertFailures(1);
        // The first retry fires at exactly 2000 ms and the second 4000 ms after that.
        idleFor(1999);
        assertFailures(1);
        idleFor(1);
        assertFailures(2);
        idleFor(3999);
        assertFailures(2);
        idleFor(1);
        assertFailures(3);
        assertFalse(manager.AmericanoIsIntertitialADReady("level_end"));
    }

    @Test
    public void fullScreenAdsThatFailToShowStillReportTheirClose() throws Exception {
        emptyAdUnits();
        init();
        idle();
        // Nothing has loaded, so each show fails; the reward is asked for without a ready check.
        manager.AmericanoShowRewardAdUnity("bonus");
        ((AmericanoIntertitialAdapter) adapter("Americano_intertitialAdapter1")).AmericanoShowIntertitialAd();
        ((AmericanoSplashAdapter) adapter("Americano_splashAdapter")).AmericanoShowSplashAd("launch");
        idle();
        // The reward's close comes last, although the reward was asked for first.
        assertEquals(List.of("Americano_INTERSTITIAL_CLOSE", "Americano_SPLASH_CLOSE", "Americano_REWARD_CLOSE"), unity());
    }

    /** Every ad unit id in the manifest left empty, so every load fails. */
    private void emptyAdUnits() {
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        for (String key : metaData.keySet()) {
            metaData.putString(key, "");
        }
    }

    private static void assertFailures(int times) {
        assertEquals(times, Collections.frequency(logs("========="), "LOADINTERSTITIALFailed"));
        assertEquals(times, Collections.frequency(logs("========="), "LOADREWARDFailed"));
        // Two native adapters, so twice as many native failures.
        assertEquals(2 * times, Collections.frequency(logs("========="), "LOADNativeFailed"));
        assertEquals(times, Collections.frequency(logs("========="), "LOADSplashFailed"));
    }
}
