/*
 * Loads the upgrade device list for the view. It shows the loading dialog, posts the base login
 * parameters to appliance/upgrade/list, parses the JSON reply into an UpgradeBean and passes its
 * info list to the view. The request runs on an IO thread and its callbacks run on the main
 * thread.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade;

import com.google.gson.Gson;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.UpgradeBean;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpgradePresenter extends UpgradeContract.Presenter {

    @Inject
    public UpgradePresenter() {
    }

    /**
     * 电控版本升级请求
     */
    @Override
    public void upgradeLoadData() {
        mView.showLoadingDialog();
        new BaseModelManager() {
            // makes the protected request method callable from this package
            @Override
            protected Observable<String> httpPostSubmit(String url, Map params) {
                return super.httpPostSubmit(url, params);
            }
        }.httpPostSubmit("appliance/upgrade/list", BaseModelManager.getBaseLoginRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        DOFLogUtils.w("upgrade_info", "固件列表==onNext==>" + result);
                        Gson gson = new Gson();
                        UpgradeBean upgradeListctrlBean = gson.fromJson(result, UpgradeBean.class);
                        // The view may already be detached when the reply arrives, so it is
                        // checked before use.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.getUpgradeLoadData(upgradeListctrlBean.getListInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed but the view gets no list, so whatever
                        // it shows stays unchanged.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        DOFLogUtils.w("upgrade_info", "固件列表==onError==>" + e.getMessage());
                    }
                });
    }
}
