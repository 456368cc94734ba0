/*
 * Runs the screen's two background operations and reports to the view on the main thread. search
 * wraps the SDK's callback lookup in an Observable on the IO scheduler and hands the bundle, or
 * null on error, to backStatus. shareMyDevice invites the user to the appliance and, on a true
 * result, shows a toast and calls backIndex with the email. mView and mDataManager come from the
 * base presenter, so initVM must run first.
 */
package com.branoro.ai.toshiba.ui.activity.findusers;

import android.os.Bundle;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.exception.MSmartInternalException;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.interface_sdk.openapi.MSmartUserManager;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Describe: 查找用户
 */

public class FindUserPresenter
        extends FindUserContract.Presenter {

    @Inject
    public FindUserPresenter() {
    }

    @Override
    public void initVM(FindUserContract.View view) {
        super.initVM(view);
    }

    @Override
    public void search(final String searchContent) {
        // The dialog is dismissed in both onNext and onError, so either outcome of the lookup
        // clears it.
        mView.showLoadingDialog();
        // just() evaluates getMSmartUserManager on the calling thread at assembly time; only the
        // lookup itself runs after subscribeOn.
        Observable.just(mDataManager.getMSmartUserManager())
                .flatMap(new Func1<MSmartUserManager, Observable<Bundle>>() {
                    @Override
                    public Observable<Bundle> call(final MSmartUserManager mSmartUserManager) {

                        return Observable.create(new Observable.OnSubscribe<Bundle>() {
                            @Override
                            public void call(final Subscriber<? super Bundle> subscriber) {
                                // Bridges the SDK callback into the stream: success emits the
                                // bundle, failure becomes an MSmartInternalException carrying the
                                // SDK's message.
                                mSmartUserManager.searchUserByAccount(searchContent, new MSmartDataCallback<Bundle>() {
                                    @Override
                                    public void onComplete(Bundle bundle) {
                                        subscriber.onNext(bundle);
                                    }

                                    @Override
                                    public void onError(MSmartErrorMessage msmartErrorMessage) {
                                        subscriber.onError(new MSmartInternalException(msmartErrorMessage.getErrorMessage()));
                                    }
                                });
                            }
                        });

                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Bundle>() {
            @Override
            public void onNext(Bundle bundle) {
                mView.dismissLoadingDialog();
                mView.backStatus(bundle);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoadingDialog();
                // Every error is reduced to null, which the view shows as the not-found tip.
                mView.backStatus(null);
            }
        });
    }


    @Override
    public void shareMyDevice(final String uId, final String applianceId, final String userEmail) {
        addSubscription(DeviceModelManager.getInstance().inviteDeviceUser(uId, applianceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        // A false result does nothing: there is no toast and no navigation.
                        if (isSuccess) {
                            ToastUtil.showToast(R.string.tip_invited_user_waiting_for_confirm);
                            mView.backIndex(userEmail);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Leaves errors to BaseSubscriber's default handling; no dialog was shown
                        // for this call.
                        super.onError(throwable);
                    }
                }));

    }

}
