/*
 * Screen for permanently cancelling the account with an email and password. logoff asks for
 * confirmation and hides the keyboard. On confirm, doLogoff validates the inputs, looks up the
 * login id for the email and chains it into the cancel request. On success the form is hidden and
 * a success panel appears whose button logs out, resets the remembered user and privacy flags, and
 * opens the privacy agreement screen. togglePassword switches the password field between masked
 * and plain text.
 */
package com.branoro.ai.toshiba.ui.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.retrofit.UserLoginIdResBean;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.ActivityLogoffBinding;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogoffActivity extends BaseActivity<LogoffActivity.LogoutPresenter, ActivityLogoffBinding> {

    /**
     * Tag for the error log written when the cancel chain fails.
     */
    private static final String TAG = "LogoffActivity";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_logoff;
    }

    public static class LogoutPresenter extends BasePresenter{

        @Inject
        public LogoutPresenter(){}

    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().setUserInfo(UserInfoManager.getInstance().getUserInfoVM());
    }



    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }



    public void logoff(){
        // Nothing is checked here; validation runs only after the user confirms, in doLogoff.
        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,"",mContext.getString(R.string.logout_warning_message),
                0.0f, DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                mContext.getString(R.string.logout_bt),mContext.getString(R.string.cancel),
                DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                (dialog, which) -> doLogoff(),
                null);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's token would work, since the token identifies the whole window rather than the
        // field.
        inputMethodManager.hideSoftInputFromWindow(getBinding().editEmail.getWindowToken(), 0);
    }

    private void doLogoff(){

        // Appending "" turns each Editable into a String.
        String password = getBinding().editPassword.getText()+"";
        String email = getBinding().editEmail.getText()+"";
        // checkEmail yields an error message for a bad address and an empty result for a valid
        // one, so any non-empty result is shown as the toast and stops here.
        String checkEmailError = TextUtil.checkEmail(LogoffActivity.this, email);
        if (!TextUtils.isEmpty(checkEmailError)) {
            ToastUtil.showToast(checkEmailError);
            return;
        }
        // password check.
        if (TextUtils.isEmpty(password)) {
            // Only emptiness is checked locally; any other password rule is left to the cancel
            // request.
            ToastUtil.showToast(R.string.tip_pleas_input_password);
            return;
        }

        // Shown only after both checks pass, so the early returns above need no dismiss.
        showLoadingDialog();

        // The login id lookup runs first, and its login id is passed with the email and password
        // to emailCancel; if the lookup fails, the cancel request is never made and onError runs.
        // subscribeOn applies to the whole chain above, and observeOn delivers the callbacks on
        // the main thread where views and dialogs may be changed.
        UserModelManager.getInstance().getLoginId(email)

                .flatMap(new Func1<UserLoginIdResBean.result, Observable<EmptyResponseBean>>() {
                    @Override
                    public Observable<EmptyResponseBean> call(UserLoginIdResBean.result result) {



                        Observable<EmptyResponseBean> data = UserModelManager.getInstance().emailCancel(email,"" + password, result.getLoginId());

                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handling runs before the log, the dismiss and the toast below.
                        super.onError(throwable);
                        HelperLog.e(TAG, throwable.getMessage());
                        dismissLoadingDialog();
                        if (throwable != null) {
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(EmptyResponseBean logoutResBean) {

                        dismissLoadingDialog();

                        // The account is cancelled at this point; local logout and cleanup wait
                        // until the user taps the button on the success panel.
                        showLogoffSuccessView();

                    }
                });


    }

    private void showLogoffSuccessView(){
        initStatusBars(R.color.textWhiteColor);
        // setLayoutResource must come before inflate(), which swaps the stub for the chosen layout
        // and returns its root view; the form container is then hidden so only the panel shows.
        getBinding().viewStubTip.getViewStub().setLayoutResource(R.layout.layout_logff_success_tip);
        View view = getBinding().viewStubTip.getViewStub().inflate();
        getBinding().container.setVisibility(View.GONE);

        view.findViewById(R.id.btn_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //logout
                UserModelManager.getInstance().logoutWithNoEvent().subscribe();
                // Resets the remembered login user, both privacy preference flags and the
                // application's read flag, so the privacy agreement screen opened next starts as
                // unread and not agreed.
                ResourcesSpUtil.getInstance().save("last_login_user", "");
                PreferencesManager.getInstance().setParam("hasread",false);
                PreferencesManager.getInstance().setParam("hasagree",false);

                MainApplication.getInstance().setIsread(false);

                readyGo(PrivacyAgreeActivity.class);

            }
        });
    }


    /**
     * Click handler for the visibility toggle; v must be a ToggleButton, or the cast throws
     * ClassCastException.
     */
    public void togglePassword(View v) {
        EditText editText = getBinding().editPassword;
        // A checked toggle masks the text, and an unchecked one shows it in plain form.
        if (((ToggleButton) v).isChecked()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // keep cursor at end
        editText.setSelection(editText.getText().length());
    }
}
