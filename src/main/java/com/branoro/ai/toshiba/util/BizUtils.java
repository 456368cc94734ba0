/*
 * Business-level helpers for the device list and app info. They classify an appliance type by
 * substring matches, cut a model number out of a serial, read the app's own version, open its
 * store listing, map device types to icons and pick one image URL from a ';'-separated list.
 * getVersionName and getVersionCode both go through getPackageInfo, and both icon methods resolve
 * drawables against the MainApplication singleton. Nothing is cached between calls.
 */
package com.branoro.ai.toshiba.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.protocol.Device;

public class BizUtils {

	/**
	 * 判断是否为模式匹配设备,
	 * 是返回true,否则返回false
	 */
	public static boolean checkMatchOtherAppliance(String applianceType, String modelSn) {
		if (TextUtils.isEmpty(applianceType))
			return false;
		applianceType = applianceType.toUpperCase();

		// Matching is by substring on the uppercased type, so "0x51" and "0x10" both match, as
		// does any type containing those digits anywhere; modelSn is not read.
		if (applianceType.contains("51")
				|| applianceType.contains("10")) {
			return true;
		}

		return false;
	}


	/**
	 * 判断是否为设备匹配
	 *
	 * @return 是返回true,否则返回false
	 */
	public static Boolean checkApplianceMatch(String applianceType, String applianceCode, String net_mac, String router_mac) {
		if (TextUtils.isEmpty(applianceType) || TextUtils.isEmpty(net_mac))
			return false;
		applianceType = applianceType.toUpperCase();
		// Both the type and the MAC must match; net_mac is compared case-sensitively, and
		// applianceCode and router_mac are not read.
		if (applianceType.contains("51")
				&& net_mac.contains("CA")) {
			return true;
		}
		return false;
	}

	public static boolean checkNeedSetPosition(String modelSn, String type) {
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(modelSn)) {
			return false;
		}
		// modelSn only has to be non-empty; the decision rests on the type alone.
		if (type.toUpperCase().contains("51")) {
			return true;
		}
		return false;
	}

	public static String getDeviceModelBySN(String sn) {
		String modelNumber = "0";
		HelperLog.d("","sn=="+sn);
		if (sn != null && sn.length() >= 17) {
			// Characters 9 through 16, eight in all; null or shorter serials give "0".
			modelNumber = sn.substring(9, 17);
		}
		return modelNumber;
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = getPackageInfo(context);
			// getPackageInfo returns null on failure, so this line then throws
			// NullPointerException, which the catch turns into "".
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void openGooglePlay(Context context) {
		try {
			// Tries the store app by its package first, then the web listing, then a toast when
			// neither can be opened.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent googleIntent = new Intent(Intent.ACTION_VIEW, uri);
			googleIntent.setPackage("com.android.vending");
			if (googleIntent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(googleIntent);
			} else {
				Uri webuUri =  Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
				Intent web = new Intent(Intent.ACTION_VIEW, webuUri);
				if(web.resolveActivity(context.getPackageManager()) != null){
					context.startActivity(web);
				} else {
					ToastUtil.showToast("Please install google play");
				}
			}
		} catch (ActivityNotFoundException ac) {
			ToastUtil.showToast("Please install google play");
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static int getVersionCode(Context context) {
		try {
			PackageInfo packageInfo = getPackageInfo(context);
			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static PackageInfo getPackageInfo(Context context){
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}


	public static Drawable getDeviceIcon(String deviceType, boolean isOnLine) {
		HelperLog.e("deviceType=="+deviceType+"enable=="+isOnLine);

		MainApplication mainApplication = MainApplication.getInstance();
		if (!isOnLine) {
			// Offline icons are looked up under the type plus "_DISABLE"; if none exists, null is
			// returned rather than the online icon.
			String type = deviceType + "_DISABLE";
			int id = Device.Manager(mainApplication).getIconResId(type);
			HelperLog.e("resId=="+id);
			if (id != 0) {
				return ContextCompat.getDrawable(mainApplication,id);
			}
		} else {
			int id = Device.Manager(mainApplication).getIconResId(deviceType);
			HelperLog.e("resId=="+id);
			if (id != 0) {
				return ContextCompat.getDrawable(mainApplication,id);
			}
		}
		return null;
	}

	public static Drawable getDeviceIconRes(String deviceType, boolean isOnLine) {
		Drawable bmpDraw = null;
		MainApplication mainApplication = MainApplication.getInstance();
		// Air icon is the default when no code matches; checks run in order, so a type containing
		// both "AC" and "CA" gets the air icon.
		bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_air);
		if (deviceType.contains("AC")) {
			if (isOnLine) {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_air);
			} else {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_air_disable);
			}
		} else if (deviceType.contains("CA")) {
			if (isOnLine) {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_fridge);
			} else {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_fridge_disable);
			}
		} else if (deviceType.contains("DB") || deviceType.contains("DA")) {
			if (isOnLine) {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_wash_machine);
			} else {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_wash_machine_disable);
			}
		} else if (deviceType.contains("BF")) {
			if (isOnLine) {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_weibolu);
			} else {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_weibolu_disable);
			}
		} else if (deviceType.contains("EA")) {
			if (isOnLine) {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_rice_coocker);
			} else {
				bmpDraw = ContextCompat.getDrawable(mainApplication,R.drawable.ic_rice_coocker_disable);
			}
		}
		return bmpDraw;
	}

	public static String getPicUrl(String pic, int type) {
		try{
			if(TextUtils.isEmpty(pic)){
				return null;
			}
			if(!pic.contains(";")){
				return pic;
			}
			String[] pics = pic.split(";");
			// type is 1-based: with "a;b;c", type 2 gives "b", type 3 or more gives "c", and type
			// 0 or less throws an index error, caught to return null.
			if(pics.length <= type){
				return pics[pics.length - 1];
			}else {
				return pics[type -1];
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}

	}

}
