/*
 * Settings presenter with no logic of its own; its empty constructor is marked for injection.
 */
package com.branoro.ai.toshiba.ui.activity.settings;

import com.branoro.ai.toshiba.base.BasePresenter;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter {

    @Inject
    public SettingsPresenter() {
    }
}
