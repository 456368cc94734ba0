// Stand-in for Weex's com.taobao.weex.WXEnvironment (Weex SDK, not served by any registry).
package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class WXEnvironment {
    static Application sApplication;

    /** The application WXSDKEngine.initialize was given. */
    public static Application getApplication() {
        return sApplication;
    }

    public static String getFilesDir(Context context) {
        return context.getFilesDir().getPath();
    }

    public static boolean isApkDebugable() {
        return sApplication != null
                && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
