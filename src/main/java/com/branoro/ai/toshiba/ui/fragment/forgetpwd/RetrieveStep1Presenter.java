/*
 * Sends a password-reset code in two chained requests. checkEmail runs first, and only when the
 * returned status equals the activated code is a verification code requested for the email with
 * type "3". The chain runs on the io scheduler and delivers on the main thread. There a success
 * closes the loading dialog and calls the view's onSuccess. Failures, including the exception
 * raised for a non-activated email, go through BaseSubscriber's onError and then close the dialog.
 * The subscription is registered through addSubscription.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckEmailResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.manager.UserModelManager;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrieveStep1Presenter extends RetrieveStep1Contract.Presenter {

    @Inject
    public RetrieveStep1Presenter() {

    }

    @Override
    public void sendVerifyCode(String email) {
        mView.showLoadingDialog();
        addSubscription(UserModelManager.getInstance()
                .checkEmail(email)
                .flatMap(new Func1<CheckEmailResBean, Observable<EmptyResponseBean>>() {
                    @Override
                    public Observable<EmptyResponseBean> call(CheckEmailResBean checkEmailResBean) {
                        String emailStatus = checkEmailResBean.getEmailStatus();
                        // Any other status becomes an MSmartHttpException carrying the status
                        // parsed as an int and its matching text. A throw inside flatMap is routed
                        // by Rx to onError, and so is a NumberFormatException from a non-numeric
                        // status.
                        if (!emailStatus.equals(Constants.EmailStatusCode.ACTIVATED.getCode())) {
                            throw new MSmartHttpException(Integer.parseInt(emailStatus), Constants.EmailStatusCode.getContent(emailStatus));
                        } else {
                            return UserModelManager.getInstance().getVerifyCode("3", email);

                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {

                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        mView.dismissLoadingDialog();
                        mView.onSuccess();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();

                    }
                })
        );
    }

}
