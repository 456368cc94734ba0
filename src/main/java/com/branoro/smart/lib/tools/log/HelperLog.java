/*
 * Sends each message that passes the level check to Android logcat under one fixed tag. When
 * SAVE_TO_FILE is set, it also queues the message as a LogEntry for appending to a file in a
 * directory on external storage. Entries collect in a static blocking queue. A handler on one
 * background HandlerThread, started by startWriterThread, writes twenty at a time, or the whole
 * queue once flush has been called. stopWriteLogs quits that thread and writes whatever is still
 * queued on the calling thread, while collectApplicationCrash chains a handler that saves crash
 * stacks to their own file.
 */
package com.branoro.smart.lib.tools.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 作为整个项目的主要日志记录类：
 * <p/>
 * V, D, I, W, E 各个等级的方法 v(String tag, String msg) v (String tag, String msg, Object obj)
 * v(String tag, String msg, Throwable throwable)
 */
public class HelperLog {
	/**
	 * Tag of the crash record that the handler installed by collectApplicationCrash logs at ERROR
	 * level.
	 */
	public static final String CRASH_TAG = "Crash";
    /**
     * Error code that the log(tag, action, errorCode, ...) overloads compare against.
     */
    public static final int RESULT_OKAY = 0;
    public static final String LOG_RETURN_RESULT = "return_result:";
    public static final String LOG_COMMA = ",";
    public static final String LOG_NAME = "log.txt";
    /**
     * Message code that WriteHandler reacts to; collectLogEntry and startWriterThread send it.
     */
    private static final int LOGEX_WRITE_TOKEN = 1;
    /* 用于存放所有的日志Entry */
    private static BlockingQueue<LogEntry> sLogEntryQueue = new LinkedBlockingQueue<>();
    // 是否把日志记录到SD卡文件中
    public static boolean SAVE_TO_FILE = false;
    //Java Crash
    public static boolean EXCEPTION_HANDLER_ENABLE = true;
    /**
     * 日志存放目录名，位于 Environment.getExternalStorageDirectory() 下
     */
    public static final String LOG_DIR = "B2bLog";
    // 默认的日志级别
    public static int DEFAULT_LOG_LEVEL = Log.VERBOSE;
    /**
     * Held weakly so this class does not keep the context alive; getAppInfo returns null once it
     * has been collected or if init was never called.
     */
    private static WeakReference<Context> sContext;
    /**
     * Created lazily by the first batch write and set back to null by stopWriteLogs, so the next
     * write after a stop picks a new file name.
     */
    private static File sLogFile;
    /**
     * Set by startWriterThread; when it is null the log file is named only by the current epoch
     * milliseconds, with no extension.
     */
    private static String prefix;

    ////////////////////////////////////////////////////////////////////////////////
    //
    //  公用变量区
    //
    ////////////////////////////////////////////////////////////////////////////

    private static boolean sFlushNow = false;

    private static final StringBuilder sStringBuilder = new StringBuilder();
	private static final Timestamp sTimestamp = new Timestamp(System.currentTimeMillis());
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;
    public static final int INFO = Log.INFO;
	public static final int NOLOG = 7;
    /* 打印日志的TAG */
    public static final String TAG = "MideaAppliances";
    public static final int VERBOSE = Log.VERBOSE;
    public static final int WARN = Log.WARN;

    // Once the queue holds BATCH_SIZE entries, they are written to the
    // log file in one batch.
    public static final int BATCH_SIZE = 20;
    public static final boolean DEBUG_RESPONSE = false;
    /**
     * 记录日志上下文信息
     *
     * @param context
     */
    public static void init(Context context) {
        // Only getAppInfo reads this context, so logging works without init.
        sContext = new WeakReference<>(context);
    }

    public static void v(String tag, String msg) {
        log(VERBOSE, tag, msg);
    }

    /**
     * The isLoggable check comes first so obj.toString() and the concatenation are skipped when
     * the level is filtered out; a null obj is written as " null ". The other Object overloads
     * below follow the same pattern.
     */
    public static void v(String tag, String msg, Object obj) {
        if (isLoggable(VERBOSE)) {
            log(VERBOSE, tag, msg + (obj != null ? obj.toString() : " null "));
        }
    }

    public static void v(String tag, String msg, Throwable throwable) {
        log(VERBOSE, tag, msg, throwable);
    }

    public static void d(String tag, String msg) {
        log(DEBUG, tag, msg);
    }

    public static void d(String tag, String msg, Object obj) {
        if (isLoggable(DEBUG)) {
            log(DEBUG, tag, msg + (obj != null ? obj.toString() : " null "));

        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        log(DEBUG, tag, msg, throwable);
    }

    /**
     * Logs one INFO line per entry in the form key->value(valueClassName), in the map's own
     * iteration order; a null map throws NullPointerException at entrySet(). The level is checked
     * inside each log call, not once up front.
     */
    public static void i(String tag, Map<String, Object> map) {
        Object key;
        Object value;
        Set<Map.Entry<String, Object>> entry = map.entrySet();
        for (Map.Entry<String, Object> e : entry) {
            key = e.getKey();
            value = e.getValue();
            i(tag, key + "->" + value + "(" + (value == null ? "null" : value.getClass().getName()) + ")");
        }
    }

    public static void i(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void i(String tag, String msg, Object obj) {
        if (isLoggable(INFO)) {
            log(INFO, tag, msg + (obj != null ? obj.toString() : " null "));
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        log(INFO, tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        log(WARN, tag, msg);
    }

    public static void w(String tag, String msg, Object obj) {
        if (isLoggable(WARN)) {
            log(WARN, tag, msg + (obj != null ? obj.toString() : " null "));
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        log(WARN, tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Object obj) {
        if (isLoggable(ERROR)) {
            log(ERROR, tag, msg + (obj != null ? obj.toString() : " null "));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        log(ERROR, tag, msg, throwable);
    }

    public static void log(int logLevel, String tag, String msg) {
        log(logLevel, tag, msg, null);
    }

    /**
     * ERROR always passes; other levels pass when at or above DEFAULT_LOG_LEVEL. Example: with
     * DEFAULT_LOG_LEVEL at WARN (5), WARN and ERROR pass but INFO (4) does not; with it at NOLOG
     * (7), only ERROR passes.
     */
    public static boolean isLoggable(int logLevel) {
        return ERROR == logLevel || logLevel >= DEFAULT_LOG_LEVEL;
    }

    /**
     * The logcat tag is always TAG, so the caller's tag is folded into the message text; any level
     * the switch does not list goes to Log.v. Logcat output happens whether or not SAVE_TO_FILE is
     * set.
     */
    public static void log(int logLevel, String tag, String msg, Throwable throwable) {
        if (isLoggable(logLevel)) {
            switch (logLevel) {
                case Log.DEBUG:
                    Log.d(TAG, tag + ": " + msg, throwable);
                    break;
                case Log.ERROR:
                    Log.e(TAG, tag + ": " + msg, throwable);
                    break;
                case Log.INFO:
                    Log.i(TAG, tag + ": " + msg, throwable);
                    break;
                case Log.WARN:
                    Log.w(TAG, tag + ": " + msg, throwable);
                    break;
                case Log.VERBOSE:
                default:
                    Log.v(TAG, tag + ": " + msg, throwable);
                    break;
            }
            // sStringBuilder is one shared static buffer that is reset on each call, so log()
            // calls hold its lock while building. The built message is copied
            // into the entry with toString() before the buffer is reused.
            synchronized (sStringBuilder) {
                // Clears text left over from the previous call before this message is built.
                sStringBuilder.setLength(0);
                try {
                    if (msg != null) {
                        sStringBuilder.append(msg);
                    }
                    if (throwable != null) {
                        sStringBuilder.append("\t").append(Log.getStackTraceString(throwable));
                    }
                } catch (Exception e) {
                    // If building fails, the exception's message is appended after whatever text
                    // was already built.
                    sStringBuilder.append(e.getMessage());
                }

                // The flag is read when the message is logged, so entries queued while it was true
                // are still written after it is turned off.
                if (SAVE_TO_FILE) {
                    LogEntry logEntry = new LogEntry();
                    logEntry.logLevel = logLevel;
                    logEntry.tag = tag;
                    logEntry.msg = sStringBuilder.toString();
                    // The time is taken here so each file line shows when the message was logged,
                    // not when the batch was written.
                    logEntry.time = System.currentTimeMillis();

                    // Called while holding the builder's lock; put() on this unbounded
                    // LinkedBlockingQueue does not wait for space.
                    collectLogEntry(logEntry);
                }
            }
        }
    }

    /**
     * Index 0 of the trace is method() itself, so index 1 is its caller. The caller's class name
     * becomes the tag and its method name follows "+++++" at DEBUG level. The length check guards
     * against traces too short to hold a caller.
     */
    public static void method() {
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null && 2 <= stackTrace.length) {
            StackTraceElement ste = stackTrace[1];
            if (ste != null) {
                d(ste.getClassName(), "+++++" + ste.getMethodName());
            }
        }
    }

    /**
     * Same caller lookup as method(), marked "====>" for entry into the calling method.
     */
    public static void enter() {
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null && 2 <= stackTrace.length) {
            StackTraceElement ste = stackTrace[1];
            if (ste != null) {
                d(ste.getClassName(), "====>" + ste.getMethodName());
            }
        }
    }

    /**
     * Same caller lookup as method(), marked "<====" for leaving the calling method.
     */
    public static void leave() {
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null && 2 <= stackTrace.length) {
            StackTraceElement ste = stackTrace[1];
            if (ste != null) {
                d(ste.getClassName(), "<====" + ste.getMethodName());
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    //  编写日志到文件的线程
    //
    ////////////////////////////////////////////////////////////////////////////

    private static Looper sLooper = null;

    /**
     * Null until startWriterThread runs; until then entries only pile up in the queue and reach
     * the file through a later start or through stopWriteLogs.
     */
    private static WriteHandler mWriteHandler = null;

    /**
     * Runs on the logging thread. The file write itself happens on the writer thread in response
     * to the message sent here.
     */
    private static void collectLogEntry(LogEntry logEntry) {
        try {
            sLogEntryQueue.put(logEntry);

            if (mWriteHandler != null) {
                // Every queued entry prompts a check, but the handler writes only when the batch
                // size is reached or a flush was requested.
                mWriteHandler.sendEmptyMessage(LOGEX_WRITE_TOKEN);
            }
        } catch (InterruptedException e) {
            // If the put is interrupted, the entry is dropped and only its stack trace is printed.
            e.printStackTrace();
        }

    }

    public static void startWriterThread() {
        startWriterThread("default");
    }

    /**
     * The looper is created only on the first call, so a later prefix changes the next file name
     * but not the thread name. The handler object is replaced on every call.
     */
    public static void startWriterThread(String prefix) {
        HelperLog.prefix = prefix;
        if (sLooper == null) {
            HandlerThread thread = new HandlerThread("LogExThread-" + HelperLog.prefix);
            thread.start();

            sLooper = thread.getLooper();
        }

        mWriteHandler = new WriteHandler(sLooper);
        // Prompts an immediate check so that entries queued before the start get written if they
        // already meet the threshold.
        mWriteHandler.sendEmptyMessage(LOGEX_WRITE_TOKEN);
    }

    /**
     * Quitting the looper stops the background writer, so anything left in the queue is written
     * synchronously on the caller's thread below.
     */
    public static void stopWriteLogs() {
        if (sLooper != null) {
            sLooper.quit();
        }
        // Lets the next startWriterThread create a fresh HandlerThread.
        sLooper = null;
        if (!sLogEntryQueue.isEmpty()) {
            // 如果队列中的日志没能写完，就在这儿写完
            int queueSize = sLogEntryQueue.size();
            // The current size is passed so that every entry queued at this moment is written in
            // one batch.
            writeLogEntryToFileByBatch(queueSize);
        }
        sLogFile = null;
    }

    /**
     * Runs handleMessage on the writer thread's looper, so batch writes stay off the threads that
     * log.
     */
    static class WriteHandler extends Handler {

        public WriteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOGEX_WRITE_TOKEN) {
                // Example: with 25 entries queued, one message writes 20 and leaves 5, which wait
                // for the next message unless a flush was requested.
                if (sLogEntryQueue.size() >= BATCH_SIZE) { // Too many entries in the queue
                    writeLogEntryToFileByBatch(BATCH_SIZE);
                } else if (sFlushNow && !sLogEntryQueue.isEmpty()) { // A flush time have come
                    // sFlushNow is only ever set to true here, so once flush has been called every
                    // later message drains the whole queue.
                    writeLogEntryToFileByBatch(sLogEntryQueue.size());
                }

            }
        }

    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    //  Flush 相关方法
    //
    //  其目标是批量flush日志到文件里
    //
    ////////////////////////////////////////////////////////////////////////////

    public static String getTimestamp() {
        // sTimestamp is shared and mutated in place, so concurrent callers can read each other's
        // time. This class no longer calls it: each entry carries the time it was logged.
        sTimestamp.setTime(System.currentTimeMillis());
        return sTimestamp.toString();
    }

    /**
     * Returns without touching the queue when external storage is not mounted, so the entries stay
     * queued for a later call.
     */
    private static void writeLogEntryToFileByBatch(int batchSize) {
        if (!isSDCardAvaible()) {
            return;
        }

        if (sLogFile == null) {
            File logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LOG_DIR);
            if (!logDir.exists()) {
                logDir.mkdir();
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            String logFileName = String.valueOf(System.currentTimeMillis());
            if (prefix != null) {
                // Example: prefix "default" yields "default", then the current time formatted as
                // yyyy-MM-dd-HH-mm, then ".log".
                logFileName = prefix + simpleDateFormat.format(new Date()) + ".log";
            }

            sLogFile = new File(logDir.getAbsolutePath() + File.separator + logFileName);
        }
        if (!sLogFile.exists()) {
            try {
                // If the file cannot be created, the method returns and the entries remain queued.
                sLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
		BufferedWriter bw = null;
        try {
            // Opened in append mode for each batch, so lines from earlier batches stay in the
            // file.
            bw = new BufferedWriter(new FileWriter(sLogFile, true));// true表示在文件末尾进行写入
			// Clamps the count to the current queue size, so take() is called no more times than
			// there are entries at this moment.
			if (sLogEntryQueue.size() <= batchSize) {
				batchSize = sLogEntryQueue.size();
			}
            for (int i = 0; i < batchSize; i++) {
                LogEntry logEntry = sLogEntryQueue.take();
                // Line layout: level letter, tab, Timestamp text of the entry's time, space, tag
                // in parentheses, tab, message.
                bw.append(getLogLevel(logEntry.logLevel) + "\t" + new Timestamp(logEntry.time).toString() + " (" + logEntry.tag + ")" + "\t" + logEntry.msg);
                bw.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
			try {
				if (bw != null) {
					// close() flushes the buffered lines to the file; an error while closing is
					// ignored.
					bw.close();
				}
			} catch (IOException e) {

			}
        }

    }

    /**
     * 判断sdcard是否可用
     *
     * @return 返回sdcard是否可用
     */
    public static boolean isSDCardAvaible() {
        // 判断sdcard是否存在
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取程序信息
     *
     * @return
     */
    public static String getAppInfo() {
        // Returns null when init was never called, when the context has been collected, or when
        // the package lookup fails.
        if (sContext == null) {
            return null;
        }

        Context context = sContext.get();
        if (context != null) {
            PackageManager pm = context.getPackageManager();

            try {
                /* 获取包信息，0代表不返回任何信息 */
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

                StringBuilder appInfo = new StringBuilder();
                // Result has the form packageName\t(versionName:x)\t(versionCode:n).
                appInfo.append(packageInfo.packageName).append("\t(versionName:" + packageInfo.versionName + ")")
                        .append("\t(versionCode:" + packageInfo.versionCode + ")");
                return appInfo.toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Returns null when external storage is not mounted; otherwise it creates the log directory if
     * needed and returns its absolute path.
     */
    public static String getLogPath() {
        String logRoot = null;

        if (isSDCardAvaible()) {
            File b2bLog = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
            if (!b2bLog.exists()) {
                b2bLog.mkdir();
            }
            logRoot = b2bLog.getAbsolutePath();
        }

        return logRoot;
    }

    public static void collectApplicationCrash() {

        /* log java crash information  */

        final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The earlier default handler is captured before it is replaced, so after this handler
        // saves the crash, the crash still reaches it. Crashes in the same minute append to the
        // same _crash.log file.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                File crashFile = new File(getLogPath(), simpleDateFormat.format(new Date()) + "_crash.log");
                try {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(crashFile, true));
                    bw.write(Log.getStackTraceString(ex));
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Also sends the crash to logcat and, when file saving is on, to the queue, using
                // the app info string as the message.
                log(ERROR, CRASH_TAG, getAppInfo(), ex);
                // This only sets the flag; the queued crash entry is written when the writer
                // thread next handles a message.
                flush();
                if (null != exceptionHandler) {
                    exceptionHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * Turns on whole-queue writes for every later handler message.
     */
    public synchronized static void flush() {
        sFlushNow = true;
    }

    /**
     * Writes out any queued entries through stopWriteLogs first, then empties the queue and the
     * shared builder.
     */
    public static void clear() {
        stopWriteLogs();
        sLogEntryQueue.clear();
        sStringBuilder.setLength(0);
    }

    /**
     * One queued file record; msg already includes the stack trace text when a Throwable was
     * given.
     */
    public static class LogEntry {
        public int logLevel;
        public String tag;
        public String msg;
        public long time;
    }

    /**
     * 打印日志
     *
     * @param tag
     * @param action
     * @param errorCode
     * @param extra
     */
    public static void log(String tag, String action, int errorCode, String extra) {

        if (errorCode == RESULT_OKAY) {
            i(tag, action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + extra);
        } else {
            i(tag, action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + extra);
        }
    }

    public static void log(String tag, String action, int errorCode, Object obj) {
        if (isLoggable(INFO)) {
            if (errorCode == RESULT_OKAY) {
                i(tag, action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + (obj != null ? obj.toString() : " null "));
            } else {
                i(tag, action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + (obj != null ? obj.toString() : " null "));
            }
        }
    }

    public static void log(String tag, String action, int errorCode, String extra, Object obj) {
        if (isLoggable(INFO)) {
            if (errorCode == RESULT_OKAY) {
                i(tag,
                        action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + extra + LOG_COMMA
                                + (obj != null ? obj.toString() : " null "));
            } else {
                i(tag,
                        action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + extra + LOG_COMMA
                                + (obj != null ? obj.toString() : " null "));
            }
        }
    }

    public static void loge(String tag, String action, int errorCode, String extra) {
        e(tag, action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + extra);
    }

    public static void loge(String tag, String action, String extra) {
        e(tag, action + LOG_COMMA + extra);
    }

    public static void loge(String tag, String action) {
        e(tag, action);
    }

    public static void logi(String tag, String action, int errorCode, String extra) {
        i(tag, action + LOG_COMMA + LOG_RETURN_RESULT + errorCode + LOG_COMMA + extra);
    }

    public static void logi(String tag, String action, String extra) {
        i(tag, action + LOG_COMMA + extra);
    }

    public static void logi(String tag, String action) {
        i(tag, action);
    }

    public static void log(String tag, String action, String extra) {
        i(tag, action + LOG_COMMA + extra);
    }

    public static void log(String tag, String action, String extra, Object obj) {
        if (isLoggable(INFO)) {
            i(tag, action + LOG_COMMA + extra + LOG_COMMA + (obj != null ? obj.toString() : " null "));
        }
    }

    /**
     * Rethrowing and catching sends the stack trace to standard error and logs a WARN line:
     * errorMsg, then "exception :", then the exception's toString. If e is null, throw raises a
     * NullPointerException, which is caught and logged the same way.
     */
    public static void log(String tag, String errorMsg, Exception e) {

        try {
            throw e;
        } catch (Exception ex) {
            ex.printStackTrace();
            w(tag, errorMsg + "exception :" + ex);
        }

    }

    /**
     * Maps a level to the letter that begins each file line; any level not listed becomes "V", as
     * in log()'s default branch.
     */
    public static String getLogLevel(int logLevel) {
        String level;
        switch (logLevel) {
            case ERROR:
                level = "E";
                break;
            case WARN:
                level = "W";
                break;
            case INFO:
                level = "I";
                break;
            case DEBUG:
                level = "D";
                break;
            case VERBOSE:
            default:
                level = "V";
                break;
        }
        return level;
    }
}
