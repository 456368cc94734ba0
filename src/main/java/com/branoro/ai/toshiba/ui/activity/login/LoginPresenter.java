/*
 * Runs the login request and the force-update check on an IO thread and delivers their results on
 * the main thread. login shows the view's loading dialog and calls LoginHelper, then dismisses the
 * dialog and reports success or failure to the view; its subscription is registered with the base
 * presenter. getForceUpdateInfo posts the app version to "app/force/update". If the reply names a
 * latest version or a force flag, it shows a dialog whose confirm button opens the store page.
 */
package com.branoro.ai.toshiba.ui.activity.login;

import android.app.Activity;
import android.content.Context;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.CommonDialog;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends LoginContract.Presenter {


    @Inject
    public LoginPresenter() {

    }

    @Override
    public void getForceUpdateInfo(Context context) {
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        params.put("clientType", "1");

        Observable mObservable = new BaseModelManager() {@Override protected Observable<String> httpPostSubmit(String url, Map params) {
            return super.httpPostSubmit(url, params);
            }
        }.httpPostSubmit("app/force/update", params);
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // The reply can arrive after the screen has gone; the context must be an
                        // Activity, and if it is null, finishing or destroyed, no dialog is built.
                        if (context == null || ((Activity)context).isFinishing() || ((Activity)context).isDestroyed()) {
                            return;
                        }
                        // A body that is not valid JSON leaves this null, which the check below
                        // turns into an early return.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DOFLogUtils.i("user_info", "升级信息 force info=" + jsonObject);
                        // Either key is enough to continue; missing fields then read as empty
                        // strings through optString.
                        if (jsonObject == null || (!jsonObject.has("latestVersion") && !jsonObject.has("force"))) {
                            return;
                        }
                        String latestVersion = jsonObject.optString("latestVersion");
                        String force = jsonObject.optString("force");
                        String updateMsg = jsonObject.optString("updateMsg");

                        CommonDialog.Builder builder = CommonDialog.getBuilder(((Activity) context)).setMessage(updateMsg);
                        builder.setPositiveButton(R.string.ok_string)
                                .setClickCallBack(new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onDialogCallback(boolean leftButton, boolean isAlwaysNoNotify, int clickType) {
                                        // Only a left-button press opens the store; other choices
                                        // do nothing here.
                                        if (leftButton) {
                                            DOFLogUtils.i("user_info", "进入应用市场下载");
                                            BizUtils.openGooglePlay(((Activity)context));
                                        }
                                    }
                                });
                        // A force value of "1" drops the cancel button and passes false to show;
                        // any other value, including a missing one, keeps cancel and passes true.
                        if (!"1".equals(force)) {
                            builder.setNegativeButton(R.string.cancel);
                        }
                        builder.show(!"1".equals(force));
                    }

                    // Failures of the update request are swallowed, so the screen stays as it is.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 登录
     */
    @Override
    public void login(String loginName, String loginPsw) {
        // The dialog is shown before subscribing and is dismissed on both outcomes, as long as a
        // view is still present.
        mView.showLoadingDialog();
        Subscription subscription = LoginHelper.getInstance().doLogin(loginName, loginPsw, "LoginPage")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        DOFLogUtils.i("user_info", "login--->success");
                        // A null mView means there is no screen to update, so the result is only
                        // logged.
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        //登录完跳到首页
                        mView.loginSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first, then the view receives it
                        // through loginFailed.
                        super.onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.loginFailed(e);
                    }
                });


        addSubscription(subscription);
    }
}
