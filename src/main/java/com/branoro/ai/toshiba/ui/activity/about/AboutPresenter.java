/*
 * Presenter with no behaviour of its own, built by Dagger and shared by the About and About tips
 * screens.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import com.branoro.ai.toshiba.base.BasePresenter;

import javax.inject.Inject;

public class AboutPresenter extends BasePresenter {

    @Inject
    public AboutPresenter() {

    }

}
