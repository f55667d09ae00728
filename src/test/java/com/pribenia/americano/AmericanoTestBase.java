/*
 * Gives each test a fresh activity and mediation manager and the helpers the tests share. setUp
 * clears the revenue properties and resets the manager's singleton through reflection, so no price
 * or state carries over from another test. The helpers read Robolectric's captured log by tag, run
 * or advance the paused main looper, and reach the manager's private adapter fields by reflection.
 * A test sets revenue before init() and idles before it shows anything.
 */
package com.pribenia.americano;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A fresh activity and mediation manager for each test, joined as a game joins them; the ad units
 * are the manifest's, their revenue set through the ad stand-in's setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AmericanoTestBase {

    /**
     * These ids also form the revenue property keys that revenue() and setUp use.
     */
    static final String INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    static final String REWARD = "YOUR_REWARDED_AD_UNIT_ID";
    static final String NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
    static final String SPLASH = "YOUR_SPLASH_AD_UNIT_ID";

    Activity activity;
    AmericanoMediationManager manager;
    boolean initSuccess;

    @Before
    public void setUp() throws Exception {
        for (String unit : new String[] {INTER, REWARD, NATIVE, SPLASH}) {
            // System properties are shared across the whole JVM, so prices set by an earlier test
            // are removed here.
            System.clearProperty("applovin.revenue." + unit);
        }
        // Relies on the manager keeping its singleton in a private static field named instance;
        // setting it to null makes getInstance build a new one.
        Field instance = AmericanoMediationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The tools singleton is not reset; only its debug flag is set, so debug lines reach the
        // log.
        AmericanoToolsManager.instance().Americano_isDebug = true;
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        manager = AmericanoMediationManager.getInstance();
    }

    void init() {
        // initSuccess becomes true only when the manager calls the success callback.
        manager.AmericanoInit(activity, activity, () -> initSuccess = true);
    }

    static void revenue(String unit, double value) {
        System.setProperty("applovin.revenue." + unit, String.valueOf(value));
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The messages sent to Unity, e.g. Americano_INTERSTITIAL_OPEN. */
    static List<String> unity() {
        // Keeps the text between the first '(' and the last character, so a message such as
        // X(Americano_NATIVE_OPEN) becomes Americano_NATIVE_OPEN.
        return logs("Unity").stream().map(msg -> msg.substring(msg.indexOf('(') + 1, msg.length() - 1)).collect(Collectors.toList());
    }

    static void closeFullScreenAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    boolean nativeShown() {
        // A native counts as shown while its title view is in the activity.
        return activity.findViewById(R.id.xa_inters_title) != null;
    }

    /** Waits out the countdown, then taps the close control as a player would. */
    void tapNativeClose() {
        // Four seconds covers the three-second countdown, so the close control is visible before
        // the click.
        idleFor(4000);
        activity.findViewById(R.id.americano_inters_close_left).performClick();
        idle();
    }

    /** One of the adapters that AmericanoInit made. */
    Object adapter(String adapterField) throws Exception {
        // Looks the field up by name, so renaming an adapter field in the manager breaks the tests
        // that use it.
        Field field = AmericanoMediationManager.class.getDeclaredField(adapterField);
        field.setAccessible(true);
        return field.get(manager);
    }

    double price(String adapterField) throws Exception {
        Object adapter = adapter(adapterField);
        // Called by reflection because the adapter types differ but each has AmericanoGetADPrice.
        return (double) adapter.getClass().getMethod("AmericanoGetADPrice").invoke(adapter);
    }
}
