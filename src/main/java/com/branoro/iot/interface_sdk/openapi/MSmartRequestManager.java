/*
 * Declares the request operations a manager exposes: POST calls that take a path and string
 * parameters and return the body through a callback, a login-session getter, and device activation
 * by serial number with the result delivered as a Bundle.
 */
package com.branoro.iot.interface_sdk.openapi;

import android.os.Bundle;

import com.branoro.iot.sdk.common.MSmartKeyDefine;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import java.util.Map;

/**
 * Inherits the shared key constants from MSmartKeyDefine, so callers can read result Bundles
 * through this type.
 */
public interface MSmartRequestManager extends MSmartKeyDefine {

    /** Post */
    void
    submitPostRequest(final String path, final Map<String, String> params,
                      MSmartDataCallback<String> callback);

    /** Post */
    void submitHttpPostRequest(final String path, Map<String, String> params,
                                                      MSmartDataCallback<String> callback);

    /**
     * Get Login Session
     *
     * @return Login Session
     */
    String getLoginSession();

    /**
     * Activate a device by its SN.
     */
    void activeDeviceBySN(String userID, String sessonID, String iotId, String tokenKey, Bundle deviceInfo, MSmartDataCallback<Bundle> dataCallback);


}
