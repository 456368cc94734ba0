/*
 * Final screen of a password-reset flow. It reads the email and verifyId passed in the hosting
 * activity's intent, checks the two typed passwords, and asks RetrieveStep3Presenter to reset.
 * When the presenter calls onSuccess, the fragment waits a second, calls BaseAppManager's clear
 * and opens LoginActivity. The two toggle methods switch masking on each password field
 * independently.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.databinding.FragmentRetrievestep3Binding;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrieveStep3Fragment extends BaseFragment<RetrieveStep3Presenter, FragmentRetrievestep3Binding> implements RetrieveStep3Contract.View {
    private Bundle mBundle;
    private String mVerifyId;
    private String mEmail;
    /**
     * The hosting activity has to be a ManagerFragmentActivity or the casts throw, and its intent
     * has to carry extras, because the result of getExtras() is used directly.
     */
    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        String title = (mBundle = getActivity().getIntent().getExtras()).getString("title");
        ((ManagerFragmentActivity) getActivity()).setTitleText(title);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
        mEmail = getActivity().getIntent().getExtras().getString("email");
        mVerifyId = getActivity().getIntent().getExtras().getString("verifyId");
    }

    public void onResetClick() {
        String retrievepassword = getBinding().etRetrievePassword.getText().toString();
        String password = getBinding().etRetrievePasswordAgain.getText().toString();

        // TextUtil.checkPassword returns an error message, and an empty result means both entries
        // passed, so only then is the reset considered.
        String errorCode = TextUtil.checkPassword(getActivity(), retrievepassword, password);
        if (TextUtils.isEmpty(errorCode)) {
            // Rejects a password equal to the part of the email before its first '@', since split
            // keeps index 0. An email without any '@' is compared whole.
            if (retrievepassword.equals(mEmail.split("@")[0])) {
                ToastUtil.showToast(getString(R.string.tip_password_same_to_user_id));
            } else {
                mPresenter.reset(mVerifyId, retrievepassword, mEmail);
            }
        } else {
            ToastUtil.showToast(errorCode);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retrievestep3;
    }

    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }


    @Override
    public void onSuccess() {
        //可以退出到登陆界面了

        ToastUtil.showToast(R.string.modify_password_success);
        // Delays one second after the toast so it can be seen before navigating. The map only
        // turns the value into null, and observeOn moves the final step to the main thread, where
        // activities can be started.
        Observable.just(1).delay(1, TimeUnit.SECONDS).map(new Func1<Integer, Object>() {
            @Override
            public Object call(Integer o) {
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                BaseAppManager.getInstance().clear();
                readyGo(LoginActivity.class);
            }
        });
    }


    /**
     * The toggle's checked state means masked: PasswordTransformationMethod hides the characters,
     * while HideReturnsTransformationMethod shows them as plain text.
     */
    public void togglePassword(View view) {
        EditText v = getBinding().etRetrievePassword;

        boolean b = ((ToggleButton) view).isChecked();

        if (b) {
            v.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            v.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        // Puts the cursor back at the end of the text, because replacing the transformation method
        // can move it.
        v.setSelection(v.getText().length());
    }

    /**
     * Same as togglePassword, but for the confirmation field, so each field's visibility is
     * switched on its own.
     */
    public void togglePasswordAgain(View view) {
        EditText v = getBinding().etRetrievePasswordAgain;

        boolean b = ((ToggleButton) view).isChecked();

        if (b) {
            v.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            v.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        v.setSelection(v.getText().length());
    }
}
