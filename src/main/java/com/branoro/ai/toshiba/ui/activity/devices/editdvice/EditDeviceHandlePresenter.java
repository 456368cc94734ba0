/*
 * Presenter for the hand-input screen whose only work is to pass its injected DeviceInfoVM to the
 * view once initVM has attached it.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

import javax.inject.Inject;

public class EditDeviceHandlePresenter extends EditDeviceHandleContract.Presenter {
    private static final String TAG = "EditDevicePresenter";
    @Inject
    DeviceInfoVM mModel;

    @Inject
    public EditDeviceHandlePresenter() {
    }


    @Override
    public void initVM(EditDeviceHandleContract.View view) {
        // The base call comes first, since mView is used on the next line.
        super.initVM(view);
        mView.initUI(mModel);
    }


}
