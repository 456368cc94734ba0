/*
 * Supplies FindUserPresenter instances. Each get() builds a new presenter with the no-argument
 * constructor, then runs the members injector on it so its injected fields are set after
 * construction.
 */
package com.branoro.ai.toshiba.ui.activity.findusers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FindUserPresenter_Factory implements Factory<FindUserPresenter> {
    private final MembersInjector<FindUserPresenter> findUserPresenterMembersInjector;

    public FindUserPresenter_Factory(MembersInjector<FindUserPresenter> findUserPresenterMembersInjector) {

        this.findUserPresenterMembersInjector = findUserPresenterMembersInjector;
    }

    @Override
    public FindUserPresenter get() {
        // injectMembers applies the injector to the new presenter and returns that same instance.
        return MembersInjectors.injectMembers(this.findUserPresenterMembersInjector, new FindUserPresenter());
    }

    public static Factory<FindUserPresenter> create(MembersInjector<FindUserPresenter> findUserPresenterMembersInjector) {

        return new FindUserPresenter_Factory(findUserPresenterMembersInjector);
    }
}
