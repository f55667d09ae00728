/*
 * Routes ad requests from a Unity game to AppLovin MAX ad adapters and reports ad events back to
 * Unity. AmericanoInit reads the ad unit IDs from manifest meta-data and builds six adapters that
 * call back into this singleton: one interstitial, one reward-video, one banner, one splash and
 * two native. It then runs the UMP consent flow and starts the SDK once ads may be requested, and
 * SDK start-up triggers the first loads. Show methods compare each adapter's AmericanoGetADPrice
 * and show the higher-priced ad, so a loaded native ad can stand in for an interstitial or a
 * reward. Shared fields record the active native adapter and its role, whether an ad or splash is
 * on screen, and when ads last closed; these gate later shows and banner hiding.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Single receiver for every adapter's callbacks. It implements all five listener interfaces so
 * each adapter can be given this object as its listener, and it uses the inherited runOnUiThread
 * to move show calls onto the UI thread.
 */
public class AmericanoMediationManager extends Activity implements AmericanoIntertitialListener, AmericanoRewardVideoListener, AmericanoBannerListener, AmericanoSplashListener, AmericanoNativeListener {
    /**
     * Activity passed to AmericanoInit. It is kept for later reads of SharedPreferences in the
     * splash launch check.
     */
    private Activity Americano_activity;

    /**
     * Created lazily by getInstance. The constructor is private, so every caller shares the same
     * adapters and state.
     */
    private static AmericanoMediationManager instance;

    /**
     * Calls UnityPlayer.UnitySendMessage through reflection, so this class has no compile-time
     * dependency on Unity. Empty object or method names return early. Any failure, such as the
     * Unity class being absent, is swallowed, so the message is simply dropped.
     */
    private void AmericanoSendUnityMsg(String obj, String method, String param) {
        if (obj.length() == 0 || method.length() == 0) {
            return;
        }
        try {
            Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
            Method m = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            m.invoke(null, obj, method, param);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the same object on every call after the first call creates it.
     */
    public static AmericanoMediationManager getInstance() {
        if (instance == null) {
            instance = new AmericanoMediationManager();
        }
        return instance;
    }

    private AmericanoMediationManager() {
    }

    private AmericanoIntertitialAdapter Americano_intertitialAdapter1;
    private AmericanoNativeAdapter Americano_nativeAdapter1;
    /**
     * A second native adapter on the same unit ID as the first. Having two lets two native ads
     * load in parallel, and the show methods pick whichever reports the higher price.
     */
    private AmericanoNativeAdapter Americano_nativeAdapter2;
    private AmericanoRewardVideoAdapter Americano_rewardVideoAdapter1;
    private AmericanoBannerAdapter Americano_bannerAdapter;
    private AmericanoSplashAdapter Americano_splashAdapter;

    /**
     * Must run before any other public method, because every show and readiness check dereferences
     * the adapters created here.
     */
    public void AmericanoInit(Context context, Activity activity, ADInitListener listener) {
        Americano_activity = activity;
        // Hands the context to the Firebase manager before any event logging below can run.
        AmericanoFirebaseManager.instance().Americano_context = context;

        AmericanoToolsManager.instance().AmericanoGetTotalRam();
        ApplicationInfo applicationInfo;
        String Americano_interstitialID = "";
        String Americano_rewardVideoID = "";
        String Americano_bannerViewID = "";
        String Americano_nativeID = "";
        String Americano_splashID = "";

        // ad unit ids come from the manifest meta-data
        try {
            // GET_META_DATA is needed for metaData to be filled. A missing key makes getString
            // return null. A missing metaData bundle throws, and the catch then leaves every ID as
            // an empty string.
            applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Americano_interstitialID = applicationInfo.metaData.getString("Americano_INTERSTITIAL_ID");
            Americano_rewardVideoID = applicationInfo.metaData.getString("Americano_REWARDED_ID");
            Americano_bannerViewID = applicationInfo.metaData.getString("Americano_BANNER_ID");
            Americano_nativeID = applicationInfo.metaData.getString("Americano_NATIVE_ID");
            Americano_splashID = applicationInfo.metaData.getString("Americano_SPLASH_ID");
        } catch (Exception ex) {
        }

        // Each adapter gets its activity, ad unit and listener before its init method is called.
        // The loads themselves wait until AmericanoInitMaxAd has started the SDK.
        Americano_intertitialAdapter1 = new AmericanoIntertitialAdapter();
        Americano_intertitialAdapter1.Americano_activity = activity;
        Americano_intertitialAdapter1.Americano_ad_unit = Americano_interstitialID;
        Americano_intertitialAdapter1.Americano_intertitialListener = this;
        Americano_intertitialAdapter1.InitInterstitialAdapter();
        Americano_nativeAdapter1 = new AmericanoNativeAdapter();
        Americano_nativeAdapter1.Americano_activity = activity;
        Americano_nativeAdapter1.Americano_ad_unit = Americano_nativeID;
        Americano_nativeAdapter1.Americano_nativeListener = this;
        Americano_nativeAdapter1.AmericanoInitNativeAdapter();
        Americano_nativeAdapter2 = new AmericanoNativeAdapter();
        Americano_nativeAdapter2.Americano_activity = activity;
        Americano_nativeAdapter2.Americano_ad_unit = Americano_nativeID;
        Americano_nativeAdapter2.Americano_nativeListener = this;
        Americano_nativeAdapter2.AmericanoInitNativeAdapter();
        Americano_rewardVideoAdapter1 = new AmericanoRewardVideoAdapter();
        Americano_rewardVideoAdapter1.Americano_activity = activity;
        Americano_rewardVideoAdapter1.Americano_ad_unit = Americano_rewardVideoID;
        Americano_rewardVideoAdapter1.Americano_rewardVideoListener = this;
        Americano_rewardVideoAdapter1.AmericanoInitRewardVideoAdapter();
        Americano_bannerAdapter = new AmericanoBannerAdapter();
        Americano_bannerAdapter.Americano_ad_unit = Americano_bannerViewID;
        Americano_bannerAdapter.Americano_activity = activity;
        Americano_bannerAdapter.Americano_bannerListener = this;
        Americano_bannerAdapter.AmericanoInitBannerAdapter();
        Americano_splashAdapter = new AmericanoSplashAdapter();
        Americano_splashAdapter.Americano_ad_unit = Americano_splashID;
        Americano_splashAdapter.Americano_activity = activity;
        Americano_splashAdapter.Americano_splashListener = this;
        Americano_splashAdapter.AmericanoInitSplashAdapter();

        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .build();
            // Stored in a field so AmericanoInitMaxAd can read the consent status when it builds
            // the SDK consent flag.
            consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    () -> {
                        // Runs after the consent info update succeeds. The form appears only if
                        // UMP says one is required, and the callback fires once the form is
                        // dismissed or skipped.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                loadAndShowError -> {
                                    if (loadAndShowError != null) {
                                        Log.w("=====UMP", String.format("%s: %s",
                                                loadAndShowError.getErrorCode(),
                                                loadAndShowError.getMessage()));
                                    }
                                    // Starts the SDK only when UMP now allows ad requests. A form
                                    // error is logged but still falls through to this check.
                                    if (consentInformation.canRequestAds()) {
                                        AmericanoInitMaxAd(activity, listener);
                                    }
                                });
                    },
                    requestConsentError -> {
                        // A failed consent update is only logged. Ads can still start through the
                        // immediate check below if an earlier session already granted permission.
                        Log.w("=====UMP", String.format("%s: %s",
                                requestConsentError.getErrorCode(),
                                requestConsentError.getMessage()));
                    });
            // Does not wait for the callbacks, so a returning user whose consent is already stored
            // gets ads started at once. This can be reached as well as the callback path; the
            // once-only guard in AmericanoInitMaxAd absorbs the second call.
            if (consentInformation.canRequestAds()) {
                AmericanoInitMaxAd(activity, listener);
            }
        } catch (Exception e) {
            // If the UMP calls throw, the SDK is started anyway. Consent then rests on the stored
            // TCF string, or also on NOT_REQUIRED if the consent field was set before the throw.
            AmericanoInitMaxAd(activity, listener);
        }
    }

    private ConsentInformation consentInformation;
    /**
     * Guards AmericanoInitMaxAd so the SDK is set up only once, even though three paths in
     * AmericanoInit can call it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private void AmericanoInitMaxAd(Activity context, ADInitListener listener) {
        // getAndSet returns the previous value. Only the first caller sees false and continues;
        // every later caller returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Consent holds only where none is required or the user allowed storage (TCF purpose 1) in
        // the consent form; a declined or failed consent flow passes false.
        boolean Americano_hasConsent = consentInformation != null && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("IABTCF_PurposeConsents", "").startsWith("1");
        // The consent flag is set on the SDK before initializeSdk, so it applies from the first
        // request.
        AppLovinPrivacySettings.setHasUserConsent(Americano_hasConsent, context);
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // The listener is told first, then the reward, interstitial, native and splash
                // adapters start loading. The banner adapter is not loaded here.
                listener.onAdInitSuccess();
                AmericanoLoadRewardAd();
                AmericanoLoadInterstitialAd();
                AmericanoLoadNativeAd();
                AmericanoLoadSplashAD();
            }
        });
    }


    private void AmericanoLoadInterstitialAd() {
        Americano_intertitialAdapter1.AmericanoLoadInterstitialAd();
    }

    /**
     * Loads both native adapters, so two native ads can be ready and compared by price.
     */
    private void AmericanoLoadNativeAd() {
        Americano_nativeAdapter1.AmericanoLoadNativeAdView();
        Americano_nativeAdapter2.AmericanoLoadNativeAdView();
    }

    /**
     * Records which native adapter was shown last (1 or 2). The hide methods and the
     * interstitial-close callback use it to act on that same adapter; it starts at 1.
     */
    private int Americano_nativeAdapterMode = 1;

    /**
     * A price above zero is used as the sign that an adapter holds a loaded ad. Native ads are
     * ready if either adapter has one.
     */
    public boolean AmericanoIsNativeADReady(String scene) {
        return Americano_nativeAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter2.AmericanoGetADPrice() > 0;
    }


    public void AmericanoShowSplashNativeAd() {
        // Needs a ready native ad, no ad on screen, and more than 2000 ms since an interstitial or
        // reward last closed. The readiness call also logs a native_should_show event for the
        // splash scene.
        if (AmericanoIsNativeADReadyLog("splash") && !Americano_isADShow && System.currentTimeMillis() - Americano_mADLastADTime > Americano_mADInterval) {
            // Any active native role blocks this, so a native ad already on screen is not
            // replaced.
            if (Americano_native_type != -1) {
                return;
            }
            if (Americano_nativeAdapter1 == null || Americano_nativeAdapter2 == null) {
                return;
            }
            // The role is set before the show call so the display and close callbacks report a
            // native open and close to Unity.
            Americano_native_type = 2;
            // Adapter 1 wins only when its price is strictly higher, so ties go to adapter 2. For
            // example, prices 0.8 and 0.3 show adapter 1, while 0.5 and 0.5 show adapter 2. The
            // ready check ensures one branch always runs.
            if (Americano_nativeAdapter1.AmericanoGetADPrice() > 0 && Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_nativeAdapter2.AmericanoGetADPrice()) {
                Americano_nativeAdapter1.AmericanoShowNativeAd();
                Americano_nativeAdapterMode = 1;
            } else if (Americano_nativeAdapter2.AmericanoGetADPrice() > 0) {
                Americano_nativeAdapter2.AmericanoShowNativeAd();
                Americano_nativeAdapterMode = 2;
            }
        }
    }

    /**
     * Hides whichever adapter the last native show recorded in Americano_nativeAdapterMode.
     */
    public void AmericanohideNativeAd(View view) {
        if (Americano_nativeAdapterMode == 1) {
            Americano_nativeAdapter1.AmericanoHideNativeAd(view);
        } else if (Americano_nativeAdapterMode == 2) {
            Americano_nativeAdapter2.AmericanoHideNativeAd(view);
        }
    }

    /**
     * Counts a loaded native ad as a ready interstitial, because AmericanoShowInterstitialUnity
     * can show a native ad in its place.
     */
    public boolean AmericanoIsIntertitialADReady(String scene) {
        return Americano_intertitialAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter2.AmericanoGetADPrice() > 0;
    }

    /**
     * Same result as AmericanoIsIntertitialADReady, but it first logs an inter_should_show event
     * with the scene. A logging failure does not change the result.
     */
    public boolean AmericanoIsIntertitialADReadyLog(String scene) {
        try {
            JSONObject json = new JSONObject();
            json.put("scene", scene);
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("inter_should_show", json.toString());
        } catch (Exception e) {
        }
        return Americano_intertitialAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter2.AmericanoGetADPrice() > 0;
    }

    public boolean AmericanoIsNativeADReadyLog(String scene) {
        try {
            JSONObject json = new JSONObject();
            json.put("scene", scene);
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("native_should_show", json.toString());
        } catch (Exception e) {
        }
        return Americano_nativeAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter2.AmericanoGetADPrice() > 0;
    }

    public void AmericanoShowInterstitialUnity(String scene) {
        if (AmericanoIsIntertitialADReadyLog(scene)) {
            // The choice between adapters is made inside the UI-thread task, so prices are read
            // again at show time rather than when readiness was checked.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("scene", scene);
                        AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("inter_show", json.toString());
                    } catch (Exception e) {
                    }
                    // For scenes whose name contains "Revive", any loaded native ad is preferred
                    // over the interstitial whatever the interstitial's price. The interstitial is
                    // used only when neither native adapter has an ad.
                    if (scene.contains("Revive")) {
                        if (Americano_nativeAdapter1.AmericanoGetADPrice() > 0 && Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_nativeAdapter2.AmericanoGetADPrice()) {
                            Americano_native_type = 0;
                            Americano_nativeAdapter1.AmericanoShowNativeAd();
                            Americano_nativeAdapterMode = 1;
                        } else if (Americano_nativeAdapter2.AmericanoGetADPrice() > 0) {
                            Americano_native_type = 0;
                            Americano_nativeAdapter2.AmericanoShowNativeAd();
                            Americano_nativeAdapterMode = 2;
                        } else {
                            Americano_intertitialAdapter1.AmericanoShowIntertitialAd();
                        }
                    } else {
                        // Outside Revive scenes, a native ad is used only if its price strictly
                        // beats the interstitial's. For example, with the interstitial at 1.2,
                        // native 1 at 0.9 and native 2 at 0.4, the interstitial is shown; at a tie
                        // the interstitial also wins.
                        if (Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_intertitialAdapter1.AmericanoGetADPrice() && Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_nativeAdapter2.AmericanoGetADPrice()) {
                            // Role 0 makes the native callbacks send the interstitial open and
                            // close messages, so Unity sees an interstitial.
                            Americano_native_type = 0;
                            Americano_nativeAdapter1.AmericanoShowNativeAd();
                            Americano_nativeAdapterMode = 1;
                        } else if (Americano_nativeAdapter2.AmericanoGetADPrice() > Americano_intertitialAdapter1.AmericanoGetADPrice()) {
                            Americano_native_type = 0;
                            Americano_nativeAdapter2.AmericanoShowNativeAd();
                            Americano_nativeAdapterMode = 2;
                        } else {
                            Americano_intertitialAdapter1.AmericanoShowIntertitialAd();
                        }
                    }
                }
            });
        }
    }

    public void AmericanoShowNativeUnity(String scene) {
        if (AmericanoIsNativeADReadyLog(scene)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("scene", scene);
                        AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("native_show", json.toString());
                    } catch (Exception e) {
                    }
                    // Role 3 makes the native callbacks send native open and close messages.
                    Americano_native_type = 3;
                    // Adapter 1 is used only when strictly higher; otherwise adapter 2 is shown,
                    // including on ties.
                    if (Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_nativeAdapter2.AmericanoGetADPrice()) {
                        Americano_nativeAdapter1.AmericanoShowNativeAd();
                        Americano_nativeAdapterMode = 1;
                    } else {
                        Americano_nativeAdapter2.AmericanoShowNativeAd();
                        Americano_nativeAdapterMode = 2;
                    }
                }
            });
        }
    }

    @Override
    public void AmericanoOnIntertitialAdClosed() {
        System.gc();
        // If a native ad is still marked active, the adapter recorded in
        // Americano_nativeAdapterMode is told to hide it automatically.
        if (Americano_native_type != -1) {
            if (Americano_nativeAdapterMode == 1) {
                Americano_nativeAdapter1.AmericanoAutoHideNativeAd();
            } else if (Americano_nativeAdapterMode == 2) {
                Americano_nativeAdapter2.AmericanoAutoHideNativeAd();
            }
        }
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_CLOSE");
        // The close time starts the 2000 ms gap that AmericanoShowSplashNativeAd checks.
        Americano_mADLastADTime = System.currentTimeMillis();
        Americano_isADShow = false;
    }

    @Override
    public void AmericanoOnIntertitialAdDisplayed() {
        Americano_isADShow = true;
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_OPEN");
    }

    @Override
    public void AmericanoOnNativeAdClosed() {
        Americano_isADShow = false;
        // The role set by the show method decides the message. Role 0 reports an interstitial
        // close, and role 1 reports a completed reward followed by a close. Roles 2 and 3, and -1,
        // report a native close.
        if (Americano_native_type == 0) {
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_CLOSE");
        } else if (Americano_native_type == 1) {
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_COMPLETE");
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_CLOSE");
        } else {
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_NATIVE_CLOSE");
        }
        // The role must be reset before AmericanoHideBannerView, because that method refuses to
        // hide the banner while any role other than -1 is set.
        Americano_native_type = -1;
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===custom_banner_hide");
        AmericanoHideBannerView();
        System.gc();
    }

    @Override
    public void AmericanoOnNativeAdDisplayed() {
        Americano_isADShow = true;
        if (Americano_native_type == 0) {
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_OPEN");
        } else if (Americano_native_type == 1) {
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_OPEN");
        } else {
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_NATIVE_OPEN");
        }
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===custom_banner_show");
        // The banner is shown for as long as a native ad is displayed, and it is hidden again on
        // close.
        AmericanoShowBannerView();
    }

    private void AmericanoLoadRewardAd() {
        Americano_rewardVideoAdapter1.AmericanoLoadRewardVideoAd();
    }

    public boolean AmericanoIsRewardADReady(String scene) {
        try {
            JSONObject json = new JSONObject();
            json.put("scene", scene);
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("reward_should_show", json.toString());
        } catch (Exception e) {
        }
        // A loaded native ad also counts as a ready reward, since AmericanoShowRewardAdUnity can
        // show one instead of the video.
        return Americano_rewardVideoAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter1.AmericanoGetADPrice() > 0 || Americano_nativeAdapter2.AmericanoGetADPrice() > 0;
    }

    public void AmericanoShowRewardAdUnity(String scene) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject();
                    json.put("scene", scene);
                    AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("reward_show", json.toString());
                } catch (Exception e) {
                }

                // A native ad replaces the reward video only when its price is strictly higher.
                // Ties go to the video, and adapter 1 must also beat adapter 2.
                if (Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_rewardVideoAdapter1.AmericanoGetADPrice() && Americano_nativeAdapter1.AmericanoGetADPrice() > Americano_nativeAdapter2.AmericanoGetADPrice()) {
                    // Role 1 makes the native close callback send REWARD_COMPLETE before
                    // REWARD_CLOSE, so Unity grants the reward.
                    Americano_native_type = 1;
                    Americano_nativeAdapter1.AmericanoShowNativeAd();
                    Americano_nativeAdapterMode = 1;
                } else if (Americano_nativeAdapter2.AmericanoGetADPrice() > Americano_rewardVideoAdapter1.AmericanoGetADPrice()) {
                    Americano_native_type = 1;
                    Americano_nativeAdapter2.AmericanoShowNativeAd();
                    Americano_nativeAdapterMode = 2;
                } else {
                    Americano_rewardVideoAdapter1.AmericanoShowRewardVideoAd();
                }
            }
        });
    }

    @Override
    public void AmericanoOnRewardVideoAdClosed() {
        System.gc();
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_CLOSE");
        Americano_mADLastADTime = System.currentTimeMillis();
        Americano_isADShow = false;
    }

    @Override
    public void AmericanoOnRewardVideoAdDisplayed() {
        Americano_isADShow = true;
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_OPEN");
    }

    @Override
    public void AmericanoOnRewardVideoAdCompleted() {
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_COMPLETE");
        // Completion also records the ad time and clears the on-screen flag, in the same way a
        // close does.
        Americano_mADLastADTime = System.currentTimeMillis();
        Americano_isADShow = false;
    }

    public void AmericanoShowBannerView() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoShowBannerView");
        Americano_bannerAdapter.AmericanoShowBannerView();
    }

    public void AmericanoHideBannerView() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoHideBannerView");
        // While a native ad is active, the banner stays visible even when asked to hide.
        if (Americano_native_type != -1) {
            AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===NativeOpenDon'tHideBanner");
            return;
        }
        Americano_bannerAdapter.AmericanoHideBannerView();
    }

    @Override
    public void AmericanoOnBannerViewAdClosed() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===banner_closed");
    }

    @Override
    public void AmericanoOnBannerViewDisplayed() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===banner_showed");
        try {
            // Logged with a null payload, unlike the other events, which carry the scene as JSON.
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("banner_show", null);
        } catch (Exception e) {
        }
    }


    /**
     * Minimum gap between splash displays, in milliseconds, counted from the last splash display
     * time.
     */
    private long Americano_mSplashADInterval = 10000;
    private long Americano_mSplashLastADTime = 0;
    /**
     * Minimum gap, in milliseconds, after an interstitial or reward closes before
     * AmericanoShowSplashNativeAd may show a native ad.
     */
    private long Americano_mADInterval = 2000;
    private long Americano_mADLastADTime = 0;
    /**
     * Set when any full-screen ad is displayed and cleared on close or reward completion.
     */
    private boolean Americano_isADShow = false;
    private boolean Americano_isSplashShow = false;

    public boolean AmericanoIsSplashADReady() {
        if (Americano_isSplashShow) {
            return false;
        }
        // The check uses <=, so a splash is still blocked at exactly 10000 ms. For example, with
        // the last display at 50000 ms, a call at 59999 returns false and one at 60001 passes on
        // to the adapter.
        if (System.currentTimeMillis() - Americano_mSplashLastADTime <= Americano_mSplashADInterval) {
            return false;
        }
        if (Americano_splashAdapter == null) {
            return false;
        }
        return Americano_splashAdapter.AmericanoIsADReady();
    }

    /**
     * Called once, when the AppLovin SDK finishes initializing.
     */
    public interface ADInitListener {
        void onAdInitSuccess();
    }

    public void AmericanoShowSplashADWithUnity(String scene) {
        if (Americano_splashAdapter == null) {
            return;
        }
        // The counter goes up before the early returns, so later calls to
        // AmericanoShowSplashADWithLifeTime see a nonzero count.
        Americano_sessionLaunchCnt++;
        if (Americano_isLaunchSplash) {//同次进入也不行
            return;
        }
        // Blocks every later call for the life of this process.
        Americano_isLaunchSplash = true;
        SharedPreferences pref = Americano_activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        int isLaunch = pref.getInt("launch", 0);
        // On the very first launch the "launch" key is still 0. It is set to 1 and written
        // synchronously with commit, and no splash is shown that time.
        if (isLaunch == 0) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("launch", 1);
            editor.commit();
            return;
        }
        if (AmericanoIsSplashADReady()) {
            try {
                JSONObject json = new JSONObject();
                json.put("scene", scene);
                AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("splash_show", json.toString());
            } catch (Exception e) {
            }
            Americano_splashAdapter.AmericanoShowSplashAd(scene);
        } else {
            // If no splash is ready, the adapter's Americano_autoShow flag is set instead of
            // showing now. AmericanoCancelSplashADWithUnity clears it again.
            Americano_splashAdapter.Americano_autoShow = true;
        }
    }

    public void AmericanoCancelSplashADWithUnity() {
        if (Americano_splashAdapter == null) {
            return;
        }
        Americano_splashAdapter.Americano_autoShow = false;
    }

    private long Americano_sessionLaunchCnt = 0;
    private boolean Americano_isLaunchSplash = false;

    public void AmericanoShowSplashADWithLifeTime(String scene) {
        if (Americano_splashAdapter == null) {
            return;
        }
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoFirebase", "showSplashADWithLifeTime");
        // Skips the first call made while the session counter is 0 and only marks it. Once
        // AmericanoShowSplashADWithUnity has run, the counter is already 1 and this call goes on
        // to the readiness check. Unlike that path, this path logs no analytics event.
        if (Americano_sessionLaunchCnt == 0) {
            Americano_sessionLaunchCnt++;
            return;
        }
        if (AmericanoIsSplashADReady()) {
            Americano_splashAdapter.AmericanoShowSplashAd(scene);
        }
    }

    private void AmericanoLoadSplashAD() {
        Americano_splashAdapter.AmericanoLoadSplashAD();
    }


    @Override
    public void AmericanoOnSplashAdClosed() {
        // Clearing the flag lets AmericanoIsSplashADReady pass again once the 10000 ms gap since
        // display has also passed.
        Americano_isSplashShow = false;
        System.gc();
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_SPLASH_CLOSE");
    }

    @Override
    public void AmericanoOnSplashAdDisplayed() {
        Americano_isSplashShow = true;
        // The splash gap is measured from the moment a splash appears, not from when it closes.
        Americano_mSplashLastADTime = System.currentTimeMillis();
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_SPLASH_OPEN");
    }

    /**
     * Set by a show method before it calls a native adapter, so the native display and close
     * callbacks know which Unity messages to send. Any value other than -1 blocks
     * AmericanoShowSplashNativeAd and banner hiding; it is reset only when a native ad closes.
     */
    private int Americano_native_type = -1;// -1:idle 0:interstitial 1:reward 2:splash 3:native


}
