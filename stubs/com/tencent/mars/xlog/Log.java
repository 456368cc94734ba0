// Stand-in for Tencent Mars's com.tencent.mars.xlog.Log (the native logger, served by no registry): writes the lines it is given, in plain text, to the file the caller names.
package com.tencent.mars.xlog;

/** Static logging calls, handed to the logger set with setLogImp (none: dropped). */
public class Log {
    private static LogImp logImp;

    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void v(String tag, String msg) {
        log(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Xlog.LEVEL_ERROR, tag, msg);
    }

    public static void f(String tag, String msg) {
        log(Xlog.LEVEL_FATAL, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (logImp != null) {
            logImp.log(level, tag, msg);
        }
    }
}
