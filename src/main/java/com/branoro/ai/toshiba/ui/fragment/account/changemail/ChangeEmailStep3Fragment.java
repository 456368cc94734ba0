/*
 * Final step of changing the account email: the user enters the code sent to the new address. The
 * fragment then runs a chain of server calls that checks the code, looks up the login id of the
 * old address, changes the email and then syncs cloud data. The old email, new email and password
 * come from the host activity's intent extras, read once in initViewsAndEvents. When the chain
 * succeeds it broadcasts the new email, updates the cached user info and the saved login account,
 * and swaps the form for a success message with a button back to the main page.
 */
package com.branoro.ai.toshiba.ui.fragment.account.changemail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.CheckVerifyCodeResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.retrofit.UserLoginIdResBean;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep3Binding;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 更改邮箱
 *
 */
public class ChangeEmailStep3Fragment extends BaseFragment<BasePresenter, FragmentChangeEmailStep3Binding> {

    /**
     * Keys for the extras this step reads. Steps one and two write under the same names, and step
     * two writes the new email under the literal string that equals KEY_NEW_EMAIL.
     */
    public static final String KEY_NEW_EMAIL = "key_new_email";
    public static String KEY_USER_EMAIL = "key_user_email";
    public static String KEY_USER_PASSWORD = "key_user_password";
    protected CompositeSubscription mCompositeSubscription;
    public String password;
    public Bundle bundle;
    /**
     * Set by the first flatMap stage from the verify-code reply and read by the second. The stages
     * run in order within one chain, so it is filled before emailChange uses it.
     */
    private String verifyId;
    private String oldEmail;//原邮箱
    private String newEmail;//新邮箱

    @Override
    protected void initViewsAndEvents() {
        mCompositeSubscription = new CompositeSubscription();
        bundle = getActivity().getIntent().getExtras();
        newEmail = bundle.getString(KEY_NEW_EMAIL);
        password = bundle.getString(KEY_USER_PASSWORD);
        oldEmail = bundle.getString(KEY_USER_EMAIL);
        getBinding().setAct(this);
        getActivity().setTitle(R.string.title_change_email);
        ((ManagerFragmentActivity) getActivity()).getLeftBack();
        ((ManagerFragmentActivity) getActivity()).initStatusBar();
    }

    public void onNext() {
        String verifyCode = "" + getBinding().editVerifyCode.getText();
        // Accepts any non-empty code of at most six characters, for example "12345"; empty or
        // longer input only shows a toast and sends nothing.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() <= 6) {
            showLoadingDialog();
            mCompositeSubscription.add(UserModelManager.getInstance().checkVerifyCode("2", verifyCode, newEmail)
                    .flatMap(new Func1<CheckVerifyCodeResBean, Observable<UserLoginIdResBean.result>>() {
                        @Override
                        public Observable<UserLoginIdResBean.result> call(CheckVerifyCodeResBean checkVerifyCodeResBean) {
                            verifyId = checkVerifyCodeResBean.getVerifyId();
                            return UserModelManager.getInstance().getLoginId(oldEmail);
                        }
                    })
                    .flatMap(new Func1<UserLoginIdResBean.result, Observable<EmptyResponseBean>>() {
                        @Override
                        public Observable<EmptyResponseBean> call(UserLoginIdResBean.result o) {
                            // The login id returned for the old address is passed to emailChange
                            // along with both addresses, the verify id and the password from step
                            // one.
                            return UserModelManager.getInstance().emailChange(oldEmail, newEmail, verifyId, password, o.getLoginId());
                        }
                    })
                    .flatMap(new Func1<EmptyResponseBean, Observable<EmptyResponseBean>>() {
                        @Override
                        public Observable<EmptyResponseBean> call(EmptyResponseBean emptyResponseBean) {
                            // The emailChange result is not inspected here. Whatever it emits
                            // leads straight to the cloud sync, and the subscriber sees only the
                            // sync result.
                            return BaseModelManager.sdkSyncCloudDataObservable();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                        @Override
                        public void onNext(EmptyResponseBean emptyResponseBean) {
                            dismissLoadingDialog();
                            //依次更新emial到EventCenter中
                            EventBus.getDefault().post(new EventCenter<String>(105, newEmail));
                            UserInfoManager.getInstance().getUserInfo().setUserEmail(newEmail);
                            //修改SP中的邮箱
                            ResourcesSpUtil.getInstance().save("login_acount", newEmail);
                            showSuccessView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissLoadingDialog();
                        }
                    }));
        } else {
            ToastUtil.showToast(R.string.tip_input_you_received_verify_code);
        }
    }

    /**
     * Clears the activities tracked by BaseAppManager before opening the main activity.
     */
    public void gotoMainPage() {
        BaseAppManager.getInstance().clear();
        readyGo(MainFragmentActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_change_email_step3;
    }

    /**
     * Posts event 107, hides the code field, tip and next button, inflates the success message
     * into the view stub and shows the go-home button. The stub's layout must be set before
     * inflate, and a ViewStub inflates only once, so this runs once per fragment. The toolbar back
     * icon is hidden, leaving gotoMainPage as the way out.
     */
    private void showSuccessView() {
        EventBus.getDefault().post(new EventCenter<String>(107));
        getBinding().tvTips4.setVisibility(View.GONE);
        getBinding().btnNext.setText(R.string.back_home);
        getBinding().editVerifyCode.setVisibility(View.GONE);
        getBinding().tipSuccess.getViewStub().setLayoutResource(R.layout.view_stup_change_email);
        getBinding().tipSuccess.getViewStub().inflate();
        getBinding().btnGoMainPage.setVisibility(View.VISIBLE);
        getBinding().btnNext.setVisibility(View.GONE);
        // The text view lives in the inflated stub layout, so it can only be found after inflate.
        // The message it shows names both the old and new address.
        TextView tv = (TextView) getBinding().tipSuccess.getRoot().findViewById(R.id.txt_tip_email_change_to);
        String str = getString(R.string.change_email_tip, oldEmail, newEmail);
        ToastUtil.showToast(getString(R.string.change_email_success_tips));
        tv.setText(str);
        ((ManagerFragmentActivity) getActivity()).getToolBarVM().setLeftIconVisible(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the chain if it is still running, so its callbacks no longer reach this
        // fragment's views.
        mCompositeSubscription.unsubscribe();
    }

}
