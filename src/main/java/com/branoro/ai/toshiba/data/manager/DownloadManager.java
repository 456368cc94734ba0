/*
 * Starts downloads with the FileDownloader library and forwards each task callback to the view
 * holders waiting on that task. startDownload records the holder's url and target path, registers
 * it in a static map shared by every DownloadManager instance, then starts a task with this object
 * as its listener. Each callback finds the holders whose url and path equal the task's and calls
 * their matching update method. Completion also removes those holders from the map. Subclasses
 * supply the concrete ViewHolder type.
 */
package com.branoro.ai.toshiba.data.manager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件下载管理, 将下载进度分发给对应的 ViewHolder
 */

public abstract class DownloadManager<T extends DownloadManager.ViewHolder> extends FileDownloadSampleListener {
    /**
     * Results returned by checkDownloadTaskExist.
     */
    public static final int INVALID_STATUS = -1;
    public static final int TASK_ING = 0;
    public static final int COMPLETE = 1;

    /**
     * Static, so a holder registered through one instance can be notified by another instance's
     * callbacks for the same url and path.
     */
    protected static Map<Integer, ViewHolder> viewHolderMap = new HashMap<>();

    public void startDownload(String url, String targetPath, T viewHolder, boolean force) {
        // A holder is registered under one key at a time; drop any entry it holds for another task.
        Iterator<ViewHolder> iterator = viewHolderMap.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == viewHolder) {
                iterator.remove();
            }
        }
        viewHolder.setUrl(url);
        viewHolder.setTargetPath(targetPath);
        // The key is the hash of url plus path added to the holder's hash, with int wrap-around.
        // Starting the same holder twice on the same task reuses its key and replaces its own
        // entry.
        viewHolderMap.put((url + targetPath).hashCode() + viewHolder.hashCode(), viewHolder);
        // Progress is reported 300 times over the download and speed is updated at most every 400
        // ms. force decides whether an existing file is downloaded again.
        FileDownloader.getImpl().create(url)
                .setPath(targetPath)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(viewHolder)
                .setForceReDownload(force)
                .setListener(this).start();
    }

    /**
     * Matches by url and target path rather than by the task tag, so every holder registered for
     * that task is notified, including ones from an earlier startDownload. Returns an empty list
     * when none match.
     */
    private List<ViewHolder> getNeedNotifyViewHolders(BaseDownloadTask task) {
        String url = task.getUrl();
        String path = task.getTargetFilePath();
        List<ViewHolder> needNotifyHolders = new ArrayList<>();
        for (Integer hashCode : viewHolderMap.keySet()) {
            ViewHolder holder = viewHolderMap.get(hashCode);
            if (path.equals(holder.targetPath) && url.equals(holder.url)) {
                needNotifyHolders.add(holder);
            }
        }
        return needNotifyHolders;
    }

    /**
     * Removes every entry whose url and path equal those of any given holder, not only the given
     * objects themselves.
     */
    private void removeViewHolder(List<ViewHolder> viewHolders) {
        String url;
        String path;
        // Keys are gathered first and removed after the loop, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        List<Integer> removeIds = new ArrayList<>();
        for (Integer hashCode : viewHolderMap.keySet()) {
            ViewHolder holder = viewHolderMap.get(hashCode);
            url = holder.url;
            path = holder.targetPath;
            for (ViewHolder viewHolder : viewHolders) {
                if (path.equals(viewHolder.targetPath) && url.equals(viewHolder.url)) {
                    removeIds.add(hashCode);
                }
            }
        }
        for (Integer removeId : removeIds) {
            viewHolderMap.remove(removeId);
        }
    }

    /**
     * Maps FileDownloader's raw status for url and path. 0, and any status not matched below, give
     * INVALID_STATUS; -3 gives COMPLETE; statuses that FileDownloadStatus.isIng accepts give
     * TASK_ING.
     */
    public int checkDownloadTaskExist(String url, String path) {
        int status = FileDownloader.getImpl().getStatus(url, path);
        if (status == 0) {
            return INVALID_STATUS;
        } else if (status == -3) {
            return COMPLETE;
        } else if (FileDownloadStatus.isIng(status)) {
            return TASK_ING;
        }
        return INVALID_STATUS;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updatePending(task);
            }
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updateProgress(soFarBytes, totalBytes);
            }
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updateCompleted(task);
            }
        }
        // Holders are dropped only after completion. Paused, error and warn leave them registered,
        // so a restarted task with the same url and path still reaches them.
        removeViewHolder(needNotifyHolders);
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updateConnected(etag, isContinue, soFarBytes, totalBytes);
            }
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updatePaused(soFarBytes, totalBytes);
            }
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updateError(e);
            }
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        List<ViewHolder> needNotifyHolders = getNeedNotifyViewHolders(task);
        if (needNotifyHolders != null) {
            for (ViewHolder needNotifyHolder : needNotifyHolders) {
                needNotifyHolder.updateWarn();
            }
        }
    }

    /**
     * url and targetPath are set by startDownload and are the only fields the callbacks use to
     * match a holder to a task; subclasses implement the update methods.
     */
    public static abstract class ViewHolder {
        private String url;
        private String targetPath;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTargetPath(String targetPath) {
            this.targetPath = targetPath;
        }

        public abstract void updateProgress(int soFarBytes, int totalBytes);

        public abstract void updatePending(BaseDownloadTask task);

        public abstract void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes);

        public abstract void updatePaused(int soFarBytes, int totalBytes);

        public abstract void updateCompleted(BaseDownloadTask task);

        public abstract void updateError(Throwable e);

        public abstract void updateWarn();
    }
}
