/*
 * Empty presenter with an injectable constructor; it adds nothing to BasePresenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.guide;

import com.branoro.ai.toshiba.base.BasePresenter;

import javax.inject.Inject;

public class ConfigWpsGuidePresenter extends BasePresenter{
    @Inject
    public ConfigWpsGuidePresenter() {
    }
}
