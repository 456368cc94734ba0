// Stand-in for Weex's com.taobao.weex.WXSDKInstance (Weex SDK, not served by any registry): one page.
// It reads the page's bundle and reports to its IWXRenderListener; it runs no JavaScript, so the
// page's content is what is added through WXBridgeManager.callAddElement.
package com.taobao.weex;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance takes the next id from a static counter and registers itself with WXSDKManager
 * when constructed; render wraps the host views of the components added so far in a new
 * FrameLayout, and destroy unregisters the instance and drops its modules and components.
 */
public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "action_debug_instance_refresh";
    private static final String TAG = "WXSDKInstance";
    private static int sNextId;

    private final String mInstanceId;
    private Context mContext;
    private IWXRenderListener mRenderListener;
    private String mBundleUrl;
    private String mTemplate;
    private FrameLayout mRootView;
    private final Map<String, Serializable> mUserTrackParams = new HashMap<>();
    private final Map<String, WXModule> mModules = new HashMap<>();
    private final List<WXComponent> mComponents = new ArrayList<>();

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(++sNextId);
        WXSDKManager.getInstance().putInstance(this);
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void setBundleUrl(String bundleUrl) {
        mBundleUrl = bundleUrl;
    }

    /** The bundle text last rendered. */
    public String getTemplate() {
        return mTemplate;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void addUserTrackParameter(String key, Serializable value) {
        mUserTrackParams.put(key, value);
    }

    public Map<String, Serializable> getUserTrackParams() {
        return mUserTrackParams;
    }

    /** Weex times each component for its monitor; this stand-in keeps no timings. */
    public void setTrackComponent(boolean trackComponent) {
    }

    /** Weex keeps a page's raw CSS for its layout engine; this stand-in lays out no CSS. */
    public void setPageKeepRawCssStyles() {
    }

    /** Weex re-reads the screen size for its layout engine; the stand-in's page fills its container. */
    public void resetDeviceDisplayOfPage() {
    }

    public void reloadPageLayout() {
        if (mRootView != null) {
            mRootView.requestLayout();
        }
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        render(pageName, template, options, jsonInitData, -1, -1, flag);
    }

    /** Takes the bundle text, makes the page's root view and reports it, then the render's end. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        Log.i(TAG, "render " + pageName + " " + mBundleUrl + " options " + options);
        // Returns without any callback when no listener is registered, so registerRenderListener
        // must be called first; in Weex the listener is optional.
        if (mRenderListener == null || mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(template)) {
            mRenderListener.onException(this, "wx_create_instance_error", "template is empty");
            return;
        }
        mTemplate = template;
        mRootView = new FrameLayout(mContext);
        for (WXComponent component : mComponents) {
            mRootView.addView(component.getHostView());
        }
        // Both callbacks run synchronously inside render, unlike Weex, where they follow the
        // page's JavaScript layout.
        mRenderListener.onViewCreated(this, mRootView);
        mRenderListener.onRenderSuccess(this, width, height);
    }

    /** Reads the bundle at url (http(s) on a worker thread, else a file path, file:// or asset) and renders it. */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final int width, final int height, final WXRenderStrategy flag) {
        mBundleUrl = url;
        Uri uri = Uri.parse(url);
        // Http(s) bundles are read through a plain URL stream on a new thread instead of Weex's
        // IWXHttpAdapter; a failed read leaves a null template, which render reports through
        // onException.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String template = null;
                    try (InputStream in = new URL(url).openStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                        template = out.toString("UTF-8");
                    } catch (Exception e) {
                        Log.e(TAG, "renderByUrl " + url + ": " + e);
                    }
                    final String bundle = template;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            render(pageName, bundle, options, jsonInitData, width, height, flag);
                        }
                    });
                }
            }).start();
            return;
        }
        String path = url.startsWith("file:///android_asset/") ? url.substring("file:///android_asset/".length())
                : "file".equals(uri.getScheme()) ? uri.getPath() : url;
        render(pageName, mContext == null ? null : WXFileUtils.loadFileOrAsset(path, mContext), options, jsonInitData, width, height, flag);
    }

    /** Sends a global event (e.g. "receiveMessage") to the page. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        WXBridgeManager.getInstance().fireGlobalEventCallback(mInstanceId, eventName, params);
    }

    /** This page's module registered under name, made on first use. */
    public WXModule getModule(String name, Class<? extends WXModule> moduleClass) throws ReflectiveOperationException {
        WXModule module = mModules.get(name);
        if (module == null) {
            module = moduleClass.getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    public void addComponent(WXComponent component) {
        mComponents.add(component);
        if (mRootView != null) {
            mRootView.addView(component.getHostView());
        }
    }

    public void onActivityCreate() {
        for (WXComponent component : mComponents) {
            component.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (WXComponent component : mComponents) {
            component.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (WXComponent component : mComponents) {
            component.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXComponent component : mComponents) {
            component.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (WXComponent component : mComponents) {
            component.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        for (WXComponent component : mComponents) {
            component.onActivityDestroy();
        }
        for (WXModule module : mModules.values()) {
            module.onActivityDestroy();
        }
        destroy();
    }

    public void destroy() {
        WXSDKManager.getInstance().removeInstance(mInstanceId);
        for (WXComponent component : mComponents) {
            component.destroy();
        }
        mModules.clear();
        mComponents.clear();
        mRootView = null;
    }
}
