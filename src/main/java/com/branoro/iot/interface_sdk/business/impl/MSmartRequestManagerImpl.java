/*
 * Implements the SDK's HTTP entry points on top of the shared device-manager base. Two generic
 * POST helpers build a request through a private BaseRequest subclass, with or without login
 * state, sign it with the app key, and send it over HTTPS or plain HTTP as SDKContext.isHttps()
 * decides, giving the caller either the raw response body or a converted error. activeDeviceBySN
 * runs on the shared worker executor: it binds the device by SN, fetches its bind info, writes the
 * result into the device table, the user-device table and the in-memory device pool, and then
 * reports a Bundle of device fields on the main thread.
 */
package com.branoro.iot.interface_sdk.business.impl;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.ConvertUtils;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.interface_sdk.openapi.MSmartRequestManager;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.http.HttpCallback;
import com.branoro.iot.sdk.common.network.http.HttpHelper;
import com.branoro.iot.sdk.common.network.http.HttpRequest;
import com.branoro.iot.sdk.common.network.http.HttpResponse;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.request.BaseRequest;
import com.branoro.iot.sdk.common.network.response.BindDeviceResult;
import com.branoro.iot.sdk.common.network.response.DeviceBindInfoResult;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.UserDeviceDao;
import com.branoro.iot.sqliteutils.entity.Device;
import com.branoro.iot.sqliteutils.entity.DeviceTypeName;
import com.branoro.iot.sqliteutils.entity.UserDevice;

import java.util.Map;

/**
 * 设备-Http请求类
 */
public class MSmartRequestManagerImpl extends MSmartDeviceManager implements MSmartRequestManager {

    /**
     * Fetched in the constructor, unlike the base-class DAOs, which are set as field initializers.
     */
    private UserDeviceDao mUserDeviceDao;

    /**
     * http请求帮助类
     */
    private static final HttpHelper HTTP_HELPER = new HttpHelper(ThreadCache.getCacheThreadPool());

    private CommonRequest mCommonRequest;

    /**
     * Wraps BaseRequest's base builders so that this manager can obtain logged-in and
     * not-logged-in requests through mCommonRequest.
     */
    private class CommonRequest extends BaseRequest {

        public HttpRequest getLoginRequest(String urlSuffix){
            return super.getBaseLoginRequest(urlSuffix);
        }

        public HttpRequest getUnLoginRequest(String urlSuffix){
            return super.getBaseUnLoginRequest(urlSuffix);
        }
    }

    public MSmartRequestManagerImpl(){
        // Both fields are filled here, before any request method can run, since the POST helpers
        // and activeDeviceBySN use them directly.
        mCommonRequest = new CommonRequest();
        mUserDeviceDao = DBManager.getInstance().getUserDeviceDao();
    }

    @Override
    public String getLoginSession(){
        // Reads the current session ID from SDKContext on each call rather than caching it.
        return SDKContext.getInstance().getSessionID();
    }

    /**
     * 提交Post请求
     * @param urlSuffix URL后缀名
     * @param params 请求参数
     * @param callback 请求回调
     */
    @Override
    public void submitPostRequest( String urlSuffix, Map<String, String> params, final MSmartDataCallback<String> callback ) {

        //创建登录后的请求
        HttpRequest httpRequest = mCommonRequest.getLoginRequest(urlSuffix);
        //添加请求参数
        httpRequest.addRequestParams( params );
        //加密请求参数
        BaseRequest.signRequest( httpRequest, SDKContext.getInstance().getAppKey(), null );
        //提交Http请求
        if( SDKContext.getInstance().isHttps() ){
            // Parameters are added before signRequest runs, so they are already in the request
            // when it is signed. The HTTPS and HTTP branches attach identical callbacks; only the
            // transport differs.
            HTTP_HELPER.doHttpsPost(httpRequest, null, new HttpCallback<String>() {
                @Override
                protected void onResponseSuccess(HttpResponse<String> response) {
                    // Success hands over the raw response body unparsed; parsing is left to the
                    // caller.
                    callback.onComplete( response.getRawData() );
                }

                @Override
                protected void onResponseFailure(HttpResponse<String> response) {
                    // Failure is turned into an MSmartErrorMessage by
                    // ConvertUtils.getHttpErrorMessage, so every HTTP error reaches the caller in
                    // one form.
                    callback.onError( ConvertUtils.getHttpErrorMessage( response ) );
                }
            });
        }else{
            HTTP_HELPER.doHttpPost(httpRequest, null, new HttpCallback<String>() {
                @Override
                protected void onResponseSuccess(HttpResponse<String> response) {
                    callback.onComplete( response.getRawData() );
                }

                @Override
                protected void onResponseFailure(HttpResponse<String> response) {
                    callback.onError( ConvertUtils.getHttpErrorMessage( response ) );
                }
            });
        }
    }

    /**
     * http提交POST请求类
     * @param url
     * @param params
     * @param callback
     */
    @Override
    public void submitHttpPostRequest(String url, Map<String, String> params, final MSmartDataCallback<String> callback) {
        //创建未登录(不带登录state和SessionID)的请求
        HttpRequest httpRequest = mCommonRequest.getUnLoginRequest(url);
        //添加请求参数
        httpRequest.addRequestParams(params);
        //加密请求参数
        BaseRequest.signRequest( httpRequest, SDKContext.getInstance().getAppKey(), null );
        //提交Http请求--判断设备服务器是否开启了加密--若开启则发送https请求
        if( SDKContext.getInstance().isHttps() ){
            // Apart from building the request with the not-logged-in builder, which carries no
            // login state or session ID, this follows the same steps as submitPostRequest: add
            // params, sign, then choose HTTPS or HTTP.
            HTTP_HELPER.doHttpsPost(httpRequest, null, new HttpCallback<String>() {
                @Override
                protected void onResponseSuccess(HttpResponse<String> response) {
                    callback.onComplete( response.getRawData() );
                }

                @Override
                protected void onResponseFailure(HttpResponse<String> response) {
                    callback.onError( ConvertUtils.getHttpErrorMessage( response ) );
                }
            });
        }else{
            HTTP_HELPER.doHttpPost(httpRequest, null, new HttpCallback<String>() {
                @Override
                protected void onResponseSuccess(HttpResponse<String> response) {
                    callback.onComplete( response.getRawData() );
                }

                @Override
                protected void onResponseFailure(HttpResponse<String> response) {
                    callback.onError(ConvertUtils.getHttpErrorMessage( response ) );
                }
            });
        }
    }

    /**
     * 通过SN号激活设备
     * @param deviceSN
     * @param deviceType
     * @param deviceSubType
     * @param deviceName
     * @param config
     * @param callback
     */
    @Override
    public void activeDeviceBySN(final String deviceSN, final String deviceType, final String deviceSubType, final String deviceName, Bundle config, final MSmartDataCallback<Bundle> callback) {
        // As an AsyncTask, doInBackground runs on WORKER_THREAD and makes every network and
        // database call one after another, and onPostExecute reports on the main thread. A null
        // result means success with activeDeviceInfo filled in; anything else is the error passed
        // to callback.onError.
        new AsyncTask<Void,Void,MSmartErrorMessage>(){

            // Set only on the full-success path and read by onPostExecute only when the error is
            // null.
            Bundle activeDeviceInfo;

            @Override
            protected MSmartErrorMessage doInBackground(Void... params) {
                //保存设备的基本信息
                Device deviceInfo = new Device();
                deviceInfo.setDeviceSN( deviceSN );
                // Adds 0x only when the string contains none: "AC" becomes "0xAC", while "0xAC" is
                // kept as it is. This prefixed form is the key for the type-name lookup.
                deviceInfo.setDeviceType(deviceType.contains("0x")?deviceType:"0x" + deviceType);
                String devName = deviceName;
                // When the caller gives a null or empty name, one is built from the stored type
                // name and the SN; if no type name is stored, devName keeps the caller's empty
                // value.
                if (TextUtils.isEmpty(devName)){
                    DeviceTypeName deviceTypeName = mDeviceTypeNameDao.query(deviceInfo.getDeviceType());
                    if(deviceTypeName != null){
                        devName = Utils.createDeviceName(deviceTypeName.getDeviceTypeName(),deviceSN,null);
                    }
                }
                deviceInfo.setDeviceName(devName);
                deviceInfo.setDeviceSubtype(deviceSubType);

                // These extra bind fields are read from ResourcesSpUtil under the keys shown,
                // logged, and passed into the bind request.
                String place = ResourcesSpUtil.getInstance().getString("place");
                String modelName = ResourcesSpUtil.getInstance().getString("modelName");
                String productModel = ResourcesSpUtil.getInstance().getString("productModel");
                String modelNumber = ResourcesSpUtil.getInstance().getString("ModelNumber");
                DOFLogUtils.i("config_device_model","bind新增的参数：place: " + place + ", modelName: " + modelName + ", productModel: "+productModel);

                //激活设备
                HttpSession httpSession = mDeviceRequest.getBindDevReqContext(MSmartSDK.getInstance().getConfigType(), deviceSN, deviceName, deviceType, modelNumber, null,place,modelName,productModel).submitRequest(null);

                // The response is read straight after submitRequest, so the request completes on
                // this worker thread before the check. On failure the HTTP error is converted and
                // returned as the task result, and nothing is written locally.
                if( httpSession.getResponse().isSuccess() ) {
                    DOFLogUtils.i( "config_process", "wps_config_info","Active device by SN success! " );
                    // The ID from the bind response becomes the device ID stored below and is the
                    // key for the bind-info request.
                    String bindDevID = ((BindDeviceResult) httpSession.getResponse().getResult()).id;
                    //获取设备返回结果
                    HttpSession bindInfoSession = mDeviceRequest.getDevBindInfoReqContext(bindDevID).submitRequest(null);
                    //获取本地是否已经存在该设备
                    Device dbDevice = mDeviceDao.query( deviceSN );
                    boolean wanOnline = null == dbDevice ? deviceInfo.isWanOnline() : dbDevice.isWanOnline();

                    if( bindInfoSession.getResponse().isSuccess() ) {
                        DeviceBindInfoResult deviceBindInfoResult = (DeviceBindInfoResult) bindInfoSession.getResponse().getResult();
                        // The device counts as online only when onlineStatus is exactly "1"; any
                        // other value, or null, counts as offline.
                        boolean isOnline = "1".equals(deviceBindInfoResult.onlineStatus);
                        DOFLogUtils.i( "config_process", "wps_config_info",deviceSN+"<=====>"+SecurityUtils.decodeAES128( deviceBindInfoResult.sn, SDKContext.getInstance().getDataKey(), SDKContext.getInstance().getDataIV()) );
                        // The SN from the server is AES-128 decoded with the SDK's data key and
                        // IV. When it differs from the requested SN, the decoded value replaces
                        // it, so the user-device lookup, the device pool and the returned Bundle
                        // all use the server's SN.
                        if( !deviceSN.equals(SecurityUtils.decodeAES128( deviceBindInfoResult.sn, SDKContext.getInstance().getDataKey(), SDKContext.getInstance().getDataIV() )) ) {
                            deviceInfo.setDeviceSN(SecurityUtils.decodeAES128( deviceBindInfoResult.sn, SDKContext.getInstance().getDataKey(), SDKContext.getInstance().getDataIV()));
                        }
                        deviceInfo.setDeviceID(bindDevID);
                        //设备外网在线
                        deviceInfo.setWanOnline(isOnline);

                        // A row already stored under the requested SN is updated in place with the
                        // new ID, online flags and name, so its other stored fields are kept;
                        // otherwise the new Device is inserted.
                        if(null == dbDevice){
                            //程序数据库保存设备信息
                            DOFLogUtils.i("config_process", "wps_config_info", "Add device to db: " + deviceInfo.toString());
                            mDeviceDao.add(deviceInfo);
                        }else{
                            //更新设备信息到数据库
                            dbDevice.setDeviceID( bindDevID );
                            dbDevice.setWanOnline( isOnline );
                            dbDevice.setLanOnline( deviceInfo.isLanOnline() );
                            dbDevice.setDeviceName( deviceInfo.getDeviceName() );
                            DOFLogUtils.i("config_process", "wps_config_info", "Update device to db: " + dbDevice.toString());
                            mDeviceDao.update(dbDevice);
                        }

                        //查询当前用户与设备的数据
                        UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(deviceInfo.getDeviceSN(),getLoginUserID());
                        // The link for the logged-in user ends up with bind set and role "1003"
                        // either way: a new row is added when none exists, otherwise the existing
                        // row is overwritten and updated.
                        if( null == userDevice ){
                            userDevice = new UserDevice();
                            userDevice.setDeviceSN( deviceInfo.getDeviceSN() );
                            userDevice.setUserID( getLoginUserID() );
                            userDevice.setDeviceName( deviceInfo.getDeviceName() );
                            userDevice.setBind(true);
                            userDevice.setRoleID("1003");
                            //添加用户设备绑定关系数据
                            mUserDeviceDao.add(userDevice);
                        }else{
                            userDevice.setUserID( getLoginUserID() );
                            userDevice.setDeviceName( deviceInfo.getDeviceName() );
                            userDevice.setBind(true);
                            userDevice.setRoleID("1003");
                            //更新用户设备绑定关系数据
                            mUserDeviceDao.update(userDevice);
                        }

                        //更新设备池数据
                        Device poolDevice = DevicePoolManager.getInstance().getDeviceBySN(deviceInfo.getDeviceSN());
                        //若设备池中未找到该设备信息--则添加
                        if(null == poolDevice ) {
                            // A device not yet in the pool is added whole; one already there gets
                            // the bound ID by SN, and its name is set on the object returned by
                            // the lookup.
                            DevicePoolManager.getInstance().addDevice(deviceInfo);
                        }else{
                            //更新设备池中的设备id
                            DevicePoolManager.getInstance().updateDeviceIDBySN(deviceInfo.getDeviceSN(), bindDevID );
                            poolDevice.setDeviceName(deviceInfo.getDeviceName());
                        }
                        //设备激活成功返回Bundle设备基本参数信息
                        Bundle activeBundle = new Bundle();
                        activeBundle.putString("deviceName", deviceInfo.getDeviceName());
                        activeBundle.putString("deviceID", deviceInfo.getDeviceID());
                        activeBundle.putString("deviceType", deviceInfo.getDeviceType());
                        activeBundle.putString("deviceSubType", deviceInfo.getDeviceSubtype());
                        activeBundle.putString("deviceSSID",deviceInfo.getDeviceSSID());
                        activeBundle.putString("deviceDes",deviceInfo.getDeviceDescription());
                        //设备已添加
                        activeBundle.putBoolean("isAdded",true);
                        //设备已激活
                        activeBundle.putBoolean("isActivated",userDevice.isBind());
                        //设备在线
                        activeBundle.putBoolean("isOnline",deviceInfo.isLanOnline() ||deviceInfo.isWanOnline());
                        // The SN reported here may be the decoded server SN instead of the
                        // deviceSN argument.
                        activeBundle.putString("deviceSN",deviceInfo.getDeviceSN());
                        activeDeviceInfo = activeBundle;

                        return null;
                    }else{
                        // At this point the bind request has already succeeded on the server, yet
                        // the task returns the bind-info error and makes no local writes.
                        DOFLogUtils.i( "config_process" ,"wps_config_info","Active device success,while request device bind info failed: " + bindInfoSession.getResponse().toString());
                        //出现错误
                        return ConvertUtils.getHttpErrorMessage(bindInfoSession.getResponse());
                    }
                }else{
                    DOFLogUtils.i( "config_process" ,"wps_config_info", "Active device by SN failed: " + httpSession.getResponse().toString());
                    //出现错误
                    return ConvertUtils.getHttpErrorMessage( httpSession.getResponse() );
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMsg) {
                //回调
                if( null == errorMsg ){
                    // Success delivers the Bundle built in doInBackground; callback is called
                    // exactly once, through onComplete here or through onError below.
                    callback.onComplete( activeDeviceInfo );
                }else{
                    callback.onError( errorMsg );
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }
}
