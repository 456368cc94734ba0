/*
 * Dagger factory that hands out the RetrofitManager built by ApplicationModule. get() calls the
 * module's provider method each time it is asked and rejects a null result. create() and the
 * static proxy let component code get a factory or call the provider directly.
 */
package com.branoro.ai.toshiba.injector.module;

import com.branoro.ai.toshiba.data.http.RetrofitManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 类文件描述 提供数据请求管理类
 */
public final class ApplicationModule_ProvideRetrofitManagerFactory implements Factory<RetrofitManager> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideRetrofitManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public RetrofitManager get() {
        // Throws a NullPointerException with this message if the provider returns null.
        return Preconditions.checkNotNull(
                module.provideRetrofitManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RetrofitManager> create(ApplicationModule module) {
        return new ApplicationModule_ProvideRetrofitManagerFactory(module);
    }

    /**
     * Proxies {@link ApplicationModule#provideRetrofitManager()}.
     */
    public static RetrofitManager proxyProvideRetrofitManager(ApplicationModule instance) {
        return instance.provideRetrofitManager();
    }
}
