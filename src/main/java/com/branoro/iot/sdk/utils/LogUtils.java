/*
 * Sends SDK log lines to logcat while enabled and, once file saving is on, also appends each line
 * to a file per day in the folder set by create. create must run before startSaveLogs, or saving
 * never turns on. Every level method goes through log, which checks the enabled flag first, so
 * disabling stops both outputs.
 */
package com.branoro.iot.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: logcat while enabled, and, after startSaveLogs, the same lines appended to
 * files/TsSDKOverseasLog/&lt;day&gt;.log (the folder the app copies out with its logs).
 */
public final class LogUtils {

    private static final String TAG = "MSmartSDK";
    private static final String LOG_FOLDER = "TsSDKOverseasLog";

    /**
     * Volatile so that a change from any thread takes effect on the next line logged.
     */
    private static volatile boolean sEnabled = true;
    private static volatile boolean sSaving;
    /**
     * Null until create gets a context, and startSaveLogs does nothing while it is null.
     */
    private static File sLogDir;

    private LogUtils() {
    }

    public static void create(Context context) {
        if (context != null) {
            sLogDir = new File(context.getFilesDir(), LOG_FOLDER);
        }
    }

    public static void enableLog(boolean enable) {
        sEnabled = enable;
    }

    public static void startSaveLogs() {
        // Saving turns on only if the folder exists or can be created.
        if (sLogDir != null && (sLogDir.exists() || sLogDir.mkdirs())) {
            sSaving = true;
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, TAG, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (!sEnabled) {
            return;
        }
        // String.valueOf prints a null message as "null".
        Log.println(priority, tag, String.valueOf(msg));
        if (sSaving) {
            save(tag, msg);
        }
    }

    /**
     * Synchronized so lines from concurrent threads do not interleave; each call opens the file
     * for appending and closes it again, and the name comes from the local date as yyyyMMdd.log.
     */
    private static synchronized void save(String tag, String msg) {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(sLogDir, day + ".log"), true);
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Written with Log directly, not log, so a failing write cannot call save again.
            Log.e(TAG, "Save log failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
