/*
 * First password-reset screen. onNextClick validates the typed email with TextUtil.checkEmail, and
 * a confirmation dialog shows the address. Pressing Send asks the presenter to request the code.
 * When the presenter reports success, onSuccess opens RetrieveStep2Fragment with the email and
 * title. The title from the launching intent picks the heading shown here and is passed on to the
 * later steps.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.databinding.FragmentRetrievestep1Binding;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;

public class RetrieveStep1Fragment extends BaseFragment<RetrieveStep1Presenter, FragmentRetrievestep1Binding> implements RetrieveStep1Contract.View {

    private Bundle mBundle;
    private String title;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        //获取前页传递的值
        mBundle = getActivity().getIntent().getExtras();
        title = mBundle.getString("title");

        // A missing or empty title selects the reset-password wording and is replaced by that
        // string so later steps show it. Any other title shows the forget-password heading here
        // and is passed on unchanged.
        if (TextUtils.isEmpty(title)) {
            title=getString(R.string.title_reset_password);
            getActivity().setTitle(R.string.title_reset_password);
        } else {
            getActivity().setTitle(R.string.forget_password);
        }

        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retrievestep1;
    }


    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }

    /**
     *  弹出提示框
     */
    private void showNormalDialog() {


        // The address is read when the dialog is built, so the code goes to this value even if the
        // field is edited while the dialog is open.
        final String email =getBinding().etRetrieveEmail.getText().toString();

        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                "",
                getString(R.string.dialog_tip_will_send_code_to_the_email,email),
                0.0f,
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                mContext.getString(R.string.send),
                getString(R.string.cancel),
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                (dialog, which) -> {

                    // Only the Send button has a listener. Cancel passes null and just closes the
                    // dialog.
                    mPresenter.sendVerifyCode(email);
                },
                null);


    }

    @Override
    public void onSuccess() {
        // A new bundle replaces the intent's extras, so step two receives only email and title.
        mBundle = new Bundle();
        mBundle.putString("email", getBinding().etRetrieveEmail.getText().toString());
        mBundle.putString("title", title);
        readyGo(RetrieveStep2Fragment.class, mBundle);
    }

    /**
     * 下一步
     */
    public void onNextClick() {
        final String email =getBinding().etRetrieveEmail.getText().toString();
       // A null or empty result from checkEmail counts as a valid address. Any other text is shown
       // as the error toast.
       String tmp = TextUtil.checkEmail(getActivity(),email);
        if(TextUtils.isEmpty(tmp)){
            showNormalDialog();
        }else{
            ToastUtil.showToast(tmp);
        }

    }
}
