/*
 * Asks the server whether a device SN and random code pair is known, posting to the AP-exists
 * endpoint up to five times and reporting the final true or false to a listener. Each attempt
 * builds a fresh JSON body whose sn field is encrypted one of two ways depending on work mode.
 * cancel clears the listener, so a run that ends after it reports nothing.
 */
package com.branoro.iot.msmart.config.scan;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.BaseClient;
import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.utils.ApiPaths;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.crypto.CryptoHelper;
import com.branoro.iot.msmart.crypto.CryptoUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;

public final class ValidateCodeTask implements Runnable {
    //启动标志
    private volatile boolean running;
    //延迟回调
    private volatile ValidateListener listener;
    //SN
    private String deviceSn;
    //验证码
    private String randomCode;
    // 是否强制校验验证码
    private boolean forceValid;

    public interface ValidateListener {
        void onResult(boolean result);
    }

    public final ValidateCodeTask setListener(ValidateListener listener) {
        this.listener = listener;
        return this;
    }

    public final boolean cancel() {
        this.running = false;
        this.listener = null;
        return true;
    }

    @Override
    public final void run() {
        this.running = true;
        boolean valid = false;
        //最多验证5次
        for (int index = 0; !valid && index < 5; ++index) {
            valid = this.validateCode();
            // 验证失败需进一步确认，延时后重新验证
            if (!valid) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        if (this.listener != null) {
            this.listener.onResult(valid);
        }
    }

    private boolean validateCode() {
        BaseClient client = ClientManager.getInstance().getClient(
                SdkContext.getInstance().getWorkMode(),
                SdkContext.getInstance().getConfig().serverHost);
        ApiHttpRequest request = client.createHttpRequest(
                ApiPaths.getApExistsPath(SdkContext.getInstance().getWorkMode()));
        JsonBody data = client.getSerializer();
        String snNumber = deviceSn;
        // An SN that is null or made only of '0' characters is replaced by the 32-character zero
        // SN used elsewhere in this class.
        if (snNumber == null || snNumber.replaceAll("0","").equals("")) {
            snNumber = "00000000000000000000000000000000";
        }
        String key = SdkContext.getInstance().getSessionKey();
        String iv = SdkContext.getInstance().getSessionIv();
        // In inland/OEM mode the AES key is the first 16 bytes of a SHA-256 hash over the access
        // token from character 7 on, paired with a fresh random 16-byte IV. sn becomes the IV in
        // hex (32 characters) followed by the hex ciphertext.
        if (SdkContext.getInstance().isInlandOrOemMode()) {
            data.putString("clientId", SdkContext.getInstance().getConfig().getAppId());
            key = SdkContext.getInstance().getAccessToken().substring(7);
            byte[] hashedKey = CryptoUtils.getInstance().sha256(key.getBytes());
            byte[] keyBytes = new byte[16];
            System.arraycopy(hashedKey, 0, keyBytes, 0, 16);
            byte[] ivBytes = new byte[16];
            new SecureRandom().nextBytes(ivBytes);
            String hexIv = CipherUtil.toHex(ivBytes);
            byte[] snEncrypted = CryptoUtils.getInstance().aesEncrypt(snNumber.getBytes(), keyBytes, ivBytes);
            String hexSnEncrypted = CipherUtil.toHex(snEncrypted);
            data.putString("sn", hexIv + hexSnEncrypted);
        }
        // 设置强制校验验证码
        if (forceValid) {
            data.putBoolean("forceValidRandomCode", true);
        }
        // sn is only already present when the inland/OEM branch set it; otherwise it is encrypted
        // with the session key and IV through CryptoHelper.
        String existingSn = data.getString("sn", (String) null);
        if (existingSn == null) {
            data.putString("sn", CryptoHelper.encryptWith(snNumber, key, iv));
        }

        // randomCode is always sent lower-cased.
        data.putString("randomCode", randomCode.toLowerCase());
        request.setBody(data);
        HttpResponse response = request.post((ExecutorService) null, (MSDataCallback) null).getResult();
        // Success needs HTTP 200 and a non-null body; the body's content is not inspected, and a
        // null response counts as failure.
        return response != null && response.getCode() == 200 && response.getBody() != null;
    }

    private void setForceValid(boolean forceValid) {
        this.forceValid = forceValid;
    }

    private boolean isForceValid() {
        return this.forceValid;
    }

    private ValidateCodeTask setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    private ValidateCodeTask setRandomCode(String randomCode) {
        this.randomCode = randomCode;
        return this;
    }

    private ValidateCodeTask(String deviceSn, String randomCode) {
        this.forceValid = false;
        this.randomCode = randomCode;
        // 设备SN为空处理
        if (TextUtils.isEmpty(deviceSn)) {
            this.deviceSn = "00000000000000000000000000000000";
        } else {
            this.deviceSn = deviceSn;
        }
    }

    /**
     * forceValid adds forceValidRandomCode=true to every request this task sends; an empty or null
     * SN becomes the 32-character zero SN.
     */
    public ValidateCodeTask(String deviceSn, String randomCode, boolean forceValid) {
        this.randomCode = randomCode;
        this.forceValid = forceValid;
        // 设备SN为空处理
        if (TextUtils.isEmpty(deviceSn)) {
            this.deviceSn = "00000000000000000000000000000000";
        } else {
            this.deviceSn = deviceSn;
        }
    }
}
