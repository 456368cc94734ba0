package com.branoro.ai.toshiba.weex.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's display area in pixels, as the Weex render options want it.
 */
public class ScreenUtil {

    public static int getDisplayWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
