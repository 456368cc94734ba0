/*
 * Decides whether the Wi-Fi network the phone is connected to can be used and reports the outcome
 * to the View. getCurrentWifiInfo reads the connected SSID, updates the router map of SSID and
 * password, and looks for that SSID in the latest scan results. If there is no match, it starts an
 * asynchronous scan that may fill the match in later. checkSSIDAvailable then runs ordered checks
 * on the stored ScanResult, showing the first error or handing the result to the caller's action,
 * so it only sees a network once the lookup or scan has set one.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.util.WifiScanResult;
import com.branoro.ai.toshiba.util.WifiUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectWlanPresenter extends SelectWlanContract.Presenter{
    /**
     * Router SSID and password read from PreferencesManager on each lookup and sent to the View;
     * may be null when nothing is stored and no SSID was read.
     */
    private Map<String, String> mRouterMap = null;
    //记录当前网络的信息
    private boolean is245G;
    /**
     * Scan entry for the connected SSID; null until a lookup or scan finds one, and
     * checkSSIDAvailable treats null as no usable network.
     */
    private ScanResult mCurrentWifiScanResult;

    @Inject
    public SelectWlanPresenter(){
        initData();
    }

    @Override
    public void initVM(SelectWlanContract.View view){
        super.initVM(view);
    }

    @Override
    public void getCurrentWifiInfo(final boolean isNext,Context context) {
        // Cleared first so an earlier match cannot pass the checks when the current SSID is not
        // found.
        mCurrentWifiScanResult = null;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 执行搜索全部路由器的任务.
        wm.startScan();
        String currentSSID = null;
        //获取当前连接的网络
        WifiInfo info = wm.getConnectionInfo();
        if (info != null) {
            DOFLogUtils.i("config_device_model", "wlan_info", "wifiManager.getConnectionInfo() getSSID : " + info.getSSID() + " , getSSID : " + info.getSSID());
            currentSSID = info.getSSID();
            // Android wraps the connected SSID in double quotes, so "Home" becomes Home here and
            // can be compared with ScanResult.SSID.
            if (!TextUtils.isEmpty(currentSSID)){
                currentSSID = currentSSID.replaceAll("\"","");
            }
        }
        mRouterMap = PreferencesManager.getRouterInfo();
        DOFLogUtils.i("config_device_model", "wlan_info", "currentSSID=" + currentSSID);

        if (!TextUtils.isEmpty(currentSSID)) {
            // When no router info is stored yet, a new map is created before the put below.
            if (mRouterMap == null || mRouterMap.size() == 0 || !currentSSID.equals(mRouterMap.get("routeSSID"))) {
                if (mRouterMap == null) {
                    mRouterMap = new HashMap<>();
                }
                mRouterMap.put("routeSSID", currentSSID);
                mRouterMap.put("routePassword", "");
            }
            // startScan above only requests a scan, so this list may still hold results from an
            // earlier one.
            List<ScanResult> results = wm.getScanResults();
            handleScanResult(results,currentSSID);
            // Keeps the first entry with the connected SSID; other access points with the same
            // name are ignored.
            for (ScanResult result : results) {
                DOFLogUtils.i("config_device_model", "wlan_info", "current SSID=" + result.SSID+",curSsid="+currentSSID);
                if (result.SSID.equals(currentSSID)) {
                    mCurrentWifiScanResult = result;
                    break;
                }
            }
        }
        if (isNext){
            mView.doNext();
        }
        mView.updateViewModel(mRouterMap,isNext);

        // Also taken when no SSID was read. The fresh scan starts after the View update, so any
        // match it finds arrives later.
        if (mCurrentWifiScanResult == null) {
            startScanWifi(currentSSID,isNext);
        }
    }

    /**
     * Groups scan results by SSID in WifiScanResult objects, giving each group every frequency
     * seen; two Home entries at 2412 and 5180 MHz both go to the Home object. is245G comes from
     * the current SSID's group, false when there is none. An early return leaves is245G at its
     * previous value.
     */
    private void handleScanResult(List<ScanResult> scanResults, String curSsid) {
        //未获取到SSID时无需判断
        if (curSsid.equals("<unknown ssid>")){
            return;
        }
        Map<String,WifiScanResult> resultMap = new HashMap<>();
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            String ssid = result.SSID;
            if (!resultMap.containsKey(ssid)) {
                resultMap.put(ssid,new WifiScanResult());
            }
            resultMap.get(ssid).setFrequency(result.frequency);
        }
        WifiScanResult currentResult = resultMap.get(curSsid);
        is245G = currentResult != null && currentResult.is245G();
        DOFLogUtils.i("config_device_model", "wlan_info", "245G===>是否是双频合一的路由:" + is245G);
    }

    /**
     * Emits each entry of WifiUtil's scan list, subscribed on the io scheduler, keeps those whose
     * SSID equals curSSID, and stores matches on the main thread, so the last match wins. An empty
     * list or a failure just completes and leaves the field null.
     */
    private void startScanWifi(final String curSSID, final boolean isNext) {
        Observable.create(new Observable.OnSubscribe<ScanResult>() {
            @Override
            public void call(final Subscriber<? super ScanResult> subscriber) {
                WifiUtil.getInstance().getWifiList(new WifiUtil.onScanListener() {
                    @Override
                    public void onSuccess(List<ScanResult> results) {
                        if (results == null || results.isEmpty()) {
                            subscriber.onCompleted();
                            return;
                        }
                        for (int i = 0; i < results.size(); i++) {
                            subscriber.onNext(results.get(i));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult result) {
                        // Null entries are dropped; TextUtils.equals treats two nulls as equal, so
                        // a null curSSID matches only entries with a null SSID.
                        if(result == null){
                            return false;
                        }
                        if (TextUtils.equals(curSSID, result.SSID)) {
                            return true;
                        }
                        return false;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ScanResult>() { /* 发送到UI线程 */
            @Override
            public void call(ScanResult scanResults) {
                mCurrentWifiScanResult = scanResults;
            }
        });
    }

    /**
     * Stops at the first failure and shows its code. The checks run in this order: no match,
     * enterprise network, password on an encrypted network, level below 1, then unencrypted
     * network. Only when all pass is connect called, if non-null, with the stored ScanResult.
     */
    @Override
    public void checkSSIDAvailable(Action1<ScanResult> connect) {

        if (null == mCurrentWifiScanResult) {
            DOFLogUtils.e("config_device_model", "wlan_info", "网络不可用");
            mView.showWifiError(SelectWlanContract.View.ERROR_NOT_MIDEA_DEVICE_AP);
            return;
        }

        //是否是企业路由器
        if (WifiUtil.getInstance().isCompanyWifi(mCurrentWifiScanResult)) {
            DOFLogUtils.e("config_device_model", "wlan_info", "wifi是企业网络热点，不可连接");
            mView.showWifiError(SelectWlanContract.View.ERROR_IS_COMPANY_AP);
            return;
        }

        if (WifiUtil.getInstance().isWifiEncrypt(mCurrentWifiScanResult)) {
            String capabilities = mCurrentWifiScanResult.capabilities;
            String password = mView.getPassWord();

            // Password rules apply only when capabilities is non-empty. An empty password saves
            // just the SSID before reporting, while a valid one is saved together with the SSID.
            if (!TextUtils.isEmpty(capabilities)) {
                if (TextUtils.isEmpty(password)) {
                    PreferencesManager.setRouterInfo("routeSSID", mCurrentWifiScanResult.SSID);
                    mView.showWifiError(SelectWlanContract.View.ERROR_WLAN_PASSWORD_EMPTY);
                    return;
                } else {
                    // Accepts 8 to 63 characters; both a 7-character and a 64-character password
                    // get the too-short code.
                    if (password.length() < 8 || password.length() > 63) {
                        DOFLogUtils.e("config_device_model", "wlan_info", "handleWifiConnect WEP路由器，但密码长度小于8或者大于63，不可连接");
                        mView.showWifiError(SelectWlanContract.View.ERROR_WLAN_PASSWORD_TOO_SHORT);
                        return;
                    }
                    PreferencesManager.setRouterInfo("routeSSID", mCurrentWifiScanResult.SSID);
                    PreferencesManager.setRouterInfo("routePassword", password);
                }
            }
        }
        // An unencrypted network meets this signal check first, so a weak open network reports
        // weak signal rather than not secure.
        int level = WifiUtil.getInstance().getWifiLevel(mCurrentWifiScanResult);
        DOFLogUtils.e("config_device_model", "wlan_info", "wifi 信号等级=" + level);
        //wifi信号太差
        if (level < 1) {
            DOFLogUtils.e("config_device_model", "wlan_info", "wifi很弱，不建议连接");
            mView.showWifiError(SelectWlanContract.View.ERROR_WLAN_TOO_WEAK);
            return;
        }

        if (!WifiUtil.getInstance().isWifiEncrypt(mCurrentWifiScanResult)) {
            DOFLogUtils.e("config_device_model", "wlan_info", "wifi未加密，不建议连接");
            mView.showWifiError(SelectWlanContract.View.ERROR_WLAN_NOT_SAFE);
            return;
        }


        if (connect != null)
            connect.call(mCurrentWifiScanResult);
    }


    private void initData(){

    }



}
