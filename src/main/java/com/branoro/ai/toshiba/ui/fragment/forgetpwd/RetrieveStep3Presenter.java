/*
 * Sends the password-reset request through UserModelManager and reports back to the view. reset
 * shows a loading dialog and subscribes to the request. On a response it writes empty strings to
 * two preference keys, dismisses the dialog and calls the view's onSuccess. On an error it lets
 * BaseSubscriber handle it and then dismisses the dialog.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.util.MD5Encoder;

import javax.inject.Inject;

import rx.Subscription;

public class RetrieveStep3Presenter extends RetrieveStep3Contract.Presenter {

    private RetrofitManager mRetrofitManager;

    @Inject
    public RetrieveStep3Presenter(RetrofitManager retrofitManager) {
        mRetrofitManager = retrofitManager;
    }

    @Override
    public void reset(String verifyId, String retrievepassword, String mEmail) {
        // The loading dialog opened here is closed in both onNext and onError, so every outcome of
        // the request removes it.
        mView.showLoadingDialog();
        Subscription subscription = UserModelManager.getInstance().resetPassword(verifyId, retrievepassword, mEmail).
                subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        String source = MD5Encoder.encode32("YOUR_APP_KEY");
                        String key = source.toLowerCase().substring(0, 16);
                        mDataManager.getPreferencesManager()
                                .setParam("login_acount_password", "");
                        mDataManager.getPreferencesManager()
                                .setParam("login_aco unt_password_32", "");
                        mView.dismissLoadingDialog();
                        mView.onSuccess();//修改成功跳转到登陆界面
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the dialog opened at the start of reset
                        // is dismissed so it does not stay on screen after a failure.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                });
        // Registers the subscription with the base presenter so it is tracked along with the
        // presenter's other requests.
        addSubscription(subscription);

    }
}
