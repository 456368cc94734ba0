/*
 * Screen that lets a signed-in user wipe their account data after retyping their email.
 * initViewsAndEvents binds this activity and the shared user-info view model to the layout.
 * clearData compares the typed email with the stored one and, on a match, shows a confirm dialog
 * whose positive button runs doClearData. doClearData logs out on an IO thread. Back on the main
 * thread it then clears saved preferences, resets the activity stack and deletes local and
 * external app folders.
 */
package com.branoro.ai.toshiba.ui.activity.account;

import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.ActivityClearDataBinding;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.util.DataCleanManager;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClearDataActivity extends BaseActivity<ClearDataActivity.ClearDataPresenter, ActivityClearDataBinding> {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_clear_data;
    }

    public static class ClearDataPresenter extends BasePresenter{

        @Inject
        public ClearDataPresenter(){}

    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        // Binds the toolbar view model to the toolbar and makes its left icon visible.
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().setUserInfo(UserInfoManager.getInstance().getUserInfoVM());
    }



    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    public void clearData(){

        //check if email address is matched
        String inputEmail = getBinding().editEmail.getText().toString();
        if (inputEmail.equals(UserInfoManager.getInstance().getUserInfo().getUserEmail())){
            // The dialog has an empty title and the warning message, and uses the x30 dimension
            // converted from px to sp for the message and both button text sizes; only the confirm
            // button gets a listener, while cancel passes null.
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,"",mContext.getString(R.string.clear_warning_message),
                    0.0f, DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.confirm_clear_data),mContext.getString(R.string.cancel),
                    DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                    (dialog, which) -> doClearData(),
                    null);
        }else{
            ToastUtil.showToast(R.string.login_email_error);
        }
    }

    private void doClearData(){
        // The loading dialog is dismissed in both onNext and onError, so either outcome of the
        // logout call clears it.
        showLoadingDialog();

        UserModelManager.getInstance().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        ResourcesSpUtil.getInstance().save("last_login_user", "");
                        dismissLoadingDialog();
                        BaseAppManager.getInstance().clearToTop();
                        ResourcesSpUtil.getInstance().clearAll();
                        // Deletes a folder under the app's private data directory, built from the
                        // package name, and then the "log" and "SLK" folders under external app
                        // files.
                        DataCleanManager.delete("/data/data/" + mContext.getPackageName() + "/Toshiba");
                        DataCleanManager.delete(Utils.getApp().getExternalFilesDir("log")+"");
                        DataCleanManager.delete(Utils.getApp().getExternalFilesDir("SLK")+"");
                        // Opens login as the app's only screen, after every wipe above has run.
                        LoginHelper.getInstance().jumpToLogin();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The dialog closes before BaseSubscriber handles the error; nothing local
                        // is wiped when logout fails, because the cleanup lives only in onNext.
                        dismissLoadingDialog();
                        super.onError(error);
                    }
                });
    }


}
