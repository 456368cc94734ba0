/*
 * Provides a lazily created shared manager whose single request asks the server about a main-app
 * update, posting the base parameters and converting the reply to a PluginInfo.
 */
package com.branoro.ai.toshiba.data.manager;

import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.ResponseConvert;

import rx.Observable;

/**
 * 更新相关模块
 */
public class UpdateModelManager extends BaseModelManager{

    private volatile static  UpdateModelManager sInstance;

    private UpdateModelManager() {}

    public static UpdateModelManager getInstance() {
        // Double-checked locking: volatile makes the constructed instance visible to other
        // threads, and the inner check stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (UpdateModelManager.class) {
                if (sInstance == null) {
                    sInstance = new UpdateModelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 检查主app版本更新
     */
    public Observable<PluginInfo> mainAppUpdateCheck(){
        return httpPostSubmit("app/main/update/check/stateless", getBaseRequestParams())
                .map(ResponseConvert.convert(PluginInfo.class));
    }

}
