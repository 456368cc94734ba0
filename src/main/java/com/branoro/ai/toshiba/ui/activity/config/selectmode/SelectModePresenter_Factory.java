/*
 * Supplies SelectModePresenter for injection, building a new instance on every get call and
 * running the stored members injector on it.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectModePresenter_Factory implements Factory<SelectModePresenter> {
    private final MembersInjector<SelectModePresenter> selectModePresenterMembersInjector;

    public SelectModePresenter_Factory(MembersInjector<SelectModePresenter> selectModePresenterMembersInjector) {
        this.selectModePresenterMembersInjector = selectModePresenterMembersInjector;
    }

    @Override
    public SelectModePresenter get() {
        // injectMembers returns the instance it was given, so the caller receives the freshly
        // injected presenter.
        return MembersInjectors.injectMembers(
                selectModePresenterMembersInjector, new SelectModePresenter());
    }

    public static Factory<SelectModePresenter> create(
            MembersInjector<SelectModePresenter> selectModePresenterMembersInjector) {
        return new SelectModePresenter_Factory(selectModePresenterMembersInjector);
    }
}
