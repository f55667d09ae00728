/*
 * Stand-in for Google's User Messaging Platform consent information: consent is not required here,
 * so an update succeeds on the main thread and ads may always be requested.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    public interface ConsentStatus {
        int NOT_REQUIRED = 1;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean canRequestAds() {
        return true;
    }

    /**
     * Always NOT_REQUIRED here; the real status may be REQUIRED or OBTAINED.
     */
    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }
}
