/*
 * Empty MVP contract for the support screen; BasePresenter ties the presenter to this View type.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface SupportContract {

    interface Model {

    }

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {


    }

}
