/*
 * First registration screen. It validates the typed email locally and asks RegisterStep1Presenter
 * for the address's status. On an unregistered status it asks the user to confirm sending a
 * verification code. Confirming calls sendVerifyCode, and onSendSuccess passes the email on to
 * RegisterStep2Fragment. The privacy link opens PrivacyActivity.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.databinding.FragmentRegisterstep1Binding;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;

public class RegisterStep1Fragment extends BaseFragment<RegisterStep1Presenter, FragmentRegisterstep1Binding> implements RegisterStep1Contract.View {

    private Bundle mBundle;
    /**
     * Email captured when the status check returns. It is used for the dialog text, the send
     * request and the next step's bundle.
     */
    private String mEmail;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getActivity().setTitle(R.string.title_fisher_register);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
        TextUtil.setHtmlText(getActivity(), getBinding().tvPrivacyPolicy, R.string.read_privacy_policy_already);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onNextClick() {
        String email = getBinding().etRegisterEmail.getText().toString();

        String errorCode = TextUtil.checkEmail(getActivity(), email);
        // TextUtil.checkEmail returns an error message that is empty when the address passes, so
        // only valid input reaches the server check.
        if (TextUtils.isEmpty(errorCode)) {
            mPresenter.checkEmail(email);
        } else {
            ToastUtil.showToastLong(errorCode);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_registerstep1;
    }

    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }

    /**
     * The positive button sends the code for mEmail, and the negative button has no listener. All
     * three text sizes come from the x30 dimension converted from pixels to sp.
     */
    private void showNormalDialog() {
        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "",
                getString(R.string.dialog_tip_will_send_code_to_the_email, mEmail), 0,
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                mContext.getString(R.string.send),
                getString(R.string.cancel),
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                (dialog, which) -> {
                    mPresenter.sendVerifyCode(mEmail);
                },
                null);
    }

    @Override
    public void onCheckSuccess(String emailStatus) {
        DOFLogUtils.d("user_info", "emailStatus:" + emailStatus);
        // Reads the field again instead of using the value that was sent, so the stored email is
        // whatever the field holds when the response arrives.
        mEmail = getBinding().etRegisterEmail.getText().toString();
        // Only the UNREGISTERED status proceeds to the dialog. Any other status shows the text
        // that EmailStatusCode.getContent maps it to.
        if (Constants.EmailStatusCode.UNREGISTERED.getCode().equals(emailStatus)) {
            showNormalDialog();
        } else {
            ToastUtil.showToast(Constants.EmailStatusCode.getContent(emailStatus));
        }
    }

    @Override
    public void onSendSuccess() {
        mBundle = new Bundle();
        // The key "email" matches the one RegisterStep2Fragment reads from its activity's intent
        // extras.
        mBundle.putString("email", mEmail);
        readyGo(RegisterStep2Fragment.class, mBundle);
    }

    public void onPolicyClick() {
        readyGo(PrivacyActivity.class);
    }
}
