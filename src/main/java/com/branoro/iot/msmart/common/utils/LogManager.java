/*
 * Routes each log call through a tag filter and then to one of two places. If a LogPrinter is
 * installed, the message goes there; otherwise, if its level passes the threshold, it goes to
 * Logcat and may also be queued for a file. The public level methods build a tag that names the
 * calling code, split long messages into 2000-character pieces, and pass each piece to writeLog.
 * Entries are queued only after startWorker has set fileLoggingEnabled. A LogHandler on a
 * HandlerThread then drains pendingLogs in batches, appending to one lazily created file under the
 * app's external files directory. All state is static and shared by every logging thread.
 */
package com.branoro.iot.msmart.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.iot.msmart.SdkContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 封装日志系统：按等级输出到 Logcat，可交给加密日志输出，或异步写入本地文件
 */
public final class LogManager {

    //region 日志等级 2~7
    public static int level = Log.ASSERT;

    /**
     * logTag starts every tag that buildTag returns, and it also names the log subdirectory.
     */
    private static String logTag = "SLK";
    private static String fileTag = logTag;

    /**
     * Used in the worker thread's name and as the prefix of the log file name; if it is null,
     * flushQueue names the file with a millisecond count instead.
     */
    private static String defaultName = "Default";

    /**
     * These mirror the android.util.Log priorities, 2 (VERBOSE) to 7 (ASSERT). The public level
     * starts at ASSERT, so only ERROR and ASSERT reach Logcat until setDebugMode(true) lowers it
     * to DEBUG.
     */
    private static int verboseLevel = Log.VERBOSE;

    private static int debugLevel = Log.DEBUG;

    private static int infoLevel = Log.INFO;

    private static int warnLevel = Log.WARN;

    private static int errorLevel = Log.ERROR;

    private static int assertLevel = Log.ASSERT;
    //endregion

    //region 核心静态变量
    private static File logFile;

    private static final Timestamp startTime = null;

    /**
     * The message code that enqueue and worker start send to LogHandler to ask it to flush.
     */
    private static final int flushMessageWhat = 1;

    /**
     * Only startWorker sets this. While it is false, writeLog still prints to Logcat but puts
     * nothing in the file queue.
     */
    private static boolean fileLoggingEnabled = false;

    //日志缓存的阈值 如果日志的缓存大小达到这个阈值，一次写入这么多条到日志文件
    private static int flushThreshold = 20;

    /**
     * When this is set, it receives every message that passes the tag filter. Logcat, the level
     * check and the file queue are then all skipped.
     */
    private static LogPrinter externalLogger;

    /**
     * The Context is held weakly, so the logger does not keep it alive; deviceInfo returns null if
     * it was never set or has been collected.
     */
    private static WeakReference<android.content.Context> contextRef;

    /**
     * The queue is unbounded, so put never blocks. Any logging thread adds to it, and the worker
     * and shutdown take from it.
     */
    private static BlockingQueue<LogEntry> pendingLogs = new LinkedBlockingQueue<LogEntry>();

    /**
     * When true, a flush message writes every queued entry even if there are fewer than
     * flushThreshold; when false, entries wait until 20 have built up.
     */
    private static boolean autoFlush = true;

    private static final StringBuffer messageBuffer = new StringBuffer();

    private static ArrayList<String> filterTags = new ArrayList<String>();

    /**
     * Created on the first start and reused after that. shutdown quits it and sets it to null, so
     * the next start creates a new thread.
     */
    private static Looper workerLooper = null;

    private static LogHandler workerHandler = null;

    /**
     * SimpleDateFormat is not thread-safe, which is why timestamp() locks on it.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    //endregion

    public static final class LogEntry{
        /**
         * Set when the message is logged, not when it is written, so the times in the file are
         * call times.
         */
        public String timestamp;
        public int level;
        public String tag;
        public String message;
    }

    /**
     * Runs on the worker's looper, so file writes happen off the threads that call the logging
     * methods.
     */
    static final class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case flushMessageWhat:
                    // With flushThreshold at 20: if 45 are queued, one message writes 20 and
                    // leaves 25 for later messages; if 7 are queued, it writes all 7 when
                    // autoFlush is on.
                    int logSize = pendingLogs.size();
                    if (logSize >= flushThreshold) {
                        flushQueue(flushThreshold);
                    } else {
                        if (autoFlush && !pendingLogs.isEmpty()) {
                            flushQueue(pendingLogs.size());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Turns on file queuing, creates the HandlerThread only on the first call, and replaces the
     * handler on every call. The first message drains anything already queued.
     */
    public static void startWorker() {
        fileLoggingEnabled = true;
        if (workerLooper == null) {
            HandlerThread thread = new HandlerThread("LogExThread-" + defaultName);
            thread.start();
            // getLooper blocks until the thread has prepared its looper, so workerLooper is not
            // null after this line.
            workerLooper = thread.getLooper();
        }
        workerHandler = new LogHandler(workerLooper);
        workerHandler.sendEmptyMessage(flushMessageWhat);
    }

    // 超过 2000 个字符的消息分段输出
    private static void logChunked(int level, String tag, String message){
        // Example: a 4500-character message goes out as 0–2000, 2000–4000 and 4000–4500, and each
        // piece is preceded by its own "start/end" line. A null message, or one of 2000 characters
        // or fewer, goes out as a single call.
        if(message != null && message.length() > 2000){
            int i = 0;
            do{
                int start = i*2000;
                int end = (i+1)*2000>message.length()?message.length():(i+1)*2000;
                // This exit is reached when the length is an exact multiple of 2000. For 4000
                // characters, i=2 gives start = end = 4000, so no empty piece is logged.
                if(start >= end) break;
                writeLog(level,tag,"start: "+start+"   end: "+end,null);
                writeLog(level,tag,message.substring(start,end),null);
                i++;
            }while (i <= message.length() / 2000);
        }else{
            writeLog(level,tag,message,null);
        }
    }

    private static void writeLog(int level,String tag,String msg,Throwable throwable){

        // If any filter tags are set, a message is kept only if its full tag, including the "SLK:
        // " prefix and the caller location, contains one of them as a substring.
        if ( filterTags != null && filterTags.size() > 0) {
            boolean filteredIn = false;

            // A null tag never matches, so while a filter is active such messages are dropped.
            if (tag != null) {
               for(String filterTag : filterTags){
                   if (tag.contains(filterTag)) {
                    filteredIn = true;
                    break;
                 }
               }
            }

            if (!filteredIn) {
                return;
            }
        }

        if (externalLogger != null) {
            externalLogger.print(level, "SMartSDK", tag, msg, throwable);
        } else if (isLoggable(level)) {
            Log.println(level, tag, msg + "\n" + Log.getStackTraceString(throwable));
            // The buffer is shared static state, so it is held locked while a message is built and
            // copied; it is reset for each message.
            synchronized (messageBuffer) {
                messageBuffer.setLength(0);
                try {
                    if (msg != null) {
                        messageBuffer.append(msg);
                    }
                    if (throwable != null) {
                        messageBuffer.append("\t").append(Log.getStackTraceString(throwable));
                    }
                } catch (Exception e) {
                    messageBuffer.append(e.getMessage());
                }

                // The entry copies the text built in the buffer, so once the lock is released the
                // queued message does not change.
                if(fileLoggingEnabled){
                    LogEntry entry = new LogEntry();
                    entry.timestamp = timestamp();
                    entry.level = level;
                    entry.tag = tag;
                    entry.message = messageBuffer.toString();
                    enqueue(entry);
                }
            }
        }
    }

    /**
     * ERROR always passes, even at ASSERT. Any other priority must be at or above level.
     */
    private static boolean isLoggable(int level){
        if(Log.ERROR == level){
            return true;
        }
        return level >= LogManager.level;
    }

    private static boolean isStorageAvailable() {
        try {
            String ext = Environment.getExternalStorageState();
            // Storage counts as available when external storage is mounted or cannot be removed.
            // If the check throws, storage counts as unavailable.
            return Environment.MEDIA_MOUNTED.equals(ext) || !Environment.isExternalStorageRemovable();
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * ASSERT and any unknown priority both fall through to "V".
     */
    private static String levelName(int level) {
        switch (level) {
            case Log.INFO:
                return "I";
            case Log.DEBUG:
                return "D";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.VERBOSE:
            default:
                return "V";
        }
    }

    private static String timestamp(){
        Date nowDate = new Date();
        synchronized (timeFormat) {
            return timeFormat.format(nowDate);
        }
    }

    private static String deviceInfo() {
        WeakReference<Context> contextWeakReference = contextRef;
        if (contextWeakReference == null)
            return null;
        Context context = contextWeakReference.get();
        if (context != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("(MANUFACTURER:").append(Build.MANUFACTURER).append(")");
            builder.append("\t").append("(MODEL:").append(Build.MODEL).append(")");
            builder.append("\t").append("(VERSION.SDK_INT:").append(Build.VERSION.SDK_INT).append(")");
        }
        return null;
    }

    private static void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * XLOG needs a map with both publicKey and logFilePath. If either is missing, an
     * IllegalArgumentException is thrown before the current printer is replaced.
     */
    public static void setEncryption(LogEncryptionType type, Map<String,Object> params){
        if(LogEncryptionType.XLOG.equals(type)){
            if(params == null) {
                throw new IllegalArgumentException("need publicKey");
            }
            String pubkey = null;
            String logFilePath = null;
            // Keys are matched without regard to case, and a null value counts as absent. If two
            // keys differ only in case, the one iterated last wins.
            for (Map.Entry<String,Object> param : params.entrySet()) {
                if ("publicKey".equalsIgnoreCase(param.getKey())) {
                    if(param.getValue() == null){
                        pubkey = null;
                    }else{
                        pubkey = param.getValue().toString();
                    }
                }
                if ("logFilePath".equalsIgnoreCase(param.getKey())) {
                    if(param.getValue() == null){
                        logFilePath = null;
                    }else{
                        logFilePath = param.getValue().toString();
                    }
                }
            }
            if(pubkey == null) throw new IllegalArgumentException("need publicKey");
            if(logFilePath == null) throw new IllegalArgumentException("need logFilePath");
            externalLogger = new EncryptedXlogWriter(logFilePath,pubkey);
            // The new printer starts at the current level; after that, setDebugMode keeps its
            // level in step.
            externalLogger.setLevel(LogManager.level);
        }else{
            externalLogger = null;
        }
    }

    /**
     * If no handler exists yet, entries stay in the queue until a worker starts and sends its
     * first flush message.
     */
    private static void enqueue(LogEntry entry) {
        try {
            pendingLogs.put(entry);
            if (workerHandler != null) {
                workerHandler.sendEmptyMessage(flushMessageWhat);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while storage is unavailable, so entries stay queued. If creating the file
     * fails, it returns before taking any entries.
     */
    private static void flushQueue(int count) {
        if (!LogManager.isStorageAvailable())
            return;

        BufferedWriter writer = null;
        try {
            // The file is created once and cached, so later flushes append to the same file until
            // shutdown clears it.
            if (logFile == null) {//应用外部文件目录下的 SLK 子目录
                String rootPath = SdkContext.getInstance().getContext().getExternalFilesDir(null) + File.separator + logTag;
                File dir = new File(rootPath);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                String filename = String.valueOf(System.currentTimeMillis());
                // The name is built from defaultName, deviceInfo() and the current minute; the
                // millisecond name is used only when defaultName is null.
                if (defaultName != null) {
                    filename = defaultName + "-" + deviceInfo() + "-" + dateFormat.format(new Date()) + ".log";
                }
                logFile = new File(dir.getAbsolutePath() + File.separator + filename);
            }

            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            writer = new BufferedWriter(new FileWriter(logFile, true));
            // Writes the smaller of count and the current queue size, so take() is asked only for
            // entries that have already been counted. Anything added during the write waits for
            // the next flush.
            int transferCount = count;
            if(pendingLogs.size() <= count){
                transferCount = pendingLogs.size();
            }

            for(int i=0;i<transferCount;i++){
                LogEntry entry = pendingLogs.take();
                // Each line has the form "D<TAB>timestamp (tag)<TAB>message", with the level
                // letter from levelName.
                String line =  levelName(entry.level) + "\t" + entry.timestamp + " (" +entry.tag+ ")" + "\t" +entry.message;
                writer.append(line);
                writer.newLine();
            }
        } catch (IOException e) {
            // If a write fails part-way through a batch, the entries already taken are not put
            // back; the rest stay in the queue.
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Closing the writer flushes its buffer, so each batch is in the file before the
            // method returns.
            if(writer != null) {
                try {
                    writer.close();
                }catch (Exception e){

                }
            }
        }
    }

    // 取调用日志接口处的类名、方法、文件和行号
    private static String buildTag(String tag) {
        // Depth 4 counts frames from getStackTrace itself, through buildTag and the level method,
        // to the code that called the level method. Calling buildTag from a different depth would
        // name the wrong frame.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String className = stackTraceElement.getClassName();
        String shortClass = className.substring(className.lastIndexOf(".") + 1);
        String methodName = stackTraceElement.getMethodName();
        String fileName = stackTraceElement.getFileName();
        int lineNumer = stackTraceElement.getLineNumber();
        String msg = String.format("[%s.%s (%s:%d)]", shortClass, methodName, fileName, lineNumer);

        // Example: with tag "net", the result is "SLK: net:[Foo.bar (Foo.java:12)]"; with an empty
        // or null tag, it is "SLK: :[...]".
        return logTag + ": " + (TextUtils.isEmpty(tag) ? "" : tag) + ":" + msg;
    }

    private static void shutdown() {
        if (workerLooper != null) {
            workerLooper.quit();
        }
        workerLooper = null;
        // Remaining entries are written right away on the calling thread, whatever flushThreshold
        // is.
        if(!pendingLogs.isEmpty()) {
            flushQueue(pendingLogs.size());
        }
        // Clearing the cached file makes the next flush open a new file with a new name.
        logFile = null;
    }

    /**
     * Works like startWorker, except that it leaves fileLoggingEnabled unchanged.
     */
    private static void ensureWorker() {
        if (workerLooper == null) {
            HandlerThread thread = new HandlerThread("LogExThread-" + defaultName);
            thread.start();
            workerLooper = thread.getLooper();
        }
        workerHandler = new LogHandler(workerLooper);
        workerHandler.sendEmptyMessage(flushMessageWhat);
    }

    /**
     * Duplicates are allowed; they do no harm, because matching stops at the first tag that is
     * found.
     */
    private static void addFilterTag(String tag) {
        synchronized (filterTags) {
            filterTags.add(tag);
        }
    }

    /**
     * A null or empty array clears the filter, which lets every tag through again; otherwise the
     * tags are added to those already there.
     */
    private static void addFilterTags(String[] tags) {
        synchronized (filterTags) {
            if (tags == null || tags.length == 0) {
                filterTags.clear();
            } else {
                for (String tag : tags) {
                    filterTags.add(tag);
                }
            }
        }
    }

    /**
     * Each level has a plain, tagged, bytes, value and throwable form. All but the throwable form
     * go through logChunked.
     */
    private static void verbose(String msg){
        logChunked(verboseLevel, buildTag(""),msg);
    }

    private static void verboseTagged(String tag, String msg){
        logChunked(verboseLevel, buildTag(tag),msg);
    }

    private static void verboseBytes(String tag, byte[] value) {
        logChunked(verboseLevel, buildTag(tag), ByteUtils.bytesToString(value));
    }

    private static void verboseValue(String tag, String msg, Object value) {
        // A null value is logged as " null " rather than throwing.
        logChunked(verboseLevel, buildTag(tag), msg + (value != null ? value.toString() : " null "));
    }

    /**
     * The throwable form skips chunking, so its message is never split and the stack trace is
     * added after it.
     */
    private static void verboseThrowable(String tag, String msg, Throwable value) {

        writeLog(verboseLevel, buildTag(tag), msg, value);
    }

    public static void debug(String msg){
        logChunked(Log.DEBUG, buildTag(""),msg);
    }

    public static void debugTagged(String tag,String msg){
        logChunked(Log.DEBUG, buildTag(tag),msg);
    }

    private static void debugBytes(String tag, byte[] value) {
        logChunked(debugLevel, buildTag(tag), ByteUtils.bytesToString(value));
    }

    private static void debugValue(String tag, String msg, Object value) {
        logChunked(Log.DEBUG, buildTag(tag), msg + (value != null ? value.toString() : " null "));
    }

    private static void debugThrowable(String tag, String msg, Throwable value) {
        writeLog(Log.DEBUG, buildTag(tag), msg, value);
    }

    public static void info(String msg){
        logChunked(Log.INFO, buildTag(""),msg);
    }

    public static void infoTagged(String tag, String msg){
        logChunked(Log.INFO, buildTag(tag),msg);
    }

    private static void infoBytes(String tag, byte[] value) {
        logChunked(Log.INFO, buildTag(tag), ByteUtils.bytesToString(value));
    }

    private static void infoValue(String tag, String msg, Object value) {
        logChunked(Log.INFO, buildTag(tag), msg + (value != null ? value.toString() : " null "));
    }

    private static void infoThrowable(String tag, String msg, Throwable value) {
        writeLog(Log.INFO, buildTag(tag), msg, value);
    }

    public static void warn(String msg){
        logChunked(Log.WARN, buildTag(""),msg);
    }

    public static void warnTagged(String tag, String msg){
        logChunked(Log.WARN, buildTag(tag),msg);
    }

    private static void warnBytes(String tag, byte[] value) {
        logChunked(Log.WARN, buildTag(tag), ByteUtils.bytesToString(value));
    }

    private static void warnValue(String tag, String msg, Object value) {
        logChunked(Log.WARN, buildTag(tag), msg + (value != null ? value.toString() : " null "));
    }

    private static void warnThrowable(String tag, String msg, Throwable value) {
        writeLog(Log.WARN, buildTag(tag), msg, value);
    }

    public static void error(String msg){
        logChunked(Log.ERROR, buildTag(""),msg);
    }

    public static void errorTagged(String tag, String msg){
        logChunked(Log.ERROR, buildTag(tag),msg);
    }

    private static void errorBytes(String tag, byte[] value) {
        logChunked(Log.ERROR, buildTag(tag), ByteUtils.bytesToString(value));
    }

    public static void errorValue(String tag, String msg, Object value) {
        logChunked(Log.ERROR, buildTag(tag), msg + (value != null ? value.toString() : " null "));
    }

    private static void errorThrowable(String tag, String msg, Throwable value) {
        writeLog(Log.ERROR, buildTag(tag), msg, value);
    }

    public static void setDebugMode(final boolean value) {
        // false sets ASSERT, which still lets ERROR through to Logcat because of the special case
        // in isLoggable.
        int mode = value ? Log.DEBUG : Log.ASSERT;
        LogManager.level = mode;
        if (externalLogger != null) {
            externalLogger.setLevel(mode);
        }
    }
}
