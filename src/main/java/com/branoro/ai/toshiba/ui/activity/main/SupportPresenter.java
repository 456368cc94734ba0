package com.branoro.ai.toshiba.ui.activity.main;

import javax.inject.Inject;

public class SupportPresenter extends SupportContract.Presenter {

    @Inject
    public SupportPresenter() {

    }

    // region 1-@Override methods from Basic Presenter
    @Override
    public void initVM(SupportContract.View view) {
        super.initVM(view);

    }
    // endregion
}
