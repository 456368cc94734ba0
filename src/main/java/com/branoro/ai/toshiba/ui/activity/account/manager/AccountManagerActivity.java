/*
 * Account-management screen that links to the change-email, password-reset, account-removal,
 * data-clearing and profile screens, and signs the user out. It gets its toolbar view model and an
 * empty presenter through injection, binds itself and the current user info to the layout, and
 * refreshes the user info each time it resumes. Sign-out runs the logout request off the main
 * thread, then clears the activity stack and opens the login flow.
 */
package com.branoro.ai.toshiba.ui.activity.account.manager;

import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.ActivityAccountManagerBinding;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity;
import com.branoro.ai.toshiba.ui.fragment.account.changemail.ChangeEmailStep1Fragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Fragment;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 账号管理界面
 *
 */

public class AccountManagerActivity extends BaseActivity<AccountManagerActivity.AccountManagerPresenter,
        ActivityAccountManagerBinding>{

    /**
     * Injection must fill lazyToolbarVM before initViewsAndEvents reads it; otherwise the toolbar
     * binding below has no view model.
     */
    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        // Gives the layout binding this activity under the name act, so its public methods such as
        // jumpChangeEmail or loginOut can be called from the binding.
        getBinding().setAct(this);

        // The same lazily provided toolbar view model is bound to the toolbar and then told to
        // show its left icon.
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
    }

    /**
     * The user info is rebound on every resume rather than once at creation, so the screen shows
     * whatever view model UserInfoManager holds when the user comes back from a screen opened
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBinding().setUserInfo(UserInfoManager.getInstance().getUserInfoVM());
    }

    /**
     * Each navigation method only hands a target class to readyGo; none passes extras.
     */
    public void jumpChangeEmail() {
        readyGo(ChangeEmailStep1Fragment.class);
    }

    public void resetPassword() {
        readyGo(RetrieveStep1Fragment.class);
    }


    public void jumpLogout() {
        readyGo(LogoffActivity.class);
    }

    public void clearData() {
        readyGo(ClearDataActivity.class);
    }

    public void userInfo() {
        readyGo(UserInfoActivity.class);
    }

    /**
     * The loading dialog stays up until the logout call reports either a result or an error.
     */
    public void loginOut() {
        showLoadingDialog();
        // The request runs on the IO scheduler and its callbacks run on the main thread, because
        // they touch dialogs and activities.
        UserModelManager.getInstance().logout()
        .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new BaseSubscriber<EmptyResponseBean>() {
               @Override
               public void onNext(EmptyResponseBean bean) {
                   dismissLoadingDialog();

                   // The activity stack is cleared before the login screen opens, so the account
                   // screens behind it do not stay reachable after sign-out.
                   BaseAppManager.getInstance().clearToTop();
                   LoginHelper.getInstance().jumpToLogin();


               }

               @Override
               public void onError(Throwable e) {
                   // The dialog is dismissed before handing the error to BaseSubscriber, so the
                   // default error handling never runs with the dialog still showing.
                   dismissLoadingDialog();
                   super.onError(e);
               }
           });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_manager;
    }

    /**
     * The presenter holds no logic; it exists so this activity can fill the presenter type of
     * BaseActivity and be injected like other screens.
     */
    public static class AccountManagerPresenter extends BasePresenter{
        @Inject
        public AccountManagerPresenter() {
        }
    }
}
