/*
 * Second registration screen. It takes the email from the hosting activity's intent and sends it
 * with the typed verification code to RegisterStep2Presenter. On success it forwards the email and
 * the returned verifyId to RegisterStep3Fragment, and failures show a tip under the field.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.databinding.FragmentRegisterstep2Binding;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;

public class RegisterStep2Fragment extends BaseFragment<RegisterStep2Presenter, FragmentRegisterstep2Binding> implements RegisterStep2Contract.View {
    private Bundle mBundle;
    private String mEmail;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getActivity().setTitle(R.string.title_fisher_register);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
        mBundle = getActivity().getIntent().getExtras();
        mEmail = mBundle.getString("email");
    }

    public void onNextClick() {
        String verifyCode = getBinding().etRegisterVerifycode.getText().toString();
        // Only non-empty codes of at most six characters are sent. For example, "1234567" shows
        // the input tip locally, while "12" still goes to the server.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() <= 6) {
            mPresenter.checkVerifyCode(verifyCode, mEmail);
        } else {
            getBinding().tvRegisterFailtip.setText(R.string.tip_input_you_received_verify_code);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_registerstep2;
    }

    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }


    @Override
    public void onCheckSuccess(String verifyId) {
        DOFLogUtils.d("user_info", "verifyId:" + verifyId);
        getBinding().tvRegisterFailtip.setText("");
        // Adds to the bundle read from the intent, so the email already in it travels on to step
        // three together with verifyId and fragmentName.
        mBundle.putString("verifyId", verifyId);
        mBundle.putString("fragmentName", RegisterStep3Fragment.class.getName());
        // Clears the field so that returning to this screen starts with no code entered.
        getBinding().etRegisterVerifycode.setText("");
        readyGo(RegisterStep3Fragment.class, mBundle);
    }

    @Override
    public void onFail() {
        getBinding().tvRegisterFailtip.setText(R.string.tip_error_invalid_code);
    }
}
