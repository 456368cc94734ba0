/*
 * Presenter with no members of its own, injected into the three screens of this package.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import com.branoro.ai.toshiba.base.BasePresenter;

import javax.inject.Inject;

public class HomeAppliancePresenter extends BasePresenter {

    @Inject
    public HomeAppliancePresenter() {
    }
}
