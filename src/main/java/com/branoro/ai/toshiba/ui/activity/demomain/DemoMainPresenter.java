/*
 * Loads user details for the demo main screen and hands them to the view; init simply runs
 * getUserInfo.
 */
package com.branoro.ai.toshiba.ui.activity.demomain;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 演示模式
 */

public class DemoMainPresenter extends DemoMainContract.Presenter {

    private static final String TAG = "DemoMainPresenter";


    @Inject
    public DemoMainPresenter() {

    }


    @Override
    public void init() {
        getUserInfo();
    }


    @Override
    public void getUserInfo() {
        // When no user is logged in, nothing is requested and the view is not called.
        if (UserInfoManager.getInstance().isLogined()) {
            // The refresh runs on the io scheduler and results arrive on the Android main thread,
            // so refreshUserInfo can update views. The subscription is registered with
            // addSubscription.
            addSubscription(UserInfoManager.getInstance().refreshUserDetail()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<UserInfoVM>() {
                        @Override
                        public void onNext(UserInfoVM userInfo) {
                            mView.refreshUserInfo(userInfo);
                        }
                    }));
        }
    }




}
