/*
 * Drives BLE provisioning of a device through four ordered steps: connect, read the serial number
 * and subtype over BLE, register the serial with the cloud for a device ID and push the home and
 * device IDs to the module, then write a random binding token. onStepStart begins each step with a
 * fresh 60-second timeout and sends its request. Replies arrive through onDataReceived, keyed by
 * message type (0x63, 0x09, 0x03), whose parsers store results on the shared device object and
 * move on with proceedToStep or resumeStep. Every failure, malformed reply or timeout goes through
 * handleError, which can restart from the first step but, with the flags passed here, hands over
 * to the base handler. The device ID must be set before sendFamilyInfo runs, and bleParams holds
 * the token from sendToken until its reply is accepted.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.BaseClient;
import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.utils.ApiPaths;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.crypto.CryptoHelper;
import com.branoro.iot.msmart.crypto.CryptoUtils;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * 通过BLE配网 - 设置步骤，包括连接设备、获取设备SN号、获取设备ID、发送token .
 */
public final class BleSetupSteps extends BaseBleConfigTask {
    /**
     * 蓝牙连接失败时，重连次数，防止多次重连.
     */
    private int retryCount;

    /**
     * 当前配网启动的第一步.
     */
    private BleConfigStep firstStep;

    /**
     * Packs the UUID into 16 bytes: the most significant long first, then the least significant,
     * each written as 8 big-endian bytes by DataOutputStream; the stream writes only to memory.
     */
    private static byte[] uuidToBytes(UUID v) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16);
        DataOutputStream daos = new DataOutputStream(buffer);
        try {
            daos.writeLong(v.getMostSignificantBits());
            daos.writeLong(v.getLeastSignificantBits());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toByteArray();
    }

    /**
     * 解析发送Token后的返回值.
     *
     * @param body 模块返回的数据
     */
    private void onTokenReply(byte[] body) {
        // An empty reply carries no status byte, so it is treated like a non-zero status: error
        // 4055.
        if (body.length < 1) {
            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4055, "写绑定码失败"), false, false);
            return;
        }
        LogManager.infoTagged("xxx", "analysisBleToken========" + body[0] + ":::");

        // Status 0 means the module accepted the token; only then is the hex token kept in
        // bleParams copied onto the device before the step advances.
        if (body[0] == 0) {
            device.setBleToken(bleParams.getToken());
            proceedToStep(MSConfigStepName.BLE_SENDTOKEN);
        } else {
            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4055, "写绑定码失败"), false, false);
        }
    }

    /**
     * 判断模块收到家庭ID后，是否回复成功.
     *
     * @param body 模块返回的数据
     */
    private void onModuleReply(byte[] body) {
        // The reply needs a property byte and a status byte; shorter replies are only logged,
        // leaving the step to run into its timeout.
        if (body.length < 2) {
            LogManager.errorTagged("xxxx", "analysisModuleReply invalid length:" + body.length);
            return;
        }
        // 0x01 matches the family property that sendFamilyInfo writes first. Status 0 resumes, any
        // other status becomes error 4172 carrying that code, and replies with another first byte
        // are ignored.
        if (body[0] == 0x01) {
            if (body[1] == 0x00) {
                resumeStep();
            } else {
                handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4172, "module return error code is" + body[1]), false, false);
            }
        }
    }

    /**
     * 解析发送SN后的返回值.
     *
     * @param body 模块返回的数据
     */
    private void onDeviceStateReply(byte[] body) {
        LogManager.infoTagged("xxxx", "analysisDeviceState:" + ByteUtils.bytesToLowerHex(body));
        // Layout: status at 0, a 32-byte serial at 1..32, a length byte at 39, then, after the
        // bytes that length describes plus one more, a 2-byte subtype.
        if (body.length < 40) {
            LogManager.errorTagged("xxxx", "analysisDeviceState invalid length:" + body.length);
            return;
        }
        // Replies with a non-zero status are dropped without an error.
        if (body[0] == 0x00) {
            byte[] sn = new byte[32];
            System.arraycopy(body, 1, sn, 0, 32);
            // body[39] is a signed byte, so values 0x80 and above come out negative and are
            // rejected below. Example: snLength 3 gives offset 39+3+1+1 = 44, so the body must
            // hold at least 46 bytes.
            int snLength = body[39];
            int subTypeOffset = 39 + snLength + 1 + 1;
            if (snLength < 0 || subTypeOffset + 2 > body.length) {
                LogManager.errorTagged("xxxx", "analysisDeviceState invalid length field:" + snLength);
                return;
            }
            String snStr = bytesToString(sn);
            device.setDeviceSN(snStr);
            byte[] subType = new byte[2];
            //跳过长度字段所描述的数据后读取设备子类型
            System.arraycopy(body, subTypeOffset, subType, 0, 2);
            // Little-endian: subType[0] is the low byte and subType[1] the high one, masked to
            // drop sign extension; bytes 0x34, 0x12 give 0x1234, stored as "4660".
            String subTypeStr = String.valueOf(((subType[0] & 0xff) | (subType[1] << 8) & 0xff00));
            device.setDeviceSubtype(subTypeStr);

            proceedToStep(MSConfigStepName.BLE_GET_SN);
            LogManager.infoTagged("xxxx", "analysisDeviceState:查询sn" + ByteUtils.bytesToLowerHex(body));
        }
    }

    /**
     * 将家庭ID和从云端获取的设备ID发送至设备.
     */
    private void sendFamilyInfo() {
        try {
            // Long.valueOf throws NumberFormatException on a null or non-numeric ID; the catch
            // turns that into error 4172 and nothing is sent.
            long familyLong = Long.valueOf(bleParams.getHomeGroupId());
            long deviceId = Long.valueOf(device.getDeviceID());
            byte[] familyIdByte = ByteUtils.longToBytes(familyLong);
            byte[] deviceIdByte = ByteUtils.longToBytes(deviceId);
            // Bytes 0-4 are family property 0x01, report type 0x02, count 1 and a two-byte length
            // (0, 8); bytes 5-12 hold the family ID; bytes 13-15 are device property 0x02 and
            // length (0, 8); bytes 16-23 hold the device ID.
            byte[] bytes = new byte[24];
            bytes[0] = 0x01;//家庭属性
            bytes[1] = 0x02;//上报类型
            bytes[2] = 1;//数量
            bytes[3] = 0;
            bytes[4] = 8;//数据长度
            System.arraycopy(familyIdByte, 0, bytes, 5, 8);//数据
            bytes[13] = 0x02;//设备属性
            bytes[14] = 0;
            bytes[15] = 8;//数据长度
            System.arraycopy(deviceIdByte, 0, bytes, 16, 8);//设备ID
            // The module answers with message type 0x09, handled by onModuleReply.
            sendData((byte) 0x09, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4172, "cast string to long error"), false, false);
        }
    }

    /**
     * 向蓝牙设备发送Token.
     */
    private void sendToken() {
        byte[] token = null;
        try {
            // A random UUID gives 16 bytes, or 32 hex characters; if packing throws, the bytes of
            // the 36-character UUID string are used instead.
            token = uuidToBytes(UUID.randomUUID());
        } catch (Throwable e) {
            token = UUID.randomUUID().toString().getBytes();
        }
        // The hex form is kept in bleParams so onTokenReply can copy it onto the device once the
        // module confirms.
        bleParams.setToken(ByteUtils.bytesToLowerHex(token));
        LogManager.infoTagged("xxxxjianquan", "token generated");
        // The module answers with message type 0x03, handled by onTokenReply.
        sendData((byte) 0x03, token);
    }

    /**
     * 当接收到数据的时候，根据不同的信息类型进行不同的解析和处理.
     *
     * @param msgType 信息类型
     * @param body    接收到的数据
     */
    @Override
    public final void onDataReceived(int msgType, byte[] body) {

        LogManager.infoTagged("xxxx", "reciverBleData msgType=" + msgType + "  data=" + Arrays.toString(body));
        // Null bodies and unknown message types are dropped; each known type maps to the parser
        // for the request that used it.
        if (body == null) {
            LogManager.errorTagged("xxxx", "analysisReadBuffer bodyDecode == null");
            return;
        }
        switch (msgType) {
            case 0x03://获取token
                onTokenReply(body);
                break;

            case 0x09://发送家庭信息后的回复
                onModuleReply(body);
                break;

            case 0x63://查询sn
                onDeviceStateReply(body);
                break;

            default:
                break;
        }
    }

    /**
     * 根据各步骤的类，来决定接下来该做什么.
     *
     * @param technicalStep 配网步骤
     */
    @Override
    public final void onStepStart(final BleConfigStep technicalStep) {
        // Clears the previous step's timeout before a new one is armed below.
        cancelTimeout();
        switch (technicalStep.getStepName()) {
            case BLE_CONNECT:
                scheduleTimeout(60 * 1000, technicalStep);

                // Without a home group ID the family info sent later could not be built, so the
                // flow stops before connecting; onDeviceReady resumes once the link is up.
                if (TextUtils.isEmpty(bleParams.getHomeGroupId())) {
                    handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4170, "familyid is null"), false, false);
                } else {
                    //连接蓝牙设备
                    connectDevice();
                }
                break;

            case BLE_SENDTOKEN:
                scheduleTimeout(60 * 1000, technicalStep);
                sendToken();
                break;

            case BLE_GET_SN:
                scheduleTimeout(60 * 1000, technicalStep);

                // Serial query: message 0x63 with 19 zero bytes; the reply goes to
                // onDeviceStateReply.
                sendData((byte) 0x63, new byte[19]);
                break;

            case NET_GET_DEVICE_ID:
                scheduleTimeout(60 * 1000, technicalStep);

                BaseClient baseClient =
                        ClientManager.getInstance().getClient(
                                SdkContext.getInstance().getWorkMode(),
                                SdkContext.getInstance().getConfig().serverHost);
                ApiHttpRequest httpRequest = baseClient.createHttpRequest(
                        ApiPaths.getBleSubDeviceAddPath());
                JsonBody jsonBody = baseClient.getSerializer();
                String sn = device.getDeviceSN();
                String authKey = SdkContext.getInstance().getSessionKey();
                String authIv = SdkContext.getInstance().getSessionIv();
                // In inland or OEM mode the request identifies itself by appId, and the default
                // key becomes the first 16 characters of the appId digest instead of the session
                // key.
                if (SdkContext.isInlandOrOemMode()) {
                    LogManager.infoTagged("snAES", "BuildConfig.IS_OPEN");
                    //兼容OPEN工作模式，设置ClientId为appId
                    jsonBody.putString("clientId", SdkContext.getInstance().getConfig().getAppId());
                    authKey = CryptoHelper.digest(SdkContext.getInstance().getConfig().getAppId()).substring(0, 16);

                    //国际OEM工作模式，采用动态密钥加密
                    if (SdkContext.getInstance().getWorkMode() == MSInterface.WorkMode.OVERSEAS_OEM) {
                        // Expects the stored token to start with "Bearer " and strips those 7
                        // characters.
                        String accessToken = SdkContext.getInstance().getAccessToken().substring("Bearer ".length());
                        byte[] key = new byte[16];
                        byte[] accessTokenSha256 = CryptoUtils.getInstance().sha256(accessToken.getBytes());
                        // The key is the first 16 bytes of the token's SHA-256. A fresh random IV
                        // is prefixed in hex, so the first 32 hex characters of the sn field are
                        // the IV and the rest are the ciphertext.
                        System.arraycopy(accessTokenSha256, 0, key, 0, key.length);
                        byte[] iv = new byte[16];
                        new SecureRandom().nextBytes(iv);
                        String ivHex = CipherUtil.bytesToHex(iv);
                        byte[] sn2 = CryptoUtils.getInstance().aesEncrypt(
                                sn.getBytes(), key, iv);
                        String sn2Hex = CipherUtil.bytesToHex(sn2);
                        jsonBody.putString("sn", ivHex + sn2Hex);
                    }
                }
                // Only the overseas OEM branch fills sn beforehand; every other mode falls back to
                // encrypting the serial with authKey and authIv.
                if (jsonBody.getString("sn", null) == null) {
                    jsonBody.putString("sn", CryptoHelper.encryptWith(sn, authKey, authIv));
                }
                jsonBody.putString("applianceType", device.getDeviceType());
                httpRequest.setBody(jsonBody);
                // The response is read through getResult in this call, with no executor or
                // callback, so the step's outcome is handled before onStepStart returns.
                HttpResponse httpResponse =
                        httpRequest.post((ExecutorService) null, (MSDataCallback) null).getResult();
                // A status other than 200, a missing body, a non-zero API code or an empty "id"
                // all end in the same error 4171.
                if (httpResponse != null && httpResponse.getStatusCode() == 200) {
                    ApiResponse
                            jsonBodyApiResponse = (ApiResponse) httpResponse.getBody();
                    if (jsonBodyApiResponse != null && jsonBodyApiResponse.getCode() == 0) {
                        JSONObject jsonObject = jsonBodyApiResponse.getJson();
                        String deviceID = jsonObject.optString("id");
                        if (TextUtils.isEmpty(deviceID)) {
                            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4171, "get deviceid error"), false, false);
                        } else {
                            device.setDeviceID(deviceID);
                            // The step does not advance here; it resumes when the module
                            // acknowledges the IDs in onModuleReply.
                            sendFamilyInfo();
                        }
                    } else {
                        handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4171, "get deviceid error"), false, false);
                    }
                } else {
                    handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4171, "get deviceid error"), false, false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 根据不同Step类型，以及Step执行结果，决定是否重试本Step或反馈用户.
     *
     * @param error              错误信息
     * @param presentToUser      是否提示给用户
     * @param insecureConnection 是否允许重试
     */
    @Override
    protected final synchronized void handleError(MSErrorMessage error,
                                            boolean presentToUser, boolean insecureConnection) {
        // Retry only while active, when the caller allows it, and at most 3 times; every call
        // in this class passes false, so errors here always go to the base handler.
        if (connector.isActive() && insecureConnection && this.retryCount < 3) {
            LogManager.info("Device ble config step " + currentStep.getStepName() +
                    "failed:  to retry");
            // 断开蓝牙设备连接
            this.disconnectDevice();
            // 从第一步重新开始
            currentStep = firstStep;
            // The counter is raised after posting, so the check above allows a retry while it is
            // 0, 1 or 2, which is three retries in all.
            postStepAgain(1, currentStep);
            ++this.retryCount;
            return;
        }
        super.handleError(error, presentToUser, insecureConnection);
    }

    /**
     * 配网步骤超时时，反馈用户.
     *
     * @param technicalStep 配网步骤
     */
    @Override
    public final void onStepTimeout(BleConfigStep technicalStep) {
        // A timeout in any step reports error 4084 naming the step, for example "BLE_GET_SN
        // timeout", and is not retried because the retry flag is false.
        handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4084,
                technicalStep.getStepName().name() + " timeout"), false, false);
    }

    /**
     * 当前配置需要完成的步骤集合.
     *
     * @return 当前配置需要完成的步骤
     */
    @Override
    public final BleConfigStep[] createSteps() {
        // The order sets the flow: connect, serial over BLE, device ID from the cloud, then token.
        // firstStep is kept so handleError can restart from the connect step.
        BleConfigStep[] steps = new BleConfigStep[4];
        // 连接蓝牙设备
        firstStep = steps[0] = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        // 通过蓝牙获取设备SN号
        steps[1] = new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0);
        // 向服务器获取设备ID
        steps[2] = new BleConfigStep(MSConfigStepName.NET_GET_DEVICE_ID, 0);
        // 发送Token到新设备
        steps[3] = new BleConfigStep(MSConfigStepName.BLE_SENDTOKEN, 0);
        return steps;
    }

    /**
     * 蓝牙连接成功后的后续操作.
     */
    @Override
    public final void onDeviceReady() {
        // Called once the BLE link is up; it resumes the connect step, which waits after
        // connectDevice.
        resumeStep();
    }

}
