/*
 * Asks the user model manager to check an emailed verification code and reports the outcome to the
 * register step 2 view. The loading dialog is shown before the request. Each branch of onNext
 * hides it, then passes the returned verify id to onCheckSuccess when Utility.successChecker
 * accepts the response, or calls onFail otherwise.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckVerifyCodeResBean;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import javax.inject.Inject;

public class RegisterStep2Presenter extends RegisterStep2Contract.Presenter {

    @Inject
    public RegisterStep2Presenter() {

    }

    @Override
    public void checkVerifyCode(final String email,final String verifyCode) {
        mView.showLoadingDialog();
        addSubscription(UserModelManager.getInstance()
                .checkVerifyCode("1",email,verifyCode)
                .subscribe(new BaseSubscriber<CheckVerifyCodeResBean>() {

                    @Override
                    public void onNext(CheckVerifyCodeResBean responseBean) {
                        DOFLogUtils.d("user_info", "checkVerifyCode： " + responseBean.toString());
                        if(Utility.successChecker(responseBean)) {
                            mView.dismissLoadingDialog();
                            mView.onCheckSuccess(responseBean.getVerifyId());
                        }
                        else {
                            mView.dismissLoadingDialog();
                            mView.onFail();
                        }
                    }

                    // On error the loading dialog is hidden after the base handling runs, but
                    // neither onCheckSuccess nor onFail is called.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

}
