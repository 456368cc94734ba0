/*
 * Second step of changing the account email: it takes a new address and checks locally that it
 * looks like an email. It then asks the server for that address's status and, unless the address
 * is already in use, requests a verification code for it. The two requests are chained with
 * flatMap, so one subscriber handles the outcome on the main thread. On success it opens
 * ChangeEmailStep3Fragment with the new email plus the password and old email that step one
 * supplied, read from the host activity's intent extras in initViewsAndEvents.
 */
package com.branoro.ai.toshiba.ui.fragment.account.changemail;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckEmailResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep2Binding;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 更改邮箱
 *
 */
public class ChangeEmailStep2Fragment extends BaseFragment<BasePresenter, FragmentChangeEmailStep2Binding> {

    /**
     * Collects the chained request so onDestroy can cancel it; created in initViewsAndEvents.
     */
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Extras from step one; onNext copies KEY_USER_PASSWORD and KEY_USER_EMAIL from it into the
     * bundle for step three.
     */
    private Bundle bundle;

    @Override
    protected void initViewsAndEvents() {
        mCompositeSubscription = new CompositeSubscription();
        bundle = getActivity().getIntent().getExtras();
        getBinding().setAct(this);
        getActivity().setTitle(R.string.title_change_email);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();

    }

    public void onNext() {
        final String email = "" + getBinding().editNewEmail.getText();
        if (checkEmail(email)) {
            showLoadingDialog();
            mCompositeSubscription.add(UserModelManager.getInstance().checkEmail(email)
                    .flatMap(new Func1<CheckEmailResBean, Observable<EmptyResponseBean>>() {
                        @Override
                        public Observable<EmptyResponseBean> call(CheckEmailResBean checkEmailResBean) {
                            // Status "2" skips the code request and emits a locally built response
                            // with error code 3214, so the subscriber's non-zero branch reports
                            // the address as already registered. Any other status goes on to
                            // request a code.
                            if (checkEmailResBean.getEmailStatus().equals("2")) {
                                EmptyResponseBean emptyResponseBean = new EmptyResponseBean();
                                emptyResponseBean.setErrorCode(3214);
                                return Observable.just(emptyResponseBean);
                            } else {
                                return getVerifyCode(email);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                        @Override
                        public void onNext(EmptyResponseBean emptyResponseBean) {
                            dismissLoadingDialog();
                            // Only error code 0 continues. Every other code, including the 3214
                            // built above and any non-zero code in the verify-code reply, shows
                            // the same already-registered toast. The literal "key_new_email"
                            // equals ChangeEmailStep3Fragment.KEY_NEW_EMAIL.
                            if (emptyResponseBean != null && emptyResponseBean.errorCode == 0) {
                                Bundle bundleNew = new Bundle();
                                bundleNew.putString("key_new_email", email);
                                bundleNew.putString(ChangeEmailStep3Fragment.KEY_USER_PASSWORD, bundle.getString(ChangeEmailStep3Fragment.KEY_USER_PASSWORD));
                                bundleNew.putString(ChangeEmailStep3Fragment.KEY_USER_EMAIL, bundle.getString(ChangeEmailStep3Fragment.KEY_USER_EMAIL));
                                readyGo(ChangeEmailStep3Fragment.class, bundleNew);
                            } else {
                                ToastUtil.showToast(R.string.already_registered);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissLoadingDialog();
                        }
                    }));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_change_email_step2;
    }

    private Observable<EmptyResponseBean> getVerifyCode(final String email) {
        // Type "2" is the same value ChangeEmailStep3Fragment passes to checkVerifyCode, so the
        // code is requested and checked under one type.
        return UserModelManager.getInstance().getVerifyCode("2", email);
    }

    /**
     * Shows a toast and returns false for an empty or malformed address; unlike step one, it
     * checks no password.
     */
    private Boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(R.string.tip_please_input_email);
            return false;
        }
        if (!TextUtil.isEmail(email)) {
            ToastUtil.showToast(R.string.tip_please_input_correct_email);
            return false;
        }
        return true;
    }

}
