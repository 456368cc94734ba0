/*
 * Registers the account and then signs in at once with the same email and password. The two calls
 * report one combined result to the register step 3 view.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.manager.UserModelManager;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterStep3Presenter extends RegisterStep3Contract.Presenter {

    @Inject
    public RegisterStep3Presenter() {

    }

    @Override
    public void register(final String verifyId, final String originPassword, final String email) {
        mView.showLoadingDialog();
        // flatMap starts the login, tagged "RegisterPage", only after register emits. So onNext
        // means both calls succeeded, and an error from either lands in onError. Work is
        // subscribed on the io scheduler and observed on the Android main thread, so the view
        // callbacks run on the UI thread.
        addSubscription(UserModelManager.getInstance()
                .register(verifyId, originPassword, email)
                .flatMap(new Func1<EmptyResponseBean, Observable<EmptyResponseBean>>() {
                    @Override
                    public Observable<EmptyResponseBean> call(EmptyResponseBean accountRegisterResponseBean) {
                        return UserModelManager.getInstance().login(email, originPassword, "RegisterPage");
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {

                    @Override
                    public void onNext(EmptyResponseBean responseBean) {

                        mView.dismissLoadingDialog();
                        mView.onRegisterSuccess();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is not hidden here; the view's onFailed hides it.
                        super.onError(e);
                        mView.onFailed();
                    }
                }));
    }

}
