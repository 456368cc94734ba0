/*
 * Pairs an empty view interface with an abstract presenter bound to it, adding nothing beyond the
 * base types.
 */
package com.branoro.ai.toshiba.ui.fragment.devicetype;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface DeviceTypeContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

    }

}
