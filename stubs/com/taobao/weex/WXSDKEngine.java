// Stand-in for Weex's com.taobao.weex.WXSDKEngine (Weex SDK, not served by any registry): keeps the
// application, adapters, modules and components an app registers; it runs no JavaScript.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();
    private static IActivityNavBarSetter sActivityNavBarSetter;

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        if (config != null) {
            WXSDKManager.getInstance().setInitConfig(config);
        }
    }

    /**
     * Always returns true, even for a null name or class, which the real engine turns away with
     * false.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        sModules.put(moduleName, moduleClass);
        return true;
    }

    /**
     * Always returns true too, for any type or class.
     */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        sComponents.put(type, clazz);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return sModules.get(moduleName);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return sActivityNavBarSetter;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter activityNavBarSetter) {
        sActivityNavBarSetter = activityNavBarSetter;
    }
}
