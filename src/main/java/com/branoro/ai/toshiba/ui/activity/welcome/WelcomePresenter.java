/*
 * Drives the welcome screen: it asks the view to load, moves any content under FileUtils.CUSPATH
 * into the application's root path, and tries an automatic login that sends the view to the main
 * or the entrance screen. initRootPath gathers the source tree with caculateFiles. devideTask then
 * splits that list into at most 12 ranges, runs them in parallel through copyFile, and blocks
 * until each range has finished. All workers read the same file list, source directory and target
 * path, and each one touches only its own index range. mView may be null, so each view call is
 * guarded.
 */
package com.branoro.ai.toshiba.ui.activity.welcome;

import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.TaskPosBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.util.FileUtils;
import com.branoro.ai.toshiba.util.TotalLog;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class WelcomePresenter extends WelcomeContract.Presenter {
    private static final String TAG = "WelcomePresenter";

    @Inject
    public WelcomePresenter() {
    }

    @Override
    public void initSplash() {
        if (mView != null) mView.loadView();
    }

    /**
     * Runs synchronously and blocks the caller until every copy task ends. When CUSPATH does not
     * exist, only the root directory is ensured and nothing is moved.
     */
    public void initRootPath() {
        String rootPath = MainApplication.getInstance().getRootPath();
        TotalLog.e("rootPath=" + rootPath);
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }

        File cusPathFile = new File(FileUtils.CUSPATH);
        if (!cusPathFile.exists()) return;

        File[] files = cusPathFile.listFiles();
        Vector<File> totalFile = new Vector<File>();
        caculateFiles(totalFile, files);
        TotalLog.e("totalFile Size=" + totalFile.size());
        TotalLog.e("切割任务开始复制");
        devideTask(totalFile, cusPathFile, rootPath);
        TotalLog.e("切割任务完成复制");
    }

    /**
     * 递归收集目录及文件（跳过缓存文件）
     */
    private void caculateFiles(Vector<File> totalFile, File[] files) {
        if (files == null || files.length == 0) return;
        for (File file : files) {
            if (file.isDirectory()) {
                totalFile.add(file);
                caculateFiles(totalFile, file.listFiles());
            } else {
                // Files whose path contains FILES_CACHE_PATH are skipped, but directories are
                // listed whatever their path, so such a directory is still created in the target.
                if (file.getPath() == null || file.getPath().contains(FileUtils.FILES_CACHE_PATH))
                    continue;
                totalFile.add(file);
            }
        }
    }

    public void clearOldFiles(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            File[] files = file.listFiles();
            for (File f : files) {
                clearOldFiles(f);
            }
            file.delete();
        }
    }

    private void devideTask(Vector<File> totalFile, File oldFile, String path) {
        final int totalSize = totalFile.size();
        // There is one latch count per task: one single-entry task per file when there are 12 or
        // fewer entries, otherwise exactly 12 range tasks. With an empty list the count is 0 and
        // await returns at once.
        final CountDownLatch countlatch = new CountDownLatch(totalSize <= 12 ? totalSize : 12);
        ExecutorService service = Executors.newCachedThreadPool();
        if (totalSize <= 12) {
            for (int i = 0; i < totalSize; i++) {
                final int itmp = i;
                service.execute(new Runnable() {
                    @Override
                    public void run() {
                        copyFile(totalFile, oldFile, path, itmp, itmp + 1);
                        countlatch.countDown();
                    }
                });
            }
            try {
                countlatch.await();
                TotalLog.e("任务完成~~");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Ranges are 1-based and inclusive, and the last one takes the remainder. Example: 30
            // entries give each = 2, so the ranges are 1–2, 3–4 … 21–22 and finally 23–30.
            // Subtracting one from the start turns them into the half-open indices 0–2 … 22–30
            // that copyFile loops over.
            final TaskPosBean[] taskPos = new TaskPosBean[12];
            int each = totalSize / 12;
            for (int i = 0; i < 12; i++) {
                if (i == 0) {
                    taskPos[i] = new TaskPosBean(1, (i + 1) * each);
                } else if (i == 11) {
                    taskPos[i] = new TaskPosBean(taskPos[i - 1].getEndPos() + 1, totalSize);
                } else {
                    taskPos[i] = new TaskPosBean(taskPos[i - 1].getEndPos() + 1, (i + 1) * each);
                }
                final int tmpI = i;
                service.execute(new Runnable() {
                    @Override
                    public void run() {
                        copyFile(totalFile, oldFile, path, taskPos[tmpI].getStartPos() - 1, taskPos[tmpI].getEndPos());
                        countlatch.countDown();
                    }
                });
            }
            try {
                countlatch.await();
                TotalLog.e("任务完成~~~~");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void copyFile(Vector<File> totalFile, File oldFile, String path, int start, int end) {
        for (int i = start; i < end; i++) {
            String tmp = totalFile.get(i).getPath();
            // Strips the source directory and the separator after it to get a relative path: with
            // source /a/cus and entry /a/cus/x/y.txt the target is x/y.txt. It is appended to path
            // with no separator added, so path must end with one.
            String target = tmp.substring(tmp.indexOf(oldFile.getPath()) + oldFile.getPath().length() + 1);
            if (!TextUtils.isEmpty(target)) {
                if (totalFile.get(i).isDirectory()) {
                    new File(path + target).mkdirs();
                } else {
                    File newFile = new File(path + target);
                    try {
                        // Parent directories are created here because the worker that handles the
                        // matching directory entry may not have run yet.
                        newFile.getParentFile().mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        FileUtils.copyFile(totalFile.get(i), newFile);
                        // The source file is deleted only after the copy returns without an
                        // exception; directories in the source tree are left in place.
                        totalFile.get(i).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void tryLogin() {
        // A value from the auto-login sends the view to the main screen, and any error sends it to
        // the entrance screen.
        LoginHelper.getInstance().doAutoLogin().subscribe(new BaseSubscriber<EmptyResponseBean>() {
            @Override
            public void onNext(EmptyResponseBean emptyResponseBean) {
                if (mView != null) mView.goMain();
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) mView.goEntrance();
            }
        });
    }

}
