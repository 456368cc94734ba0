/*
 * Builds the Singleton-scoped graph from ApplicationModule, injects MainApplication, and exposes
 * only Context and RetrofitManager to dependent components such as ActivityComponent.
 */
package com.branoro.ai.toshiba.injector.component;

import android.content.Context;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.injector.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent
{
    Context getContext();

    RetrofitManager getRetrofitManager();

    void inject(MainApplication application);
}
