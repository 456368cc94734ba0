package com.branoro.ai.toshiba.util.control;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.branoro.ai.toshiba.MainApplication;

import java.util.List;

/**
 * 应用运行状态
 */
public class AppUtils {

    /**
     * True while the app has a task with activities in it, on screen or not.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // getAppTasks lists only this app's own tasks, so other apps never count.
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        if (appTasks == null) {
            return false;
        }
        for (ActivityManager.AppTask appTask : appTasks) {
            // A task kept in recents with no activity left has no top activity and does not count.
            if (appTask.getTaskInfo().topActivity != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last resumed activity that is not destroyed yet, or null.
     */
    public static Activity getCurrentActivity() {
        return MainApplication.getInstance().getCurrentActivity();
    }
}
