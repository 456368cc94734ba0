/*
 * Final registration screen. It reads the email and verify id from the host activity's intent,
 * checks the typed password, and hands it to the presenter. On success it opens the login screen,
 * clears the app manager, stores the email as the last login user and records agreement. On
 * failure it shows a single-button dialog. A toggle switches the password field between masked and
 * plain text.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.databinding.FragmentRegisterstep3Binding;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

public class RegisterStep3Fragment extends BaseFragment<RegisterStep3Presenter, FragmentRegisterstep3Binding>
        implements RegisterStep3Contract.View {
    private String mEmail;
    private String mVerifyId;

    /**
     * Requires the host activity to be a ManagerFragmentActivity, or the casts throw. Its intent
     * must carry extras, because a null bundle from getExtras throws here.
     */
    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getActivity().setTitle(R.string.title_fisher_register);
        ((ManagerFragmentActivity)getActivity()).getLeftBack();
        ((ManagerFragmentActivity)getActivity()).initStatusBar();
        mEmail = getActivity().getIntent().getExtras().getString("email");
        mVerifyId = getActivity().getIntent().getExtras().getString("verifyId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_registerstep3;
    }


    @Override
    protected void initInjector() {
        getFragmentComponent().inject(this);
    }

    /**
     * Runs the checks in order. TextUtil.checkPassword returns an empty tip when the password
     * passes; otherwise that tip is toasted. A passing password is then compared with the part of
     * the email before the first @, and only a differing password reaches the presenter. Example:
     * for an email whose local part is abc, the password abc is refused; an email with no @ is
     * compared whole.
     */
    public void onRegisterClick() {
        String password = getBinding().etRegisterPassword.getText().toString();
        String confirm = getBinding().etRegisterPassword.getText().toString();
        String tip = TextUtil.checkPassword(getActivity(), password, confirm);
        if (TextUtils.isEmpty(tip)) {
            //password cannot be the same as user ID
            if (password.equals(mEmail.split("@")[0])) {
                ToastUtil.showToast(getString(R.string.tip_password_same_to_user_id));
            } else {
                mPresenter.register(mVerifyId, password, mEmail);
            }
        } else {
            ToastUtil.showToast(tip);
        }
    }



    @Override
    public void onRegisterSuccess() {


        // Navigation starts before BaseAppManager is cleared and before the email is saved under
        // "last_login_user". The toast and the "hasagree" flag come last.
        readyGo(LoginActivity.class);
        BaseAppManager.getInstance().clear();
        ResourcesSpUtil.getInstance().save("last_login_user", mEmail);

        ToastUtil.showToast(R.string.register_success);
        PreferencesManager.getInstance().setParam("hasagree", true);

    }

    @Override
    public void onFailed() {
        // The presenter's error path calls onFailed without hiding the loading dialog, so it is
        // hidden here before the failure dialog opens. That dialog has no title, the retry message
        // and one OK button; both text sizes come from the x30 dimension, converted from pixels to
        // sp.
        dismissLoadingDialog();
        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                "",
                mContext.getString(R.string.register_failed_try_again),
                0,
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                mContext.getString(R.string.ok_string),
                "",
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                0,
                null,
                null);
    }

    /**
     * A checked toggle means masked: checked applies PasswordTransformationMethod, and unchecked
     * shows plain text.
     */
    public void togglePassword(View v) {
        EditText mEditText = getBinding().etRegisterPassword;
        if (((ToggleButton) v).isChecked()) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method changes.
        mEditText.setSelection(mEditText.getText().length());
    }
}
