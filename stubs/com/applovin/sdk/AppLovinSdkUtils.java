/*
 * Stand-in for the AppLovin MAX SDK's utilities: dp to px with the display density, and posting to
 * the main thread, where the stand-in ads deliver their callbacks.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {

    public static class Size {
        private final int height;

        /**
         * Height only; the real Size also holds a width.
         */
        public Size(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
