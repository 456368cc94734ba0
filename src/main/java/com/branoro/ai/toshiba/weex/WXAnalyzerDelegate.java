package com.branoro.ai.toshiba.weex;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKInstance;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Hands a plug-in page's lifecycle to the Weex analyzer (the developer tool
 * com.taobao.weex.analyzer.WeexDevOptions) when the app is built with it. It is looked up by
 * reflection; without it every call does nothing and the page's own view is kept.
 */
public class WXAnalyzerDelegate {

    private static final String TAG = "WXAnalyzerDelegate";
    private static final String ANALYZER_CLASS = "com.taobao.weex.analyzer.WeexDevOptions";

    private Object mWXAnalyzer;

    public WXAnalyzerDelegate(Context context) {
        // With a null context the delegate stays inert, and every call does nothing.
        if (context == null) {
            return;
        }
        try {
            // Looked up by name so the app builds and runs without the analyzer library; a missing
            // class lands in the catch below.
            Class<?> clazz = Class.forName(ANALYZER_CLASS);
            Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
            mWXAnalyzer = constructor.newInstance(context);
        } catch (Exception e) {
            // Info level only, because a missing analyzer is normal in builds without it.
            DOFLogUtils.i(TAG, "weex analyzer not available: " + e);
        }
    }

    public void onCreate() {
        invoke("onCreate", new Class[0]);
    }

    public void onStart() {
        invoke("onStart", new Class[0]);
    }

    public void onResume() {
        invoke("onResume", new Class[0]);
    }

    public void onPause() {
        invoke("onPause", new Class[0]);
    }

    public void onStop() {
        invoke("onStop", new Class[0]);
    }

    public void onDestroy() {
        invoke("onDestroy", new Class[0]);
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        invoke("onWeexRenderSuccess", new Class[]{WXSDKInstance.class}, instance);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Object result = invoke("onKeyUp", new Class[]{int.class, KeyEvent.class}, keyCode, event);
        // False both when the analyzer is absent and when it leaves the key unhandled, so the
        // caller goes on handling the key.
        return result instanceof Boolean && (Boolean) result;
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        invoke("onException", new Class[]{WXSDKInstance.class, String.class, String.class}, instance, errCode, msg);
    }

    /**
     * The view to show for the page: the analyzer's wrapper of it, or null to keep the page's view.
     */
    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        Object result = invoke("onWeexViewCreated", new Class[]{WXSDKInstance.class, View.class}, instance, view);
        return result instanceof View ? (View) result : null;
    }

    private Object invoke(String name, Class<?>[] types, Object... args) {
        if (mWXAnalyzer == null) {
            return null;
        }
        try {
            // getDeclaredMethod finds only methods declared on the analyzer class itself, not
            // inherited ones; any other method is logged and treated as absent.
            Method method = mWXAnalyzer.getClass().getDeclaredMethod(name, types);
            // An exception from the analyzer arrives wrapped and is caught below, so a failing
            // analyzer does not break the page.
            return method.invoke(mWXAnalyzer, args);
        } catch (Exception e) {
            DOFLogUtils.e(TAG, name + " failed: " + e);
            return null;
        }
    }
}
