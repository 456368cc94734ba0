/*
 * Dagger factory that builds the feedback presenter. Each get creates a new presenter and runs the
 * stored members injector on it before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.feedback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
  private final MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector;

  public FeedBackPresenter_Factory(MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector) {
    this.feedBackPresenterMembersInjector = feedBackPresenterMembersInjector;
  }

  @Override
  public FeedBackPresenter get() {
    // A new instance is created for each call, so callers never share a presenter through this
    // factory.
    return MembersInjectors.injectMembers(feedBackPresenterMembersInjector, new FeedBackPresenter());
  }

  public static Factory<FeedBackPresenter> create(MembersInjector<FeedBackPresenter> feedBackPresenterMembersInjector) {
    return new FeedBackPresenter_Factory(feedBackPresenterMembersInjector);
  }
}
