/*
 * Holds the empty View, Model and Presenter types that tie the mode selection screen to its
 * presenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

/**
 * モード選択画面
 */

public interface SelectModeContract {

    interface View extends BaseView {

    }

    interface Model {

    }

    abstract class Presenter extends BasePresenter<View> {


    }
}
