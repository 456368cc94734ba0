/*
 * Supplies session keys for SST connections. UDP keys come from the SstDevice found by IP, falling
 * back to UDP key agreement. TCP keys are cached per socket hash code, with TCP key agreement on a
 * miss. Both agreement paths use the device's cloud credentials once isGotR3 is true, and
 * otherwise the Wi-Fi info given to setWifi. getTokenAndK1FromCloud fetches those credentials over
 * HTTP using the UDP key ID, which deviceIdToUdpKeyId derives from a decimal device id.
 */
package com.branoro.iot.sdk.common.sst.keymanager;

import android.text.TextUtils;

import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.request.DeviceRequest;
import com.branoro.iot.sdk.common.network.response.DevTokenListResult;
import com.branoro.iot.sdk.common.sst.SstDeviceManager;
import com.branoro.iot.sdk.common.sst.SstSocket;
import com.branoro.iot.sdk.common.sst.algorithmAES.SstAlgorithmHash;
import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keyagreement.SstTcpKeyAgreement;
import com.branoro.iot.sdk.common.sst.keyagreement.SstUdpKeyAgreement;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SstKeyManager
 */
public class SstKeyManager {

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private volatile static SstKeyManager sSstKeyManager;

    /**
     * Passed to the default key agreement for devices without cloud credentials; it stays null
     * until setWifi is called.
     */
    private SstWifiInfo mWifiInfo;

    /**
     * udp key 协商器
     */
    private SstUdpKeyAgreement mUdpKa;

    /**
     * tcp key 协商器
     */
    private SstTcpKeyAgreement mTcpKa;

    /**
     * Keyed by SstSocket.hashCode(). ConcurrentHashMap iterators do not throw
     * ConcurrentModificationException while other threads save or clear entries.
     */
    private ConcurrentHashMap<Integer, String> mTcpKeyList;

    private SstKeyManager() {
        mUdpKa = new SstUdpKeyAgreement();
        mTcpKa = new SstTcpKeyAgreement();
        mTcpKeyList = new ConcurrentHashMap<>();
    }

    /**
     * sst key manager singleton
     *
     * @return sst key manager
     */
    public static SstKeyManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (sSstKeyManager == null) {
            synchronized (SstKeyManager.class) {
                if (sSstKeyManager == null) {
                    sSstKeyManager = new SstKeyManager();
                }
            }
        }

        return sSstKeyManager;
    }

    /**
     * 设置 wifi信息
     *
     * @param wifiInfo wifi信息
     */
    public void setWifi(SstWifiInfo wifiInfo) {
        this.mWifiInfo = wifiInfo;
    }

    /**
     * getKeyByUdpIpAndPort
     *
     * @param ip   ip
     * @param port port
     * @return key
     * @throws SstException Sst Exception
     */
    public String getKeyByUdpIpAndPort(String ip, int port) throws SstException {
        // A null ip throws NullPointerException here. An empty ip or a negative port returns null
        // without looking up the device.
        if (ip.isEmpty() || port < 0) {
            DOFLogUtils.d("socket_connect_info" , "Error: ip.isEmpty() || port < 0 ");
            return null;
        }

        // The device's cached UDP key is returned when present; otherwise key agreement runs
        // through doKeyAgreementWithDevice.
        SstDevice user = SstDeviceManager.getInstance().getDeviceByIp(ip);
        String udpKey = user.getUdpKey();
        if (null != udpKey) {
            return udpKey;
        } else {
            return doKeyAgreementWithDevice(user, port);
        }
    }

    /**
     * getKeyByTcpSocket
     *
     * @param socket Sst socket
     * @param port 端口
     * @return key
     * @throws SstException Sst异常
     */
    public String getKeyByTcpSocket(SstSocket socket, int port) throws SstException {
        String deviceIp = socket.getInetAddress().getHostAddress();
        // The socket's hash code is the cache key. nextKey == socketHashCode unboxes nextKey, so
        // the comparison is numeric and the loop finds the same entry a direct get would.
        int socketHashCode = socket.hashCode();
        String tcpKey = null;

        Iterator<Integer> iterator = mTcpKeyList.keySet().iterator();
        while (iterator.hasNext()) {
            Integer nextKey = iterator.next();
            if (nextKey == socketHashCode) {
                tcpKey = mTcpKeyList.get(nextKey);
                break;
            }
        }
        // The device lookup and log run even on a cache hit; the device only matters below when no
        // key is cached.
        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(deviceIp);
        DOFLogUtils.d("socket_connect_info" , "getKeyByTcpSocket device : " + device
                + " isGotR3:" + device.isGotR3());
        // On a miss the agreed key is returned but not put into mTcpKeyList here;
        // saveTcpKeyBySocket is what caches it.
        if (null == tcpKey) {
            if ((device.isGotR3())) {
                tcpKey = mTcpKa.doKeyAgree(device, socket);
            } else {
                tcpKey = mTcpKa.doKeyAgree(mWifiInfo, device, socket);
            }
        }
        return tcpKey;

    }

    /**
     * key协商
     *
     * @param device device
     * @param port   port
     * @return 密钥协商之后的值
     * @throws SstException Sst异常
     */
    private String doKeyAgreementWithDevice(SstDevice device, int port) throws SstException {
        // A null device or negative port returns null, which getKeyByUdpIpAndPort hands straight
        // to its caller.
        if (device == null || port < 0) {
            return null;
        }

        String udpKey = null;
        // Once sendToCloudBySDK has set isGotR3, agreement uses the device's token data. Before
        // that it falls back to the Wi-Fi info.
        if (device.isGotR3()) {
            DOFLogUtils.d("socket_connect_info" , "isGotR3 = true, 通过token秘钥协商");
            udpKey = mUdpKa.doKeyAgree(device, port);
        } else {
            DOFLogUtils.d("socket_connect_info" , "isGotR3 = false, 通过默认秘钥协商");
            udpKey = mUdpKa.doKeyAgree(mWifiInfo, device, port);
        }
        return udpKey;
    }

    /**
     * 10进制的设备id转换为用于请求token的udpKeyId
     *
     * @param devId 设备Id，十进制的整数字符串
     * @return udpKeyId
     */
    public String deviceIdToUdpKeyId(String devId) {
        // Converts the decimal id to hex and then to bytes, and hashes them with SstAlgorithmHash.
        // It XORs hash bytes 0..15 with bytes 16..31, giving 16 bytes returned as 32 lowercase hex
        // characters.
        byte[] hexUdpKeyIdBytes = Util.hexStringToBytes(Util.decToHexString(devId));
        byte[] hashDevId = null;
        try {
            hashDevId = SstAlgorithmHash.computeHash(hexUdpKeyIdBytes);
        } catch (SstException e) {
            e.printStackTrace();
        }

        if (hashDevId != null) {

            byte[] udpKeyIdBytes = SstUtil.oR(Arrays.copyOfRange(hashDevId, 0, 16), Arrays.copyOfRange(hashDevId, 16, 32));
            return SstUtil.bytesToHexString(udpKeyIdBytes);
        }

        return null;
    }

    /**
     * getTokenAndK1FromCloud
     *
     * @param user sst设备
     */
    public void getTokenAndK1FromCloud(SstDevice user) {

        final String REQ_GET_TOKEN = "iot/secure/getToken";
        DOFLogUtils.i("config_device_info", REQ_GET_TOKEN,"login status: " + SDKContext.getInstance().isLogin());
        // The cloud is contacted only when the SDK is logged in and the device has a non-empty SN
        // and UDP key ID. Otherwise an error is logged and the device is left unchanged.
        if ((SDKContext.getInstance().isLogin())&& user != null && user.getSn() != null
                && !user.getSn().isEmpty() && user.getUpdKeyID() != null &&
                !user.getUpdKeyID().isEmpty()) {

            sendToCloudBySDK(user);
            return;
        }

        DOFLogUtils.e("config_device_info", REQ_GET_TOKEN,"SstDevice info onError!!!   udpKeyIdS.isEmpty() ");
    }

    /**
     * sendToCloudBySDK
     *
     * @param user
     */
    private void sendToCloudBySDK(final SstDevice user) {

        DeviceRequest requestBuild = new DeviceRequest();
        HttpSession httpSession = requestBuild.getDevTokenReqContext(user.getUpdKeyID()).submitRequest(null);

        if (httpSession.getResponse().isSuccess()) {

            final String REQ_GET_TOKEN = "iot/secure/getToken";
            DOFLogUtils.w("config_device_info", REQ_GET_TOKEN,"sendToCloudBySDK isSuccess");
            DevTokenListResult devToken = (DevTokenListResult) httpSession.getResponse().getResult();

            // Only the entry whose udpId equals the device's UDP key ID is used. K1, token and key
            // ID are set first, and setGotR3(true) comes last, after which agreement switches to
            // the token path. If no entry matches, the device is not changed.
            for (DevTokenListResult.GetTokenResult token : devToken.tokenlist) {
                DOFLogUtils.w("config_device_info", REQ_GET_TOKEN,"getToken device is " + "updKeyID: " + user.getUpdKeyID() + ", http result udpId: " + token.udpId);
                //match token udpId with udpKeyId
                if (user.getUpdKeyID().equals(token.udpId)) {
                    user.setK1(token.key);
                    user.setToken(token.token);
                    user.setUpdKeyID(token.udpId); // 用服务器返回的替换该值
                    user.setGotR3(true);
                    return;
                }
            }

            DOFLogUtils.e("config_device_info", REQ_GET_TOKEN,"sendToCloudBySDK abd udpKeyId");
        } else {
            final String REQ_GET_TOKEN = "iot/secure/getToken";
            DOFLogUtils.e("config_device_info", REQ_GET_TOKEN,"sendToCloudBySDK failed " +httpSession.getResponse().getResultCode()
                    + "<=====>" + httpSession.getResponse().getMessage());
        }
    }

    /**
     * 保存TCP的key
     *
     * @param socket
     * @param tcpKey
     */
    public void saveTcpKeyBySocket(SstSocket socket, String tcpKey) {
        // TextUtils.isEmpty covers both a null and an empty key; in either case, or with a null
        // socket, nothing is stored.
        if (TextUtils.isEmpty(tcpKey) || socket == null) {
            DOFLogUtils.d("socket_connect_info" , "tcpKey == null || tcpKey.isEmpty() || socket == null");
            return;
        }
        Integer socketHashCode = socket.hashCode();

        DOFLogUtils.d("socket_connect_info" , "保存秘钥soket = " + socketHashCode) ;
        // A later save for the same hash code replaces the earlier key. The socket's send and
        // receive counters then restart at SST_START_CNT, so counting begins fresh with the new
        // key.
        mTcpKeyList.put(socketHashCode,tcpKey);
        resetTcpCount(socket);
    }


    /**
     * resetTcpCount
     *
     * @param socket
     */
    private void resetTcpCount(SstSocket socket) {
        socket.setSendCount(SstSetting.SST_START_CNT);
        socket.setRecvCount(SstSetting.SST_START_CNT);
    }

    /**
     * clearTcpKeyBySocket
     *
     * @param socket
     */
    public void clearTcpKeyBySocket(SstSocket socket) {
        if (socket == null) {
            DOFLogUtils.d("socket_connect_info" , "socket == null");
            return;
        }
        // Counters are reset only if an entry exists for this socket's hash code. Removing during
        // iteration is allowed because ConcurrentHashMap iterators are weakly consistent, and the
        // loop stops right after.
        int socketHashCode = socket.hashCode();
        Iterator<Integer> iterator = mTcpKeyList.keySet().iterator();
        while (iterator.hasNext()) {
            Integer nextKey = iterator.next();
            DOFLogUtils.d("socket_connect_info" ,"clearTcpKeyBySocket hashCode = " + nextKey);
            if (nextKey == socketHashCode) {
                resetTcpCount(socket);
                mTcpKeyList.remove(nextKey);
                break;
            }
        }

    }
}
