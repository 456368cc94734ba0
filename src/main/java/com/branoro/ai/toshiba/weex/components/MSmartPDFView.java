/*
 * Weex component that displays a PDF fetched from a URL. setProperty and the annotated setter both
 * route the src value into setSrcValue. setSrcValue starts a download through the inner
 * DownloadManager subclass, which writes the file into a "filecache" folder under the
 * application's root path. When the download completes, a callback loads the file into the
 * inflated PDFView host. The loading dialog is wrapped by two private helpers that log and swallow
 * any exception.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.github.barteksc.pdfviewer.PDFView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.ui.view.DialogUtilsX;
import com.branoro.ai.toshiba.util.HelperLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.File;
import java.util.Map;

@Component(lazyload = false)
public class MSmartPDFView extends WXComponent<PDFView> {
    public MSmartPDFView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * One download manager per component instance; every new src value calls startDownload on this
     * same object again.
     */
    PDFDownloadManager pdfDownloadManager = new PDFDownloadManager();

    @Override
    protected PDFView initComponentHostView(Context context) {
        // Inflates with a null root, so no parent layout params are applied; the cast requires the
        // layout's root element to be a PDFView.
        return (PDFView) LayoutInflater.from(context).inflate(R.layout.layout_pdf_view, null);
    }

    @Override
    protected boolean setProperty(String key, Object param) {

        // The value is turned into text by concatenation, so a null param becomes the string
        // "null" and still starts a download; any other key returns false, meaning it is not
        // handled here.
        switch (key) {
            case "src"://数据源
                setSrcValue(param + "");
                return true;
        }
        return false;
    }


    @WXComponentProp(name = "src")
    public void setSrcValue(String src) {
        // The loading dialog is shown before the download starts and is dismissed from the
        // completion or error callback; an empty src starts no download and shows no dialog.
        if (TextUtils.isEmpty(src)) {
            return;
        }
        showLoading();
        pdfDownloadManager.startDownload(src, new OnDownloadComplete() {
            @Override
            public void onComplete(File targetFile) {
                MSmartPDFView.this.dismissLoading();
                // The viewer is set to page horizontally by swiping, start at the first page
                // (index 0) and leave 20 units of spacing between pages.
                getHostView().fromFile(targetFile)
                        .enableSwipe(true)
                        .swipeHorizontal(true)
                        .defaultPage(0)
                        .spacing(20)
                        .load();
            }
        });
    }

    /**
     * Callback that hands the finished file from the download manager back to the view so it can
     * load it.
     */
    public interface OnDownloadComplete {
        void onComplete(File targetFile);
    }

    private class PDFDownloadManager extends DownloadManager {
        public void startDownload(String sourceUrl, final OnDownloadComplete onDownloadComplete) {
            if (!TextUtils.isEmpty(sourceUrl)) {
                // The file name is the text after the last '/', e.g. "docs/manual.pdf" gives
                // "manual.pdf", so different URLs ending in the same name share one cached path.
                String fileName = sourceUrl.split("/")[sourceUrl.split("/").length - 1];
                // Target path is rootPath + "filecache" + separator + fileName; the ViewHolder
                // below receives the download's state callbacks.
                super.startDownload(sourceUrl, String.format("%s%s", MainApplication.getInstance().getRootPath() + "filecache" + File.separator, fileName), new ViewHolder() {
                    @Override
                    public void updatePending(BaseDownloadTask task) {

                    }

                    @Override
                    public void updateProgress(int soFar, int total) {

                    }

                    @Override
                    public void updatePaused(int soFar, int total) {

                    }

                    @Override
                    public void updateError(Throwable e) {
                        // On failure the dialog is closed but no completion callback fires, so the
                        // PDF view stays empty.
                        MSmartPDFView.this.dismissLoading();

                    }

                    @Override
                    public void updateWarn() {

                    }

                    @Override
                    public void updateCompleted(BaseDownloadTask task) {
                        // Only completion is forwarded; an error only dismisses the loading dialog,
                        // and pending, progress, pause and warning callbacks are ignored.
                        if (onDownloadComplete != null) {
                            onDownloadComplete.onComplete(new File(task.getTargetFilePath()));
                        }
                    }

                    @Override
                    public void updateConnected(String etag, boolean isContinue, int soFar, int total) {

                    }
                }, false);
            }
        }
    }

    /**
     * The unchecked cast means a stored value of another type only fails with ClassCastException
     * where the caller uses the result.
     */
    private <T> T compatGetOrDefault(Map<String, Object> map, String key, T value) {
        return (T) map.getOrDefault(key, value);
    }

    private void showLoading() {
        // Exceptions are printed and swallowed so a dialog failure does not stop the download from
        // starting.
        try {
            HelperLog.e("load PDF");
            DialogUtilsX.showLoadingDialog(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            DialogUtilsX.dismissLoadingDialog(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
