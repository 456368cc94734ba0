/*
 * Fetches a guide image for a source and position and hands its location to the view. BizUtils
 * builds the URL and Downloadutil downloads it. The completion callback then forwards either the
 * local file path or, when no file came back, the URL itself, each paired with the original
 * position.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.base;

import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.Downloadutil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class ProcessBasePresenter extends ProcessBaseContract.Presenter {

    private Downloadutil downloadutil = new Downloadutil();
    /**
     * A single-thread executor runs completion tasks one at a time, in the order they were
     * submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    @Inject
    public ProcessBasePresenter(){}

    @Override
    public void downloadImg(final String source, final int position) {
        // If either field is null, it is recreated here, so every call has a downloader and an
        // executor.
        if (downloadutil == null) {
            downloadutil = new Downloadutil();
        }
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        mView.showLoadingDialog();
        final String picUrl = BizUtils.getPicUrl(source,position);
        DOFLogUtils.i("config_device_model","config_process","获取指引图的url:" + picUrl);
        downloadutil.startDownload(picUrl, new Downloadutil.OnDownloadComplete() {
            @Override
            public void onComplete(final File file) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null file falls back to the remote URL, so the view can still load the
                        // image from the network.
                        if (file == null){
                            DOFLogUtils.i("config_device_model","config_process","直接显示网络图片");
                            mView.imageBitmap(picUrl,position);
                        }else {
                            DOFLogUtils.i("config_device_model","config_process","指引图本地下载成功获取位置：" + file.getPath());
                            mView.imageBitmap(file.getPath(),position);
                        }
                    }
                });
            }
         });
    }
}
