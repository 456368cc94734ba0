/*
 * Presenter for the number-entry screen with an injectable no-argument constructor; initVM only
 * defers to the base class.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import javax.inject.Inject;

public class EditDeviceNumberPresenter extends EditDeviceNumberContract.Presenter {
    @Inject
    public EditDeviceNumberPresenter() {
    }

    @Override
    public void initVM(EditDeviceNumberContract.View view) {
        super.initVM(view);
    }
}
