/*
 * Gives entry points that pass device and WiFi details on to SstInitFactory, each with its own
 * error handling. Device ID and sn are set on a pooled thread. WiFi and scan results are set on
 * the caller's thread.
 */
package com.branoro.iot.sdk.common.sst;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.utils.DOFLogUtils;

public class SstInitManager {

    public static volatile SstInitManager sSstInitManager;

    private SstInitManager(){

    }

    /**
     * Double-checked singleton on the volatile static field.
     */
    public static SstInitManager getInstance(){
        if(sSstInitManager == null){
            synchronized (SstInitManager.class){
                if(sSstInitManager == null){
                    sSstInitManager = new SstInitManager();
                }
            }
        }

        return sSstInitManager;
    }

    /**
     *  将设备ID和sn号传给SST
     */
    public void initDeviceIDAndSn(final String deviceID, final String sn) {

        //在线程池中执行
        ThreadCache.getCacheThreadPool().execute(new Runnable() {
            // Runs on the cached pool, so initDeviceIDAndSn returns before the record exists; code
            // that needs the record right away cannot count on it.
            @Override
            public void run() {
                try {
                    SstInitFactory.getInstance().setDeviceIDAndSn(deviceID, sn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 将wifi信息传给SST
     */
    public void initWifiInfo(String ssid, String pwd){
        // An empty SSID makes the factory throw, and that exception is swallowed here with no log.
        try {
            SstInitFactory.getInstance().setSSIDAndPassword(ssid, pwd);
        } catch (IllegalArgumentException ex) {

        }
    }

    /**
     *   将设备的id，mac地址，ip地址，sn号传给SST
     */
    public void initDeviceIdMacIp(String deviceID, final String mac, String ip, String sn){
        DOFLogUtils.w("config_device_info","扫描到设备后，要将设备id,mac,ip传给SST: decDeviceId: " + deviceID + ", mac: " + mac + ", ip: " + ip + ", sn: " + sn);
        // A missing MAC returns after logging. An empty deviceID, ip or sn is not caught here and
        // reaches the caller as IllegalArgumentException.
        if(TextUtils.isEmpty(mac)){
            DOFLogUtils.e("config_device_info","device mac is null!!!");
            return;
        }
        // Only SstException is caught and logged.
        try {
            SstInitFactory.getInstance().setDeviceIdMacIpSn(deviceID, mac, ip, sn);
        } catch (SstException e) {
            e.printStackTrace();
            DOFLogUtils.e("config_device_info", "initDeviceIdMacIp is ex: " + e.getMessage());
        }
    }
}
