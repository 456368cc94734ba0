package com.branoro.ai.toshiba.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.branoro.ai.toshiba.R;

/**
 * Status bar height and colour.
 */
public class StatusBarUtils {

    /**
     * The height of the status bar in pixels, 0 when the system gives none.
     */
    public static int getAllStatusBarHeight(Context context) {
        // Looked up by name among the platform's own resources; getIdentifier gives 0 when no such
        // dimen exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * A white status bar with dark icons.
     */
    public static void setStatusColor(Activity activity) {
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
        // The light-status-bar flag makes the icons dark so they stay visible on white; it
        // replaces any other system UI visibility flags on the decor view.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
