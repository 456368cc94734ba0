// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served by any
// registry): keeps and logs the events, user id and user properties instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;
    private final List<Bundle> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new HashMap<>();
    private String mUserId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Keeps the event as a bundle of its params with its name under "_event". */
    public void logEvent(String name, Bundle params) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_event", name);
        mEvents.add(event);
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    public void setUserId(String id) {
        mUserId = id;
        Log.i(TAG, "setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    /** The events logged so far. */
    public List<Bundle> getEvents() {
        return mEvents;
    }
}
