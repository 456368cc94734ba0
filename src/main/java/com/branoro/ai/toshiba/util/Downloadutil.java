/*
 * Downloads a URL into the app's filecache folder, naming the file after the last path segment,
 * and reports the result through OnDownloadComplete.
 */
package com.branoro.ai.toshiba.util;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.data.manager.DownloadManager;

import java.io.File;

/**
 * 下载工具类
 */
public class Downloadutil extends DownloadManager {


    public void startDownload(String url, final OnDownloadComplete onDownloadComplete) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: a URL ending in /files/a.apk is saved as a.apk. A URL ending in a slash uses
        // the segment before that slash, since split drops trailing empty strings.
        String name = url.split("/")[url.split("/").length - 1];
        String rootPath = MainApplication.getInstance().getRootPath() + "filecache" + File.separator;
        super.startDownload(url, String.format("%s%s", rootPath, name), new ViewHolder() {
            @Override
            public void updatePending(BaseDownloadTask task) {

            }

            @Override
            public void updateProgress(int soFarBytes, int totalBytes) {
                HelperLog.e("soFarBytes=" + soFarBytes);
            }

            @Override
            public void updateError(Throwable e) {
                // A failed download reports null, so callers must treat a null file as failure.
                if (onDownloadComplete != null) {
                    onDownloadComplete.onComplete(null);
                }
            }

            @Override
            public void updatePaused(int soFarBytes, int totalBytes) {

            }

            @Override
            public void updateCompleted(BaseDownloadTask task) {
                if (onDownloadComplete != null) {
                    // On success the callback gets a File at the path the task actually wrote to.
                    onDownloadComplete.onComplete(new File(task.getTargetFilePath()));
                }
            }

            @Override
            public void updateWarn() {

            }

            @Override
            public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }
        }, false);
    }

    /**
     * Receives the downloaded file, or null on error. Pauses and warnings are not reported through
     * it.
     */
    public interface OnDownloadComplete {
        void onComplete(File result);
    }
}
