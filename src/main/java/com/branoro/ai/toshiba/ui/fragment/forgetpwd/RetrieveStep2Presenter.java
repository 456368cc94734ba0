/*
 * Verifies the emailed code with the server using type "3" and the email. When
 * Utility.successChecker accepts the response, the verify ID is passed to the view. A rejected
 * response is turned into an exception and sent down the same error path as request failures,
 * which closes the loading dialog. No schedulers are set on this chain.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckVerifyCodeResBean;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import javax.inject.Inject;

public class RetrieveStep2Presenter extends RetrieveStep2Contract.Presenter {

    @Inject
    public RetrieveStep2Presenter() {

    }

    @Override
    public void checkVerifyCode(final String verifyCode, final String email) {
        mView.showLoadingDialog();
        addSubscription(UserModelManager.getInstance().checkVerifyCode("3", verifyCode, email)
                .subscribe(new BaseSubscriber<CheckVerifyCodeResBean>() {
                    @Override
                    public void onNext(CheckVerifyCodeResBean checkVerifyCodeResBean) {
                        mView.dismissLoadingDialog();
                        DOFLogUtils.d("user_info", checkVerifyCodeResBean.toString());

                        if (Utility.successChecker(checkVerifyCodeResBean)) {
                            mView.onSuccess(checkVerifyCodeResBean.getVerifyId());
                        } else {
                            // Calling onError directly makes a server-reported failure use
                            // BaseSubscriber's error handling, built from the response's error
                            // code and message.
                            onError(new MSmartHttpException(checkVerifyCodeResBean.getErrorCode(), checkVerifyCodeResBean.getMsg()));
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();

                    }
                }));
    }
}
