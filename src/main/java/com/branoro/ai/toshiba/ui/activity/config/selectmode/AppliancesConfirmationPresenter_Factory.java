/*
 * Supplies AppliancesConfirmationPresenter for injection. Each get constructs a new presenter,
 * runs the stored members injector on it and returns it, while create only wraps the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppliancesConfirmationPresenter_Factory implements Factory<AppliancesConfirmationPresenter> {
    private final MembersInjector<AppliancesConfirmationPresenter> appliancesConfirmationPresenterMembersInjector;

    public AppliancesConfirmationPresenter_Factory(
            MembersInjector<AppliancesConfirmationPresenter> appliancesConfirmationPresenterMembersInjector) {
        this.appliancesConfirmationPresenterMembersInjector = appliancesConfirmationPresenterMembersInjector;
    }

    @Override
    public AppliancesConfirmationPresenter get() {
        // MembersInjectors.injectMembers hands back the same instance it injected, so every call
        // yields a separate presenter unless the provider is scoped elsewhere.
        return MembersInjectors.injectMembers(
                appliancesConfirmationPresenterMembersInjector, new AppliancesConfirmationPresenter());
    }

    public static Factory<AppliancesConfirmationPresenter> create(
            MembersInjector<AppliancesConfirmationPresenter> appliancesConfirmationPresenterMembersInjector) {
        return new AppliancesConfirmationPresenter_Factory(appliancesConfirmationPresenterMembersInjector);
    }
}
