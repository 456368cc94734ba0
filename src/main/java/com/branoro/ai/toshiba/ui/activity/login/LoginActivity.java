/*
 * Login screen that prefills the last account, checks the typed email and password, and hands them
 * to the presenter. The presenter answers through loginSuccess or loginFailed. On success the
 * account is remembered and checkVersion chooses between the upgrade introduction and the main
 * screen. Each resume also clears posted notifications and asks the presenter for force-update
 * information.
 */
package com.branoro.ai.toshiba.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.databinding.ActivityLoginBinding;
import com.branoro.ai.toshiba.notification.PushNotification;
import com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Fragment;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

public class LoginActivity extends BaseActivity<LoginPresenter, ActivityLoginBinding> implements LoginContract.View {

    public static final LoginActivity.InterHandler MHANDLER = new LoginActivity.InterHandler();

    private static class InterHandler extends Handler {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents() {
        // The same "last_login_user" key is written in loginSuccess, so the field shows the
        // account of the previous successful login.
        String loginUser = ResourcesSpUtil.getInstance().getString("last_login_user", "");
        getBinding().etLoginAccount.setText(loginUser);
        // Puts the cursor after the text, so a 7-character account gives position 7; the null
        // check falls back to 0.
        getBinding().etLoginAccount.setSelection(loginUser == null ? 0 : loginUser.length());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so notifications are cleared and the update request is repeated
        // each time the screen comes back to the front.
        PushNotification.getInstance(mContext);
        PushNotification.getNotifyManager().cancelAll();
        //升级
        mPresenter.getForceUpdateInfo(this);

        getBinding().setAct(this);
        TextUtil.setHtmlText(this, getBinding().tvGotoRegister, R.string.tip_register_when_no_account);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    public void onForgetPwdClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.forget_password_tips));
        readyGo(RetrieveStep1Fragment.class, bundle);
    }

    public void onRegisterClick() {
        readyGo(EntranceActivity.class);
    }

    /**
     * Checks run in order: whatever error checkEmail returns is shown even when the password is
     * also empty, and only when both checks pass does the presenter start the request.
     */
    public void onLoginClick() {
        String user = getBinding().etLoginAccount.getText().toString();
        String error = TextUtil.checkEmail(this, user);
        String pwd = getBinding().etLoginPassword.getText().toString();

        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(R.string.tip_pleas_input_password);
        } else {
            mPresenter.login(user, pwd);
        }
    }

    /**
     * 登录成功后去首页
     */
    @Override
    public void loginSuccess() {
        ResourcesSpUtil.getInstance().save("last_login_user", getBinding().etLoginAccount.getText() + "");
        PreferencesManager.getInstance().setParam("hasagree", true);
        BaseAppManager.getInstance().clearToTop();

        checkVersion();
    }

    /**
     * Opens the upgrade introduction once for versions starting with "2". If the name is "2.1.0"
     * and neither "upgrade" nor "is_show" is set, "upgrade" is stored as true and
     * IntroductionActivity opens with UPGRADE_INTRODUCE. A later login finds "upgrade" true and
     * goes to MainFragmentActivity, as does a version such as "1.9.0". Both branches finish this
     * activity.
     */
    private void checkVersion() {
        String versionName = BizUtils.getVersionName(MainApplication.getInstance());
        boolean isFirstRun1st = (boolean) PreferencesManager.getInstance().getParam("upgrade", false);
        boolean isFirstRun2nd = (boolean) PreferencesManager.getInstance().getParam("is_show", false);
        if (versionName.startsWith("2") && !isFirstRun1st && !isFirstRun2nd) {
            PreferencesManager.getInstance().setParam("upgrade", true);
            Bundle bundle = new Bundle();
            bundle.putInt(IntroductionActivity.INTRODUCE_TYPE, IntroductionActivity.UPGRADE_INTRODUCE);
            readyGoThenKill(IntroductionActivity.class, bundle);
            // Called after starting the activity, so the fade animations replace the default
            // transition.
            overridePendingTransition(R.anim.fade_activity_show, R.anim.fade_activity_hide);
        } else {
            readyGoThenKill(MainFragmentActivity.class);
        }
    }

    @Override
    public void loginFailed(Throwable throwable) {
        // Server errors of this type are only logged and show no toast; any other failure shows
        // the generic login-failed message.
        if (throwable instanceof MSmartHttpException) {
            DOFLogUtils.e("user_info", "login failed: " + throwable.getMessage());
        } else {
            ToastUtil.showToast(R.string.login_failed);
        }
    }


    /**
     * A checked toggle masks the password and an unchecked one shows it as plain text; the view
     * passed in must be a ToggleButton, or the cast fails.
     */
    public void togglePassword(View view) {
        EditText editText = getBinding().etLoginPassword;
        if (((ToggleButton) view).isChecked()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end after the transformation is swapped.
        editText.setSelection(editText.getText().length());
    }
}
