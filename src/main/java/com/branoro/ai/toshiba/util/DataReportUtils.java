/*
 * Sends analytics events to Firebase through one lazily created instance. The private constructor
 * binds FirebaseAnalytics to the application object. Each overload puts string parameters into a
 * Bundle under fixed keys and passes it to logEvent under one of two event names, "pf_screen_view"
 * or "event_pf_control". logEvent writes the event to the local log before forwarding it, and the
 * user id and user property setters call Firebase directly.
 */
package com.branoro.ai.toshiba.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.iot.sdk.utils.DOFLogUtils;

/**
 * 主要定义数据上报事件的工具类
 */

public class DataReportUtils {
    /**
     * Set on the first getInstance call; the analytics field is static but is assigned only in the
     * constructor, so it is null until an instance exists.
     */
    private static volatile DataReportUtils instance;
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates the instance on the first call and returns the same one afterwards. The constructor
     * reads MainApplication.getInstance, so the application must exist by then.
     */
    public static DataReportUtils getInstance() {
        if (instance == null) {
            instance = new DataReportUtils();
        }
        return instance;
    }

    private DataReportUtils() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainApplication.getInstance());
    }

    /**
     * The screen-view overloads differ only in which keys they add; a key an overload does not
     * take is left out of the Bundle rather than stored as null.
     */
    public void logEventPFScreenView(String contentType, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        logEvent("pf_screen_view", bundle);
    }

    public void logEventPFScreenView(String contentType, String eventName, String model) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("model", model);
        logEvent("pf_screen_view", bundle);
    }

    public void logEventPFScreenView(String contentType, String eventName, String model, String applianceId) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("model", model);
        bundle.putString("applianceId", applianceId);
        logEvent("pf_screen_view", bundle);
    }

    /**
     * The source screen is stored under the key "value_2", not under a key of its own name.
     */
    public void logEventPFScreenView(String contentType, String eventName, String model, String applianceId, String source_screen) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("model", model);
        bundle.putString("applianceId", applianceId);
        bundle.putString("value_2", source_screen);
        logEvent("pf_screen_view", bundle);
    }

    /**
     * Here eventValue is the third argument, ahead of model, so with ("t","n","X","M","ID","S")
     * the event gets eventValue "X" and model "M". Arguments ordered for the five-argument version
     * would shift by one.
     */
    public void logEventPFScreenView(String contentType, String eventName, String eventValue, String model, String applianceId, String source_screen) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("eventValue", eventValue);
        bundle.putString("model", model);
        bundle.putString("applianceId", applianceId);
        bundle.putString("value_2", source_screen);
        logEvent("pf_screen_view", bundle);
    }

    public void logEventPFControl(String contentType, String eventName, String model) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("model", model);
        logEvent("event_pf_control", bundle);
    }

    public void logEventPFControl(String contentType, String eventName, String eventValue, String model) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("eventValue", eventValue);
        bundle.putString("model", model);
        logEvent("event_pf_control", bundle);
    }

    /**
     * The plural name is needed because logEventPFControl already has a four-String overload, the
     * one with eventValue; this variant sends applianceId to the same "event_pf_control" event.
     */
    public void logEventPFControls(String contentType, String eventName, String model, String applianceId) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        bundle.putString("model", model);
        bundle.putString("applianceId", applianceId);
        logEvent("event_pf_control", bundle);
    }

    public void logEventPFControl(String contentType, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("eventName", eventName);
        logEvent("event_pf_control", bundle);
    }

    /**
     * 埋点的logEvent
     *
     * @param event
     * @param param
     */
    public void logEvent(String event, Bundle param) {
        // A null Bundle becomes an empty one, so logEvent(event) sends the event with no
        // parameters.
        if (param == null) {
            param = new Bundle();
        }
        // The local log prints every Bundle value, including model and appliance ids.
        DOFLogUtils.i("firebase_analytics_info", "logEvent 埋点信息：" + event + ": " + param);
        mFirebaseAnalytics.logEvent(event, param);
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    /**
     * 设置一个具体的用户标识符
     *
     * @param userId
     */
    public void setUserId(String userId) {
        // Passed straight to Firebase, which attaches this id to the events that follow.
        mFirebaseAnalytics.setUserId(userId);
    }

    /**
     * 埋点设置用户属性
     *
     * @param name
     * @param value
     */
    public void setUserProperty(String name, String value) {
        // Passed straight to Firebase; name and value are forwarded unchecked.
        mFirebaseAnalytics.setUserProperty(name, value);
    }
}
