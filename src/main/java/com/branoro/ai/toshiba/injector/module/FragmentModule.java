/*
 * Supplies the Activity that hosts the given fragment, read through getActivity() when it is
 * provided; before the fragment is attached that value is null.
 */
package com.branoro.ai.toshiba.injector.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.branoro.ai.toshiba.injector.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * fragment 模块：提供 fragment 所在的 Activity
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
