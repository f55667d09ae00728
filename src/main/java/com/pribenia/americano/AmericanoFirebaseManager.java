package com.pribenia.americano;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Logs the library's events and paid ad impressions to Firebase Analytics. AmericanoInit hands it
 * the context that Firebase needs.
 */
public class AmericanoFirebaseManager {

    private static AmericanoFirebaseManager instance;
    /**
     * This must be set before any event is logged, because FirebaseAnalytics.getInstance takes it.
     */
    public Context Americano_context;

    /**
     * Lazy singleton without synchronization, like AmericanoToolsManager.instance.
     */
    public static AmericanoFirebaseManager instance() {
        if (instance == null) {
            instance = new AmericanoFirebaseManager();
        }
        return instance;
    }

    /**
     * Logs the event with the fields of the JSON object as its parameters, or with none when json
     * is null.
     */
    public void AmericanoLogFirebaseEvent(String name, String json) throws JSONException {
        Bundle params = new Bundle();
        if (json != null) {
            // Malformed JSON throws JSONException, and no event is logged.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value goes in as a string; for example {"level":3} gives level="3".
                params.putString(key, object.getString(key));
            }
        }
        FirebaseAnalytics.getInstance(Americano_context).logEvent(name, params);
    }

    //广告收益
    public void AmericanoLogFirebaseRevenue(double revenue, String format, String network, String adUnit) {
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", network);
        params.putString("ad_format", format);
        params.putString("ad_unit_name", adUnit);
        // The revenue goes in as MAX reports it, tagged USD.
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        FirebaseAnalytics.getInstance(Americano_context).logEvent("ad_impression", params);
    }
}
