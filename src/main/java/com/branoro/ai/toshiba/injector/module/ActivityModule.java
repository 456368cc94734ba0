/*
 * Dagger module that hands out the Activity it was built with; provideActivity returns that same
 * instance for the activity-scoped graph.
 */
package com.branoro.ai.toshiba.injector.module;

import android.app.Activity;

import com.branoro.ai.toshiba.injector.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * DESCRIPTION: 提供当前 Activity.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
