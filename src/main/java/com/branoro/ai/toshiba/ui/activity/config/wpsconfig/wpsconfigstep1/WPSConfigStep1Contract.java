/*
 * Groups the model, view and presenter types for the WPS step-one screen; none of them adds
 * members beyond its base type.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface WPSConfigStep1Contract {
    interface Model extends BaseModel {

    }
    interface View extends BaseView {

    }
    abstract class Presenter extends BasePresenter<View> {
    }
}
