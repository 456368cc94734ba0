package com.branoro.ai.toshiba.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.exception.MSmartInternalException;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomeActivity;
import com.branoro.ai.toshiba.util.AES128Coder;
import com.branoro.ai.toshiba.util.MD5Encoder;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * Login with an account and password, the stored last user, and the automatic login from it.
 * The account is kept under "login_acount" in ResourcesSpUtil (where ChangeEmailStep3Fragment
 * saves a changed address and the main screens read it) and the password, AES-encrypted, under
 * "login_acount_password" in PreferencesManager (read back by ChangeEmailStep1Fragment; cleared
 * by logout and by a password reset).
 */
public class LoginHelper {

    private static final String KEY_ACCOUNT = "login_acount";
    private static final String KEY_PASSWORD = "login_acount_password";

    private LoginHelper() {
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class loading makes
     * that thread-safe.
     */
    private static class HolderClass {
        private static final LoginHelper INSTANCE = new LoginHelper();
    }

    public static LoginHelper getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Logs in through UserModelManager; on success the account and password are stored for the
     * next automatic login.
     */
    public Observable<EmptyResponseBean> doLogin(final String account, final String password, String page) {
        // doOnNext runs only when the login emits. On error nothing is stored, so the previous
        // credentials stay.
        return UserModelManager.getInstance().login(account, password, page)
                .doOnNext(new Action1<EmptyResponseBean>() {
                    @Override
                    public void call(EmptyResponseBean emptyResponseBean) {
                        ResourcesSpUtil.getInstance().save(KEY_ACCOUNT, account);
                        // Encrypted with getPasswordKey. If that key changes, passwords saved
                        // earlier can no longer be decrypted by doAutoLogin.
                        PreferencesManager.getInstance().setParam(KEY_PASSWORD, AES128Coder.encode(password, getPasswordKey()));
                    }
                });
    }

    /**
     * Logs in again as the stored user; with no stored account or password it fails at once, so
     * the caller goes to the login screens.
     */
    public Observable<EmptyResponseBean> doAutoLogin() {
        String account = ResourcesSpUtil.getInstance().getString(KEY_ACCOUNT, "");
        // The "" + turns whatever getParam returns into a String before it is decoded.
        String password = AES128Coder.decode("" + PreferencesManager.getInstance().getParam(KEY_PASSWORD, ""), getPasswordKey());
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return Observable.error(new MSmartInternalException(MainApplication.getInstance().getString(R.string.tip_pleas_input_password)));
        }
        // "AutoPage" marks this as the automatic login. doLogin then saves the same credentials
        // back.
        return doLogin(account, password, "AutoPage");
    }

    /**
     * Opens the login screen as the only screen of the app.
     */
    public void jumpToLogin() {
        startClearTask(LoginActivity.class);
    }

    /**
     * Restarts the app at the welcome screen, which logs in again as the stored user.
     */
    public void jumpToAutoLogin() {
        startClearTask(WelcomeActivity.class);
    }

    private void startClearTask(Class<?> activity) {
        Context context = MainApplication.getInstance();
        Intent intent = new Intent(context, activity);
        // The application context is not an Activity, so NEW_TASK is required. CLEAR_TASK drops
        // every screen already open, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The same key ChangeEmailStep1Fragment decrypts the stored password with.
     */
    private static String getPasswordKey() {
        // MD5 gives 32 hex characters; lowercased and cut to the first 16, they make a 16-byte
        // AES-128 key. Changing the case or the length changes the key.
        return MD5Encoder.encode32("YOUR_AES_KEY_SEED").toLowerCase().substring(0, 16);
    }
}
