/*
 * Sends query or control commands to a device and refreshes that device's cached state in
 * DevicePoolManager. It picks a direct local channel or an encrypted cloud request for each send.
 * init must run first: it creates the transport helper and protocol manager that
 * sendControlStatusData and sendDevDataByLan dereference. updateDeviceState and queryDeviceState
 * run sendControlStatusData on the task thread pool. On success they read the refreshed state back
 * from the pool and hand it, or the error, to the callback in onPostExecute. The singleton shares
 * mFromWAN, mProtocolManager and mTransportHelper across all of these calls.
 */
package com.branoro.iot.interface_sdk.business.internal;

import android.content.Context;
import android.os.AsyncTask;

import com.branoro.iot.apnetworksdk.common.ConvertUtils;
import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.apnetworksdk.manager.ProtocolControlManager;
import com.branoro.iot.apnetworksdk.transport.TransportCallback;
import com.branoro.iot.apnetworksdk.transport.TransportHelper;
import com.branoro.iot.apnetworksdk.transport.TransportRequest;
import com.branoro.iot.apnetworksdk.transport.TransportResponse;
import com.branoro.iot.apnetworksdk.transport.TransportSession;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.http.HttpCallback;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.request.DeviceRequest;
import com.branoro.iot.sdk.common.network.response.DeviceTransparentResult;
import com.branoro.iot.sdk.common.resolver.DefaultDataResolver;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.transport.DataTransportResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.entity.Device;

import java.util.Map;

/**
 * 发送数据到设备的统一调用类
 * 
 */
public class SendDataHelper {
    /**
     * Written by init and read by background tasks without a lock, hence volatile; when true every
     * send goes through the WAN path even if a local channel is connected.
     */
    private volatile boolean mFromWAN;
    private ProtocolControlManager mProtocolManager; //协议转换组件
    private TransportHelper mTransportHelper; //数据传输通道
    private static SendDataHelper sInstance;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static SendDataHelper getInstance() {
        if (null == sInstance) {
            synchronized (SendDataHelper.class) {
                if (null == sInstance) {
                    sInstance = new SendDataHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fields stay null until init is called, so the send methods cannot be used on a fresh
     * instance.
     */
    private SendDataHelper() {

    }

    /**
     * Synchronized so concurrent init calls do not interleave their field writes; calling it again
     * replaces the transport helper and re-initialises the protocol manager with the new context.
     */
    public synchronized void init(Context context, boolean fromWAN) {
        mTransportHelper = new TransportHelper(ThreadCache.getCacheThreadPool());
        mProtocolManager = ProtocolControlManager.getInstance();
        mProtocolManager.init(context);
        mFromWAN = fromWAN;
    }

    /**
     * 控制设备
     *
     * @param device      设备对象
     * @param dataMsgBody 控制数据MAP类型
     * @param callback    结果回调
     */
    public void updateDeviceState(final Device device,
                                  final Map dataMsgBody,
                                  final MSmartDataCallback<MSmartDeviceState> callback) {

        // The background step does the network work off the main thread; onPostExecute then
        // delivers the outcome through AsyncTask's result path.
        new AsyncTask<Void, Void, MSmartErrorMessage>() {

            // Carries the refreshed state from doInBackground to onPostExecute; it stays null
            // whenever an error is returned.
            private MSmartDeviceState mDeviceState;


            @Override
            protected MSmartErrorMessage doInBackground(Void... params) {
                // Passing false selects the control protocol, which also needs a state already
                // cached in the pool for this serial number, else an error comes back.
                MSmartErrorMessage errorMessage = sendControlStatusData(device, false, dataMsgBody);
                DOFLogUtils.i("weex_lua_info", "errorMessage： " + errorMessage);

                if (errorMessage == null) {
                    mDeviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                }
                return errorMessage;
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if(errorMessage == null) {
                    callback.onComplete(mDeviceState);
                } else {
                    callback.onError(errorMessage);
                }
            }

        }.executeOnExecutor(ThreadCache.getTaskThreadPool());
    }


    /**
     * 查询设备状态
     *
     * @param device      设备对象
     * @param queryFlag   是否向设备发送查询，否则直接返回缓存的状态
     * @param procolBodys 查询数据MAP类型
     * @param callback    结果回调
     */
    public void queryDeviceState(final Device device,
                                 final boolean queryFlag,
                                 final Map<String, Object> procolBodys,
                                 final MSmartDataCallback<MSmartDeviceState> callback) {

        // Same task pattern as updateDeviceState, but queryFlag decides whether the device is
        // contacted at all.
        new AsyncTask<Void, Void, MSmartErrorMessage>() {

            private MSmartDeviceState mDeviceState;

            @Override
            protected MSmartErrorMessage doInBackground(Void... params) {
                if (queryFlag){
                    // Passing true selects the query protocol, which is built from the given
                    // parameters only and needs no prior cached state.
                    MSmartErrorMessage errorMessage = sendControlStatusData(device, true, procolBodys);
                    DOFLogUtils.i("weex_lua_info", "errorMessage： " + errorMessage);

                    if (errorMessage == null) {
                        mDeviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                    }
                    return errorMessage;
                } else {
                    // No device traffic here, and the error is always null, so onComplete receives
                    // whatever the pool holds, including null if nothing is cached yet.
                    mDeviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if(errorMessage == null) {
                    callback.onComplete(mDeviceState);
                } else {
                    callback.onError(errorMessage);
                }
            }

        }.executeOnExecutor(ThreadCache.getTaskThreadPool());
    }

    /**
     * 构造查询或控制协议发送给设备
     * @param device 设备对象
     * @param isQueryStatus 是否为查询状态：TRUE，查询;FALSE，控制
     * @param updateValue MAP类型，查询或控制的参数
     * @return MSmartErrorMessage，成功时为null
     */
    private MSmartErrorMessage sendControlStatusData(final Device device,
                                                     final boolean isQueryStatus,
                                                     final Map<String, Object> updateValue) {

        // Returns null on success and an error message otherwise; the device's new state is not
        // returned but written into DevicePoolManager, where callers read it back.
        String deviceInfo;
        MSmartDeviceState deviceState;
        Map<String, Object> protocolContext;

        // The converted type string, the subtype and the serial number together select the
        // protocol for this device inside the protocol manager.
        deviceInfo = Util.getDeviceType(device.getDeviceType());
        DOFLogUtils.i("weex_lua_info", "deviceType： " + deviceInfo + ", isQuery: " + isQueryStatus);

        if (isQueryStatus) {
            protocolContext = mProtocolManager.getQueryStatusProtocol("0008",
                    deviceInfo, device.getDeviceSubtype(),
                    device.getDeviceSN(),
                    updateValue);

        } else {
            // Control needs the current state map because getControlStatusProtocol receives both
            // the full state and the requested changes.
            deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
            if (null == deviceState) {
                MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8453,
                        8453, "Device running status is null", null);
                DOFLogUtils.e("weex_lua_info", "Get device control protocol failed: "+errorMessage.toString());
                return errorMessage;
            }

            DOFLogUtils.i("weex_lua_info", "devState==>: " + deviceState.getStateMap().toString());

            protocolContext = mProtocolManager.getControlStatusProtocol("0008",
                    deviceInfo, device.getDeviceSubtype(),
                    device.getDeviceSN(),
                    deviceState.getStateMap(),
                    updateValue);
        }

        byte[] requestData = null;
        // The protocol manager's map reports success as "code" 0 with the command in "data" as a
        // hex string; any other code leaves requestData null.
        if (protocolContext != null && (int)protocolContext.get("code") == 0) {
            requestData = Util.hexStringToBytes((String)protocolContext.get("data"));
        }

        // Covers a null map, a non-zero code and an empty conversion alike; the map's "message" is
        // used when present, otherwise a fixed fallback text.
        if (null == requestData || requestData.length == 0) {
            String message = protocolContext!=null && protocolContext.get("message")!=null? protocolContext.get("message").toString():"不明なエラー";
            MSmartErrorMessage errorMessage = new MSmartErrorMessage(8453,
                    8453, message, null);
            DOFLogUtils.e("weex_lua_info", "Get device control protocol failed: "+errorMessage.toString());
            return errorMessage;
        }

        //获取该设备对应的通道
        DeviceChannel deviceChannel =
                DevicePoolManager.getInstance().getDeviceChannelBySN(device.getDeviceSN());

        boolean bSentByWAN;
        // LAN is chosen only when mFromWAN is false and a connected channel exists; mFromWAN true,
        // a missing channel or a disconnected one each select WAN.
        if (mFromWAN || (null == deviceChannel || !deviceChannel.isConnected())) {
            bSentByWAN = true;
        } else {
            bSentByWAN = false;
        }
        DOFLogUtils.i("weex_lua_info", "是否通过广域网进行数据透传===>" + bSentByWAN);

        if (!bSentByWAN) {
            //尝试通过直连通道传输数据
            DOFLogUtils.i("weex_lua_info", "局域网  Send data by lan: " + Util.bytesToHexString(requestData));
            // No callback is given; the response is read straight from the returned session.
            TransportSession<DataTransportResult> session =
                    sendDevDataByLan(device.getDeviceID(), requestData, null);

            if(session != null) {
                if (session.getResponse().isSuccess()) {
                    // On LAN the raw payload bytes go to the pool unchanged, unlike the WAN path,
                    // which unwraps a datagram body first.
                    byte[] response = session.getResponse().getResult().getData();
                    DOFLogUtils.i("weex_lua_info", "局域网返回的数据: " + response);

                    DOFLogUtils.i("weex_lua_info", "Send data by lan success: " + Util.bytesToHexString(response));

                    if(null == response) {
                        MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8448,
                                8454, "Device protocol illegal!", null);
                        DOFLogUtils.e("weex_lua_info", "Device protocol illegal: "+Util.bytesToHexString(requestData));
                        return errorMessage;
                    }

                    // Success needs both the pool accepting the bytes and a non-null state
                    // afterwards; a failure in either falls through to the error below.
                    boolean bUpdateSuccess = DevicePoolManager.getInstance().updateDeviceState(device.getDeviceSN(), response);
                    if(bUpdateSuccess) {
                        deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
                        if(null != deviceState) {
                            DOFLogUtils.i("weex_lua_info", "MSmartDeviceState deviceState: "+deviceState.toString());
                            return null;
                        }
                    }
                    // Reuses the request-side protocol message, or the fixed fallback text, since
                    // the response itself carries no message.
                    MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8453,
                            8453, protocolContext.get("message")!=null? protocolContext.get("message").toString():"不明なエラー", null);
                    DOFLogUtils.e("weex_lua_info", "Parse device response protocol failed: "+errorMessage.toString());
                    return errorMessage;
                } else {
                    //通过直连通道发送失败
                    MSmartErrorMessage errorMessage = getTransportErrMsg(session.getResponse());
                    DOFLogUtils.e("weex_lua_info", "Send data by lan failed: "+errorMessage.toString());
                    return errorMessage;
                }
            } else {
                // Reached when sendDevDataByLan found no connected channel by device ID or the
                // transport returned no session.
                MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8448,
                        8454, "Device protocol illegal!", null);
                DOFLogUtils.e("weex_lua_info", "Device protocol illegal: "+Util.bytesToHexString(requestData));
                return errorMessage;
            }
        } else {
            //直连通道不存在则尝试通过广域网发送数据
            DOFLogUtils.i("weex_lua_info", "广域网  Send data by wan: " + Util.bytesToHexString(requestData));
            // As on LAN, no callback is passed and the response is read from the returned session.
            HttpSession<DeviceTransparentResult> wanSession = 
                    sendDevDataByWan(device.getDeviceID(), requestData, null);
            if(null != wanSession) {
                if (wanSession.getResponse().isSuccess()) {
                    // The reply is decrypted with the same SDKContext key and IV that
                    // sendDevDataByWan used to encrypt the request.
                    String response = SecurityUtils.decodeAES128(wanSession.getResponse().getResult().reply, SDKContext.getInstance().getDataKey(), SDKContext.getInstance().getDataIV());//解密
                    DOFLogUtils.w("weex_lua_info", "数据透传请求接口发送数据为解密状态：" + response);
                    // The decrypted text is in the decimal string form that sendDevDataByWan
                    // produced with bytesToDecString, so it is turned back into bytes the same
                    // way.
                    byte[] responseData = Util.decStringToBytes(response);

                    DOFLogUtils.i("weex_lua_info", "Send data by wan success: " + Util.bytesToHexString(responseData));

                    // The WAN reply is a whole datagram; only its body is handed to the pool,
                    // matching what the LAN path receives directly.
                    WifiDatagram dataGram = WifiDatagram.parseDataBytes(responseData);
                    if(null == dataGram) {
                        MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8448,
                                8454, "Device protocol illegal!", null);
                        DOFLogUtils.e("weex_lua_info", "Device protocol illegal: "+Util.bytesToHexString(requestData));
                        return errorMessage;
                    }

                    boolean bUpdateSuccess = DevicePoolManager.getInstance().updateDeviceState(device.getDeviceSN(), dataGram.getBody());
                    // Both checks must pass; a rejected update or a missing state afterwards gives
                    // a parse error.
                    if(!bUpdateSuccess || DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN()) == null) {
                        MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8448,
                                8453, "Protocol resole failed!", null);
                        DOFLogUtils.e("weex_lua_info", "Parse device response protocol failed: "+errorMessage.toString());
                        return errorMessage;
                    }

                    DOFLogUtils.i("weex_lua_info", "MSmartDeviceState deviceState is not null");
                    return null;
                } else {
                    // HTTP-level failures are converted by ConvertUtils rather than by
                    // getTransportErrMsg, which handles only transport codes.
                    MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(wanSession.getResponse());
                    DOFLogUtils.e("weex_lua_info", "Request send device data failed: "+errorMessage.toString());
                    return errorMessage;
                }
            } else {
                // Reached when sendDevDataByWan could not build a datagram.
                MSmartErrorMessage errorMessage =  new MSmartErrorMessage(8448,
                        8454, "Device protocol illegal!", null);
                DOFLogUtils.e("weex_lua_info", "Device protocol illegal: "+Util.bytesToHexString(requestData));
                return errorMessage;
            }
        }
    }

    /**
     * 通过直连通道传输数据
     *
     * @param deviceId        设备ID
     * @param request         数据包
     * @param callback        异步SOCKET请求回调
     */
    private TransportSession<DataTransportResult> sendDevDataByLan(final String deviceId,
                                                                   final byte[] request,
                                                                   final TransportCallback<DataTransportResult> callback) {
        // Returns null when the channel for this device ID is missing or not connected, and the
        // caller reports that as an error.
        DOFLogUtils.i("weex_lua_info", "局域网  Send device " + deviceId + " data by lan: " + Util.bytesToHexString(request));
        DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelByID(deviceId);
        if (deviceChannel == null || !deviceChannel.isConnected()) {
            return null;
        }

        // Uses the channel's own device ID, fixed short values, a freshly created message ID and
        // the protocol bytes as payload; the first short matches the value passed to buildDatagram
        // on WAN.
        TransportRequest transportRequest = new TransportRequest(deviceChannel.getDeviceID(),
                (short) 32,
                (short) -32736,
                WifiDatagram.createMessageID(), request);

        // The DefaultDataResolver maps the channel reply into a DataTransportResult, whose getData
        // is read by sendControlStatusData.
        return mTransportHelper.transportData(deviceChannel, transportRequest,
                new DefaultDataResolver<>(DataTransportResult.class), callback);
    }

    /**
     * 通过广域网发送数据
     *
     * @param deviceID 设备ID
     * @param data     数据内容
     * @param callback 回调
     */
    private HttpSession<DeviceTransparentResult> sendDevDataByWan(String deviceID, byte[] data,
                                                                  HttpCallback<DeviceTransparentResult> callback) {
        // Wraps the protocol bytes in a datagram addressed to the device ID with a new message ID;
        // a null datagram makes this method return null.
        WifiDatagram wifiDatagram = 
                WifiDatagram.buildDatagram(data, (short) 32, WifiDatagram.createMessageID(),
                        deviceID, false, false);

        if (null == wifiDatagram) {
            return null;
        }

        DOFLogUtils.w("weex_lua_info", "数据透传请求接口发送数据为原始状态：" + Util.bytesToDecString(wifiDatagram.toBytes()));
        // Encoding order is datagram bytes, then decimal string, then AES-128 with the SDK data
        // key and IV; sendControlStatusData undoes these steps in reverse on the reply.
        String sendDataBean = SecurityUtils.encodeAES128(Util.bytesToDecString(wifiDatagram.toBytes()), SDKContext.getInstance().getDataKey(), SDKContext.getInstance().getDataIV());//加密
        DOFLogUtils.w("weex_lua_info", "数据透传请求接口发送数据为加密状态：" + sendDataBean);

        DeviceRequest devReq = new DeviceRequest();
        // The callback is null as passed in by sendControlStatusData, and the returned session
        // carries the response that the caller inspects.
        return devReq.getDevTransparentReqContext(sendDataBean, deviceID)
                .submitRequest(callback);
    }

    /**
     * 将通信层返回的错误转换成指定的错误
     *
     * @param response 通信层响应
     * @return 转换后的错误
     */
    private MSmartErrorMessage getTransportErrMsg(TransportResponse response) {
        // Only the response's code and message are used for the conversion.
        return getTransportErrMsg(response.getCode(), response.getMessage());
    }

    private MSmartErrorMessage getTransportErrMsg(int code, String message) {
        // Worked example: code -102 with message m gives an error with 8448 and 8450 plus m; -103,
        // -100 and -104 map in the same way to 8451, 8449 and 8452.
        if (-102 == code) {
            return new MSmartErrorMessage(8448,
                    8450, message, null);
        }

        if (-103 == code) {
            return new MSmartErrorMessage(8448,
                    8451, message, null);
        }

        if (-100 == code) {
            return new MSmartErrorMessage(8448,
                    8449, message, null);
        }

        if (-104 == code) {
            return new MSmartErrorMessage(8448,
                    8452, message, null);
        }
        // Any other code, including 0, gets only the 8448 value with no second code, and the
        // message is passed through.
        return new MSmartErrorMessage(8448,
                message, null);
    }
}
