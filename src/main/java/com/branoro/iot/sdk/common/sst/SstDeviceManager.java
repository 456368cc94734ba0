/*
 * Keeps one process-wide list of SstDevice records and finds them by IP or by sn, creating a
 * record when none matches. Every walk over the list holds the list's own lock, because a
 * synchronized list only guards single calls, not iteration. Device IDs are turned into UDP key
 * IDs through SstKeyManager. setDeviceUdpKeyId compares the new key ID with the stored one and
 * with the device's R3 flag to decide whether to ask the cloud for a new token and K1. Status
 * changes, scan results and socket teardown all update or reset the records held here.
 */
package com.branoro.iot.sdk.common.sst;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keymanager.SstDevice;
import com.branoro.iot.sdk.common.sst.keymanager.SstKeyManager;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * 记录设备列表
 */
public class SstDeviceManager {

    /**
     * Shared by every caller of the singleton; records are never replaced, only added, mutated in
     * place or removed.
     */
    private final List<SstDevice> mDeviceList = Collections.synchronizedList(new ArrayList<SstDevice>());
    private static volatile SstDeviceManager sDeviceManager;
    //全零的UDPKeyID视为无效
    private byte[] ZERO_UDPID = new byte[16];

    private SstDeviceManager() {
    }

    /**
     * Double-checked locking: the volatile field makes sure a second thread sees a fully built
     * instance once the outer null check fails.
     */
    public static SstDeviceManager getInstance() {
        if (sDeviceManager == null) {
            synchronized (SstDeviceManager.class) {
                if (sDeviceManager == null) {
                    sDeviceManager = new SstDeviceManager();
                }
            }
        }
        return sDeviceManager;
    }

    /**
     * 根据 IP 从设备列表返回设备
     */
    public SstDevice getDeviceByIp(String ip) {
        SstDevice device = null;
        if (TextUtils.isEmpty(ip)) {
            DOFLogUtils.e("config_device_info", "ip is null");
            return device;
        }
        // Returns the first record whose IP equals the argument exactly; records with a null IP
        // are skipped, so a record created only by sn is never found here.
        synchronized (mDeviceList) {
            for (SstDevice item : mDeviceList) {
                if (item == null || null == item.getIp()) {
                    continue;
                }
                if (ip.equals(item.getIp())) {
                    device = item;
                    break;
                }
            }
        }
        return device;
    }

    /**
     * 添加一个新设备的信息
     */
    public SstDevice addDeviceByIp(String ip) {
        // Returns the existing record for this IP when there is one, so a repeated call adds
        // nothing; an empty IP yields null instead of a record.
        SstDevice device = null;
        if (TextUtils.isEmpty(ip)) {
            DOFLogUtils.d("config_device_info", "Ip is null");
            return null;
        }
        device = getDeviceByIp(ip);
        if (null != device) {
            return device;
        }
        device = new SstDevice();
        device.setIp(ip);
        addDevice(device);
        return device;
    }

    /**
     * 添加一个新设备的信息
     */
    public SstDevice addDeviceBySn(String sn) {
        SstDevice device = null;
        if (TextUtils.isEmpty(sn)) {
            DOFLogUtils.d("config_device_info", "sn is null");
            return null;
        }
        device = getDeviceBySn(sn);
        if (null != device) {
            return device;
        }
        device = new SstDevice();
        device.setSn(sn);
        addDevice(device);
        return device;
    }

    /**
     * Only 0 and 1 are accepted; any other status throws before the list is touched.
     */
    public void setDeviceStatusSn(String sn, int status) throws SstException {
        DOFLogUtils.d("config_device_info", "sn:" + sn + " status:" + status);
        if (TextUtils.isEmpty(sn)) {
            throw new NullPointerException("Ip is null");
        }

        switch (status) {
            case 0:
                DOFLogUtils.i("config_device_info", "Set device status to " + status);
                break;
            case 1:
                DOFLogUtils.i("config_device_info", "Set device status to " + status);
                removeDeviceBySnAndIp(sn, "192.168.1.1");
                break;
            default:
                throw new IllegalArgumentException("Unsupported device status");
        }

        // A record is created when the sn is unknown, so after this call a record with the given
        // sn always exists and carries the status.
        SstDevice device = getDeviceBySn(sn);
        if (null == device) {
            device = addDeviceBySn(sn);
        }
        device.setStatus(status);
    }

    /**
     * 设置设备的 sn 和 deviceId，并根据 deviceId 更新 UDPKeyID
     */
    public void setSnAndDeviceId(String sn, String deviceId) throws SstException, JSONException {
        // An empty deviceId returns quietly and creates no record.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        SstDevice device = getDeviceBySn(sn);
        DOFLogUtils.d("config_device_info", "设置device sn = " + sn + " deviceId:" + deviceId);
        if (null == device) {
            DOFLogUtils.d("config_device_info", "device == null sn =" + sn);
            device = new SstDevice();
            device.setSn(sn);
            addDevice(device);
        }
        // The key ID comes back as hex text and is turned into bytes here, because
        // setDeviceUdpKeyId compares raw bytes against the all-zero ID.
        String udpKeyId = SstKeyManager.getInstance().deviceIdToUdpKeyId(deviceId);
        DOFLogUtils.d("config_device_info", "MSmartUserDeviceManagerImpl 调用接口");
        setDeviceUdpKeyId(device, SstUtil.hexStringToBytes(udpKeyId));
    }

    /**
     * 根据 sn 获取设备
     */
    private SstDevice getDeviceBySn(String sn) {
        SstDevice device = null;
        if (TextUtils.isEmpty(sn)) {
            DOFLogUtils.d("config_device_info", "sn is null");
            return device;
        }
        DOFLogUtils.d("config_device_info", "getDeviceBySn sn:" + sn);
        // Linear scan that returns the first record with an equal sn; records with a null sn are
        // skipped.
        synchronized (mDeviceList) {
            for (SstDevice item : mDeviceList) {
                if (item == null || null == item.getSn()) {
                    continue;
                }
                if (sn.equals(item.getSn())) {
                    device = item;
                    break;
                }
            }
        }
        return device;
    }

    /**
     * 根据 ip 从设备列表找到对应的设备信息，
     * 如果设备不存在，则按 sn 清除旧设备并添加当前设备信息
     *
     * @throws SstException
     */
    public void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn) throws SstException {
        // All four values must be non-null and non-empty, or nothing is changed.
        if (null == deviceId || null == mac || null == ip || null == sn || "".equals(deviceId) || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            DOFLogUtils.e("config_device_info", "Invalid deviceID mac or ip or sn");
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }
        //根据ip找到device信息
        SstDevice device = SstDeviceManager.getInstance().getDeviceByIp(ip);
        //该ip下没有设备时，按sn清除旧设备，再以该ip添加新设备
        if (null == device) {
            // When no record has this IP, the first record with the same sn is removed first. This
            // keeps a device that changed its IP from being listed twice; a new record keyed by
            // the IP is then created.
            removeDeviceBySn(sn);
            device = SstDeviceManager.getInstance().addDeviceByIp(ip);
        }

        DOFLogUtils.w("config_device_info", "ip: " + ip + "\n SstDevice info: " + device.toString());

        //mac、ip或sn有一个不相同时，更新设备信息并重新设置UDPKeyID
        if (!mac.equals(device.getMac()) || !ip.equals(device.getIp()) || !sn.equals(device.getSn())) {
            // The key ID string is set directly here without asking the cloud. A later
            // setDeviceUdpKeyId with the same ID therefore finds it equal, and then fetches only
            // if R3 was not yet obtained.
            device.setMac(mac);
            device.setSn(sn);
            device.setIp(ip);

            //更新UpdKeyId
            device.setUpdKeyID(SstKeyManager.getInstance().deviceIdToUdpKeyId(deviceId));
        }
    }

    /**
     * 清除设备的 UDP 相关信息
     */
    public void clearDevice(SstDevice device) {
        //判断设备是否存在
        if (null == device) {
            // A null device is only logged; nothing else happens.
            DOFLogUtils.d("config_device_info", "device == null");

            return;
        }
        //当前ip
        String deviceIP = device.getIp();
        // Only UDP state is reset below; the record stays in the list, and its IP, sn and key ID
        // are kept.
        DOFLogUtils.d("config_device_info", "clearDevice ip:" + deviceIP);
        //清除udp转发次数
        device.setUdpCount(-1);
        //将udpKey清除
        device.setUdpKey(null);

        //重置udp数组
        device.resetUdpCountArray();
    }

    /**
     * 清除设备和socket对应关系
     */
    public void clearDevice(SstDevice device, SstSocket socket) {
        // With a null device the TCP key for the socket is not cleared either.
        if(device == null) {
            DOFLogUtils.e("config_device_info", "device == null");
            return;
        }

        DOFLogUtils.d("config_device_info", "clearDevice socket = " + socket);
        //清除socket对应的TCP密钥
        SstKeyManager.getInstance().clearTcpKeyBySocket(socket);

        //重置UDP协商涉及的字段
        clearDevice(device);
    }


    /**
     * 根据最新的UDPKeyID，判断本地保存的UDPKeyID和最新的UDPKEYID是否相同。如果不同，更新本地保存的UDPKeyID并向云端请求UDPKey包
     */
    public void setDeviceUdpKeyId(SstDevice device, byte[] newUDPKeyID) throws SstException {
        //判断设备是否存在
        if (null == device) {
            DOFLogUtils.d("config_device_info", "device == null");

            return;
        }

        // Cases: an absent or all-zero ID clears the R3 flag. An ID equal to the stored one
        // fetches only when R3 is not yet set. A different ID is stored and always fetched.
        String strNewUpdKeyId;
        //将新获取的UDPKEYID转换为String类型
        strNewUpdKeyId = SstUtil.bytesToHexString(newUDPKeyID);

        DOFLogUtils.w("config_device_info", "newUdpKeyID: " + strNewUpdKeyId);

        //如果新收到的UDPKeyId不为空
        if (null != strNewUpdKeyId && !Arrays.equals(ZERO_UDPID, newUDPKeyID)) {
            //是否应该向云端请求UDPKey包
            boolean isNeedGetTokeKeyFromCloud = true;

            // Reached only for an ID that is present and not all zero.
            DOFLogUtils.w("config_device_info", "setDeviceUdpKeyId device info: " + device.toString());

            //判断新的UDPKEYID和本地保存的UDPKEYID是否相同
            if (strNewUpdKeyId.equals(device.getUpdKeyID())) {
                //判断是否已经获取过UdpKey
                if (true == device.isGotR3()) {
                    // Same ID and R3 already obtained: the cloud request is skipped.
                    isNeedGetTokeKeyFromCloud = false;
                }
            } else {
                //设置新的UDPKeyID
                device.setUpdKeyID(strNewUpdKeyId);
            }

            // Also true right after a new ID was stored, whatever the R3 flag says.
            if (isNeedGetTokeKeyFromCloud) {
                //向云端申请新的UDPKey包
                SstKeyManager.getInstance().getTokenAndK1FromCloud(device);
            }
        } else {
            //如果为空，将当前设备是否获取过的UDPKey包的标志位设置为false
            device.setGotR3(false);
        }
    }

    /**
     * 向设备列表中添加设备
     */
    void addDevice(SstDevice device) {
        if (null == device) {
            DOFLogUtils.d("config_device_info", "device is null, return");
        }
        // Duplicates are not checked here; callers look up first.
        synchronized (mDeviceList) {
            mDeviceList.add(device);
        }
    }

    /**
     * Removes at most one record, the first whose sn matches.
     */
    void removeDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            DOFLogUtils.d("config_device_info", "sn 无法移除设备");

            return;
        }

        DOFLogUtils.d("config_device_info", "移除设备 sn: " + sn);

        SstDevice device = getDeviceBySn(sn);
        if (null != device) {

            DOFLogUtils.d("config_device_info", "移除设备 sn: " + device.getSn() + ", ip = " + device.getIp());

            synchronized (mDeviceList) {
                mDeviceList.remove(device);
            }
        }
    }

    /**
     * Unlike removeDeviceBySn, this removes every record whose sn and IP both match.
     */
    public void removeDeviceBySnAndIp(String sn, String ip) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(ip)) {
            DOFLogUtils.i("config_device_info", "sn 或者 ip 为空，无法移除设备");

            return;
        }

        DOFLogUtils.i("config_device_info", "移除设备 sn: " + sn + "ip: " + ip);

        // Matches are gathered first and removed afterwards under the same lock, because removing
        // inside the for-each loop would fail the iterator.
        synchronized (mDeviceList) {
            List<SstDevice> list = new ArrayList<SstDevice>();
            for (SstDevice item : mDeviceList) {
                if (item == null || null == item.getSn()) {
                    continue;
                }
                if (sn.equals(item.getSn())) {
                    if (ip.equals(item.getIp())) {
                        list.add(item);
                    }
                }
            }
            // removeAll drops every element equal to a collected record.
            mDeviceList.removeAll(list);
        }
    }

}
