/*
 * Stand-in for Firebase Analytics: each event is written with its parameters to the log, tag
 * "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        // Like the real one, it can't start without the app's context.
        Objects.requireNonNull(context, "context");
        // New on each call; the real getInstance returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
