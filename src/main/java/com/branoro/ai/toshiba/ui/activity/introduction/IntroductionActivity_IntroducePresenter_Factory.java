/*
 * Dagger Factory for IntroductionActivity.IntroducePresenter: get constructs a presenter and runs
 * it through the given MembersInjector before returning it, and create is a static shorthand for
 * the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.introduction;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IntroductionActivity_IntroducePresenter_Factory implements Factory<IntroductionActivity.IntroducePresenter> {
  private final MembersInjector<IntroductionActivity.IntroducePresenter> introducePresenterMembersInjector;

  public IntroductionActivity_IntroducePresenter_Factory(
      MembersInjector<IntroductionActivity.IntroducePresenter> introducePresenterMembersInjector) {
    this.introducePresenterMembersInjector = introducePresenterMembersInjector;
  }

  @Override
  public IntroductionActivity.IntroducePresenter get() {
    // A new instance on each call, so callers never share a presenter unless they cache one.
    return MembersInjectors.injectMembers(
        introducePresenterMembersInjector, new IntroductionActivity.IntroducePresenter());
  }

  public static Factory<IntroductionActivity.IntroducePresenter> create(
      MembersInjector<IntroductionActivity.IntroducePresenter> introducePresenterMembersInjector) {
    return new IntroductionActivity_IntroducePresenter_Factory(introducePresenterMembersInjector);
  }
}
