/*
 * Joins the phone to a Wi-Fi access point, chosen either by SSID and security type or by a
 * ScanResult, and reports success or a coded failure to an MSmartCallback. run() first checks that
 * Wi-Fi is on and may finish at once if the phone is already on the target network; otherwise it
 * asks WifiMonitor to connect and then waits. The wait ends when the NetworkMonitor listener sees
 * the target SSID connect, when the broadcast receiver sees a supplicant disconnect that carries
 * an error, or when MSG_TIMEOUT is handled in handleMessage. Each of these paths calls
 * notifyComplete or notifyFailed, and both clear mRunning so that later events are ignored.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.network.WifiMonitor;
import com.branoro.iot.apnetworksdk.network.WifiNetworkEventListener;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;

public class ConnectWifiTask extends RunnableTask {
    /**
     * These error codes are set on the MSmartErrorMessage. The password code is used both for
     * supplicant error 1 and for a connect result of -2.
     */
    public static final int ERROR_CODE_TIMEOUT = -1;
    public static final int ERROR_CODE_FAILED = -2;
    public static final int ERROR_CODE_WIFI_NOT_ENABLE = -3;
    public static final int ERROR_CODE_PASSWORD_ERROR = -4;

    private Context mContext;
    private volatile MSmartCallback mCallback;
    /**
     * Set true only after the connect request gave a non-negative network id, and cleared by
     * notifyComplete and notifyFailed. The receiver, the listener and the timeout handler all
     * check it, so events that arrive after the task has reported are dropped.
     */
    protected volatile boolean mRunning;
    /**
     * Registered in run() for network-state and supplicant-state broadcasts, but it acts only on a
     * supplicant change to DISCONNECTED that carries an error code. Both outcomes unregister this
     * receiver and the Wi-Fi listener before reporting failure.
     */
    BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mRunning) {
                String action = intent.getAction();

                if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                    SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

                    DOFLogUtils.i("ap_config_info", "State Changed: " + state);
                    if (SupplicantState.DISCONNECTED == state && intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                        int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                        // Supplicant error 1 is reported as a wrong password, and any other error
                        // code is reported as a generic connection failure.
                        if (1 == errorCode) {
                            MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                            errorMessage.setErrorMessage("Password wrong!");
                            errorMessage.setErrorCode(ERROR_CODE_PASSWORD_ERROR);
                            mContext.unregisterReceiver(mWifiStateReceiver);
                            NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
                            LogUtils.e("Ap password wrong!");
                            notifyFailed(errorMessage);
                        } else {
                            MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                            errorMessage.setErrorCode(ERROR_CODE_FAILED);
                            errorMessage.setErrorMessage("Connect wifi access point failed!");
                            mContext.unregisterReceiver(mWifiStateReceiver);
                            NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
                            notifyFailed(errorMessage);
                        }
                    }
                }
            }
        }
    };
    private ScanResult mScanResult;
    private final int mTimeout;
    private Bundle mExtraData;
    private String mAccessPointSSID;
    private WifiMonitor.SecurityType mSecurityType;
    /**
     * True for the SSID constructor and false for the ScanResult one. It decides which connect
     * overload run() calls and where the target SSID is read from.
     */
    protected final boolean mBySSID;
    private int mNetID;
    /**
     * Defaults to true. Only when it is set to false may run() succeed at once because the phone
     * is already on the target SSID. When it is true and extra data is present, the bundle also
     * gets a reconnect flag.
     */
    private boolean mNeedReConnected;

    /**
     * When true, run() calls releaseWifiConnector instead of making a connect call.
     */
    private boolean isReleaseWifiConnect;

    public ConnectWifiTask(Context context, int timeout, String ssid, WifiMonitor.SecurityType securityType, Bundle extraData) {
        mContext = context.getApplicationContext();
        mAccessPointSSID = ssid;
        mSecurityType = securityType;
        mExtraData = extraData;
        mTimeout = timeout;
        mBySSID = true;
        mNeedReConnected = true;
    }

    public ConnectWifiTask(Context context, int timeout, ScanResult scanResult, Bundle extraData) {
        mContext = context.getApplicationContext();
        mTimeout = timeout;
        mScanResult = scanResult;
        // The SSID is normalised with Utils.parseSSID so that it compares equal to the parsed SSID
        // of a connected WifiInfo.
        mAccessPointSSID = Utils.parseSSID(scanResult.SSID);
        mExtraData = extraData;
        mBySSID = false;
        mNeedReConnected = true;
    }

    public void setCallback(MSmartCallback callback) {
        mCallback = callback;
    }

    public boolean isNeedReConnected() {
        return mNeedReConnected;
    }

    public void setNeedReConnected(boolean needReConnected) {
        mNeedReConnected = needReConnected;
    }

    public boolean isReleaseWifiConnect() {
        return isReleaseWifiConnect;
    }

    public void setReleaseWifiConnect(boolean releaseWifiConnect) {
        isReleaseWifiConnect = releaseWifiConnect;
    }

    /**
     * 通知Wifi连接接入点成功
     */
    protected void notifyComplete() {
        // mRunning is cleared before delivery. Off the main thread, the callback captured here is
        // posted to mMainHandler, so a later setCallback does not change who is told.
        final MSmartCallback callback = mCallback;
        mRunning = false;
        if (callback != null) {
            if (isMainThread()) {
                callback.onComplete();
            } else {
                final MSmartCallback finalCallback = callback;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalCallback.onComplete();
                    }
                });
            }
        }
    }

    /**
     * 通知Wifi连接接入点失败
     *
     * @param msmartErrorMessage 失败的错误信息
     */
    protected void notifyFailed(final MSmartErrorMessage msmartErrorMessage) {
        // Same delivery rules as notifyComplete, but onError receives the given message.
        final MSmartCallback callback = mCallback;
        mRunning = false;
        if (callback != null) {
            if (isMainThread()) {
                callback.onError(msmartErrorMessage);
            } else {
                final MSmartCallback finalCallback = callback;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalCallback.onError(msmartErrorMessage);
                    }
                });
            }
        }
    }

    @Override
    public void run() {
        DOFLogUtils.i("ap_config_info", "isWifiEnabled: " + NetworkMonitor.getInstance().getWifiMonitor().isWifiEnabled());
        if (NetworkMonitor.getInstance().getWifiMonitor().isWifiEnabled()) {
            // Parsed again here so that the SSID used in every later comparison is normalised the
            // same way for both constructors.
            mAccessPointSSID = Utils.parseSSID(mBySSID ? mAccessPointSSID : mScanResult.SSID);
            // Shortcut: only when reconnect is not required and Wi-Fi is already connected to the
            // same SSID does the task succeed without connecting. In that case nothing is
            // registered and no timeout is armed.
            if (NetworkMonitor.getInstance().getWifiMonitor().isWifiConnected() && !mNeedReConnected) {
                String connectWifiSSID = Utils.parseSSID(NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo().getSSID());
                if (mAccessPointSSID.equals(connectWifiSSID)) {
                    notifyComplete();
                    return;
                }
            }
            // Registered before connecting, but its callback ignores events until mRunning is set
            // in the waiting branch below.
            NetworkMonitor.getInstance().registerWifiNetworkEventListener(mWifiNetworkEventListener);
            if (mExtraData != null && mNeedReConnected) {
                mExtraData.putBoolean("reconnect", true);
            }

            // In release mode no connect call is made, so mNetID keeps its earlier value (0 on a
            // fresh task). Because that value is not negative, run() goes on into the waiting
            // branch.
            if (isReleaseWifiConnect) {
                NetworkMonitor.getInstance().getWifiMonitor().releaseWifiConnector();
            } else {
                DOFLogUtils.i("ap_config_info", "mBySSID: " + mBySSID);
                if (mBySSID) {
                    mNetID = NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(mAccessPointSSID, mSecurityType, mExtraData);
                } else {
                    mNetID = NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(mScanResult, mExtraData);
                }
            }
            DOFLogUtils.i("ap_config_info", "mNetID: " + mNetID);
            // A negative network id means the connect call failed. -2 becomes a password error, -3
            // an unsupported network type, and any other negative value a generic failure. None of
            // these paths has registered the receiver yet.
            if (mNetID < 0) {
                DOFLogUtils.i("ap_config_info", "Connect ap failed: " + mNetID);
                if (-2 == mNetID) {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                    errorMessage.setErrorCode(ERROR_CODE_PASSWORD_ERROR);
                    errorMessage.setErrorMessage("Network id is invalid!");
                    notifyFailed(errorMessage);
                } else if (-3 == mNetID) {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                    errorMessage.setErrorCode(ERROR_CODE_FAILED);
                    errorMessage.setErrorMessage("Network type is not support!");
                    notifyFailed(errorMessage);
                } else {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                    errorMessage.setErrorCode(ERROR_CODE_FAILED);
                    errorMessage.setErrorMessage("Network id is invalid!");
                    notifyFailed(errorMessage);
                }
            } else {
                //监听网络状态
                synchronized (this) {
                    // mRunning is set before the receiver is registered, so the first broadcast it
                    // gets is already acted on.
                    mRunning = true;
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                    mContext.registerReceiver(mWifiStateReceiver, intentFilter);

                    // With a timeout of zero or less no MSG_TIMEOUT is posted, so the task waits
                    // until a connect event or a supplicant error ends it.
                    if (mTimeout > 0) {
                        mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
                    }
                }
            }
        } else {
            MSmartErrorMessage errorMessage = new MSmartErrorMessage();
            errorMessage.setErrorCode(ERROR_CODE_WIFI_NOT_ENABLE);
            errorMessage.setErrorMessage("Wifi not enabled!");
            notifyFailed(errorMessage);
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean handled = false;
        switch (message.what) {
            // On MSG_TIMEOUT one last check still treats the target SSID in COMPLETED
            // state as success before reporting the timeout.
            case MSG_TIMEOUT: {
                // If the task has already reported, the message is passed to the superclass
                // instead.
                if (mRunning) {
                    WifiInfo connectWifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
                    if (connectWifiInfo != null && connectWifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        DOFLogUtils.i("ap_config_info", "Wifi info: " + connectWifiInfo.toString());
                        if (mRunning) {
                            synchronized (this) {
                                String connectWifiSSID = Utils.parseSSID(connectWifiInfo.getSSID());
                                if (mAccessPointSSID.equals(connectWifiSSID)) {
                                    mMainHandler.removeMessages(MSG_TIMEOUT);

                                    mContext.unregisterReceiver(mWifiStateReceiver);
                                    NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
                                    notifyComplete();
                                    handled = true;
                                    // This break leaves the whole switch, so the timeout failure
                                    // below is skipped.
                                    break;
                                }
                            }
                        }
                    }
                    // Timeout failure path: the Wi-Fi listener is unregistered and
                    // ERROR_CODE_TIMEOUT is reported.
                    NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                    errorMessage.setErrorCode(ERROR_CODE_TIMEOUT);
                    errorMessage.setErrorMessage("Connect ap timeout!");
                    notifyFailed(errorMessage);
                    handled = true;
                } else {
                    handled = super.handleMessage(message);
                }
                break;
            }
            default: {
                handled = super.handleMessage(message);
            }
        }

        return handled;
    }

    /**
     * Ends the task with success when a connected WifiInfo carries the target SSID. It removes the
     * timeout and unregisters the receiver and this listener before calling notifyComplete. A
     * connection to any other SSID is ignored and the wait goes on, and disconnect events are
     * ignored.
     */
    private WifiNetworkEventListener mWifiNetworkEventListener = new WifiNetworkEventListener() {
        @Override
        public void onWifiConnected(WifiInfo wifiInfo) {
            if (wifiInfo != null && mRunning) {
                synchronized (this) {
                    String connectWifiSSID = Utils.parseSSID(wifiInfo.getSSID());
                    if (mAccessPointSSID.equals(connectWifiSSID)) {
                        mMainHandler.removeMessages(MSG_TIMEOUT);

                        mContext.unregisterReceiver(mWifiStateReceiver);
                        NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(mWifiNetworkEventListener);
                        notifyComplete();
                    }
                }
            }
        }

        @Override
        public void onWifiDisconnected(WifiInfo wifiInfo) {

        }
    };
}
