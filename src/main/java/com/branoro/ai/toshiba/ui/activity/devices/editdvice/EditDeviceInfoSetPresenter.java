/*
 * Looks up the default location text and field hints for an equipment name in
 * Constants.AppliancesDefValue and pushes them to the view.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.constant.Constants;

import javax.inject.Inject;

public class EditDeviceInfoSetPresenter extends EditDeviceInfoSetContract.Presenter {

    @Inject
    public EditDeviceInfoSetPresenter() {
    }

    @Override
    public void initVM(EditDeviceInfoSetContract.View view) {
        super.initVM(view);

    }

    /**
     * Scans the values in declaration order and stops at the first whose name equals
     * equipmentName. With no match, including a null name, showDefValue is not called and the
     * fields keep their layout defaults.
     */
    public void setDefValue(String equipmentName) {
        for (int i = 0; i < Constants.AppliancesDefValue.values().length; i++) {
            if (Constants.AppliancesDefValue.values()[i].getName().equals(equipmentName)) {
                mView.showDefValue(Constants.AppliancesDefValue.values()[i].getAddress(),
                        Constants.AppliancesDefValue.values()[i].getHintName(),
                        Constants.AppliancesDefValue.values()[i].getHintAddress());
                break;
            }
        }
    }
}
