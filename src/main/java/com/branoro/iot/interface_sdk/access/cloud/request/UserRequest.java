/*
 * Builds request descriptors for user account calls: login-ID lookup, login, logout, profile,
 * account search, session refresh and push-token update. Each public method calls a private
 * builder, which starts from an inherited base request, adds its parameters, and wraps the result
 * in a RequestContext with a JsonResolver for the expected result type and the POST method. The
 * static PUSH_TYPE is shared by every instance. A login bundle can overwrite it, and later
 * push-token updates and logins then send the new value.
 */
package com.branoro.iot.interface_sdk.access.cloud.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.interface_sdk.access.cloud.response.UserInfoResult;
import com.branoro.iot.interface_sdk.access.cloud.response.user.UserLoginIDResult;
import com.branoro.iot.interface_sdk.access.cloud.response.user.UserLoginResult;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.common.network.ServerApiUrls;
import com.branoro.iot.sdk.common.network.http.HttpRequest;
import com.branoro.iot.sdk.common.network.request.BaseRequest;
import com.branoro.iot.sdk.common.network.request.RequestContext;
import com.branoro.iot.sdk.common.network.response.JsonResolver;

/**
 * Represents the user request
 *
 */
public class UserRequest extends BaseRequest implements ServerApiUrls.UserApiUrls {

    /**
     * Represents the static push type
     *
     */
    private static String PUSH_TYPE = "4";

    /**
     * @param loginAccount - Represents the login account UnEncrypted, you can not encrypt the field
     *
     * @param loginAccount 登录账号
     */
    private HttpRequest getLoginIdRequest(String loginAccount) {
        // Built on the not-logged-in base because this lookup runs before any session exists; the
        // account is sent exactly as passed in.
        HttpRequest request = getBaseUnLoginRequest("user/login/id/get");
        request.addRequestParam("clientType", mClientType);
        request.addRequestParam("loginAccount", loginAccount);
        return request;
    }

    public RequestContext<UserLoginIDResult> getLoginIdRequestContext(String loginAccount) {
        HttpRequest httpRequest = getLoginIdRequest(loginAccount);
        JsonResolver<UserLoginIDResult> resolver = new JsonResolver<>(UserLoginIDResult.class);
        // The resolver maps the JSON reply onto UserLoginIDResult, so changing the result class
        // changes what callers receive.
        return new RequestContext<>(httpRequest, resolver, "POST");
    }

    private HttpRequest getLoginRequest(String loginAccount, String oldPassword, String encryptToken, Bundle bundle) {
        // Stays empty unless the bundle has the key; an empty or null token ends up sent as the
        // string "false" further down.
        String pushToken = "";
        if (bundle != null) {
            if (bundle.containsKey("pushToken")) {
                pushToken = bundle.getString("pushToken");
            }
        }
        HttpRequest request = getBaseUnLoginRequest("user/login");
        request.addRequestParam("clientType", mClientType);
        request.addRequestParam("loginAccount", loginAccount);
        // The raw password is never sent. The value is SHA-256 of encryptToken + SHA-256(password)
        // + app key, so for token "t" and key "k" it is sha256("t" + sha256(pw) + "k").
        request.addRequestParam("password", SecurityUtils.encodeSHA256(encryptToken + SecurityUtils
                .encodeSHA256(oldPassword) + mAppKey));
        // Reads PUSH_TYPE before the bundle loop below, so a pushType in this bundle changes the
        // static only for later requests; the loop still adds that key itself.
        request.addRequestParam("pushType", PUSH_TYPE);
        request.addRequestParam("pushToken", TextUtils.isEmpty(pushToken) ? "false" : pushToken);
        // non-overseas servers also receive an MD5-based password
        if (!ServerApiUrls.isOverSeas) {
            // Same wrapping as the password field, but the inner hash is MD5 applied twice to the
            // password; overseas logins send encryptVersion "1" instead.
            request.addRequestParam("iampwd", SecurityUtils.encodeSHA256(encryptToken + SecurityUtils
                    .encodeMD5(SecurityUtils.encodeMD5(oldPassword)) + mAppKey));
        }else{
            request.addRequestParam("encryptVersion", "1");
        }
        // Every bundle entry, pushToken included, is also copied in as a request parameter after
        // the fixed ones.
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                request.addRequestParam(key, bundle.getString(key));
                if ("pushType".equals(key)) {
                    // Writes the static field, so the change outlasts this call and is used by
                    // getUpdatePushToken and later logins on any instance.
                    PUSH_TYPE = bundle.getString(key);
                }
            }
        }
        return request;
    }

    public RequestContext<UserLoginResult> getLoginRequestContext(String loginAccount, String oldPassword, String encryptToken, Bundle bundle) {
        HttpRequest httpRequest = getLoginRequest(loginAccount, oldPassword, encryptToken, bundle);
        JsonResolver<UserLoginResult> resolver = new JsonResolver<>(UserLoginResult.class);
        return new RequestContext<>(httpRequest, resolver, "POST");
    }

    private HttpRequest getLogoutRequest() {
        // The logout, profile and session calls add no parameters; the logged-in base request
        // supplies everything they send.
        return getBaseLoginRequest("user/logout");
    }

    public RequestContext<Void> getLogoutRequestContext() {
        // A Void resolver: callers learn only whether the call succeeded, with no payload.
        JsonResolver<Void> resolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(getLogoutRequest(), resolver, "POST");
    }

    private HttpRequest getUserInfoRequest() {
        return getBaseLoginRequest("user/info/get");
    }

    public RequestContext<UserInfoResult> getUserInfoRequestContext() {
        JsonResolver<UserInfoResult> resolver = new JsonResolver<>(UserInfoResult.class);
        return new RequestContext<>(getUserInfoRequest(), resolver, "POST");
    }

    /**
     * @param loginAccount - Represents the login account UnEncrypted, you can not encrypt the field
     *
     * @param loginAccount 登录账号
     */
    private HttpRequest getSearchUserAccountRequest(String loginAccount) {
        HttpRequest request = getBaseLoginRequest("user/account/search");
        request.addRequestParam("loginAccount", loginAccount);
        return request;
    }

    public RequestContext<UserInfoResult> getSearchUserAccountRequestContext(String loginAccount) {
        HttpRequest httpRequest = getSearchUserAccountRequest(loginAccount);
        JsonResolver<UserInfoResult> resolver = new JsonResolver<>(UserInfoResult.class);
        return new RequestContext<>(httpRequest, resolver, "POST");
    }

    private HttpRequest getUpdateSession() {
        return getBaseLoginRequest("user/session/update");
    }

    public RequestContext<Void> getUpdateSessionContext() {
        JsonResolver<Void> resolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(getUpdateSession(), resolver, "POST");
    }

    private HttpRequest getUpdatePushToken(String pushToken) {
        HttpRequest request = getBaseLoginRequest("user/push/token/update");
        request.addRequestParam("pushToken", pushToken);
        // Sends whichever push type was stored last, either the initial "4" or the value from the
        // latest login bundle that had a pushType.
        request.addRequestParam("pushType", PUSH_TYPE);
        return request;
    }

    public RequestContext<Void> getUpdatePushTokenContext(String pushToken) {
        JsonResolver<Void> resolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(getUpdatePushToken(pushToken), resolver, "POST");
    }

}
