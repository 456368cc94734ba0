/*
 * Fronts the device-management calls for callers on any thread. Each call has its arguments, SDK
 * support and login checked here, then is handed to an MSmartUserDeviceManagerImpl instance on the
 * Android main thread. Bad arguments throw at once in the caller's thread, while a missing login
 * goes to the callback's onError through checkLogin. On the main thread the delegate runs inline.
 * From any other thread the call is posted to mMainHandler, so the proxy method returns before the
 * delegate has started.
 */
package com.branoro.iot.interface_sdk.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.interface_sdk.business.impl.MSmartUserDeviceManagerImpl;
import com.branoro.iot.interface_sdk.openapi.MSmartUserDeviceManager;
import com.branoro.iot.interface_sdk.openapi.event.MSmartDeviceScanListener;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartErrorCallback;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MSmartUserDeviceManagerProxy implements MSmartUserDeviceManager {

	/**
	 * Delegate that does the actual work; it is created by the constructor and held only by this
	 * proxy.
	 */
	private final MSmartUserDeviceManager mUserDeviceManager;

	/**
	 * Bound to the main looper, so each posted Runnable runs on the UI thread, in the order it was
	 * posted.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public MSmartUserDeviceManagerProxy() {
		mUserDeviceManager = new MSmartUserDeviceManagerImpl();
	}

	@Override
	public void sortDevices(final String didOrder, final MSmartDataCallback<Bundle> callback) {
		LogUtils.d("getAllDeviceList");
		if(callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		// When checkLogin returns false it has already sent the error to the callback, so the
		// method just stops.
		if (!checkLogin(callback)) {
			return;
		}

		// Inline on the main thread, so the delegate starts before this returns; from any other
		// thread the call is deferred by posting.
		if (Utils.isMainThread()) {
			mUserDeviceManager.sortDevices(didOrder,callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.sortDevices(didOrder,callback);
				}
			});
		}
	}

	@Override
	public void getAllDeviceList(final MSmartDataCallback<List<Bundle>> callback, final boolean needOrder) {
		LogUtils.d("getAllDeviceList");
		if(callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.getAllDeviceList(callback, needOrder);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.getAllDeviceList(callback, needOrder);
				}
			});
		}
	}

	@Override
	public void getAllDeviceList(final MSmartDataCallback<List<Bundle>> callback) {
		LogUtils.d("getAllDeviceList");
		if(callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.getAllDeviceList(callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.getAllDeviceList(callback);
				}
			});
		}
	}

	@Override
	public void getDeviceByID(final String deviceId, final MSmartDataCallback<Bundle> callback) {
		LogUtils.d("getDeviceByID");
		// TextUtils.isEmpty treats both null and "" as missing, so either one throws
		// IllegalArgumentException before any login check.
		if(TextUtils.isEmpty(deviceId) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.getDeviceByID(deviceId, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.getDeviceByID(deviceId, callback);
				}
			});
		}
	}

	@Override
	public void deleteDevice(final String deviceID, final MSmartCallback callback) {
		// The ID is logged before validation, so a null ID shows up as the text null just before
		// the exception.
		LogUtils.d("deleteDevice: " + deviceID);
		if(TextUtils.isEmpty(deviceID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.deleteDevice(deviceID, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.deleteDevice(deviceID, callback);
				}
			});
		}
	}

	@Override
	public void inviteDeviceUser(final String userID, final String deviceID, final MSmartCallback callback) {
		LogUtils.d("inviteDeviceUser: " + userID + "  deviceID:" + deviceID);
		// Both IDs must be non-empty, and the check runs in the caller's thread, so the exception
		// reaches the caller even when the delegate call itself is posted.
		if (TextUtils.isEmpty(deviceID) || TextUtils.isEmpty(userID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.inviteDeviceUser(userID, deviceID, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.inviteDeviceUser(userID, deviceID, callback);
				}
			});
		}
	}

	@Override
	public void confirmDeviceInvitation(final String deviceID, final String account, final boolean isAccept, final MSmartCallback callback) {
		LogUtils.d("confirmDeviceInvitation: " + account + "  deviceID:" + deviceID);
		if (TextUtils.isEmpty(deviceID) || TextUtils.isEmpty(account) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.confirmDeviceInvitation(deviceID, account, isAccept, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.confirmDeviceInvitation(deviceID, account, isAccept, callback);
				}
			});
		}
	}

	@Override
	public void deleteDeviceUser(final Boolean isDevicesOwner, final String userID, final String deviceID, final MSmartCallback callback) {
		LogUtils.d("deleteDeviceUser: " + userID + "  deviceID:" + deviceID);
		if (TextUtils.isEmpty(deviceID) || TextUtils.isEmpty(userID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}


		if (Utils.isMainThread()) {
			mUserDeviceManager.deleteDeviceUser(isDevicesOwner, userID, deviceID, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.deleteDeviceUser(isDevicesOwner, userID, deviceID, callback);
				}
			});
		}
	}

	@Override
	public void startScanLanDevice(final int time, final MSmartDataCallback<List<Bundle>> callback) {
		LogUtils.d("startScanLanDevice");
		// With a null callback checkLogin only logs a warning, so a scan requested while logged
		// out ends silently with no onError.
		if (!checkLogin(null)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.startScanLanDevice(time, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.startScanLanDevice(time, callback);
				}
			});
		}
	}

	@Override
	public void registerDeviceScanListener(MSmartDeviceScanListener listener) {
		LogUtils.d("registerDeviceScanListener");
		// Registering needs a login but removal below does not, so a listener can still be taken
		// off after logout.
		if (!checkLogin(null)) {
			return;
		}
		// A null listener is ignored rather than rejected, and registration runs in the caller's
		// thread without posting.
		if(listener != null) {
			mUserDeviceManager.registerDeviceScanListener(listener);
		}
	}

	@Override
	public void removeDeviceScanListener(MSmartDeviceScanListener listener) {
		LogUtils.d("removeDeviceScanListener");
		if(listener != null) {
			mUserDeviceManager.removeDeviceScanListener(listener);
		}
	}

	@Override
	public void startConfigureDevice(final String routerSSID, final String password,
	                                 final String capabilities, final int configureType, final String deviceSSID,
	                                 final MSmartStepDataCallback<Bundle> callback, final HashMap<String, String>... defaultParams) {
		// defaultParams arrives as an array built from the varargs and is forwarded whole, with
		// zero or more maps.
		LogUtils.d("startConfigureDevice");
		if(TextUtils.isEmpty(routerSSID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		// configure type 6102 needs no device SSID
		if (configureType != 6102 && TextUtils.isEmpty(deviceSSID)) {
			// For example, configureType 6102 with a null deviceSSID passes, while any other type
			// with an empty deviceSSID throws here.
			throw new IllegalArgumentException("Illegal params!");
		}


		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.startConfigureDevice(routerSSID, password, capabilities, configureType, deviceSSID, callback, defaultParams);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.startConfigureDevice(routerSSID, password, capabilities, configureType, deviceSSID, callback, defaultParams);
				}
			});
		}
	}

	@Override
	public void resumeConfigureDevice() {
		// Neither resume nor stop checks login or arguments; they only move to the main thread, so
		// they still run after logout.
		LogUtils.d("resumeConfigureDevice");

		if (Utils.isMainThread()) {
			mUserDeviceManager.resumeConfigureDevice();
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.resumeConfigureDevice();
				}
			});
		}
	}

	@Override
	public void stopConfigureDevice() {
		LogUtils.d("stopConfigureDevice");
		if (Utils.isMainThread()) {
			mUserDeviceManager.stopConfigureDevice();
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.stopConfigureDevice();
				}
			});
		}
	}

	@Override
	public void updateDeviceState(final String deviceID, final Map<String, Object> stateMap,
	                              final MSmartDataCallback<MSmartDeviceState> callback) {
		LogUtils.d("updateDeviceState");
		if(TextUtils.isEmpty(deviceID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		// Arguments are checked before Lua support here, so an empty deviceID throws
		// IllegalArgumentException even on a build without Lua support.
		if (!SDKContext.getInstance().isSupportLua()) {
			throw new UnsupportedOperationException("Method not supported in current version");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.updateDeviceState(deviceID, stateMap, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.updateDeviceState(deviceID, stateMap, callback);
				}
			});
		}
	}

	@Override
	public MSmartDeviceState getDeviceState(String deviceID) {
		LogUtils.d("getDeviceState");
		// Here the Lua check comes before argument validation, so a build without Lua support
		// throws UnsupportedOperationException even for an empty ID.
		if (!SDKContext.getInstance().isSupportLua()) {
			throw new UnsupportedOperationException("Method not supported in current version");
		}
		if(TextUtils.isEmpty(deviceID)) {
			throw new IllegalArgumentException("Illegal params!");
		}

		// There is no callback, so a missing login shows only as a null return.
		if (!checkLogin(null)) {
			return null;
		}
		// Runs the delegate in the caller's thread and returns its state directly, with no
		// posting, unlike the callback methods.
		return mUserDeviceManager.getDeviceState(deviceID);
	}

	@Override
	public void queryDeviceState(final String deviceID, final HashMap<String, Object> propertyMap, final boolean queryFlag,
	                             final MSmartDataCallback<MSmartDeviceState> callback) {
		LogUtils.d("queryDeviceState");
		if(TextUtils.isEmpty(deviceID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!SDKContext.getInstance().isSupportLua()) {
			throw new UnsupportedOperationException("Method not supported in current version");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.queryDeviceState(deviceID, propertyMap, queryFlag, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.queryDeviceState(deviceID, propertyMap, queryFlag, callback);
				}
			});
		}
	}

	/**
	 * Asks SDKContext whether a user is logged in. If not, it logs a warning and, when a callback
	 * is given, sends error code 4353 through onError on the main thread, inline if already there
	 * or posted otherwise. It returns true only when logged in, and every caller stops on false.
	 */
	private boolean checkLogin(MSmartErrorCallback callback) {
		if (!SDKContext.getInstance().isLogin()) {
			LogUtils.w("User not login,please login first!");
			if (callback != null) {
				if (Utils.isMainThread()) {
					callback.onError(new MSmartErrorMessage(4353,
							"User not login, please login first!", null));
				} else {
					final MSmartErrorCallback tempCallback = callback;
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							tempCallback.onError(new MSmartErrorMessage(4353,
									"User not login, please login first!", null));
						}
					});
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public void syncCloudData(final MSmartCallback callback) {
		LogUtils.d("syncCloudData");
		// callback is not null-checked, so a null callback passed while logged out is skipped by
		// checkLogin and nothing is reported.
		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.syncCloudData(callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.syncCloudData(callback);
				}
			});
		}
	}

	@Override
	public void getBindDeviceInfo(final String deviceID, final MSmartDataCallback<Bundle> callback) {
		// The only callback method here with no login check, so it reaches the delegate even when
		// no user is logged in.
		if (TextUtils.isEmpty(deviceID) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (Utils.isMainThread()) {
			mUserDeviceManager.getBindDeviceInfo(deviceID, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserDeviceManager.getBindDeviceInfo(deviceID, callback);
				}
			});
		}
	}


}
