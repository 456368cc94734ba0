// Stand-in for Weex's com.taobao.weex.WXSDKManager (Weex SDK, not served by any registry).
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.bridge.WXBridgeManager;

import java.util.HashMap;
import java.util.Map;

/** The live page instances by id, the adapters and the main-thread handler. */
public class WXSDKManager {
    private static final WXSDKManager sInstance = new WXSDKManager();
    private final Map<String, WXSDKInstance> mInstances = new HashMap<>();
    private Handler mUiHandler;
    private InitConfig mInitConfig = new InitConfig();

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    void setInitConfig(InitConfig config) {
        mInitConfig = config;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return mInitConfig.imgAdapter;
    }

    /**
     * Null when no URI adapter was configured; the real manager falls back to a default adapter.
     */
    public URIAdapter getURIAdapter() {
        return mInitConfig.uriAdapter;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        mUiHandler.postDelayed(runnable, delayMillis);
    }

    /** Sends a component's event to its page. */
    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        WXBridgeManager.getInstance().fireEventOnNode(instanceId, ref, type, params, domChanges);
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return mInstances.get(instanceId);
    }

    void putInstance(WXSDKInstance instance) {
        mInstances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(String instanceId) {
        mInstances.remove(instanceId);
    }
}
