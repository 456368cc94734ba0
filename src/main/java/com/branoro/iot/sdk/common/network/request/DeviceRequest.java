/*
 * Builds the device-related server requests: transparent commands, device type and token lookups,
 * bind and unbind, sharing, list and sort, AP existence checks and protocol script download. Each
 * getXxxRequest starts from BaseRequest.getBaseLoginRequest, so it carries the session, and then
 * adds its own parameters. The matching getXxxReqContext wraps that request in a RequestContext
 * with a JsonResolver for the expected result type and POST. The RequestContext constructor signs
 * the request, so every parameter and path change must be made before the context is created, as
 * the sort and bind contexts do.
 */
package com.branoro.iot.sdk.common.network.request;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.network.ServerApiUrls;
import com.branoro.iot.sdk.common.network.http.HttpRequest;
import com.branoro.iot.sdk.common.network.http.HttpResultResolver;
import com.branoro.iot.sdk.common.network.response.ApplianceSNApExistsResult;
import com.branoro.iot.sdk.common.network.response.BindDeviceResult;
import com.branoro.iot.sdk.common.network.response.DevProtocolLuaGetResult;
import com.branoro.iot.sdk.common.network.response.DevTokenListResult;
import com.branoro.iot.sdk.common.network.response.DeviceBindInfoResult;
import com.branoro.iot.sdk.common.network.response.DeviceTransparentResult;
import com.branoro.iot.sdk.common.network.response.DeviceTypeListResult;
import com.branoro.iot.sdk.common.network.response.JsonResolver;
import com.branoro.iot.sdk.common.network.response.user.UserDeviceListResult;
import com.branoro.iot.sdk.utils.SecurityUtils;

/**
 * Each builder creates a new HttpRequest, so instances keep no per-call state beyond the app
 * values captured from SDKContext at construction.
 */
public class DeviceRequest extends BaseRequest implements ServerApiUrls.DeviceApiUrls {

    /**
     * 同意添加
     */
    private static final String FLAG_ACCEPT = "1";

    /**
     * 忽略添加
     */
    private static final String FLAG_NOT_ACCEPT = "2";

    /**
     * 获取设备透传请求
     *
     * @param order       ORDER字符串
     * @param applianceId 设备ID
     * @return 设备透传请求request
     */
    public HttpRequest getDevTransparentRequest(String order, String applianceId) {
        // The order string is passed through unchanged as a parameter, with a fixed funId.
        HttpRequest devTransparentRequest = getBaseLoginRequest("appliance/transparent/send");
        devTransparentRequest.addRequestParam("applianceId", applianceId);
        devTransparentRequest.addRequestParam("funId", "0008");
        devTransparentRequest.addRequestParam("order", order);
        return devTransparentRequest;
    }

    /**
     * 获取设备透传请求
     *
     * @param order       ORDER字符串
     * @param applianceId 设备ID
     * @return 设备透传请求request
     */
    public RequestContext<DeviceTransparentResult> getDevTransparentReqContext(String order, String applianceId) {
        // The context's constructor signs the request built here, covering applianceId, funId and
        // order.
        HttpRequest devTransparentRequest = getDevTransparentRequest(order, applianceId);
        HttpResultResolver<DeviceTransparentResult> devTransparentResultHttpResultResolver = new JsonResolver<>(DeviceTransparentResult.class);
        return new RequestContext<>(devTransparentRequest, devTransparentResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取所有设备列表请求
     *
     * @return 获取所有设备列表请求request
     */
    public HttpRequest getAllDevTypeRequest() {
        HttpRequest allDevTypeRequest = getBaseLoginRequest("appliance/type/list/get");
        // A fixed applianceType value is sent, so the server returns the type list for all
        // appliances.
        allDevTypeRequest.addRequestParam("applianceType", "0xFF");
        return allDevTypeRequest;
    }

    /**
     * 获取所有设备列表请求
     *
     * @return 获取所有设备列表请求request
     */
    public RequestContext<DeviceTypeListResult> getAllDevTypeReqContext() {
        HttpRequest allDevTypeRequest = getAllDevTypeRequest();
        HttpResultResolver<DeviceTypeListResult> allDevTypeResultHttpResultResolver = new JsonResolver<>(DeviceTypeListResult.class);
        return new RequestContext<>(allDevTypeRequest, allDevTypeResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 生成的设备串号
     */
    public HttpRequest getDevTokenRequest(String udpid) {
        // The udpid from the caller is sent unchanged; the server generates the token.
        HttpRequest devTokenRequest = getBaseLoginRequest("iot/secure/getToken");
        devTokenRequest.addRequestParam("udpid", udpid);
        return devTokenRequest;
    }

    /**
     * 生成的设备串号
     *
     * @param udpid 设备标识
     * @return 请求的上下文
     */
    public RequestContext<DevTokenListResult> getDevTokenReqContext(String udpid) {
        // Signing in the RequestContext constructor covers the udpid added above.
        HttpRequest devTokenRequest = getDevTokenRequest(udpid);
        HttpResultResolver<DevTokenListResult> devTokenResultHttpResultResolver = new JsonResolver<>(DevTokenListResult.class);
        return new RequestContext<>(devTokenRequest, devTokenResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取设备绑定相关信息请求
     *
     * @param applianceId 设备ID
     * @return 获取设备绑定相关信息请求request
     */
    public HttpRequest getDevBindInfoRequest(String applianceId) {
        // Needs only the applianceId on top of the logged-in base parameters.
        HttpRequest devBindInfoRequest = getBaseLoginRequest("appliance/info/bind/get");
        devBindInfoRequest.addRequestParam("applianceId", applianceId);
        return devBindInfoRequest;
    }

    /**
     * 获取设备绑定相关信息请求
     *
     * @param applianceId 设备ID
     * @return 获取设备绑定相关信息请求request
     */
    public RequestContext<DeviceBindInfoResult> getDevBindInfoReqContext(String applianceId) {
        // Returns a signed context whose reply is parsed as DeviceBindInfoResult.
        HttpRequest devBindInfoRequest = getDevBindInfoRequest(applianceId);
        HttpResultResolver<DeviceBindInfoResult> devBindInfoResultHttpResultResolver = new JsonResolver<>(DeviceBindInfoResult.class);
        return new RequestContext<>(devBindInfoRequest, devBindInfoResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取用户绑定的设备列表请求
     *
     * @return 获取用户绑定的设备列表请求request
     */
    public HttpRequest getUserDevListRequest() {
        HttpRequest userDevListRequest = getBaseLoginRequest("appliance/user/home/page/list/info");
        // The app version and client type are read here; the appId set below repeats the value the
        // base request already set.
        userDevListRequest.addRequestParam("appVersion", mSDKContext.getAppVersion());
        userDevListRequest.addRequestParam("clientType", mClientType);
        userDevListRequest.addRequestParam("appId", mAppID);
        return userDevListRequest;
    }

    public HttpRequest getUserDevSortRequest() {
        // Starts from the v1-style path that parseRequestPath builds, then moves this call to the
        // v2 endpoint.
        HttpRequest userDevSortRequest = getBaseLoginRequest("appliance/user/sort");
        //将V1 接口类型修改为V2
        String path = userDevSortRequest.getRequestPath();
        // This only changes the path if it contains "/v1/"; with any other server version the path
        // stays as built.
        String v2Path = path.replace("/v1/", "/v2/");
        userDevSortRequest.setPath(v2Path);
        return userDevSortRequest;
    }

    /**
     * 获取用户绑定的设备列表请求
     *
     * @return 获取用户绑定的设备列表请求request
     */
    public RequestContext<UserDeviceListResult> getUserDevListReqContext() {
        HttpRequest userDevListRequest = getUserDevListRequest();
        // Reply parsed as UserDeviceListResult; no parameters beyond the base ones and those added
        // in getUserDevListRequest.
        HttpResultResolver<UserDeviceListResult> userDevListResultHttpResultResolver = new JsonResolver<>(UserDeviceListResult.class);
        return new RequestContext<>(userDevListRequest, userDevListResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取用户绑定的设备排序请求
     *
     * @param applianceIdsJson 设备排序的applianceid json串
     * @return 获取用户绑定的设备排序请求request
     */
    public RequestContext<Void> getUserDevSortReqContext(String applianceIdsJson) {
        HttpRequest userDevSortRequest = getUserDevSortRequest();
        // applianceIds must be added before the RequestContext is built, because the constructor
        // signs only the parameters present at that point.
        userDevSortRequest.addRequestParam("applianceIds", applianceIdsJson);
        // The sort reply carries no typed payload, so a Void resolver is used.
        HttpResultResolver<Void> userDevSortListResultHttpResultResolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(userDevSortRequest, userDevSortListResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }


    /**
     * 获取响应设备分享请求
     *
     * @param applianceId 设备ID
     * @param userId      用户ID
     * @param isAccept    是否同意分享
     * @return 获取响应设备分享请求request
     */
    public HttpRequest getResponseDevShareRequest(String applianceId, String userId, boolean isAccept) {
        HttpRequest responseDevShareRequest = getBaseLoginRequest("appliance/user/share/response");
        responseDevShareRequest.addRequestParam("applianceId", applianceId);
        responseDevShareRequest.addRequestParam("userId", userId);
        // The boolean becomes a status code: true sends FLAG_ACCEPT ("1") and false sends
        // FLAG_NOT_ACCEPT ("2").
        if (isAccept) {
            responseDevShareRequest.addRequestParam("status", FLAG_ACCEPT);
        } else {
            responseDevShareRequest.addRequestParam("status", FLAG_NOT_ACCEPT);
        }
        return responseDevShareRequest;
    }

    /**
     * 获取响应设备分享请求
     *
     * @param applianceId 设备ID
     * @param userId      用户ID
     * @param isAccept    是否同意分享
     * @return 获取响应设备分享请求request
     */
    public RequestContext<Void> getResponseDevShareReqContext(String applianceId, String userId, boolean isAccept) {
        // Accept or decline is decided in the request builder; this wrapper only adds the resolver
        // and signing.
        HttpRequest responseDevShareRequest = getResponseDevShareRequest(applianceId, userId, isAccept);
        HttpResultResolver<Void> responseDevShareResultHttpResultResolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(responseDevShareRequest, responseDevShareResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 通用绑定设备函数（包含SN及Token两种）
     *
     * @param channel          对接渠道（token，wps）
     * @param applianceCode    设备SN （当channel传wps时需要AES加密）
     * @param applianceName    分配的设备名称
     * @param applianceType    设备类型（十六进制）
     * @param modelNumber      SN的前15位（WPS）
     * @param applianceDes     保留字段
     * @param place            区域
     * @param modelName        设备型号名称
     * @param productModelname 设备型号名称
     * @return 通用绑定设备信息请求request
     */
    public HttpRequest getBindDevRequest(String channel, String applianceCode, String applianceName, String applianceType, String modelNumber,
                                         String applianceDes, String place, String modelName, String productModelname) {
        HttpRequest bindDevRequest;
        // Only the exact channel "wps" takes this branch; any other value, including "token", uses
        // the open SDK bind path, and a null channel throws.
        if (channel.equals("wps")) {
            bindDevRequest = getBaseLoginRequest("appliance/user/bind");
            /*请求参数*/
            bindDevRequest.addRequestParam("referSn", SecurityUtils.encodeAES128(applianceCode, mSDKContext.getDataKey(), mSDKContext.getDataIV()));
        } else {
            bindDevRequest = getBaseLoginRequest("open/sdk/appliance/user/bind");
            // For other channels, the appliance code is sent in plain text.
            bindDevRequest.addRequestParam("applianceCode", applianceCode);
        }
        bindDevRequest.addRequestParam("applianceName", applianceName);
        bindDevRequest.addRequestParam("applianceType", applianceType);
        // modelNumber is only sent when it is non-empty, so the server sees no such key in other
        // cases.
        if (!TextUtils.isEmpty(modelNumber)) {
            bindDevRequest.addRequestParam("modelNumber", modelNumber);
        }
        // An empty description falls back to the place value, so applianceDes is always present.
        if (TextUtils.isEmpty(applianceDes)) {
            bindDevRequest.addRequestParam("applianceDes", place);
        } else {
            bindDevRequest.addRequestParam("applianceDes", applianceDes);
        }
        bindDevRequest.addRequestParam("place", place);
        bindDevRequest.addRequestParam("modelName", modelName);
        bindDevRequest.addRequestParam("productModel", productModelname);

        return bindDevRequest;
    }

    /**
     * 通用绑定设备函数（包含SN及Token两种）
     *
     * @param channel          对接渠道（token，wps）
     * @param applianceCode    设备SN （当channel传wps时需要AES加密）
     * @param applianceName    分配的设备名称
     * @param applianceType    设备类型（十六进制）
     * @param modelNumber      SN的前15位（WPS）
     * @param applianceDes     保留字段
     * @param place            区域
     * @param modelName        设备型号名称
     * @param productModelname 设备型号名称
     * @return 通用绑定设备信息请求request
     */
    public RequestContext<BindDeviceResult> getBindDevReqContext(String channel, String applianceCode, String applianceName,
                                                                 String applianceType, String modelNumber, String applianceDes, String place, String modelName, String productModelname) {
        // Builds the channel-specific bind request, then switches it to the v2 path before
        // signing.
        HttpRequest bindDevRequest = getBindDevRequest(channel, applianceCode, applianceName, applianceType, modelNumber,
                applianceDes, place, modelName, productModelname);

        // The path is rewritten before the RequestContext is created, so the signature, which
        // starts with the request path, is computed over the v2 path.
        String path = bindDevRequest.getRequestPath();
        String v2Path = path.replace("/v1/", "/v2/");
        bindDevRequest.setPath(v2Path);

        HttpResultResolver<BindDeviceResult> bindDevResultHttpResultResolver = new JsonResolver<>(BindDeviceResult.class);
        return new RequestContext<>(bindDevRequest, bindDevResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取解绑定设备请求
     *
     * @param applianceId 设备ID
     * @return 获取解绑定设备请求request
     */
    public HttpRequest getUnbindDevRequest(String applianceId) {
        // Unbinding needs only the applianceId and the login parameters.
        HttpRequest unbindDevRequest = getBaseLoginRequest("appliance/user/unbind");
        unbindDevRequest.addRequestParam("applianceId", applianceId);
        return unbindDevRequest;
    }

    /**
     * 获取解绑定设备请求
     *
     * @param applianceId 设备ID
     * @return 获取解绑定设备请求request
     */
    public RequestContext<Void> getUnbindDevReqContext(String applianceId) {
        // The reply has no typed payload, so the result type is Void.
        HttpRequest unbindDevRequest = getUnbindDevRequest(applianceId);
        HttpResultResolver<Void> unbindDevResultHttpResultResolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(unbindDevRequest, unbindDevResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取分配设备给用户请求
     *
     * @param applianceId 设备ID
     * @param userId      用户ID
     * @return 获取分配设备给用户请求request
     */
    public HttpRequest getDevInviteRequest(String userId, String applianceId) {
        // The argument order is userId then applianceId, the reverse of
        // getResponseDevShareRequest; both go out as named parameters, so only the call site must
        // match.
        HttpRequest devInviteRequest = getBaseLoginRequest("appliance/user/share/invite/send");
        devInviteRequest.addRequestParam("applianceId", applianceId);
        devInviteRequest.addRequestParam("userId", userId);
        return devInviteRequest;
    }

    /**
     * 获取分配设备给用户请求
     *
     * @param applianceId 设备ID
     * @param userId      用户ID
     * @return 获取分配设备给用户请求request
     */
    public RequestContext<Void> getDevInviteReqContext(String userId, String applianceId) {
        // Signs the invite request through the RequestContext constructor.
        HttpRequest devInviteRequest = getDevInviteRequest(userId, applianceId);
        HttpResultResolver<Void> devInviteResultHttpResultResolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(devInviteRequest, devInviteResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    public HttpRequest getCancelDevShareRequest(String userId, String applianceId) {
        HttpRequest cancelDevShareRequest = getBaseLoginRequest("appliance/user/share/cancel");
        // appId is set again with the same value already added by the base request.
        cancelDevShareRequest.addRequestParam("appId", mAppID);
        cancelDevShareRequest.addRequestParam("applianceId", applianceId);
        cancelDevShareRequest.addRequestParam("userId", userId);
        return cancelDevShareRequest;
    }

    public RequestContext<Void> getCancelDevShareReqContext(String userId, String applianceId) {
        // Wraps the cancel-share request with a Void resolver; signing happens in the constructor.
        HttpRequest cancelDevShareRequest = getCancelDevShareRequest(userId, applianceId);
        HttpResultResolver<Void> cancelDevShareResultHttpResultResolver = new JsonResolver<>(Void.class);
        return new RequestContext<>(cancelDevShareRequest, cancelDevShareResultHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 判断wifi下家电是否存在
     *
     * @param sn         设备SN
     * @param randomCode 验证码
     * @return 判断wifi下家电是否存在信息请求request
     */
    public HttpRequest getApplianceSNApExists(String sn, String randomCode) {
        HttpRequest applianceSNApExists = getBaseLoginRequest("appliance/sn/apExists");
        applianceSNApExists.addRequestParam("appId", mAppID);

        // An SN made only of '0' characters, or an empty SN, is sent unchanged; for example,
        // "0000" becomes "" after replaceAll and is sent as is, while "A01" is AES-encrypted with
        // the SDK data key and IV. A null sn throws.
        if (sn.replaceAll("0", "").equals(""))
            applianceSNApExists.addRequestParam("sn", sn);
        else
            applianceSNApExists.addRequestParam("sn", SecurityUtils.encodeAES128(sn, mSDKContext.getDataKey(), mSDKContext.getDataIV()));
        // The random code is sent unchanged, next to the possibly encrypted SN.
        applianceSNApExists.addRequestParam("randomCode", randomCode);
        return applianceSNApExists;
    }

    /**
     * 判断wifi下家电是否存在
     *
     * @param sn         设备SN
     * @param randomCode 验证码
     * @return 判断wifi下家电是否存在信息请求request
     */
    public RequestContext<ApplianceSNApExistsResult> getApplianceSNApExistsReqContext(String sn, String randomCode) {
        // Returns a signed context whose reply is parsed as ApplianceSNApExistsResult.
        HttpRequest applianceSNApExistsRequest = getApplianceSNApExists(sn, randomCode);
        HttpResultResolver<ApplianceSNApExistsResult> applianceSNApExistsHttpResultResolver = new JsonResolver<>(ApplianceSNApExistsResult.class);
        return new RequestContext<>(applianceSNApExistsRequest, applianceSNApExistsHttpResultResolver, DEFAULT_HTTP_METHOD);
    }

    /**
     * 获取设备协议lua
     *
     * @param applianceMFCode 设备前端SDK生成码
     * @param applianceType   设备类型（小写）
     * @param modelNumber     型号
     * @param applianceSn     设备的SN
     * @param version         保留字段（使用默认0即可）
     * @return 获取设备协议lua的请求request
     */
    public HttpRequest getDevProtocolLuaRequest(String applianceMFCode, String applianceType,
                                                String modelNumber, String applianceSn, String version) {
        HttpRequest devProtocolLuaRequest = getBaseLoginRequest("appliance/protocol/lua/luaGet");
        devProtocolLuaRequest.addRequestParam("appId", mAppID);
        // The app key is sent as a request parameter here, in addition to being the signing key
        // used by RequestContext.
        devProtocolLuaRequest.addRequestParam("appKey", mAppKey);
        devProtocolLuaRequest.addRequestParam("applianceMFCode", applianceMFCode);
        devProtocolLuaRequest.addRequestParam("applianceType", applianceType);
        devProtocolLuaRequest.addRequestParam("modelNumber", modelNumber);
        devProtocolLuaRequest.addRequestParam("applianceSn", applianceSn);
        // version is set to the constant "0".
        devProtocolLuaRequest.addRequestParam("version", "0");
        return devProtocolLuaRequest;
    }

    /**
     * 获取设备协议lua
     *
     * @param applianceMFCode 设备前端SDK生成码
     * @param applianceType   设备类型（小写）
     * @param modelNumber     型号
     * @param applianceSn     设备的SN
     * @param version         保留字段（使用默认0即可）
     * @return 获取设备协议lua的请求request
     */
    public RequestContext<DevProtocolLuaGetResult> getDevProtocolLuaReqContext(String applianceMFCode, String applianceType,
                                                                               String modelNumber, String applianceSn, String version) {
        // Signing in the RequestContext constructor covers all the protocol-script parameters
        // added above.
        HttpRequest devProtocolLuaRequest = getDevProtocolLuaRequest(applianceMFCode, applianceType, modelNumber, applianceSn, version);
        HttpResultResolver<DevProtocolLuaGetResult> devProtocolLuaGetHttpResultResolver = new JsonResolver<>(DevProtocolLuaGetResult.class);
        return new RequestContext<>(devProtocolLuaRequest, devProtocolLuaGetHttpResultResolver, DEFAULT_HTTP_METHOD);
    }
}
