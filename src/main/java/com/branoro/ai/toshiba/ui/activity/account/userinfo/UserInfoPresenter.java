/*
 * Sends a user profile update through UserModelManager on an I/O thread and hands the result back
 * to the bound view on the main thread. The view shows a loading dialog first, then receives
 * showModifySuccess with a flag. On failure the dialog is dismissed and the error is logged.
 */
package com.branoro.ai.toshiba.ui.activity.account.userinfo;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：用户信息修改相关处理类
 */
public class UserInfoPresenter extends UserInfoContract.Presenter {
    private static final String TAG = "UserInfoPresenter";

    @Inject
    public UserInfoPresenter() {
    }

    @Override
    public void init() {
    }

    @Override
    public void modifyUserInfo(String loginAccount,
                                  Constants.SexType sexType,
                                  String appHeadSculpture,
                                  String nick,
                                  String birthday,
                                  String height,
                                  String weight,
                                  String stayProvince,
                                  String sign,
                                  String btoothId,
                                  String btoothKey) {
        // The dialog goes up before the request so the user sees progress while it runs.
        mView.showLoadingDialog();
        // A null sexType is sent as "0"; otherwise the enum's get() value is sent. The resulting
        // subscription is handed to addSubscription.
        addSubscription(UserModelManager.getInstance()
                .modifyUserInfo(
                        null,
                        sexType != null ? sexType.get() : "0",
                        birthday,
                        height,
                        weight,
                        stayProvince,
                        sign,
                        btoothId,
                        btoothKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean bean) {
                        // Success means the response errorCode equals RESPONSE_SUCCESS_CODE; any
                        // other code arrives as false.
                        mView.showModifySuccess(bean.errorCode == BaseModelManager.RESPONSE_SUCCESS_CODE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the dialog opened
                        // in modifyUserInfo is closed and the message is logged.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        DOFLogUtils.e("user_info","modifyUserInfo: " + e.getMessage());
                    }
                }));
    }
}
