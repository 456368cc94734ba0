/*
 * Presenter for the mode selection screen: the @Inject constructor lets Dagger create it, and
 * initVM only calls BasePresenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import javax.inject.Inject;

/**
 * モード選択画面
 */

public class SelectModePresenter extends SelectModeContract.Presenter {

    @Inject
    public SelectModePresenter() {
    }

    @Override
    public void initVM(SelectModeContract.View view) {
        super.initVM(view);
    }
}
