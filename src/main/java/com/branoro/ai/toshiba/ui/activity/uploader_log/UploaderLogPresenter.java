/*
 * Packs the app's log files into a zip and uploads it to S3, then records the upload on the
 * server. logZip checks the network, then zips on an IO thread into the app's external files
 * directory. On success the zip path goes to getAWSSessionToken, which posts to
 * "user/sts/token/get" and passes the returned string to onUploadLog. onUploadLog starts the
 * transfer through model.initObserver and forwards progress to the view. On COMPLETED it deletes
 * the local zip and calls uploaderInfo, which posts the S3 path to "user/app/log/save". No network
 * is reported as onFailure("0"); every other failure handled here is reported as onFailure("-1").
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.util.DataCleanManager;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploaderLogPresenter extends UploaderLogContract.Presenter {

    /**
     * Filled by field injection in UploaderLogPresenter_MembersInjector after construction, so it
     * is null until the factory finishes; logZip and the upload steps all depend on it.
     */
    @Inject
    UploaderLogModel model;
    /**
     * Left empty because the Dagger factory builds the instance first and then injects the model.
     */
    @Inject
    public UploaderLogPresenter() {

    }

    @Override
    public void logZip(final Context context) {

        // Checked on the caller's thread before any work starts; the code "0" lets the view tell a
        // missing connection apart from every later failure, which uses "-1".
        if (!Util.isNetworkConnected(context)) {
            DOFLogUtils.e("uploader_log_info","网络不可用");
            mView.onFailure("0");
            return;
        }

        // Read once on the caller's thread and captured as final, so the background task uses the
        // same name it will later return as a path.
        final String zipFileName = model.getLogZipFileName();

        // doInBackground runs on ThreadUtils' IO pool; its string result is then handed to
        // onSuccess, or onCancel/onFail is called instead.
        ThreadUtils.executeByIo(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() throws Throwable {
                try {
                    // getExternalFilesDir can return null when external storage is unavailable; an
                    // empty result then stops the chain and is reported as a failure.
                    File extDir = context.getExternalFilesDir("");
                    if (extDir == null) {
                        return "";
                    }
                    String logDir = extDir.getAbsolutePath();
                    // The model decides which files under the external files directory go into the
                    // zip; the zip itself is written into that same directory.
                    List<File> logPathFile = model.addLogPath(logDir);
                    File zipFile = new File(logDir, zipFileName);
                    ZipUtils.zipFiles(logPathFile, zipFile);
                    return zipFile.getAbsolutePath();
                } catch (Throwable e) {
                    DOFLogUtils.e("uploader_log_info", "ThreadUtils异常：" + e.getMessage());
                    return "";
                }
            }

            @Override
            public void onSuccess(String s) {
                // An empty path means zipping failed or storage was missing; nothing is uploaded
                // and the view gets a failure callback here.
                if (TextUtils.isEmpty(s)) {
                    // The view may have been detached by the time background work finishes, so
                    // each callback checks mView before using it.
                    if (mView != null)
                        mView.onFailure("-1");
                    return;
                }
                DOFLogUtils.i("uploader_log_info","压缩成功，日志开始上传； 返回的路径：" + s);
                // Chains the next step only after the zip exists; the path is kept so the file can
                // be uploaded and later deleted.
                getAWSSessionToken(context, s);
            }

            @Override
            public void onCancel() {
                if (mView != null)
                    mView.onFailure("-1");
            }

            @Override
            public void onFail(Throwable t) {
                DOFLogUtils.i("uploader_log_info","uploadLog fail："+t.getMessage());
                if (mView != null)
                    mView.onFailure("-1");
            }
        });

    }

    /**
     * 获取aws上传日志密钥的方法
     *
     * @param zipFilePath 压缩日志包的路径
     */
    private void getAWSSessionToken(final Context context, final String zipFilePath) {
        Map<String, String> basetokenRequestParams = BaseModelManager.getBaseLoginRequestParams();
        // The anonymous subclass only re-declares the protected httpPostSubmit so it can be called
        // from this package; the request runs on the io scheduler and results come back on the
        // Android main thread.
        new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmit(String url, Map param) {
                return super.httpPostSubmit(url, param);
            }
        }.httpPostSubmit("user/sts/token/get", basetokenRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        DOFLogUtils.e("uploader_log_info","getAmazonToken onNext");
                        // The raw response string is passed unparsed to onUploadLog, which hands
                        // it to model.initObserver as the token.
                        onUploadLog(context, zipFilePath, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DOFLogUtils.e("uploader_log_info","getAmazonToken onError info: " + e.getMessage());
                        if (mView != null)
                            mView.onFailure("-1");

                    }
                });
    }

    /**
     * 上传日志的方法
     *
     * @param zipFilePath 压缩日志包的路径
     * @param amazonToken aws密钥字符串
     */
    private void onUploadLog(Context context, final String zipFilePath, String amazonToken) {

        TransferObserver observer = model.initObserver(context, zipFilePath, amazonToken);
        // A null observer means the model could not start a transfer with this path and token, so
        // the upload ends here.
        if(observer == null){
            if (mView != null)
                mView.onFailure("-1");
            return;
        }
        final long totalSize = observer.getBytesTotal();
        if (mView != null){
            // ProgressBar limits are ints, so byte counts are used only when they fit. Example:
            // 5,000,000 bytes sets max 5,000,000 and initial progress 500,000 (10%). A total of
            // Integer.MAX_VALUE or more falls back to a 0–100 scale starting at 10.
            if (totalSize < Integer.MAX_VALUE){
                mView.onMaxProgress(totalSize);
                mView.onProgress(totalSize/10);
            }else{
                mView.onMaxProgress(100);
                mView.onProgress(10);
            }
        }

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // 监听上传状态改变
                if (state == TransferState.COMPLETED) {
                    // 上传完成删除已上传的文件
                    DataCleanManager.delete(zipFilePath);
                    // 上传完成，提交日志文件的路径
                    String logUrl = "/" + model.zipFileS3Path();
                    // Only COMPLETED is handled in this callback; the local zip is already deleted
                    // when the save request is sent, so a failed save has no local copy left to
                    // resend.
                    uploaderInfo(logUrl);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                DOFLogUtils.i("uploader_log_info","bytesTotal: " + bytesTotal + "B, bytesCurrent:" + bytesCurrent + "B");
                if (mView != null){
                    // The same branch as the initial setup is taken, so progress uses the unit
                    // chosen there. Example for the percentage branch: 3,000,000,000 of
                    // 4,000,000,000 bytes gives 3,000,000,000 × 100 / 4,000,000,000 = 75.
                    if (totalSize < Integer.MAX_VALUE){
                        mView.onProgress(bytesCurrent);
                    }else{
                        mView.onProgress((int) (bytesCurrent * 100 / bytesTotal));
                    }

                }
            }

            @Override
            public void onError(int id, Exception e) {
                DOFLogUtils.e("uploader_log_info","S3 Exception: " + e);
                if (mView != null)
                    mView.onFailure("-1");
            }
        });
    }

    /**
     * 上传日志成功后，调用接口提交日志文件的路径
     */
    private void uploaderInfo(String logUrl) {
        Map<String, String> getNotifyInfoParams = BaseModelManager.getBaseLoginRequestParams();
        // The S3 location is added to the usual login parameters, so the server receives both the
        // session data and the uploaded file's path.
        getNotifyInfoParams.put("logUrl", logUrl);
        new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmit(String url, Map param) {
                return super.httpPostSubmit(url, param);
            }
        }.httpPostSubmit("user/app/log/save", getNotifyInfoParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // Success is reported only after the server accepts the path, not when the
                        // S3 transfer finishes.
                        if (mView != null)
                            mView.onUploaderSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DOFLogUtils.e("uploader_log_info","getNotifyInfo onError info: " + e.getMessage());
                        if (mView != null)
                            mView.onFailure("-1");
                    }
                });
    }
}
