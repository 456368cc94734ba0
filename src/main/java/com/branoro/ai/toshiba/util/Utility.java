/*
 * Static helpers shared across the app: request-id building, location-provider and process checks,
 * URL scheme upgrading, response success checks, version lookup, runtime permission checks, and
 * soft-keyboard show and hide. The methods stand alone, except willShowCheckDialog, which calls
 * hasPermissions and, from its dialog button, gotoPermissionSetting.
 */
package com.branoro.ai.toshiba.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.retrofit.BaseResBean;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;

import java.security.cert.Certificate;

public class Utility {

    private final static String TAG = "Utility";

    public static Certificate setKeystoreOfCA() {
        return null;
    }

    /**
     * 新的接口需要传msgId来区分请求响应的报文,msgId计算为：
     * 当前系统时间戳+APP_ID
     *
     * @return msgId
     */
    public static String getMsgId(String app_id) {
        // Concatenates the millisecond timestamp with app_id, so time 123 and "abc" give "123abc".
        // Two calls in the same millisecond with the same app_id yield the same id.
        return System.currentTimeMillis() + app_id;
    }

    /**
     * 判断 GPS 是否开启，GPS 或者 AGPS 开启一个就认为是开启的
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isGpsOPen(final Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过 GPS卫星 定位
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过 WLAN网络 定位
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being enabled counts as on; only when both are disabled is the result
        // false.
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为主进程
     *
     * @param context 上下文
     * @return 返回是否为主进程
     */
    public static boolean isMainProcess(Context context) {

        try {
            int processId = android.os.Process.myPid();
            // Stays empty when the current pid is not in the running list, which makes the
            // package-name comparison below return false.
            String processName = "";
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == processId) {
                    processName = process.processName;
                    break;
                }
            }
            TotalLog.e("进程Id=" + processId + ",processName=" + processName);
            // Android names the main process after the package, so secondary processes such as
            // "pkg:remote" do not match.
            return processName.equals(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including from the service lookup or process listing, is answered
            // with true, so callers carry on as if in the main process.
            return true;
        }
    }

    public static String getHttps(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http") && !url.startsWith("https")) {
            return "https" + url.substring(4);
        }
        return url;
    }

    /**
     * 判断 是否请求成功
     */
    public static boolean successChecker(BaseResBean baseResBean) {
        // A null response counts as a failure; only an error code of exactly 0 means success.
        return baseResBean != null && baseResBean.getErrorCode() == 0;
    }

    public static <T> String printString(final T data) {
        return data != null ? data.toString() : "null";
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails; callers then get an empty version string.
        return "";
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted. With no permissions passed, the loop
        // is skipped and the result is true.
        for (String permission : permissions) {
            boolean result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            HelperLog.i(TAG, "hasPermission:" + permission + " ->" + result);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测权限是否被授权，否则弹出确认对话框，让用户手动打开方便操作
     */
    public static boolean willShowCheckDialog(Activity activity, String title,
                                              String message,
                                              String... permissions) {
        // The return value is the reverse of hasPermissions: true means a dialog was shown, so the
        // caller should hold its action.
        boolean isPass = hasPermissions(activity, permissions);
        if (!isPass) {
            // Title, message and confirm text all use the x30 dimension converted to sp. Only the
            // confirm button has a handler, and it opens the app details settings.
            DefaultDialogUtil.INSTANCE.showDefaultDialog(activity,
                    title,
                    message,
                    DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                    activity.getString(R.string.goto_setting),
                    "",
                    DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                    0,
                    (dialog, which) -> {
                        gotoPermissionSetting(activity);
                    }, null);
        }
        return !isPass;
    }

    /**
     * 跳转到应用详情设置页面
     */
    public static void gotoPermissionSetting(Activity activity) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI selects this app, so the system opens its own details screen, where
        // permissions can be granted.
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(localIntent);
    }


    /**
     * 隐藏系统键盘
     */
    public static void hideSystemKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示系统键盘
     * 打开键盘需要延迟处理
     */
    public static void showSystemKeyBoard(View view) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is made possible and requested before showSoftInput, so the keyboard
                // attaches to this view.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 200);
    }

}
