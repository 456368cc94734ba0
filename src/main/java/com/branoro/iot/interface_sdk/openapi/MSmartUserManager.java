package com.branoro.iot.interface_sdk.openapi;

import android.os.Bundle;

import com.branoro.iot.interface_sdk.openapi.common.MSmartConstant;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.MSmartKeyDefine;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

/**
 * User manager exposed by MSmartSDK under "userManager"; MSmartSDK.handlePushMessage only forwards
 * pushes while a login is active.
 */
public interface MSmartUserManager extends MSmartKeyDefine, MSmartConstant {

    /**
     * Get current user ID
     *
     * @return USER_ID
     */
    String getUserID();

    /**
     * Get current user info
     *
     * @param callback
     */
    void getUserInfo(MSmartDataCallback<Bundle> callback);

    /**
     * Login:
     *
     * @param loginAccount account
     * @param password Password
     * @param paramKeyMap Parameters
     * @param callback
     */
    void loginWithAccount(String loginAccount, String password, Bundle paramKeyMap,
                          final MSmartCallback callback);

    // user account logout
    void logout();

    // set user logout
    void setLogout();

    /**
     * Reports an SDK error record to the backend.
     */
    void uploadRecord(MSmartErrorMessage sdkErrorMessage);

    /**
     * Refreshes the login session; the outcome arrives through the callback.
     */
    void updateUserSession(MSmartCallback callback);

    void updatePushToken(final String token, final MSmartCallback callback);

    /**
     * search user by account
     *
     * @param loginAccount user account
     * @param callback
     */
    void searchUserByAccount(final String loginAccount, final MSmartDataCallback<Bundle> callback);

    // logout and clear cache
    void logoutWithNoEvent();

    /**
     * Builds the success message that login reports for the given user, session, token key and
     * email.
     */
    MSmartErrorMessage getLoginSuccessEM(String userId, String sessionId, String tokenKey, String email);
}
