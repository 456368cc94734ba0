/*
 * Dagger module for the application graph. It keeps the MainApplication it receives and supplies
 * that application's context and a new RetrofitManager. Both are @Singleton, so the component
 * builds each only once.
 */
package com.branoro.ai.toshiba.injector.module;

import android.content.Context;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.data.http.RetrofitManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 应用级依赖：Application 上下文与数据请求管理类
 */
@Module
public class ApplicationModule {
    private final MainApplication application;

    public ApplicationModule(MainApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    RetrofitManager provideRetrofitManager() {
        return new RetrofitManager();
    }
}
