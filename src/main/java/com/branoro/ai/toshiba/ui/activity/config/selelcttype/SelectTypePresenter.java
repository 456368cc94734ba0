/*
 * Loads the device categories for the picker, keeps only the five listed appliance types, reorders
 * them and stores them in the model. The fetch runs on an io thread and its results come back on
 * the main thread.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import android.content.Context;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceGuideInfo;
import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import dagger.Lazy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectTypePresenter extends SelectTypeContract.Presenter {

    @Inject
    Lazy<RetrofitManager> retrofitManager;

    @Inject
    SelectTypeModel mModel;

    @Inject
    public SelectTypePresenter() {

    }

    @Override
    public void getCategoryList(Context context) {
        // Shown before the request; both onNext and onError dismiss it.
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().getApplianceGuideInfo(context).map(new Func1<ApplianceGuideInfo, List<DeviceTypeBean>>() {
            @Override
            public List<DeviceTypeBean> call(ApplianceGuideInfo applianceGuideInfo) {
                return applianceGuideInfo.getList();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DeviceTypeBean>>() {
                    @Override
                    public void onNext(List<DeviceTypeBean> list) {
                        //只保留指定类型
                        String existTypes[] = {"0xDB"
                                ,"0xCA"
                                ,"0xAC"
                                ,"0xBF"
                                ,"0xEA"};
                        // Walks by index and steps i back after each removal, because the next
                        // item shifts into the freed slot: for [X, Y] with neither allowed, X goes
                        // at i=0, i becomes -1 and then 0, so Y is still checked.
                        for (int i=0;i < list.size();i ++){
                            if(!Arrays.asList(existTypes).contains(list.get(i).getApplianceType())){
                                list.remove(i--);
                            }
                        }
                        //按固定位置调整显示顺序
                        Collections.swap(list,1,3);
                        // Together with the swap above, this needs at least four items after
                        // filtering: [a, b, c, d] becomes [a, d, c, b] and then [a, c, d, b].
                        Collections.swap(list,1,2);
                        DOFLogUtils.i("config_device_model","select_device_type","设备选择列表显示最终结果: " + list.toString());
                        // The model copies into its own list, so the view is told to redraw rather
                        // than handed a new list.
                        mModel.setList(list);
                        mView.notifyDataSetChanged();
                        mView.dismissLoadingDialog();
                        mView.toggleShowError(false,"",null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoadingDialog();
                        DOFLogUtils.e("config_device_model","select_device_type","设备选择列表异常返回: " + t.toString());
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void initVM(SelectTypeContract.View view) {
        super.initVM(view);
        // Hands the view the model's single list object, which later setList calls refill.
        mView.initUI(mModel.getList());
    }
}
