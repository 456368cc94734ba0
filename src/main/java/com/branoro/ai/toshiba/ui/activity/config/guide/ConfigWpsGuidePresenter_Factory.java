/*
 * Dagger factory for ConfigWpsGuidePresenter: get() builds a new presenter on each call and runs
 * it through the members injector before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.config.guide;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConfigWpsGuidePresenter_Factory implements Factory<ConfigWpsGuidePresenter> {
  /**
   * Applied to every presenter this factory creates.
   */
  private final MembersInjector<ConfigWpsGuidePresenter> configWpsGuidePresenterMembersInjector;

  public ConfigWpsGuidePresenter_Factory(
      MembersInjector<ConfigWpsGuidePresenter> configWpsGuidePresenterMembersInjector) {
    this.configWpsGuidePresenterMembersInjector = configWpsGuidePresenterMembersInjector;
  }

  @Override
  public ConfigWpsGuidePresenter get() {
    return MembersInjectors.injectMembers(
        configWpsGuidePresenterMembersInjector, new ConfigWpsGuidePresenter());
  }

  /**
   * Static helper that wraps the injector in a new factory.
   */
  public static Factory<ConfigWpsGuidePresenter> create(
      MembersInjector<ConfigWpsGuidePresenter> configWpsGuidePresenterMembersInjector) {
    return new ConfigWpsGuidePresenter_Factory(configWpsGuidePresenterMembersInjector);
  }
}
