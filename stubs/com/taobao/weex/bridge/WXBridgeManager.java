// Stand-in for Weex's com.taobao.weex.bridge.WXBridgeManager (Weex SDK, not served by any registry).
// No JavaScript engine runs here: the one who plays a page's bundle calls modules and adds components
// through this bridge, and hears the callbacks and events sent back to the page on its JSReceiver.
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

public class WXBridgeManager {
    private static final String TAG = "WXBridgeManager";
    private static final WXBridgeManager sInstance = new WXBridgeManager();
    private JSReceiver mJSReceiver;

    /** The page side: gets "callback" (callbackId, data, keepAlive), "fireEvent" (ref, type, params,
     * domChanges) and "globalEvent" (eventName, params). */
    public interface JSReceiver {
        void receive(String instanceId, String method, Object... args);
    }

    public static WXBridgeManager getInstance() {
        return sInstance;
    }

    public void setJSReceiver(JSReceiver receiver) {
        mJSReceiver = receiver;
    }

    /**
     * A page's call of module method methodStr: the module registered under moduleStr (one per page
     * instance) runs its @JSMethod of that name (or alias). Each argument is converted to the
     * parameter's type; a JSCallback parameter takes a JSCallback or the id of the page's function.
     * Returns what the method returns (null when it was posted to the main thread).
     */
    public Object callModuleMethod(final String instanceId, String moduleStr, String methodStr, JSONArray args) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleStr);
        if (instance == null || moduleClass == null) {
            Log.e(TAG, "callModuleMethod: no instance " + instanceId + " or module " + moduleStr);
            return null;
        }
        try {
            final WXModule module = instance.getModule(moduleStr, moduleClass);
            for (final Method method : moduleClass.getMethods()) {
                JSMethod anno = method.getAnnotation(JSMethod.class);
                if (anno == null || !methodStr.equals(JSMethod.NOT_SET.equals(anno.alias()) ? method.getName() : anno.alias())) {
                    continue;
                }
                Type[] types = method.getGenericParameterTypes();
                final Object[] params = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Object value = args != null && i < args.size() ? args.get(i) : null;
                    params[i] = parseArgument(instanceId, method.getParameterTypes()[i], types[i], value);
                }
                if (anno.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(module, method, params);
                        }
                    });
                    return null;
                }
                return invoke(module, method, params);
            }
            Log.e(TAG, "callModuleMethod: " + moduleStr + " has no method " + methodStr);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "callModuleMethod " + moduleStr + "." + methodStr, e);
        }
        return null;
    }

    private static Object invoke(WXModule module, Method method, Object[] params) {
        try {
            return method.invoke(module, params);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "invoke " + method.getName(), e);
            return null;
        }
    }

    private static Object parseArgument(String instanceId, Class<?> paramClass, Type paramType, Object value) {
        if (paramClass == JSCallback.class && !(value instanceof JSCallback)) {
            return value == null ? null : new SimpleJSCallback(instanceId, value.toString());
        }
        if (value == null) {
            return paramClass.isPrimitive() ? Array.get(Array.newInstance(paramClass, 1), 0) : null;
        }
        if (paramClass.isInstance(value)) {
            return value;
        }
        if (paramClass == String.class) {
            return JSON.toJSONString(value);
        }
        return JSON.parseObject(value instanceof String ? (String) value : JSON.toJSONString(value), paramType);
    }

    /**
     * A page's adding of a component of a registered type: it is created with the page's instance,
     * its view made and given attrs, and put on the page. Returns null for an unknown type.
     */
    public WXComponent callAddElement(String instanceId, String type, String ref, Map<String, Object> attrs) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        Class<? extends WXComponent> clazz = WXSDKEngine.getComponentClass(type);
        if (instance == null || clazz == null) {
            Log.e(TAG, "callAddElement: no instance " + instanceId + " or component " + type);
            return null;
        }
        try {
            WXComponent component = clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, null, new BasicComponentData(ref, type, null));
            component.createView();
            if (attrs != null) {
                component.updateProperties(attrs);
            }
            instance.addComponent(component);
            return component;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "callAddElement " + type, e);
            return null;
        }
    }

    public void callback(String instanceId, String callbackId, Object data) {
        callbackJavascript(instanceId, callbackId, data, false);
    }

    public void callbackJavascript(String instanceId, String callbackId, Object data, boolean keepAlive) {
        send(instanceId, "callback", callbackId, data, keepAlive);
    }

    public void fireEventOnNode(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        send(instanceId, "fireEvent", ref, type, params, domChanges);
    }

    public void fireGlobalEventCallback(String instanceId, String eventName, Map<String, Object> params) {
        send(instanceId, "globalEvent", eventName, params);
    }

    private void send(String instanceId, String method, Object... args) {
        Log.i(TAG, "to page " + instanceId + ": " + method + " " + JSON.toJSONString(args));
        if (mJSReceiver != null) {
            mJSReceiver.receive(instanceId, method, args);
        }
    }
}
