/*
 * Exposes the account operations (register, sign in, verification codes, profile edits, password
 * reset, email change, cancellation and logout) as RxJava 1 Observables that callers subscribe to.
 * Most operations put a method's arguments into the map from getBaseRequestParams() and post it to
 * a relative path through httpPostSubmit, then map the raw response into a typed bean with
 * ResponseConvert.convert. Login, logout, user info and session refresh go to the SDK user manager
 * held by DataManager, and bridge its MSmartCallback results into the subscriber. Each method
 * builds a new Observable, so nothing happens until it is subscribed.
 */
package com.branoro.ai.toshiba.data.manager;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.UserInfo;
import com.branoro.ai.toshiba.bean.retrofit.CheckEmailResBean;
import com.branoro.ai.toshiba.bean.retrofit.CheckVerifyCodeResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.retrofit.UserDetailResBean;
import com.branoro.ai.toshiba.bean.retrofit.UserLoginIdResBean;
import com.branoro.ai.toshiba.data.ResponseConvert;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.exception.MSmartInternalException;
import com.branoro.ai.toshiba.data.http.urls.ServerApiUrls;
import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.ai.toshiba.push.MyFcmServiceListener;
import com.branoro.ai.toshiba.util.SecurityUtils;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Lazily created singleton that shares one DataManager reference across all operations. The
 * request helpers it calls are inherited from BaseModelManager.
 */
public class UserModelManager extends BaseModelManager implements ServerApiUrls.UserApiUrls {
    /**
     * Declared volatile so that the double-checked locking in getInstance() publishes a fully
     * constructed instance to other threads.
     */
    private static volatile UserModelManager sInstance = null;
    /**
     * Read once, when the singleton is constructed, and used later by login, logout, getUserInfo
     * and updateUserSession.
     */
    private DataManager mDataManager = DataManager.getInstance();

    private UserModelManager() {
    }

    /**
     * The first null check skips the lock on every call after the first. The second check, inside
     * the lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserModelManager getInstance() {
        if (sInstance == null) {
            synchronized (UserModelManager.class) {
                if (sInstance == null) {
                    sInstance = new UserModelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 校验成功后，注册
     */
    public Observable<EmptyResponseBean> register(String verifyId,
                                                  String password,
                                                  String email) {
        // The password is sent in two hashed forms. "password" is the lowercased SHA-256 digest,
        // and "iampwd" is the MD5 of the MD5 of the plain text.
        final String passwordSha256 = SecurityUtils.encodeSHA256(password).toLowerCase();
        final String passwordMd5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
        final String iampassword = EncodeAndDecodeUtils.getInstance().encodeMD5(passwordMd5);
        Map<String, String> params = getBaseRequestParams();
        params.put("verifyId", verifyId);
        params.put("password", passwordSha256);
        params.put("iampwd", iampassword);
        params.put("email", email);
        params.put("privateVersion", "1");
        // The request is only issued when the returned Observable is subscribed. The map step
        // turns the response into an EmptyResponseBean, so the caller only learns success or
        // failure.
        return httpPostSubmit("user/email/registerWithVerify", params)
                .map(ResponseConvert.convert(EmptyResponseBean.class));
    }

    /**
     * 根据用户名密码登录
     */
    public Observable<EmptyResponseBean> login(String loginAccount, String plainPwd,String... ext) {
        // The body runs once per subscription, so each subscriber triggers its own SDK login call.
        return Observable.create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(Subscriber<? super EmptyResponseBean> subscriber) {
                // The push token is optional: when it is empty or null, the pushToken key is left
                // out of the bundle instead of being sent blank.
                String token = MyFcmServiceListener.getToken();
                DOFLogUtils.i("user_info", "GCM FCM login execute.-----tokenId:" + token);
                String phoneModel = Build.MODEL;
                String phoneSysVersion = Build.VERSION.RELEASE;
                Bundle bundle = new Bundle();
                bundle.putString("phoneModel", phoneModel);
                bundle.putString("phoneSysVNum", phoneSysVersion);
                bundle.putString("appVNum", "3.1.0");
                bundle.putString("pushType", "4");
                // The language code comes from the device locale at the moment of login, for
                // example "en" or "zh".
                bundle.putString("language", MainApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
                if (!TextUtils.isEmpty(token)) {
                    bundle.putString("pushToken", token);
                }

                // Callers must pass at least one ext value. ext[0] becomes the "page" entry, and
                // calling with no ext values throws ArrayIndexOutOfBoundsException here.
                bundle.putString("page", ext[0]);

                // Captured before the SDK call so that onComplete can log the elapsed time in
                // seconds. For example, 1500 ms is logged as 1.5.
                final long startTime = System.currentTimeMillis();
                mDataManager.getMSmartUserManager().loginWithAccount(loginAccount, plainPwd, bundle, new MSmartCallback() {
                    @Override
                    public void onError(MSmartErrorMessage msMSmartErrorMessage) {
                        DOFLogUtils.e("user_info", "login onError: " + msMSmartErrorMessage.toString());
                        // Only the sub-error code and the message are passed on in the
                        // MSmartHttpException; the top-level error code is not included.
                        subscriber.onError(new MSmartHttpException(msMSmartErrorMessage.getSubErrorCode(), msMSmartErrorMessage.getErrorMessage()));
                    }

                    @Override
                    public void onComplete() {
                        long endTime = System.currentTimeMillis();
                        DOFLogUtils.i("user_info", "SDK接口登录耗时: " + (double) (endTime - startTime) / 1000 + "秒");
                        // Copies the SDK session ID into MSInterface as its access token, and uses
                        // an empty string when no session exists so that null is never stored.
                        MSInterface.getInstance().setAccessToken(SDKContext.getInstance().getSessionID() == null ? "" : SDKContext.getInstance().getSessionID());
                        subscriber.onNext(new EmptyResponseBean());
                    }
                });


            }
        });
    }

    /**
     * 获取用户登陆Id
     */
    public Observable<UserLoginIdResBean.result> getLoginId(String loginAccount) {
        // Looks up the login ID for an account. emailCancel and emailChange take this ID as an
        // input when they derive their password hashes.
        Map<String, String> params = getBaseRequestParams();
        params.put("loginAccount", loginAccount);
        return httpPostSubmit("user/login/id/get", params)
                .map(ResponseConvert.convert(UserLoginIdResBean.result.class));
    }

    /**
     * 修改用户信息
     *
     * @param nickName        用户昵称
     * @param birthYear       用户出生年份
     * @param address         用户所在地区
     * @param maritalStatus   婚姻状况
     * @param familySize      家庭成员数量
     * @param jobNature       当前职业
     * @param childStatus     儿童情况
     * @param apartmentStatus 住房情况
     */
    public Observable<EmptyResponseBean> modifyUserInfo(String nickName, String sex,
                                                        String birthYear, String address,
                                                        String maritalStatus, String familySize,
                                                        String jobNature, String childStatus, String apartmentStatus) {
        // Every field is put into the map even when its value is null, so the request always
        // carries the full set of profile keys.
        Map<String, String> params = getBaseRequestParams();
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("birthYear", birthYear);
        params.put("address", address);
        params.put("maritalStatus", maritalStatus);
        params.put("familySize", familySize);
        params.put("jobNature", jobNature);
        params.put("childStatus", childStatus);
        params.put("apartmentStatus", apartmentStatus);
        return httpPostSubmit("user/email/modifyinfo", params)
                .map(ResponseConvert.convert(EmptyResponseBean.class));
    }

    /**
     * 重置密码
     */
    public Observable<EmptyResponseBean> resetPassword(String verifyId,
                                                       String password,
                                                       String email) {
        // As in register, "iampwd" is a double MD5, but the SHA-256 "password" value here is sent
        // without the lowercasing that register applies.
        final String passwordSha256 = SecurityUtils.encodeSHA256(password);
        final String iampassword = EncodeAndDecodeUtils.getInstance().encodeMD5(EncodeAndDecodeUtils.getInstance().encodeMD5(password));
        Map<String, String> params = getBaseRequestParams();
        params.put("verifyId", verifyId);
        params.put("password", passwordSha256);
        params.put("iampwd", iampassword);
        params.put("email", email);
        return httpPostSubmit("user/reset/email/password", params)
                .map(ResponseConvert.convert(EmptyResponseBean.class));
    }

    /**
     * 注销用户
     */
    public Observable<EmptyResponseBean> emailCancel(String account, final String originalPassword, final String loginId) {
        // getBaseRequestParams() runs as soon as this method is called. The hashing and the extra
        // keys are added in map, which runs only at subscription time, on whatever scheduler the
        // subscriber chooses.
        return Observable.just(getBaseRequestParams()).map(new Func1<Map<String, String>, Map>() {
            @Override
            public Map call(Map<String, String> stringStringMap) {
                String passwordBossso = SecurityUtils.encodeSHA256(originalPassword);
                // The per-user hash is SHA-256 of the concatenation loginId, then the SHA-256 hex
                // of the password, then a fixed suffix. For a loginId of "42", the input string
                // starts with "42" followed directly by the 64-character digest.
                String password = SecurityUtils.encodeSHA256(loginId + passwordBossso + "YOUR_PASSWORD_SALT");
                String passwordBosssoMd5 = EncodeAndDecodeUtils.getInstance().encodeMD5(EncodeAndDecodeUtils.getInstance().encodeMD5(originalPassword));
                // The iampwd value uses the same pattern, but starts from the double-MD5 of the
                // password instead of its SHA-256.
                String iampwd = SecurityUtils.encodeSHA256(loginId + passwordBosssoMd5 + "YOUR_PASSWORD_SALT");
                stringStringMap.put("password", password);
                stringStringMap.put("iampwd", iampwd);
                stringStringMap.put("email", account);
                stringStringMap.put("language", MainApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
                // The current SDK login session is sent with the request. It is read when the map
                // step runs, not when the method is called.
                stringStringMap.put("sessionId", SLKManager.getInstance().getMSmartRequestManager().getLoginSession());

                return stringStringMap;
            }
        }).flatMap(new Func1<Map, Observable<EmptyResponseBean>>() {
            // flatMap is needed because the HTTP call itself returns an Observable. Its converted
            // result becomes the single result of the whole chain.
            @Override
            public Observable<EmptyResponseBean> call(Map params) {
                return httpPostSubmit("user/email/cancel", params)
                        .map(ResponseConvert.convert(EmptyResponseBean.class));
            }


        });
    }

    /**
     * 更改邮箱
     */
    public Observable<EmptyResponseBean> emailChange(String account,
                                                     String newAccount,
                                                     String verifyId,
                                                     final String originalPassword,
                                                     final String loginId) {
        // Derives password and iampwd the same way as emailCancel, from originalPassword and
        // loginId. It then adds the current email, the new email and the verifyId from a prior
        // checkVerifyCode.
        return Observable.just(getBaseRequestParams()).map(new Func1<Map<String, String>, Map>() {
            @Override
            public Map call(Map<String, String> stringStringMap) {
                String passwordBossso = SecurityUtils.encodeSHA256(originalPassword);
                String password = SecurityUtils.encodeSHA256(loginId + passwordBossso + "YOUR_PASSWORD_SALT");
                String passwordBosssoMd5 = EncodeAndDecodeUtils.getInstance().encodeMD5(EncodeAndDecodeUtils.getInstance().encodeMD5(originalPassword));
                String iampwd = SecurityUtils.encodeSHA256(loginId + passwordBosssoMd5 + "YOUR_PASSWORD_SALT");
                stringStringMap.put("password", password);
                stringStringMap.put("iampwd", iampwd);
                stringStringMap.put("email", account);
                stringStringMap.put("newEmail", newAccount);
                stringStringMap.put("verifyId", verifyId);
                return stringStringMap;
            }
        }).flatMap(new Func1<Map, Observable<EmptyResponseBean>>() {
            @Override
            public Observable<EmptyResponseBean> call(Map map) {
                return httpPostSubmit("user/email/change", map)
                        .map(ResponseConvert.convert(EmptyResponseBean.class));
            }
        });

    }

    /**
     * 获取邮箱验证码
     *
     * @param email 邮箱
     */
    public Observable<EmptyResponseBean> getVerifyCode(String type, String email) {
        // The type value is passed through unchanged; the server decides which verification flow
        // it selects.
        Map<String, String> params = getBaseRequestParams();
        params.put("type", type);
        params.put("email", email);

        return httpPostSubmit("user/email/verify/get", params)
                .map(ResponseConvert.convert(EmptyResponseBean.class));
    }

    /**
     * 验证码校验接口
     *
     * @param verifyCode 验证码
     * @param email      邮箱
     */
    public Observable<CheckVerifyCodeResBean> checkVerifyCode(String type, String verifyCode, String email) {
        // The type and email must match the ones used in getVerifyCode. The result bean from this
        // check is how register, resetPassword and emailChange obtain a verifyId.
        Map<String, String> params = getBaseRequestParams();
        params.put("type", type);
        params.put("verifyCode", verifyCode);
        params.put("email", email);
        params.put("email", email);

        return httpPostSubmit("user/email/verify/check", params)
                .map(ResponseConvert.convert(CheckVerifyCodeResBean.class));
    }

    /**
     * 邮箱可用性检查接口
     *
     * @param email 邮箱
     */
    public Observable<CheckEmailResBean> checkEmail(String email) {
        Map<String, String> params = getBaseRequestParams();
        params.put("email", email);
        // The server response about the email is returned as a CheckEmailResBean.
        return httpPostSubmit("user/email/used", params)
                .map(ResponseConvert.convert(CheckEmailResBean.class));
    }

    /**
     * 获取用户信息
     */
    public Observable<UserDetailResBean> getUserDetailInfo() {
        // Only the base parameters are sent, so the server identifies the user from whatever
        // session data getBaseRequestParams() supplies.
        Map<String, String> params = getBaseRequestParams();
        return httpPostSubmit("user/email/info/get", params)
                .map(ResponseConvert.convert(UserDetailResBean.class));
    }

    public Observable<EmptyResponseBean> logout() {
        // The SDK logout runs first, then the three stored login values are overwritten with empty
        // strings in that order.
        return Observable.create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(Subscriber<? super EmptyResponseBean> subscriber) {
                try {
                    mDataManager.getMSmartUserManager().logout();
                    mDataManager.getPreferencesManager().setParam("login_acount", "");
                    mDataManager.getPreferencesManager().setParam("login_acount_password", "");
                    mDataManager.getPreferencesManager().setParam("login_aco unt_password_32", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the steps above is replaced by a generic localized error.
                    // Steps that already completed are not rolled back, so the SDK may be logged
                    // out while a stored value is left uncleared.
                    throw new MSmartInternalException(MainApplication.getInstance().getResources().getString(R.string.common_error));
                }
                // Emits one empty bean to signal success; onCompleted is not called here.
                subscriber.onNext(EmptyResponseBean.empty());
            }
        });
    }

    /**
     * Runs exactly the same steps as logout(), and fails and emits in the same way.
     */
    public Observable<EmptyResponseBean> logoutWithNoEvent() {
        return Observable.create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(Subscriber<? super EmptyResponseBean> subscriber) {
                try {
                    mDataManager.getMSmartUserManager().logout();
                    mDataManager.getPreferencesManager().setParam("login_acount", "");
                    mDataManager.getPreferencesManager().setParam("login_acount_password", "");
                    mDataManager.getPreferencesManager().setParam("login_aco unt_password_32", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new MSmartInternalException(MainApplication.getInstance().getResources().getString(R.string.common_error));
                }
                subscriber.onNext(EmptyResponseBean.empty());
            }
        });
    }

    public Observable<UserInfo> getUserInfo() {
        // The raw Bundle from the SDK callback is emitted first and converted in the following map
        // step, so a failure inside the UserInfo constructor reaches the subscriber as an error.
        return Observable.create(new Observable.OnSubscribe<Bundle>() {
            @Override
            public void call(Subscriber<? super Bundle> subscriber) {
                mDataManager.getMSmartUserManager().getUserInfo(new MSmartDataCallback<Bundle>() {
                    @Override
                    public void onError(MSmartErrorMessage msMSmartErrorMessage) {
                        subscriber.onError(new MSmartHttpException(msMSmartErrorMessage.getSubErrorCode(), msMSmartErrorMessage.getErrorMessage()));
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        subscriber.onNext(bundle);
                    }
                });
            }
        }).map(new Func1<Bundle, UserInfo>() {
            @Override
            public UserInfo call(Bundle bundle) {
                // All field extraction is left to the UserInfo(Bundle) constructor.
                UserInfo userInfo = new UserInfo(bundle);
                return userInfo;
            }
        });
    }

    /**
     * Asks the SDK to refresh the user session. The log line records both error codes, but the
     * exception keeps only the sub-error code and the message.
     */
    public Observable<EmptyResponseBean> updateUserSession() {
        return Observable.create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(final Subscriber<? super EmptyResponseBean> subscriber) {
                mDataManager.getMSmartUserManager().updateUserSession(new MSmartCallback() {
                    @Override
                    public void onError(MSmartErrorMessage msMSmartErrorMessage) {
                        DOFLogUtils.e("session_info", String.format("update session failed:errorCode is %d subErrorCode is %d message:%s", msMSmartErrorMessage.getErrorCode(),
                                msMSmartErrorMessage.getSubErrorCode(), msMSmartErrorMessage.getErrorMessage()));
                        subscriber.onError(new MSmartHttpException(msMSmartErrorMessage.getSubErrorCode(), msMSmartErrorMessage.getErrorMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Success is signalled by completion alone. No item is emitted, so
                        // subscribers must react in onCompleted, not onNext.
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

}
