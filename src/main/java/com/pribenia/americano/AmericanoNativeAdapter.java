/*
 * Shows an AppLovin MAX native ad as a full-width overlay added to the host activity's content
 * view, with a close button that appears only after a short countdown. Callers set
 * Americano_activity and Americano_ad_unit, call AmericanoInitNativeAdapter once, and then call
 * AmericanoLoadNativeAdView. AmericanoShowNativeAd attaches americano_root and starts the
 * countdown. Either hide method detaches it, starts the next load, fires the closed callback and
 * re-hides the close button. A successful load records a price that showing resets to 0; a failed
 * load retries with growing delays. Paid revenue is forwarded to AmericanoFirebaseManager.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.TimeUnit;

public class AmericanoNativeAdapter extends Activity implements MaxAdRevenueListener {

    /**
     * These public fields must be set before AmericanoInitNativeAdapter, which uses the activity
     * for inflation and the ad unit for the loader.
     */
    public Activity Americano_activity;
    public String Americano_ad_unit;
    public AmericanoNativeListener Americano_nativeListener;

    private View adView;
    /**
     * The left close image, made visible when the countdown ends; clicking it hides the overlay.
     */
    private View controlBtn;
    private TextView delayView;
    private LinearLayout americano_root;

    private MaxAd Americano_nativeAd;
    /**
     * Price of the currently loaded ad; it reads 0 before the first load and after each show until
     * the next load succeeds.
     */
    private double Americano_adPrice = 0;
    private MaxNativeAdLoader Americano_nativeAdLoader;
    private MaxNativeAdView Americano_nativeAdView;
    private int Americano_nativeRetryAttempt;
    /**
     * Seconds left in the running countdown, copied from closeStyle.delayTime on each show and
     * decremented by showDelayTime.
     */
    private int delayTime;
    /**
     * Bound to the main looper so countdown ticks touch views on the UI thread, and one
     * removeCallbacksAndMessages(null) cancels the whole chain.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Stops any running countdown, resets it to 3 seconds and re-hides both close buttons; runs at
     * init and after every hide, so each showing starts with the close button hidden again.
     */
    private void InitViewStyle(){
        // Cancelling first stops a tick left over from an earlier showing from revealing the close
        // button after it has been re-hidden.
        delayHandler.removeCallbacksAndMessages(null);
        if (closeStyle == null){
            closeStyle = new CloseStyle();
        }
        //关闭样式
        closeStyle.delayTime = 3;

        // Needs adView already inflated, which is why initialisation inflates the layout before
        // calling InitViewStyle.
        setNativeClose();
    }

    //原生尺寸
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
    /**
     * Call once, before any load or show; it builds the root, the bound ad view and the loader
     * that the other methods reuse.
     */
    public void AmericanoInitNativeAdapter()
    {

        americano_root = new LinearLayout(Americano_activity);
        americano_root.setOrientation(LinearLayout.VERTICAL);

        // Inflated with a null parent, so it has no parent yet and attributes on the layout's root
        // element are not applied.
        adView = LayoutInflater.from(Americano_activity).inflate(R.layout.americano_native_inter_half_style, null);

        InitViewStyle();

        //绑定平台
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                .setTitleTextViewId(R.id.xa_inters_title)
                .setBodyTextViewId(R.id.xa_inters_desc)
                .setIconImageViewId(R.id.xa_inters_icon_img)
                .setMediaContentViewGroupId(R.id.xa_media_content)
                .setCallToActionButtonId(R.id.xa_inters_click_btn)
                .build();

        //创建MaxNativeAdView
        Americano_nativeAdView = new MaxNativeAdView( binder, Americano_activity );

        Americano_nativeAdLoader = new MaxNativeAdLoader(Americano_ad_unit, Americano_activity);
        // Revenue events from this loader arrive in onAdRevenuePaid below.
        Americano_nativeAdLoader.setRevenueListener(this);
        Americano_nativeAdLoader.setNativeAdListener(new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded( final MaxNativeAdView nativeAdView, final MaxAd ad )
            {
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if ( Americano_nativeAd != null )
                {
                    Americano_nativeAdLoader.destroy( Americano_nativeAd );
                }

                // Save ad for cleanup.
                Americano_nativeAd = ad;
                // Resetting the counter makes the backoff after the next failure start again at 2
                // seconds.
                Americano_nativeRetryAttempt = 0;
                Americano_adPrice = ad.getRevenue();
                // A reported revenue of 0 is replaced by 0.02, so after any successful load the
                // price is non-zero and only a show resets it to 0.
                if (Americano_adPrice == 0.0){
                    Americano_adPrice = 0.02;
                }
            }

            @Override
            public void onNativeAdLoadFailed( final String adUnitId, final MaxError error )
            {
                AmericanoToolsManager.instance().AmericanoLogWithDebug("=========","LOADNativeFailed");
                //发生异常，
                Americano_nativeRetryAttempt++;
                // The delay doubles per consecutive failure and is capped at 2^6: attempt 1 waits
                // 2 s, attempt 3 waits 8 s, attempt 6 and later wait 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, Americano_nativeRetryAttempt ) ) );
                // new Handler() binds to the looper of the thread running this callback.
                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AmericanoLoadNativeAdView();
                    }
                }, delayMillis );
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad) {

            }
        });

    }
    private AmericanoNativeAdapter.CloseStyle closeStyle;
    // xa 关闭样式
    public class CloseStyle {
        /**
         * Countdown length in seconds, set to 3 by InitViewStyle.
         */
        int delayTime;
    }
    //设置原生关闭按钮
    private void setNativeClose(){
        //关闭按钮
        View leftImg = adView.findViewById(R.id.americano_inters_close_left);
        // Both close images start hidden, but only the left one becomes controlBtn, so the right
        // one stays hidden.
        View rightImg = adView.findViewById(R.id.americano_inters_close_right);
        //按钮
        leftImg.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        //    宽高
        controlBtn = leftImg;
        ViewGroup.LayoutParams lp = controlBtn.getLayoutParams();
        // 25 dp converted with rounding; at density 2.75 this is 25 * 2.75 + 0.5 = 69.25, giving
        // 69 px.
        lp.width = dp2px(Americano_activity,25f);
        lp.height = dp2px(Americano_activity,25f);
        controlBtn.setLayoutParams(lp);
        controlBtn.setOnClickListener(v -> AmericanoHideNativeAd(v));

        this.delayView = adView.findViewById(R.id.delay_time);
        this.delayView.setVisibility(View.VISIBLE);
        // Shows the starting value, for example "3s", until the first tick.
        this.delayView.setText(closeStyle.delayTime + "s");
    }

    //倒计时时间
    public void showDelayTime (){
        // Ticks once a second, rescheduling itself until delayTime reaches 0, then swaps the
        // countdown label for the close button. Calling it again while a chain is running replaces
        // that chain's pending tick, so only one chain counts down.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With delayTime 3, the ticks at 1 s, 2 s and 3 s show "2s", "1s" and "0s", and
                // the tick at 4 s hides the label and shows the close button.
                if (delayTime <= 0){
                    delayView.setVisibility(View.GONE);
                    controlBtn.setVisibility(View.VISIBLE);
                }else{
                    delayTime --;
                    delayView.setText(delayTime+"s");
                    showDelayTime();
                }
            }
        }, 1000 * 1);
    }

    /*****************************原生加载*******************************/
    public void AmericanoLoadNativeAdView()
    {
        // Loads into the same Americano_nativeAdView that show attaches, so the loaded content
        // renders in the overlay.
        Americano_nativeAdLoader.loadAd(Americano_nativeAdView);
    }

    //原生广告价格
    public double AmericanoGetADPrice(){
        return Americano_adPrice;
    }
    //显示原生视图
    public void AmericanoShowNativeAd(){
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zeroed on show, so callers reading the price see 0 until the next load
                // completes.
                Americano_adPrice = 0;
                //启动delay
                delayTime = closeStyle.delayTime;
                // The countdown starts from closeStyle.delayTime, which InitViewStyle resets after
                // every hide.
                showDelayTime();

                //恢复
                ViewGroup oldParent = (ViewGroup)americano_root.getParent();
                // Detaching first matters because adding a view that still has a parent throws,
                // and show may be called while already shown.
                if (oldParent != null)
                {
                    oldParent.removeView(americano_root);
                }
                //获取广告尺寸
                int viewHeight = MaxAdFormat.BANNER.getAdaptiveSize(Americano_activity).getHeight() + 5;
                int bottomMargin = AppLovinSdkUtils.dpToPx(Americano_activity , viewHeight);
                LinearLayout.LayoutParams rootLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rootLayout.setMargins(0, 0, 0,bottomMargin);

                LinearLayout.LayoutParams bodyLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                Americano_activity.addContentView(americano_root, rootLayout);
                // Clearing the root before adding keeps the ad view from being added twice, since
                // it may be a child only once.
                americano_root.removeAllViews();
                americano_root.setGravity(Gravity.CENTER_VERTICAL);
                //防止放行点击穿透
                americano_root.setClickable(true);
                //原生视图
                americano_root.addView(Americano_nativeAdView, bodyLayout);
                //回调
                if (Americano_nativeListener!=null) {
                    // The displayed callback fires after the overlay is attached.
                    Americano_nativeListener.AmericanoOnNativeAdDisplayed();
                }
            }
        });
    }
    //隐藏原生视图
    public void AmericanoHideNativeAd(View view) {
        // The view argument is not read; the click listener and direct callers both use this path.
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup oldParent = (ViewGroup)americano_root.getParent();
                // Only an attached overlay is handled, so hiding twice or before any show does
                // nothing: no reload and no closed callback.
                if (oldParent != null)
                {
                    oldParent.removeView(americano_root);
                    //载入原生
                    AmericanoLoadNativeAdView();
                    //回调
                    if (Americano_nativeListener!=null) {
                        Americano_nativeListener.AmericanoOnNativeAdClosed();
                    }
                    // Resets the countdown and re-hides the close button so the next show starts
                    // hidden.
                    InitViewStyle();
                }
            }
        });
    }
    //自动隐藏原生视图
    public void AmericanoAutoHideNativeAd() {
        // Same steps as AmericanoHideNativeAd, for callers that have no view to pass.
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ViewGroup oldParent = (ViewGroup)americano_root.getParent();
                if (oldParent != null)
                {
                    oldParent.removeView(americano_root);
                    //载入原生
                    AmericanoLoadNativeAdView();
                    //回调
                    if (Americano_nativeListener!=null) {
                        Americano_nativeListener.AmericanoOnNativeAdClosed();
                    }
                    InitViewStyle();
                }
            }
        });
    }

    /**
     * Adds 0.5 before truncating, which rounds the pixel value to the nearest whole number.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*******************************AmericanoRevenue*******************************/
    @Override
    public void onAdRevenuePaid( final MaxAd ad )
    {
        // Each paid impression is logged with its revenue, format name, network and ad unit.
        double revenue = ad.getRevenue();
        String networkName = ad.getNetworkName();
        String adUnitIdentifier = ad.getAdUnitId();
        MaxAdFormat adFormat = ad.getFormat();
        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(revenue,adFormat.toString(),networkName,adUnitIdentifier);
    }

}
