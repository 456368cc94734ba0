/*
 * Asks the cloud server, through repeated HTTP requests, whether a device with the given serial
 * number and random code has registered. run() blocks the calling thread, looping over
 * searchWanDevice() and pausing for nextDelay between attempts until a device is returned or
 * searching is cleared. Meanwhile, a message on the main handler fires every second to adjust
 * nextDelay from the elapsed time and report a timeout error once timeout is reached. cancel()
 * clears searching and the callback; the loop stops after the current request or pause.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.ActiveListener;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.BaseClient;
import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.stream.StringResultHandler;
import com.branoro.iot.msmart.common.utils.ApiPaths;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.crypto.CryptoHelper;
import com.branoro.iot.msmart.crypto.CryptoUtils;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WanDeviceFinder extends HandlerTask {

    /**
     * Timeout in milliseconds used by the public constructor; at one check per second, the default
     * search fails on about the third tick.
     */
    private static final int defaultTimeout = 3000;
    /**
     * Only declared here; nothing in this class reads it.
     */
    private static int defaultState = -1;

    private Context context;
    private volatile MSDataCallback<MSDevice> callback;
    private SnFilter deviceFilter;
    private String deviceSn;
    private volatile ActiveListener<Object> activeListener;
    private volatile OnlineChangeListener onlineListener;
    private String randomCode;
    /**
     * Shared between the request loop in run() and the timer in onMessage; clearing it from either
     * side, or through cancel(), ends the loop.
     */
    private volatile boolean searching;
    private long startTime;
    /**
     * Pause between requests, rewritten on every one-second tick by onMessage.
     */
    private long nextDelay;
    private int timeout;
    /**
     * When true, the request body carries forceValidRandomCode=true.
     */
    private boolean forceValidRandomCode = false;

    /**
     * Starts with a 32-character all-zero serial number, which searchWanDevice also uses when none
     * is set.
     */
    public WanDeviceFinder() {
        this.deviceSn = "00000000000000000000000000000000";
        this.timeout = defaultTimeout;
    }

    /**
     * Requires a non-empty random code, a positive timeout and a filter; an empty serial number
     * falls back to the all-zero one.
     */
    private WanDeviceFinder(SnFilter filter, String deviceSn, String randomCode, int timeout) {

        if(TextUtils.isEmpty(randomCode) || timeout <= 0 || filter == null)
            throw new IllegalArgumentException("Invalid random code or timeout or deviceFilter");

        this.deviceFilter = filter;
        this.randomCode = randomCode;
        this.timeout = timeout;

        if(TextUtils.isEmpty(deviceSn)) {
            this.deviceSn = "00000000000000000000000000000000";
        }
        else {
            this.deviceSn = deviceSn;
        }
    }

    /**
     * Only declared here; nothing in this class calls it.
     */
    private void notifyDevice(MSDevice deviceAPInfo) {
        this.searching = false;

        MSDataCallback<MSDevice> callback = this.callback;
        if(callback != null) {
            callback.onComplete(deviceAPInfo);
        }
    }

    private void notifyError(MSErrorMessage error) {

        MSDataCallback<MSDevice> callback = this.callback;
        if(callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Sends one lookup request and returns the device found, or null when the server has none yet,
     * rejects the request or returns data that cannot be read. The request body, the encryption of
     * the serial number and the shape of the response depend on isInlandOrOemMode().
     */
    private MSDevice searchWanDevice() {

        final BaseClient client = ClientManager
                .getInstance()
                .getClient(SdkContext.getInstance().getWorkMode(), SdkContext.getInstance().getConfig().serverHost);

        final ApiHttpRequest request = client.createHttpRequest(ApiPaths.getApExistsPath(SdkContext.getInstance().getWorkMode()));
        ApiResponse apiResponse = null;

        MSDevice device = null;

        JsonBody body = client.getSerializer();
        String deviceSn = this.deviceSn;

        // A serial number that is empty or made only of zeros is replaced by the 32-zero form, so
        // "000" and "" are sent the same way.
        if(TextUtils.isEmpty(deviceSn) || deviceSn.replaceAll("0", "").equals(""))
            deviceSn = "00000000000000000000000000000000";

        String sessionKey = SdkContext.getInstance().getSessionKey();
        String sessionIv = SdkContext.getInstance().getSessionIv();
        // In this mode the AES key is the first 16 bytes of the SHA-256 of the access token
        // without its first seven characters. A fresh random IV is generated for each request and
        // sent encoded in front of the encrypted serial number.
        if (SdkContext.getInstance().isInlandOrOemMode()) {
            LogManager.infoTagged("snAES","BuildConfig.IS_OPEN");
            body.putString("clientId", SdkContext.getInstance().getConfig().getAppId());
            String token = SdkContext.getInstance().getAccessToken();
            String tokenKey="";
            if(TextUtils.isEmpty(token)){
                tokenKey="";
            }else {
                tokenKey=token.substring(7);
            }
            byte[] tokenKeyBytes = CryptoUtils.getInstance().sha256(tokenKey.getBytes());
            byte[] keyBytes = new byte[16];
            System.arraycopy(tokenKeyBytes, 0, keyBytes, 0, 16);
            //aes加密
            byte[] iv = new byte[16];
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(iv);
            String ivStr = CipherUtil.encode(iv);


            byte[] snBytes = CryptoUtils.getInstance().aesEncrypt(deviceSn.getBytes(), keyBytes, iv);
            String snCrypto = CipherUtil.encode(snBytes);
            body.putString("sn", ivStr + snCrypto);
        }

        // Outside that mode no "sn" has been set yet, so the serial number is encrypted with the
        // session key and IV instead.
        if(body.getString("sn", null) == null) {
            body.putString("sn", CryptoHelper.encryptWith(deviceSn, sessionKey, sessionIv));
        }

        if(forceValidRandomCode) {
            body.putBoolean("forceValidRandomCode", true);
        }

        // The random code is sent in lower case, or as an empty string when it is not set.
        body.putString("randomCode", !TextUtils.isEmpty(randomCode) ? randomCode.toLowerCase() : "");
        LogManager.info("Start find wan device  mideaHttpJsonBody = " + body.toString());

        request.setBody(body);

        // No executor or callback is passed, and the response is read directly with getResult, so
        // the request runs within the search loop.
        final HttpResponse ret = request.post((ExecutorService) null, (MSDataCallback) null).getResult();

        if (ret != null && ret.getStatusCode() == HttpURLConnection.HTTP_OK
                && (apiResponse = (ApiResponse) ret.getData()) != null) {
            LogManager.info("--->COMMAND_APPLIANCE_SN_AP_EXISTS:"+apiResponse.toString());

            // In this mode only the first entry of applianceList is used, giving a device with an
            // ID and verification code; the SN filter is not applied here.
            if(SdkContext.getInstance().isInlandOrOemMode()){ //BuildConfig.IS_OPEN

                org.json.JSONObject jsonObject = apiResponse.getJson();
                LogManager.info("--->isopen jsonObject:"+jsonObject);
                if(jsonObject!=null&&jsonObject.has("applianceList")){
                    try {
                        JSONArray applianceList=jsonObject.getJSONArray("applianceList");
                        if(applianceList.length()>0){
                            JSONObject jsonObject1=applianceList.getJSONObject(0);
                            String applianceCode=jsonObject1.optString("applianceCode");
                            String verificationCode=jsonObject1.optString("verificationCode");
                            device = new MSDevice();
                            device.setDeviceID(applianceCode);
                            device.setVerificationCode(verificationCode);
                        }
                    } catch (Exception e) {
                        LogManager.error(e.getMessage());
                    }
                }

            }else {
                // Code 0 means the server returned a list. Each entry's "sn" is decrypted and
                // split on '#'; the first part is the serial number, and the optional second part
                // holds the type and subtype.
                if (apiResponse.getCode() == 0) {
                    org.json.JSONObject jsonObject = apiResponse.getJson();
                    LogManager.info("The data:" + jsonObject.toString());
                    try {
                        JSONArray deviceList = jsonObject.getJSONArray("list");

                        for (int i = 0; i < deviceList.length(); i++) {
                            org.json.JSONObject deviceInfo = deviceList.getJSONObject(i);
                            String undecodeSn = deviceInfo.optString("sn");
                            LogManager.info("The undecode sn:" + undecodeSn);
                            String decodeSn = CryptoHelper.decryptWith(undecodeSn, SdkContext.getInstance().getSessionKey(), SdkContext.getInstance().getSessionIv());
                            LogManager.info("The decode sn:" + decodeSn);
                            MSDevice snDevice = new MSDevice();
                            if (!TextUtils.isEmpty(decodeSn)) {
                                String[] snFromServer = decodeSn.split("#");
                                snDevice.setDeviceSN(snFromServer[0]);
                                if (snFromServer.length > 1) {
                                    String deviceId = snFromServer[1];
                                    if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 18) {
                                        // Example: if characters 12 to 13 of the ID are "AC", the
                                        // type is "0xAC"; if characters 16 to 19 are "3412", the
                                        // swapped pair "1234" is parsed as hex into subtype
                                        // "4660".
                                        String deviceType = "0x" + deviceId.substring(12, 14);
                                        deviceId = deviceId.substring(18, 20) + deviceId.substring(16, 18);
                                        String deviceSubtype = String.valueOf(Integer.parseInt(deviceId, 16));
                                        snDevice.setDeviceType(deviceType);
                                        snDevice.setDeviceSubtype(deviceSubtype);

                                        LogManager.info("The device from sn:" + snDevice.toString());
                                    }
                                }

                                // The first entry accepted by the filter, or any entry when no
                                // filter is set, is returned right away and the rest of the list
                                // is skipped.
                                if (deviceFilter == null || deviceFilter.accept(snDevice.getDeviceSN())) {
                                    LogManager.info("The accept device from sn:" + snDevice.toString());
                                    return snDevice;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(onlineListener != null) {
                    onlineListener.onlineChange(apiResponse.getCode(), ret.getMessage());
                }
            }
        }
        else if(ret != null) {
            Object result = ret.getData();
            if(result != null && result instanceof InputStream) {
                InputStream inputStream = (InputStream) result;
                StringResultHandler resultHandler = new StringResultHandler();
                try {
                    String inputStr = resultHandler.readText(inputStream);
                    LogManager.info("responseCode=" + ret.getStatusCode() + " responseText:" + inputStr);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return device;
    }

    public final WanDeviceFinder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public final WanDeviceFinder setContext(Context context) {
        this.context = context;
        return this;
    }

    public final WanDeviceFinder setCallback(MSDataCallback<MSDevice> callback) {
        this.callback = callback;
        return this;
    }

    public final WanDeviceFinder setDeviceFilter(SnFilter deviceFilter) {
        this.deviceFilter = deviceFilter;
        return this;
    }

    public final WanDeviceFinder setOnlineChangeListener(OnlineChangeListener onlineListener) {
        this.onlineListener = onlineListener;
        return this;
    }

    public final WanDeviceFinder setActiveListener(ActiveListener<Object> activeListener) {
        this.activeListener = activeListener;
        return this;
    }

    public final WanDeviceFinder setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public final void setForceValidRandomCode(boolean forceValidRandomCode) {
        this.forceValidRandomCode = forceValidRandomCode;
    }

    @Override
    public final boolean cancel() {
        this.searching = false;
        this.callback = null;
        return true;
    }

    /**
     * Runs once per second while searching. Between 10 and 30 seconds of elapsed time the pause
     * between requests drops to 500 ms; otherwise it is 3000 ms. Once elapsed time reaches
     * timeout, searching is cleared and the error is reported. Every message is consumed, and none
     * is passed to the superclass.
     */
    @Override
    protected final boolean onMessage(Message msg) {

        if(msg.what == 1) {
            // A tick that arrives after a success or cancel stops the timer without rescheduling
            // it.
            if(!this.searching)
                return true;

            long elapsedTime = System.currentTimeMillis() - this.startTime;
            if(elapsedTime >= 10000L && elapsedTime <= 30000L) {
                this.nextDelay = 500L;
            }
            else {
                this.nextDelay = 3000L;
            }

            // Example: with the default 3000 ms, the ticks come at about 1, 2 and 3 seconds, and
            // the third one reports the timeout.
            if(elapsedTime >= (long) this.timeout) {
                this.searching = false;

                MSErrorMessage error = new MSErrorMessage(-1, "Find wan device timeout!", null);
                MSDataCallback<MSDevice> callback = this.callback;

                if(callback != null) {
                    callback.onError(error);
                }
            }
            else {
                this.mainHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }

        return true;
    }

    public final WanDeviceFinder setRandomCode(String randomCode) {
        this.randomCode = randomCode;
        return this;
    }

    /**
     * Returns the forceValidRandomCode flag.
     */
    public final boolean isMainThread() {
        return this.forceValidRandomCode;
    }

    public final boolean isSearching() {
        return this.searching;
    }

    /**
     * Must not run on the main handler's thread, since it blocks and the timeout ticks must still
     * be processed.
     */
    @Override
    public final void run() {
        this.searching = true;
        this.startTime = System.currentTimeMillis();
        this.nextDelay = 3000L;
        // The first tick is due one second after the start; later ticks are rescheduled by
        // onMessage.
        this.mainHandler.sendEmptyMessageDelayed(1, 1000L);
        LogManager.info("Start find wan device by randomCode = " + this.randomCode + " device sn:" + this.deviceSn);

        while(true) {
            if(this.searching) {
                MSDevice deviceAPInfo = this.searchWanDevice();

                if(this.activeListener != null) {
                    // Called after every request, whether or not it found a device.
                    this.activeListener.onActive(null);
                }

                if(deviceAPInfo == null) {
                    try {
                        // An interrupt during the pause clears searching, which ends the loop on
                        // the next pass.
                        TimeUnit.MILLISECONDS.sleep(this.nextDelay);
                        LogManager.info("Not found device in server,will continue found!");
                    } catch (InterruptedException e) {
                        this.searching = false;
                        LogManager.info(e.toString());
                    }

                    continue;
                }

                this.searching = false;
                // Stopping the timer keeps a later tick from reporting a timeout after this
                // success.
                this.mainHandler.removeMessages(1);
                LogManager.info("Found device in server：" + deviceAPInfo.toString());
                LogManager.debugTagged("测试要看", "广域网查找成功"+deviceAPInfo.toString());

                this.searching = false;
                // Read into a local so a concurrent cancel() cannot null it between the check and
                // the call.
                MSDataCallback<MSDevice> callback = this.callback;
                if(callback != null) {
                    callback.onComplete(deviceAPInfo);
                }

                return;
            }

            // Reached when searching was cleared by the timeout, an interrupt or cancel(); no
            // callback is called from here.
            return;
        }
    }

    /**
     * Receives the server's non-zero result code and the HTTP response message during the search.
     */
    public interface OnlineChangeListener {

        void onlineChange(int code, String message);
    }

    /**
     * Returns true for a decrypted serial number that should end the search.
     */
    public interface SnFilter {

        boolean accept(String sn);
    }
}
