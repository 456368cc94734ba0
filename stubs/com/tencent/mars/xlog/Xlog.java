// Stand-in for Tencent Mars's com.tencent.mars.xlog.Xlog (the native logger, served by no registry): writes the lines it is given, in plain text, to the file the caller names.
// The real one encrypts with the public key it is opened with; this one writes plain text.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private static int sLevel = LEVEL_VERBOSE;
    private static String sLogDir;
    private static String sNamePrefix;
    private boolean consoleLogOpen;
    private long maxAliveSeconds;
    private long maxFileSize;

    /** Opens the log: lines of level and above go to logDir/nameprefix_yyyyMMdd.xlog. */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        // isLoadLib, mode, cacheDir and pubkey are ignored in this stub; Mars's open loads its
        // native library when isLoadLib is true.
        sLevel = level;
        sLogDir = logDir;
        sNamePrefix = nameprefix;
    }

    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        open(false, level, mode, cacheDir, logDir, nameprefix, null);
    }

    public void setConsoleLogOpen(long instance, boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    /** Log files older than this are deleted when a line is written. */
    public void setMaxAliveTime(long instance, long aliveSeconds) {
        maxAliveSeconds = aliveSeconds;
    }

    /** A day's file that reaches this size is not written further. */
    public void setMaxFileSize(long instance, long size) {
        maxFileSize = size;
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        if (level < sLevel || level > LEVEL_FATAL) {
            return;
        }
        if (consoleLogOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, msg);
        }
        if (sLogDir == null) {
            return;
        }
        File dir = new File(sLogDir);
        dir.mkdirs();
        File file = new File(dir, sNamePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog");
        if (maxFileSize > 0 && file.length() >= maxFileSize) {
            return;
        }
        deleteOldFiles(dir);
        try (Writer out = new FileWriter(file, true)) {
            out.write("[" + LEVEL_NAMES[level] + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + "][" + tag + "] " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write " + file + ": " + e);
        }
    }

    private void deleteOldFiles(File dir) {
        File[] files = dir.listFiles();
        if (maxAliveSeconds <= 0 || files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(sNamePrefix + "_") && System.currentTimeMillis() - f.lastModified() > maxAliveSeconds * 1000) {
                f.delete();
            }
        }
    }
}
