/*
 * Creates GuideViewPagerAdapter objects for injection, calling its package-private constructor
 * from the same package. get reads a Context from mContextProvider, builds the adapter and passes
 * it with the stored members injector to MembersInjectors.injectMembers, returning the result. The
 * static create simply calls the constructor.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GuideViewPagerAdapter_Factory implements Factory<GuideViewPagerAdapter> {
  private final MembersInjector<GuideViewPagerAdapter> guideViewPagerAdapterMembersInjector;

  private final Provider<Context> mContextProvider;

  public GuideViewPagerAdapter_Factory(
      MembersInjector<GuideViewPagerAdapter> guideViewPagerAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    this.guideViewPagerAdapterMembersInjector = guideViewPagerAdapterMembersInjector;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public GuideViewPagerAdapter get() {
    // Every call yields a separate adapter instance.
    return MembersInjectors.injectMembers(guideViewPagerAdapterMembersInjector, new GuideViewPagerAdapter(mContextProvider.get()));
  }

  public static Factory<GuideViewPagerAdapter> create(
      MembersInjector<GuideViewPagerAdapter> guideViewPagerAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    return new GuideViewPagerAdapter_Factory(guideViewPagerAdapterMembersInjector, mContextProvider);
  }
}
