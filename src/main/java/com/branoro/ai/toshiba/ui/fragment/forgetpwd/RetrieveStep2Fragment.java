/*
 * Second password-reset screen. It reads the email and title from the intent extras and checks the
 * typed code locally before asking the presenter to verify it. On success it adds the verify ID
 * and the step-three fragment name to that same bundle and opens RetrieveStep3Fragment.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.databinding.FragmentRetrievestep2Binding;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

public class RetrieveStep2Fragment extends BaseFragment<RetrieveStep2Presenter, FragmentRetrievestep2Binding> implements RetrieveStep2Contract.View {

    private Bundle mBundle;
    private String mEmail;


    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        //获取前页传递的值
        mBundle = getActivity().getIntent().getExtras();
        String title = mBundle.getString("title");
        ((ManagerFragmentActivity) getActivity()).setTitleText(title);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
        mEmail = mBundle.getString("email");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retrievestep2;
    }


    public void onNextClick() {
        String verifyCode = getBinding().etRetrieveVerifycode.getText().toString();
        // Only emptiness and length are checked here. For example, "12345" gets the correct-code
        // toast, while any six characters are sent to the server.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(R.string.please_input_valid_code);
        } else if (verifyCode.length() != 6) {
            ToastUtil.showToast(R.string.please_input_correct_valid_code);
        } else {
            mPresenter.checkVerifyCode(verifyCode, mEmail);
        }
    }

    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onSuccess(final String verifyId) {
        DOFLogUtils.d("user_info", "verifyId received");
        // The bundle still holds the email and title from the intent, so step three receives them
        // along with verifyId and fragmentName.
        mBundle.putString("verifyId", verifyId);
        mBundle.putString("fragmentName", RetrieveStep3Fragment.class.getName());
        String title = mBundle.getString("title");
        mBundle.putString("title",title);
        readyGo(RetrieveStep3Fragment.class, mBundle);

    }
}
