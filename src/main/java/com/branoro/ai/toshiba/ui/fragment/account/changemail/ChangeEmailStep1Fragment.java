/*
 * First step of changing the account email: it shows the current email, checks the typed password
 * against the password saved at login, and asks the server for the email's status before moving
 * on. onNext runs the local checks in checkPassword, then calls checkEmail on a background thread
 * and handles the reply on the main thread. Only an activated status opens
 * ChangeEmailStep2Fragment, carrying the typed password and email. Each request is added to
 * mCompositeSubscription, which initViewsAndEvents creates and onDestroy unsubscribes.
 */
package com.branoro.ai.toshiba.ui.fragment.account.changemail;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckEmailResBean;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep1Binding;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.AES128Coder;
import com.branoro.ai.toshiba.util.MD5Encoder;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 更改邮箱
 *
 */
public class ChangeEmailStep1Fragment extends BaseFragment<BasePresenter, FragmentChangeEmailStep1Binding> {

    /**
     * Holds every request started by onNext so they can all be cancelled together in onDestroy; it
     * must be created in initViewsAndEvents before onNext runs.
     */
    protected CompositeSubscription mCompositeSubscription;

    @Override
    protected void initViewsAndEvents() {
        mCompositeSubscription = new CompositeSubscription();
        // Binds this fragment into the layout so its controls can call onNext and togglePassword.
        getBinding().setAct(this);
        getActivity().setTitle(R.string.title_change_email);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the email field on each resume from the cached user info; if no user info is
        // cached, the field keeps whatever it held.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            getBinding().editEmail.setText(UserInfoManager.getInstance().getUserInfo().getUserEmail());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending checkEmail request so its callbacks no longer reach this fragment's
        // views after it is destroyed.
        mCompositeSubscription.unsubscribe();
    }

    public void onNext() {
        // Concatenating with an empty string turns the Editable into a String, and gives "null"
        // instead of throwing if getText returns null.
        final String password = "" + getBinding().editPassword.getText();
        final String email = "" + getBinding().editEmail.getText();
        if (checkPassword(email, password)) {
            // The dialog is dismissed in both onError and onNext, so a request that ends either
            // way closes it.
            showLoadingDialog();
            mCompositeSubscription.add(UserModelManager.getInstance().checkEmail(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<CheckEmailResBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(CheckEmailResBean emptyResponseBean) {
                            dismissLoadingDialog();
                            // Only the activated status code moves on. The password and email are
                            // stored under the keys defined in ChangeEmailStep3Fragment, which
                            // step two copies forward. Any other status shows the text
                            // EmailStatusCode maps it to, and a null body shows nothing and leaves
                            // the user on this page.
                            if (emptyResponseBean != null && Constants.EmailStatusCode.ACTIVATED.getCode().equals(emptyResponseBean.getEmailStatus())) {
                                Bundle bundle = new Bundle();
                                bundle.putString(ChangeEmailStep3Fragment.KEY_USER_PASSWORD, password);
                                bundle.putString(ChangeEmailStep3Fragment.KEY_USER_EMAIL, email);
                                readyGo(ChangeEmailStep2Fragment.class, bundle);
                            } else if (emptyResponseBean != null) {
                                ToastUtil.showToast(Constants.EmailStatusCode.getContent(emptyResponseBean.getEmailStatus()));
                            }
                        }
                    }));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_change_email_step1;
    }

    /**
     * Returns false after a toast for the first failed check, in this order: empty email,
     * malformed email, then password mismatch. The saved password is kept encrypted under
     * login_acount_password. It is decrypted with a key made from the lowercased MD5 hex digest of
     * a fixed seed, and TextUtil.checkPassword1 compares it with the typed one, returning null
     * when they agree.
     */
    private Boolean checkPassword(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(R.string.tip_please_input_email);
            return false;
        }
        if (!TextUtil.isEmail(email)) {
            ToastUtil.showToast(R.string.tip_please_input_correct_email);
            return false;
        }
        String encodePassword = "" + PreferencesManager.getInstance().getParam("login_acount_password", "");
        String passEncrypted = MD5Encoder.encode32("YOUR_AES_KEY_SEED");
        // Cutting the 32-character MD5 hex string to its first 16 characters gives the 16-byte key
        // length that AES-128 needs.
        String key = passEncrypted.toLowerCase().substring(0, 16);
        String password_server = AES128Coder.decode(encodePassword, key);
        String errorMessage = TextUtil.checkPassword1(getActivity(), password, password_server);
        if (errorMessage != null) {
            ToastUtil.showToast(errorMessage);
            return false;
        }
        return true;
    }

    /**
     * Called with the ToggleButton itself: checked masks the password, unchecked shows it as plain
     * text. Moving the cursor to the end afterwards keeps it from jumping to the start when the
     * transformation changes.
     */
    public void togglePassword(View view) {
        final EditText editText = getBinding().editPassword;
        if (((ToggleButton) view).isChecked()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().length());
    }
}
