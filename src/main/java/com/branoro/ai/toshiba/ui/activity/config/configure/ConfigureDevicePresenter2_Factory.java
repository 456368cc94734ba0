/*
 * Builds ConfigureDevicePresenter2 instances for Dagger. Each get() call constructs a new
 * presenter with its no-argument constructor, then hands it to the stored members injector so its
 * injected fields are filled before it is returned. The injector is supplied once, through
 * create() or the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.config.configure;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConfigureDevicePresenter2_Factory implements Factory<ConfigureDevicePresenter2> {
    private final MembersInjector<ConfigureDevicePresenter2> configureDevicePresenter2MembersInjector;

    public ConfigureDevicePresenter2_Factory(MembersInjector<ConfigureDevicePresenter2> configureDevicePresenter2MembersInjector) {
        this.configureDevicePresenter2MembersInjector = configureDevicePresenter2MembersInjector;
    }

    @Override
    public ConfigureDevicePresenter2 get() {
        return MembersInjectors.injectMembers(configureDevicePresenter2MembersInjector, new ConfigureDevicePresenter2());
    }

    public static Factory<ConfigureDevicePresenter2> create(MembersInjector<ConfigureDevicePresenter2> configureDevicePresenter2MembersInjector) {
        return new ConfigureDevicePresenter2_Factory(configureDevicePresenter2MembersInjector);
    }
}
