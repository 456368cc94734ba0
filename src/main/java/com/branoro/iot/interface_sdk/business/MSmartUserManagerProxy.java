/*
 * Fronts the account calls for callers on any thread. Arguments are validated in the caller's
 * thread and login is checked through SDKContext. The call is then handed to an
 * MSmartUserManagerImpl on the main thread, inline when already there or posted to mMainHandler
 * otherwise. Login skips the login check, and getUserID, setLogout, getLoginSuccessEM and
 * uploadRecord call the delegate directly in the caller's thread with no checks.
 */
package com.branoro.iot.interface_sdk.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.interface_sdk.business.impl.MSmartUserManagerImpl;
import com.branoro.iot.interface_sdk.openapi.MSmartUserManager;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartErrorCallback;
import com.branoro.iot.sdk.utils.LogUtils;

public class MSmartUserManagerProxy implements MSmartUserManager {

	private final MSmartUserManager mUserManager;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public MSmartUserManagerProxy() {
		this.mUserManager = new MSmartUserManagerImpl();
	}

	@Override
	public void loginWithAccount(final String account, final String password, final Bundle extraData,
	                             final MSmartCallback callback) {
		// The account is logged before validation, so a null account appears as the text null in
		// the log.
		LogUtils.d("loginWithAccount: " + account);
		// extraData is not checked and may be null; there is no login check, so this runs whether
		// or not a session already exists.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) ||
				callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (Utils.isMainThread()) {
			mUserManager.loginWithAccount(account, password, extraData, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.loginWithAccount(account, password, extraData, callback);
				}
			});
		}
	}

	/**
	 * 注销账号  不发事件给自己
	 */
	@Override
	public void logoutWithNoEvent() {
		LogUtils.d("logout");

		// Logging out while not logged in returns silently, since there is no callback to report
		// through.
		if (!checkLogin(null)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserManager.logoutWithNoEvent();
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.logoutWithNoEvent();
				}
			});
		}
	}

	@Override
	public void logout() {
		LogUtils.d("logout");

		if (!checkLogin(null)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserManager.logout();
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.logout();
				}
			});
		}
	}

	@Override
	public String getUserID() {
		// Returns the delegate's value directly in the caller's thread with no login check; the
		// value when logged out depends on the delegate.
		return mUserManager.getUserID();
	}

	@Override
	public void getUserInfo(final MSmartDataCallback<Bundle> callback) {
		LogUtils.d("getUserInfo");

		if (callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserManager.getUserInfo(callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.getUserInfo(callback);
				}
			});
		}
	}

	@Override
	public void searchUserByAccount(final String userAccount, final MSmartDataCallback<Bundle> callback) {
		LogUtils.d("searchUserByAccount: " + userAccount);
		if (TextUtils.isEmpty(userAccount) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserManager.searchUserByAccount(userAccount, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.searchUserByAccount(userAccount, callback);
				}
			});
		}
	}

	@Override
	public void updateUserSession(final MSmartCallback callback) {
		LogUtils.d("updateUserSession");

		// A null callback throws before the login check, because checkLogin needs a callback to
		// report a missing login.
		if (callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserManager.updateUserSession(callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.updateUserSession(callback);
				}
			});
		}
	}

	@Override
	public void updatePushToken(final String pushToken, final MSmartCallback callback) {
		LogUtils.d("updatePushToken");

		// A null or empty push token is rejected before the login check, so it throws even when no
		// user is logged in.
		if (TextUtils.isEmpty(pushToken) || callback == null) {
			throw new IllegalArgumentException("Illegal params!");
		}

		if (!checkLogin(callback)) {
			return;
		}

		if (Utils.isMainThread()) {
			mUserManager.updatePushToken(pushToken, callback);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mUserManager.updatePushToken(pushToken, callback);
				}
			});
		}
	}


	@Override
	public void setLogout() {
		// Runs inline with no thread change or login check, unlike logout above, so the delegate
		// handles it in the caller's thread.
		mUserManager.setLogout();
	}

	@Override
	public MSmartErrorMessage getLoginSuccessEM(String msmartUid, String mplusUid, String devicesOfMidea, String devicesOfOther) {
		// All four IDs are forwarded unchecked and the message is returned as the delegate builds
		// it.
		return mUserManager.getLoginSuccessEM(msmartUid, mplusUid, devicesOfMidea, devicesOfOther);
	}

	@Override
	public void uploadRecord(MSmartErrorMessage errorMessage) {
		mUserManager.uploadRecord(errorMessage);
	}

	/**
	 * Returns true only when SDKContext reports a login. Otherwise it logs a warning and, for a
	 * non-null callback, sends error 4353 to onError on the main thread, inline if already there
	 * or posted otherwise.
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

}
