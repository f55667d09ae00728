/*
 * Holds shared helpers and the debug switch behind one lazily created instance. The adapters log
 * through AmericanoLogWithDebug, which writes only when Americano_isDebug is true. The other
 * helpers are independent: vibration, the app's version name, the Play in-app review flow, total
 * RAM read from /proc/meminfo, a new-user check based on install time, and the height of the first
 * display cutout.
 */
package com.pribenia.americano;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.DisplayCutout;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.model.ReviewErrorCode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * 工具管理器单例类
 */
public class AmericanoToolsManager {

    //单例模式
    public static AmericanoToolsManager instance;
    /**
     * Off by default, so AmericanoLogWithDebug prints nothing until this is set.
     */
    public boolean Americano_isDebug = false;
    public static AmericanoToolsManager instance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new AmericanoToolsManager();
        }
        return instance;
    }
    //vibrator
    /**
     * 震动机制
     *
     * @param activity 当前页面
     * @param milliseconds 震动时长（毫秒）
     */
    public void AmericanoVibrator(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for the given number of milliseconds.
        vib.vibrate(milliseconds);
    }

    //getVersionName
    /**
     * 版本号
     *
     * @param activity 当前页面
     * @return 版本名
     * @throws Exception 获取包信息失败
     */
    public String AmericanoGetVersionName(Activity activity) throws Exception {

        PackageManager packageManager = activity.getPackageManager();
        // Flags of 0 request only the basic package information, which includes versionName.
        PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        return packageInfo.versionName;
    }

    //turnToStoreDetail
    /**
     * 跳转到商店详情
     *
     * @param activity 当前页面
     */
    public void AmericanoTurnToStoreDetail(Activity activity) {

        // Runs the Play in-app review flow: it requests a ReviewInfo and, if that succeeds,
        // launches the review over the given activity.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                });
            } else {
                // There was some problem, log or handle the error code.
                @ReviewErrorCode int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
            }
        });

    }

    //获取内存
    public String AmericanoGetTotalRam() {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 4096);
            // The first line of /proc/meminfo has the form "MemTotal: <value> kB"; splitting on
            // whitespace makes token 1 the value in kB.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            // kB are divided by 1024 * 1024 and rounded up; 3,900,000 kB gives 3.72, which returns
            // "4GB". If reading fails, the result is "0GB".
            totalRam = (int) Math.ceil(Float.valueOf(firstLine) / (1024 * 1024));
        }

        return totalRam + "GB";

    }

    //是否新用户
    public String AmericanoGetIsNewUser(Context context) {
        String isNewUser = "0";
        long current = System.currentTimeMillis();
        //获取当前App安装时间
        long firstInstallTime = 0;

        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // The user counts as new ("1") within 24 hours of first install; if the lookup throws,
            // the result stays "0".
            if (current - firstInstallTime < 24 * 60L * 60L * 1000L) {
                isNewUser = "1";
            } else {
                isNewUser = "0";
            }
        } catch (Exception e) {

        }
        return isNewUser;
    }

    //获取状态栏高度（异性屏）
    /**
     * 获取状态栏高度（异性屏）
     * @param activity 当前页面
     * @return 第一个刘海区域的高度，没有则为0
     *
     */
    @TargetApi(Build.VERSION_CODES.P)
    public float AmericanoGetStatusBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Returns the height in pixels of the first cutout rectangle, or 0 below API 28 or
            // when there is no cutout.
            final DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                List<Rect> rects = cutout.getBoundingRects();
                if (rects.size() > 0) {
                    return rects.get(0).height();
                }
            }
        }
        return 0;
    }

    //日志开关
    public void AmericanoLogWithDebug(String tag,String msg){
        if (Americano_isDebug){
            // Messages are logged at error level, and only while debug is on.
            Log.e(tag,msg);
        }
    }

}
