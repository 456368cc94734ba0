/*
 * Sends feedback text to the server. commitFeedBack adds the text under the "feedback" key to the
 * base login parameters and posts it to "user/feedback/save" through an anonymous
 * BaseModelManager. That manager shows the loading dialog as soon as the request is built. The
 * request runs on the io scheduler and its results arrive on the main thread. Success calls the
 * view's onSuccess; an error is logged and shown as a toast, and then the loading dialog is
 * dismissed.
 */
package com.branoro.ai.toshiba.ui.activity.feedback;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackPresenter extends FeedBackContract.Presenter {

    @Inject
    public FeedBackPresenter() {
    }

    /**
     * Only delegates to the base class, which stores the view as mView.
     */
    @Override
    public void initVM(final FeedBackContract.View view) {
        super.initVM(view);
    }


    /**
     * commit feedBack msg to server
     */
    public void commitFeedBack(String content) {
        Map<String, String> baseLoginRequestParams = BaseModelManager.getBaseLoginRequestParams();
        baseLoginRequestParams.put("feedback", content);
        new BaseModelManager() {

            @Override
            protected Observable<String> httpPostSubmit(String url, Map param) {
                // Runs on the thread that calls commitFeedBack, before subscribeOn moves the
                // network work to io.
                mView.showLoadingDialog();
                return super.httpPostSubmit(url, param);
            }
        }.httpPostSubmit("user/feedback/save", baseLoginRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        mView.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is shown to the user as given and also written to the log.
                        HelperLog.e("getNotifyInfo onError info: " + e.getMessage());
                        ToastUtil.showToast(e.getMessage());
                        mView.dismissLoadingDialog();
                    }
                });
    }
}
