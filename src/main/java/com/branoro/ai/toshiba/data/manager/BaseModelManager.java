/*
 * Turns the SDK's callback-based HTTP POST requests into RxJava Observables, unwrapping the JSON
 * envelope of errorCode, msg and result, and mapping SDK failures to MSmartHttpException. When a
 * non-mocked request is subscribed, renewSession refreshes its sessionId from the SDK context. If
 * the request then fails with a session error, retryWhenSessionInvalid runs an automatic login and
 * resubscribes, which reruns renewSession so the retry carries the new session. Paths configured
 * for mocking are answered by mockUtils instead, with no session refresh or retry. Static helpers
 * build the common parameter maps and wrap the SDK's cloud sync.
 */
package com.branoro.ai.toshiba.data.manager;

import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.exception.MSmartInternalException;
import com.branoro.ai.toshiba.data.mock.mockUtils;
import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.network.callback.OnNetworkOnErrorCallback;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class BaseModelManager {

    /*无效的session id/登录态尚未初始化,会造成http请求失败*/
    public static int INVALID_CODE = 4353;
    /*无效的session，与INVALID_CODE使用相同触发逻辑*/
    public static int INVALID_SESSION_CODE = 3106;
    /**
     * Success value of the errorCode field; filterResponse and getErrorMsg also accept 5 as
     * success.
     */
    public static int RESPONSE_SUCCESS_CODE = 0;
    private static final String RESPONSE_SUCCESS_KEY = "errorCode";
    private static final String RESPONSE_MSG_KEY = "msg";
    private static final String RESPONSE_RESULT_KEY = "result";

    /**
     * Emits the result field of a successful response and then completes; failures arrive as
     * onError. renewSession writes the current session into the caller's params map itself, so
     * that map changes on each subscription.
     */
    protected Observable<String> httpPostSubmit(String path, Map<String, String> params) {

        // The mock branch returns early, so the session refresh and retry chained below apply only
        // to real requests.
        if (mockUtils.isConfigureMock(path)) {
            return Observable.create(subscriber -> mockUtils.mockHttpPostRequest(path, params, new MSmartDataCallback<String>() {

                @Override
                public void onError(MSmartErrorMessage mSmartErrorMessage) {
                    subscriber.onError(new MSmartHttpException(mSmartErrorMessage.getErrorCode(), mSmartErrorMessage.getErrorMessage()));
                }

                @Override
                public void onComplete(String body) {
                    try {
                        body = filterResponse(body);
                        subscriber.onNext(body);
                        subscriber.onCompleted();
                    } catch (MSmartHttpException ex) {
                        subscriber.onError(ex);
                    }
                }
            }));
        }


        // doOnSubscribe sits before retryWhen, so every resubscription after an automatic login
        // calls renewSession again and sends the fresh session rather than the one captured when
        // params was built.
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> SLKManager.getInstance().getMSmartRequestManager().submitHttpPostRequest(path, params, new MSmartDataCallback<String>() {

            @Override
            public void onComplete(String body) {

                try {
                    String result = filterResponse(body);
                    // filterResponse catches its own exception, so a non-success errorCode comes
                    // back as "-1" just like a parse failure. getErrorMsg then re-reads the body
                    // to recover the real code and message; for example
                    // {"errorCode":"3106","msg":"..."} yields an exception built with 3106, one of
                    // the codes the retry logic checks.
                    if ("-1".equals(result)) {
                        MSmartHttpException msmartHttpException = getErrorMsg(body);
                        // getErrorMsg returns null when the body cannot be parsed or its code
                        // counts as success, so a generic -1 error is raised instead.
                        if (msmartHttpException == null) {
                            msmartHttpException = new MSmartHttpException(-1, "error decode json");
                        }
                        subscriber.onError(msmartHttpException);
                    } else {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                } catch (MSmartHttpException ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }

            @Override
            public void onError(MSmartErrorMessage mSmartErrorMessage) {
                int errorCode = mSmartErrorMessage.getErrorCode();
                // For 8196 the exception is built with the sub error code instead of the top-level
                // one, and that is the code the session check in retryWhenSessionInvalid then
                // compares.
                if (errorCode == 8196) {
                    int subErrorCode = mSmartErrorMessage.getSubErrorCode();
                    subscriber.onError(new MSmartHttpException(subErrorCode, mSmartErrorMessage.getErrorMessage()));
                } else if (errorCode == 4609) {
                    // 4609 keeps its code but swaps the SDK message for the localized
                    // device_not_exist string.
                    subscriber.onError(new MSmartHttpException(errorCode, MainApplication.getInstance().getString(R.string.device_not_exist)));
                } else {
                    subscriber.onError(new MSmartHttpException(errorCode, mSmartErrorMessage.getErrorMessage()));
                }
            }
        })).doOnSubscribe(() -> renewSession(params)).retryWhen(new retryWhenSessionInvalid());
    }


   /**
    * Unlike httpPostSubmit, this emits the raw response body without unwrapping the envelope or
    * checking errorCode. It sends the request with a server version that is set for this request
    * only.
    */
   protected Observable<String> httpPostSubmitX(String server_version, String path, Map<String, String> params, Map RequestParamMap, String tag) {
        if (!String.valueOf(params.get("pageIndex")).equals("null"))
            params.put("pageIndex", String.valueOf(params.get("pageIndex")));
        if (!String.valueOf(params.get("pageSize")).equals("null"))
            params.put("pageSize", String.valueOf(params.get("pageSize")));
        // Rewrites every value through String.valueOf, so a null value is sent as the text "null".
        // Replacing values of existing keys is not a structural change, so writing during the
        // keySet iteration does not throw ConcurrentModificationException.
        for (String key : params.keySet()) {
            params.put(key, String.valueOf(params.get(key)));
        }

        return Observable.<String>create(subscriber -> {

            // 请求期间切换server版本,完成后恢复
            MSmartSDK.getInstance().setServerVersion(server_version);
            // The server version is SDK-wide state, so it is set just before submitting and
            // cleared to null in both callbacks.
            SLKManager.getInstance().getMSmartRequestManager().submitHttpPostRequest(path, params, new MSmartDataCallback<String>() {

                @Override
                public void onComplete(String body) {
                    try {
                        subscriber.onNext(body);
                        subscriber.onCompleted();
                        // Reset on success here; onError resets it as well.
                        MSmartSDK.getInstance().setServerVersion(null);
                    } catch (MSmartHttpException ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }

                @Override
                public void onError(MSmartErrorMessage mSmartErrorMessage) {
                    // Cleared first so the version is reset on this path too, which emits an error
                    // instead of a body.
                    MSmartSDK.getInstance().setServerVersion(null);
                    int errorCode = mSmartErrorMessage.getErrorCode();
                    if (errorCode == 8196) {
                        int subErrorCode = mSmartErrorMessage.getSubErrorCode();
                        subscriber.onError(new MSmartHttpException(subErrorCode, mSmartErrorMessage.getErrorMessage()));
                    } else if (errorCode == 4609) {
                        subscriber.onError(new MSmartHttpException(errorCode, MainApplication.getInstance().getString(R.string.device_not_exist)));
                    } else {
                        subscriber.onError(new MSmartHttpException(errorCode, mSmartErrorMessage.getErrorMessage()));
                    }
                }
            });

        }).doOnSubscribe(() -> renewSession(params)).retryWhen(new retryWhenSessionInvalid());
    }

    /**
     * A request resubscribed after the automatic login (retryWhenSessionInvalid) carries the
     * session that login gave, not the one its parameters were built with.
     */
    private static void renewSession(Map<String, String> params) {
        // Only replaces a sessionId key that already exists with a non-null value. If the SDK
        // currently returns a null session ID, Map.computeIfPresent removes the key instead.
        params.computeIfPresent("sessionId", (key, old) -> SDKContext.getInstance().getSessionID());
    }

    /**
     * 获取错误提示信息
     *
     * @param responseBody 请求返回数据
     * @return 错误异常,成功或解析失败时为null
     */
    private MSmartHttpException getErrorMsg(String responseBody) {
        try {
            JSONObject responseObject = JSONObject.parseObject(responseBody);
            String errCode = responseObject.getString(RESPONSE_SUCCESS_KEY);
            // A missing errorCode is treated as 0, which counts as success. A non-numeric one
            // makes parseInt throw, and the catch turns that into a null result.
            int nErrCode = Integer.parseInt(errCode == null ? "0" : errCode);
            String msg = responseObject.getString(RESPONSE_MSG_KEY);
            if (RESPONSE_SUCCESS_CODE == nErrCode || 5 == nErrCode) { // 0和5均视为成功
                return null;
            }
            return new MSmartHttpException(nErrCode, msg);
        } catch (Exception ex) {
            DOFLogUtils.e("url_info", "getErrorMsg \u5f02\u5e38\uff1a" + ex.getMessage());
        }
        return null;
    }


    /**
     * 取出返回数据中的result,errorCode为0或5时视为成功;
     * 解析失败或其他errorCode时返回"-1"
     *
     * @param responseBody 请求返回数据
     */
    private String filterResponse(String responseBody) throws MSmartHttpException {
        try {
            JSONObject responseObject = JSONObject.parseObject(responseBody);
            String errCode = responseObject.getString(RESPONSE_SUCCESS_KEY);
            int nErrCode = Integer.parseInt(errCode == null ? "0" : errCode);
            String msg = responseObject.getString(RESPONSE_MSG_KEY);
            String result = responseObject.getString(RESPONSE_RESULT_KEY);
            // This throw is caught by the catch below, so any code other than 0 or 5 ends in the
            // "-1" return rather than reaching the caller.
            if (RESPONSE_SUCCESS_CODE != nErrCode && 5 != nErrCode) {
                throw new MSmartHttpException(nErrCode, msg);
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            DOFLogUtils.e("url_info", "\u8f6c\u6362json\u6570\u636e\u5f02\u5e38: " + ex.getMessage());
        }
        // Reached on any parse failure or non-success code; callers compare against "-1" and
        // cannot tell the two cases apart from this value alone.
        return "-1";
    }

    /**
     * Observable.create makes this cold: a cloud sync starts once per subscription. It emits one
     * empty value on success.
     */
    public static Observable<EmptyResponseBean> sdkSyncCloudDataObservable() {
        return Observable.create(subscriber -> DataManager.getInstance().getSLKManager().getMSmartUserDeviceManager().syncCloudData(new MSmartCallback() {

            @Override
            public void onComplete() {
                // Emits one empty value and completes; onError signals the subscriber.
                subscriber.onNext(EmptyResponseBean.empty());
                subscriber.onCompleted();
            }

            @Override
            public void onError(MSmartErrorMessage mSmartErrorMessage) {
                // Wrapped as MSmartInternalException rather than MSmartHttpException, and no
                // retryWhen is attached, so no session retry applies here.
                subscriber.onError(new MSmartInternalException(mSmartErrorMessage.getErrorMessage()));
            }
        }));
    }


    /**
     * Builds a fresh mutable map on each call. The sessionId is the one current at build time and
     * is refreshed later by renewSession on subscription. The language is the lowercase code of
     * the app's configured locale, such as "en".
     */
    public static Map<String, String> getBaseRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("clientType", "1");
        params.put("src", "203");
        params.put("sessionId", SDKContext.getInstance().getSessionID());
        params.put("language", MainApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        return params;
    }


    /**
     * Same fields as getBaseRequestParams, plus a stamp of the current local time.
     */
    public static Map<String, String> getBaseLoginRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("clientType", "1");
        params.put("src", "203");

        params.put("sessionId", SDKContext.getInstance().getSessionID());

        // Locale.US keeps the output in ASCII digits whatever the device locale. The pattern
        // yields 14 digits, year through second, with no separators; for example, hour 9, minute 5
        // and second 3 end the stamp in "090503".
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(new Date(System.currentTimeMillis()));
        params.put("stamp", time);

        params.put("language", MainApplication.getInstance().getResources().getConfiguration().locale.getLanguage());

        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        return params;
    }


    /**
     * Notification handler for retryWhen. Each upstream error is mapped to an Observable: its
     * emission resubscribes the request, its completion ends the request quietly, and its error
     * passes the failure on.
     */
    static class retryWhenSessionInvalid implements Func1<Observable<? extends Throwable>, Observable<?>> {

        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {

            return observable.flatMap((Func1<Throwable, Observable<?>>) throwable -> {

                if (throwable instanceof MSmartHttpException) {
                    MSmartHttpException httpException = (MSmartHttpException) throwable;

                    // session失效时自动重新登录后重试
                    if (httpException.getErrorCode() == INVALID_SESSION_CODE || httpException.getErrorCode() == INVALID_CODE || httpException.getErrorCode() == 3004) {
                        // Holding the class lock means only one thread at a time checks the login
                        // state and obtains the auto-login Observable.
                        synchronized (BaseModelManager.class) {

                            // With no logged-in user there is nothing to renew, so the error is
                            // reported through OnNetworkOnErrorCallback and an empty Observable is
                            // returned. retryWhen then completes the request without emitting a
                            // value or an error.
                            if (!SDKContext.getInstance().isLogin()) {

                                OnNetworkOnErrorCallback.onNetworkError(httpException.getErrorCode(), httpException.getErrorMsg());

                                return Observable.empty();
                            }

                            synchronized (BaseModelManager.class) {
                                // Every value emitted by the auto-login resubscribes the request.
                                // There is no retry count, so each new session error starts
                                // another login.
                                return LoginHelper.getInstance().doAutoLogin();
                            }
                        }
                    }

                } else {
                    throwable.printStackTrace();
                }
                // Any other error, including non-session HTTP codes, ends the request with the
                // original throwable.
                return Observable.error(throwable);
            });
        }
    }
}
