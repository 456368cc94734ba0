// Stand-in for Weex's com.taobao.weex.ui.component.WXComponent (Weex SDK, not served by any registry):
// a native view of a page, given its attributes through setProperty and sending events to the page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the page, parent and ref given at construction, builds the host view once through
 * initComponentHostView when createView is called, and sends events to the page through
 * WXSDKManager by instance id and ref.
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mBasicComponentData;
    private final Context mContext;
    private final Set<String> mEvents = new HashSet<>();
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, isLazy, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mBasicComponentData = basicComponentData;
        mContext = instance.getContext();
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    protected abstract T initComponentHostView(Context context);

    public final void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(mContext);
        }
    }

    public T getHostView() {
        return mHost;
    }

    public Context getContext() {
        return mContext;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance.getInstanceId();
    }

    public String getRef() {
        return mBasicComponentData == null ? null : mBasicComponentData.mRef;
    }

    /** Gives each attribute to setProperty; "on…" keys are not attributes but events. */
    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            setProperty(entry.getKey(), entry.getValue());
        }
    }

    /** Weex applies its common styles here; this stand-in has none, so no key is handled. */
    protected boolean setProperty(String key, Object param) {
        return false;
    }

    /** The events the page listens to on this component. */
    public Set<String> getEvents() {
        return mEvents;
    }

    /**
     * Only records the type, unlike Weex, whose addEvent also attaches listeners such as click to
     * the host view.
     */
    public void addEvent(String type) {
        mEvents.add(type);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), type, params, null);
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void destroy() {
    }
}
