/*
 * Stand-in for the MAX SDK's native view binder: the game's layout and the ids of the views that
 * an ad fills with text.
 */
package com.applovin.mediation.nativeAds;

import android.view.View;

/**
 * setIconImageViewId and setMediaContentViewGroupId ignore their ids here, so no icon or media is
 * filled, unlike the MAX binder.
 */
public class MaxNativeAdViewBinder {

    final View mainView;
    int titleTextViewId;
    int bodyTextViewId;
    int callToActionButtonId;

    private MaxNativeAdViewBinder(View mainView) {
        this.mainView = mainView;
    }

    public static class Builder {
        private final MaxNativeAdViewBinder binder;

        public Builder(View mainView) {
            binder = new MaxNativeAdViewBinder(mainView);
        }

        public Builder setTitleTextViewId(int id) {
            binder.titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            binder.bodyTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            binder.callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return binder;
        }
    }
}
