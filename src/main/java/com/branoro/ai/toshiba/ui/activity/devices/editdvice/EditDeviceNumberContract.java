/*
 * Links the number-entry screen to its presenter: the view exposes getIsNew, and the presenter
 * builds on BasePresenter over that view.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface EditDeviceNumberContract {
    interface View extends BaseView {

        int getIsNew();
    }

    interface Model {

    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
