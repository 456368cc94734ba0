/*
 * Sets the contract for the log-upload screen: the presenter must implement logZip, and the view
 * receives the upload size, progress, success and failure callbacks.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import android.content.Context;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface UploaderLogContract {

    abstract class Presenter extends BasePresenter<View> {
        abstract void logZip(Context context);
    }

    interface View extends BaseView {
        void onMaxProgress(long max);
        void onProgress(long progress);
        void onUploaderSuccess();
        void onFailure(String errorMsg);
    }
}
