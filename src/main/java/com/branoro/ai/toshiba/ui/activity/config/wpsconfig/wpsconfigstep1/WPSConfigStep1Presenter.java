/*
 * Presenter for the WPS step-one screen; construction runs initData, which is empty, and initVM
 * only delegates to the base class.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1;

import javax.inject.Inject;

public class WPSConfigStep1Presenter extends WPSConfigStep1Contract.Presenter {

    @Inject
    public WPSConfigStep1Presenter() {
        initData();
    }

    @Override
    public void initVM(WPSConfigStep1Contract.View view) {
        super.initVM(view);
    }

    private void initData() {

    }
}
