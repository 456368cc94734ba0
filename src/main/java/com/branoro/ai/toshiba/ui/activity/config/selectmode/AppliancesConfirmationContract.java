/*
 * Holds the empty View, Model and Presenter types that tie the appliance confirmation screen to
 * its presenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

/**
 * 追加したい機器確認ページ
 */

public interface AppliancesConfirmationContract {

    interface View extends BaseView {

    }

    interface Model {

    }

    abstract class Presenter extends BasePresenter<View> {


    }
}
