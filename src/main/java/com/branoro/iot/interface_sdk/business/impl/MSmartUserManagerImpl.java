/*
 * Signs a user in and out against the cloud user service and keeps the login state in the shared
 * SDKContext singleton: login flag, user id, session id, data key and IV. getUserID and the other
 * calls read that state back. loginWithAccount runs a two-step request chain on the shared worker
 * executor: it first fetches a login id for the account, then sends the credentials with that id.
 * The login flag is set only after both requests succeed and the internal login-success event is
 * accepted. Outcomes reach the caller's callback in the AsyncTask post-execute step and are also
 * uploaded as statistics records and a reporting event, while the other calls query the local user
 * table, issue single cloud requests whose HttpCallback forwards to the caller, or reset
 * SDKContext fields directly.
 */
package com.branoro.iot.interface_sdk.business.impl;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.ConvertUtils;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.statistics.ErrorRecord;
import com.branoro.iot.apnetworksdk.statistics.LoginRecord;
import com.branoro.iot.apnetworksdk.statistics.RecordFactory;
import com.branoro.iot.apnetworksdk.statistics.StatisticsClient;
import com.branoro.iot.interface_sdk.access.cloud.request.UserRequest;
import com.branoro.iot.interface_sdk.access.cloud.response.UserInfoResult;
import com.branoro.iot.interface_sdk.access.cloud.response.user.UserLoginIDResult;
import com.branoro.iot.interface_sdk.access.cloud.response.user.UserLoginResult;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.interface_sdk.openapi.MSmartUserManager;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.http.HttpCallback;
import com.branoro.iot.sdk.common.network.http.HttpResponse;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartEventCode;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.UserDao;
import com.branoro.iot.sqliteutils.entity.User;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no login state of its own; every read and write goes through SDKContext.getInstance(), so
 * several instances see the same login.
 */
public class MSmartUserManagerImpl implements MSmartUserManager {

    public static final String TAG = "MSmartUserManager";

    private UserRequest mUserRequest = null;

    private UserDao mUserDao = null;

    /**
     * Public, static and not final, so it is shared by the AsyncTasks of all instances and can be
     * replaced from outside; both loginWithAccount and getUserInfo run on it.
     */
    public static ExecutorService WORKER_THREAD = ThreadCache.getWorkerThread();

    /**
     * The user DAO comes from the DBManager singleton at construction, so the database manager
     * must be usable before this class is created.
     */
    public MSmartUserManagerImpl() {
        mUserRequest = new UserRequest();
        mUserDao = DBManager.getInstance().getUserDao();
    }

    /**
     * Reports through callback once: onComplete after a full login, or onError with the message of
     * the first failing step; extraData is also forwarded into the login request.
     */
    @Override
    public void loginWithAccount(final String account, final String password, final Bundle extraData, final MSmartCallback callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            // Holds the start timestamp while the requests run and is overwritten with the total
            // elapsed milliseconds only on success, where it feeds the login record.
            private long coastTime = 0;
            // Milliseconds until the login-id request failed; stays 0 when that step succeeded.
            private long loginIdFailTime = 0;
            // Milliseconds until the second (login) request failed; a value above 0 is how
            // onPostExecute tells that the failure came from the second step.
            private long loginFailTime = 0;

            // extraData must be non-null; when it carries no "page", page is empty and matches
            // neither page in onPostExecute.
            private final String page = extraData.getString("page", "");
            // Set in doInBackground to the timing text on success, then wrapped with a
            // page-specific prefix and truncated in onPostExecute before it is reported.
            private String itemId;
            private String itemName;
            private String contentType;

            @Override
            protected MSmartErrorMessage doInBackground(Void... params) {
                coastTime = System.currentTimeMillis();
                // Clears any earlier login before the new attempt, so a failed attempt leaves no
                // earlier session or user id behind and getUserID returns null meanwhile.
                SDKContext.getInstance().setLogin(false);
                SDKContext.getInstance().setUserID(null);
                SDKContext.getInstance().setSessionID(null);
                // Both requests pass no callback and read getResponse() straight after, inside
                // doInBackground on the worker executor.
                HttpSession<UserLoginIDResult> loginIDRequest = mUserRequest.getLoginIdRequestContext(account).submitRequest(null);
                HttpSession<UserLoginResult> loginRequest;
                if (loginIDRequest.getResponse().isSuccess()) {
                    // timeInfo records elapsed ms since start at each step, e.g.
                    // "time1:120,time2:480" when the login id came back after 120 ms and the login
                    // after 480 ms.
                    String timeInfo = "time1:" + (System.currentTimeMillis() - coastTime);
                    String loginId = loginIDRequest.getResponse().getResult().loginId;
                    // The login id from the first response ties this request to the first one; the
                    // password and extraData go only into this request.
                    loginRequest = mUserRequest.getLoginRequestContext(account, password, loginId, extraData).submitRequest(null);
                    HttpResponse<UserLoginResult> loginResponse = loginRequest.getResponse();
                    if (loginResponse.isSuccess()) {
                        timeInfo += ",time2:" + (System.currentTimeMillis() - coastTime);
                        SDKContext.getInstance().setSessionID(loginResponse.getResult().sessionId);
                        SDKContext.getInstance().setUserID(loginResponse.getResult().userId);
                        // The server's access token is decrypted with the app key to give the data
                        // key; randomData is optional and, when present, is decrypted the same way
                        // into the data IV, otherwise this method leaves the IV untouched.
                        String dataKey = SecurityUtils.decodeAES128WithAppKey(loginResponse.getResult().accessToken,
                                SDKContext.getInstance().getAppKey());
                        SDKContext.getInstance().setDataKey(dataKey);
                        String randomData = loginResponse.getResult().randomData;
                        if (randomData != null) {
                            String dataIV = SecurityUtils.decodeAES128WithAppKey(randomData, SDKContext.getInstance().getAppKey());
                            SDKContext.getInstance().setDataIV(dataIV);
                        }

                        // Set last among the login fields, after session id, user id and keys are
                        // stored.
                        SDKContext.getInstance().setLogin(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("userAccount", account);
                        bundle.putString("userID", loginResponse.getResult().userId);
                        MSmartEvent loginSuccessEvent = new MSmartEvent(MSmartEventCode.EVENT_CODE_LOGIN_SUCCESS, "Login success", bundle);
                        // 登录事件用内部事件分发
                        MSmartErrorMessage error = MSmartEventCenter.getInstance().dispatchInternalEvent(loginSuccessEvent);
                        // A non-zero code from an event handler undoes the login: flag, user id
                        // and session id are cleared and that error goes to onError, while the
                        // data key and IV set above stay. A null result or code 0 counts as
                        // success.
                        if (error != null && error.getErrorCode() != 0) {
                            DOFLogUtils.e("SLK initialization failure: " + error.toString());
                            SDKContext.getInstance().setLogin(false);
                            SDKContext.getInstance().setUserID(null);
                            SDKContext.getInstance().setSessionID(null);
                            return error;
                        }
                        LogUtils.i("SLK initialization success");
                        // From here coastTime is a duration, not a timestamp.
                        coastTime = System.currentTimeMillis() - coastTime;
                        itemId = timeInfo;
                        return null;
                    } else {
                        // loginIdFailTime stays 0 on this path, since the first step succeeded.
                        loginFailTime = System.currentTimeMillis() - coastTime;
                        DOFLogUtils.e("Login failed: " +loginResponse.toString());
                        MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(loginResponse);
                        // Only result code 3101 gets its response body copied into the error's
                        // extras; any other code returns the converted HTTP error unchanged.
                        if (loginResponse.getResultCode() == 3101) {
                            // The "result" substring check is a cheap filter before parsing; a
                            // malformed body throws JSONException, which is printed and leaves the
                            // error without extras.
                            if (!TextUtils.isEmpty(loginResponse.getRawData()) && loginResponse.getRawData().contains("result")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(loginResponse.getRawData());
                                    if (jsonObject.has("result")) {
                                        JSONObject resultObject = jsonObject.getJSONObject("result");
                                        if (resultObject != null) {
                                            Map<String, Object> result = Util.jsonToMap(resultObject);
                                            if (result != null && result.size() > 0) {
                                                Bundle extras = new Bundle();
                                                Set<String> iterator = result.keySet();
                                                for (String key : iterator) {
                                                    // Each value is stored as a string through
                                                    // concatenation, so a number 5 becomes "5";
                                                    // setExtras receives the same Bundle on every pass,
                                                    // so the error ends up holding every key.
                                                    extras.putString(key, result.get(key) + "");
                                                    errorMessage.setExtras(extras);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return errorMessage;
                    }
                } else {
                    // The second request is never sent on this path, so loginFailTime stays 0.
                    loginIdFailTime = System.currentTimeMillis() - coastTime;
                    DOFLogUtils.e("Request login id failed: " + loginIDRequest.getResponse().toString());
                    return ConvertUtils.getHttpErrorMessage(loginIDRequest.getResponse());
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage error) {
                // onPostExecute runs on the main thread, so the callback and the reporting below
                // happen there rather than on the worker.
                if (error == null) {
                    // page only picks the wording of the reporting text; the callback and record
                    // upload happen for any page value.
                    if (page.equals("LoginPage")) {
                        itemId = "login_home_login_success[" + itemId + "]";
                        itemName = "login_success";
                        contentType = "login_status";
                    } else if (page.equals("AutoPage")) {
                        itemId = "home_login_load_success[" + itemId + "]";
                        itemName = "load_success";
                        contentType = "load_status";
                    }
                    // The login record gets the total elapsed milliseconds computed in
                    // doInBackground.
                    LoginRecord loginRecord = RecordFactory.getInstance().createLoginRecord(account, coastTime);
                    StatisticsClient.getInstance().uploadRecord(loginRecord);
                    callback.onComplete();
                } else {
                    if (page.equals("LoginPage")) {
                        // Example: a failure at the second step after 350 ms with message "wrong
                        // password" gives "login_home_login_failed[time1:0,time2:350,failed2:wrong
                        // password]".
                        if (loginFailTime > 0) {
                            itemId = "time1:" + loginIdFailTime + ",time2:" + loginFailTime + ",failed2:" + error.getErrorMessage();
                        } else {
                            itemId = "time1:" + loginIdFailTime + ",failed1: " + error.getErrorMessage();
                        }
                        itemId = "login_home_login_failed[" + itemId + "]";
                        itemName = "login_failed";
                        contentType = "login_status";
                    } else if (page.equals("AutoPage")) {
                        // For this page the text names which endpoints were reached instead of
                        // carrying the error message.
                        if (loginFailTime > 0) {
                            itemId = "{url:v1/user/login/id/get,time:" + loginIdFailTime + "},{url:v1/user/login}";
                        } else {
                            itemId = "{url:v1/user/login/id/get}";
                        }
                        itemId = "home_login_load_failed[" + itemId + "]";
                        itemName = "load_failed";
                        contentType = "load_status";
                    }

                    // Login failures go up as a login-failed record, while getUserInfo and the
                    // other request methods use an HTTP-error record.
                    ErrorRecord errorRecord = RecordFactory.getInstance().createLoginFailedRecord(error);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    callback.onError(error);
                }

                // 统计上传
                String contentString;
                // The statistics text is capped at 89 characters plus a closing bracket so it
                // stays at 90; "]" is re-added because the cut drops the one appended above.
                // Example: a 120-character itemId becomes its first 89 characters and "]". If page
                // matched neither "LoginPage" nor "AutoPage", itemId may still be null on failure
                // and is sent as it is.
                if (itemId != null && itemId.length() > 89) {
                    contentString = itemId.substring(0, 89) + "]";
                } else {
                    contentString = itemId;
                }
                itemId = contentString;
                // The reporting bundle is filled from the three fields set above and sent as a
                // "select_content" event on both success and failure.
                Bundle bundle = new Bundle();
                bundle.putString("content_type", contentString);
                bundle.putString("item_name", itemName);
                bundle.putString("item_id", contentType);
                DataReportUtils.getInstance().logEvent("select_content", bundle);
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     * Clears the same state as logout but dispatches no logout event, so listeners of that SDK
     * event are not told.
     */
    @Override
    public void logoutWithNoEvent() {
        SDKContext.getInstance().setLogin(false);
        SDKContext.getInstance().setUserID(null);
        // Submitted with no callback and its result is not read; local state is cleared whatever
        // the server answers.
        mUserRequest.getLogoutRequestContext().submitRequest(null);
        DevicePoolManager.getInstance().release();
        // The session id is cleared only after the logout request was submitted and the device
        // pool released, so it is still set while those run.
        SDKContext.getInstance().setSessionID(null);
    }

    @Override
    public void logout() {
        SDKContext.getInstance().setLogin(false);
        SDKContext.getInstance().setUserID(null);
        MSmartEvent logoutEvent = new MSmartEvent(MSmartEventCode.EVENT_CODE_LOGOUT_SUCCESS, "Logout success");
        // The logout event goes through dispatchSDKEvent, not the internal dispatch used for
        // login, and is sent before the server request.
        MSmartEventCenter.getInstance().dispatchSDKEvent(logoutEvent);
        mUserRequest.getLogoutRequestContext().submitRequest(null);
        DevicePoolManager.getInstance().release();
        SDKContext.getInstance().setSessionID(null);
    }

    /**
     * Returns null whenever the login flag is false, even if a user id is still stored in
     * SDKContext.
     */
    @Override
    public String getUserID() {
        if (SDKContext.getInstance().isLogin()) {
            return SDKContext.getInstance().getUserID();
        } else {
            return null;
        }
    }

    /**
     * Reads the profile from the local user table, not the cloud; the Bundle keys match those of
     * searchUserByAccount except that no register time is given.
     */
    @Override
    public void getUserInfo(final MSmartDataCallback<Bundle> callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            private Bundle result;
            @Override
            protected MSmartErrorMessage doInBackground(Void... params) {
                // With no logged-in user the task ends early, so onComplete receives a null
                // Bundle.
                if (TextUtils.isEmpty(getUserID())) {
                    return null;
                }

                // A missing row also leaves result null, which is then passed to onComplete.
                User user = mUserDao.query(getUserID());
                if (null != user) {
                    result = new Bundle();
                    result.putString("userID", user.getUserID());
                    result.putString("userNickName", user.getUserNickName());
                    result.putString("userMobile", user.getUserMobile());
                    result.putString("userEmail", user.getUserEmail());
                    result.putString("userSex", user.getUserSex());
                    result.putString("userAge", user.getUserAge());
                    result.putString("userAddress", user.getUserAddress());
                    result.putString("userPhone", user.getUserTelephone());
                    result.putString("profilePicUrl", user.getUserPicUrl());
                    result.putString("userSignature", user.getUserSignature());
                }
                return null;
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage error) {
                if (error == null) {
                    callback.onComplete(result);
                } else {
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(error);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    callback.onError(error);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     * Runs asynchronously through HttpCallback; success maps the cloud user fields into a Bundle
     * with getUserInfo's keys plus userRegisterTime, and failure converts the response, uploads an
     * HTTP-error record and calls onError.
     */
    @Override
    public void searchUserByAccount(String account, final MSmartDataCallback<Bundle> callback) {
        mUserRequest.getSearchUserAccountRequestContext(account).submitRequest(new HttpCallback<UserInfoResult>() {
            @Override
            protected void onResponseSuccess(HttpResponse<UserInfoResult> response) {
                LogUtils.i("Request search user success!");
                UserInfoResult userInfoResult = response.getResult();
                Bundle result = new Bundle();
                result.putString("userID", userInfoResult.id);
                result.putString("userNickName", userInfoResult.nickname);
                result.putString("userMobile", userInfoResult.mobile);
                result.putString("userEmail", userInfoResult.email);
                result.putString("userSex", userInfoResult.sex);
                result.putString("userAge", userInfoResult.age);
                result.putString("userAddress", userInfoResult.address);
                result.putString("userPhone", userInfoResult.phone);
                result.putString("userRegisterTime", userInfoResult.registerTime);
                result.putString("profilePicUrl", userInfoResult.profilePicUrl);
                result.putString("userSignature", userInfoResult.signature);
                callback.onComplete(result);
            }

            @Override
            protected void onResponseFailure(HttpResponse<UserInfoResult> response) {
                LogUtils.i("Request search user failed: " + response.toString());
                MSmartErrorMessage error = ConvertUtils.getHttpErrorMessage(response);
                ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(error);
                StatisticsClient.getInstance().uploadRecord(errorRecord);
                callback.onError(error);
            }
        });
    }

    /**
     * Same callback pattern as searchUserByAccount with no result data; SDKContext is not changed
     * here whatever the outcome.
     */
    @Override
    public void updateUserSession(final MSmartCallback callback) {
        mUserRequest.getUpdateSessionContext().submitRequest(new HttpCallback<Void>() {
            @Override
            protected void onResponseSuccess(HttpResponse<Void> response) {
                LogUtils.i("Update user session success!");
                callback.onComplete();
            }

            @Override
            protected void onResponseFailure(HttpResponse<Void> response) {
                LogUtils.i("Update user session failed: " + response.toString());
                MSmartErrorMessage error = ConvertUtils.getHttpErrorMessage(response);
                ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(error);
                StatisticsClient.getInstance().uploadRecord(errorRecord);
                callback.onError(error);
            }
        });
    }

    /**
     * The push token is sent as given; success and failure are reported exactly as in
     * updateUserSession.
     */
    @Override
    public void updatePushToken(String pushToken, final MSmartCallback callback) {
        mUserRequest.getUpdatePushTokenContext(pushToken).submitRequest(new HttpCallback<Void>() {
            @Override
            protected void onResponseSuccess(HttpResponse<Void> response) {
                LogUtils.i("Update user push token success!");
                callback.onComplete();
            }

            @Override
            protected void onResponseFailure(HttpResponse<Void> response) {
                LogUtils.i("Update user push token failed: " + response.toString());
                MSmartErrorMessage error = ConvertUtils.getHttpErrorMessage(response);
                ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(error);
                StatisticsClient.getInstance().uploadRecord(errorRecord);
                callback.onError(error);
            }
        });
    }

    /**
     * Only resets the three SDKContext fields: no server request, no event and no device pool
     * release, unlike logout; the data key and IV stay.
     */
    @Override
    public void setLogout() {
        SDKContext.getInstance().setLogin(false);
        SDKContext.getInstance().setUserID(null);
        SDKContext.getInstance().setSessionID(null);
    }

    /**
     * Applies a login whose session id, user id and encrypted data key were obtained outside
     * loginWithAccount, then dispatches the same internal login-success event. No data IV is set
     * here, and the state is not rolled back on a non-zero code; the dispatch result goes back to
     * the caller, who can call setLogout.
     */
    @Override
    public MSmartErrorMessage getLoginSuccessEM(String sessionId, String userId, String dataKey, String account) {
        SDKContext.getInstance().setSessionID(sessionId);
        SDKContext.getInstance().setUserID(userId);
        // The dataKey parameter holds the encrypted token and is replaced by its decrypted form
        // before being stored.
        dataKey = SecurityUtils.decodeAES128WithAppKey(dataKey,
                SDKContext.getInstance().getAppKey());
        SDKContext.getInstance().setDataKey(dataKey);
        // The flag is set before the event is dispatched, so handlers already see the user as
        // logged in.
        SDKContext.getInstance().setLogin(true);

        Bundle bundle = new Bundle();
        bundle.putString("userAccount", account);
        bundle.putString("userID", userId);
        MSmartEvent loginSuccessEvent = new MSmartEvent(MSmartEventCode.EVENT_CODE_LOGIN_SUCCESS, "Login success", bundle);
        // 登录事件用内部事件分发
        return MSmartEventCenter.getInstance().dispatchInternalEvent(loginSuccessEvent);
    }

    /**
     * Reports any error as a login-failed record, the record type loginWithAccount uploads on
     * failure; nothing else is done with the error.
     */
    @Override
    public void uploadRecord(MSmartErrorMessage error) {
        // 错误日志记录
        ErrorRecord errorRecord = RecordFactory.getInstance().createLoginFailedRecord(error);
        StatisticsClient.getInstance().uploadRecord(errorRecord);
    }
}
