/*
 * Presenter for the appliance confirmation screen: the @Inject constructor lets Dagger create it,
 * and initVM only calls BasePresenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import javax.inject.Inject;

/**
 * 追加したい機器確認ページ
 */

public class AppliancesConfirmationPresenter extends AppliancesConfirmationContract.Presenter {
    @Inject
    public AppliancesConfirmationPresenter() {
    }

    @Override
    public void initVM(AppliancesConfirmationContract.View view) {
        super.initVM(view);
    }
}
