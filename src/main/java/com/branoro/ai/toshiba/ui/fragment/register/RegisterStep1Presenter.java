/*
 * Runs the two server calls of the first registration step through UserModelManager and reports
 * the results to the view. Each call shows a loading dialog, subscribes with a BaseSubscriber,
 * dismisses the dialog on both outcomes and registers the subscription with the base presenter.
 * checkEmail also inspects the response body and treats a non-success body as an error.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import android.content.Context;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckEmailResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import javax.inject.Inject;

import rx.Subscription;

public class RegisterStep1Presenter extends RegisterStep1Contract.Presenter {

    private Context mContext;
    private RetrofitManager mRetrofitManager;

    @Inject
    public RegisterStep1Presenter(Context context, RetrofitManager retrofitManager) {
        mContext = context;
        mRetrofitManager = retrofitManager;
    }

    @Override
    public void checkEmail(String email) {
        mView.showLoadingDialog();
        Subscription subscription = UserModelManager.getInstance().checkEmail(email).subscribe(new BaseSubscriber<CheckEmailResBean>() {
            @Override
            public void onNext(CheckEmailResBean bean) {
                DOFLogUtils.d("user_info", "url checkEmail result: " + bean.toString());
                mView.dismissLoadingDialog();
                // Utility.successChecker decides whether the body counts as success. Otherwise its
                // errorCode and msg are wrapped in an MSmartHttpException and sent down the same
                // onError path as a transport failure, so the view gets no onCheckSuccess.
                if (Utility.successChecker(bean)) {
                    mView.onCheckSuccess(bean.getEmailStatus());
                } else {
                    this.onError(new MSmartHttpException(bean.getErrorCode(), bean.getMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingDialog();
            }
        });
        addSubscription(subscription);
    }

    @Override
    public void sendVerifyCode(String email) {
        mView.showLoadingDialog();
        // Passes "1" as the first argument along with the email. Unlike checkEmail, the body is
        // not inspected here, so any delivered response calls onSendSuccess.
        Subscription subscription = UserModelManager.getInstance().getVerifyCode("1", email).subscribe(new BaseSubscriber<EmptyResponseBean>() {
            @Override
            public void onNext(EmptyResponseBean bean) {
                mView.dismissLoadingDialog();
                mView.onSendSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissLoadingDialog();
            }
        });
        addSubscription(subscription);
    }
}
