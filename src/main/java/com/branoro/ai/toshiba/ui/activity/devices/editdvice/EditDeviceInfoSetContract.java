/*
 * Pairs the device info entry screen with its presenter: the view takes default location text and
 * hints through showDefValue, and the presenter base is bound to that view type.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface EditDeviceInfoSetContract {

    interface Model {

    }

    interface View extends BaseView {
        void showDefValue(String address, String hintName, String hintAddress);
    }

    abstract class Presenter extends BasePresenter<EditDeviceInfoSetContract.View> {
    }

}
