/*
 * Gives Weex script page navigation and navigation-bar control as a module whose methods mostly
 * run on the UI thread. open starts any URL with a non-web scheme through an ACTION_VIEW intent.
 * It hands http, https and scheme-less URLs to push, which tries the hosting context's
 * WeexActivityNavBarSetter, then the engine-wide nav bar setter, and finally builds its own
 * intent. close finishes the hosting activity and pop defers to WXActivityStackManager. The
 * setNavBar and clearNavBar methods forward to the engine-wide setter, and setNavBarHidden toggles
 * the action bar directly.
 */
package com.branoro.ai.toshiba.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

public class MJNavigatorModule extends WXModule {

    /**
     * Status strings sent to script. open and close put them in a JSON object under
     * CALLBACK_RESULT, with a text under CALLBACK_MESSAGE on failure. The other methods send them
     * as a bare string.
     */
    public static final String MSG_SUCCESS = "WX_SUCCESS";
    public static final String MSG_FAILED = "WX_FAILED";
    public static final String MSG_PARAM_ERR = "WX_PARAM_ERR";
    public static final String CALLBACK_RESULT = "result";
    public static final String CALLBACK_MESSAGE = "message";
    private static final String URL = "url";
    private static final String TAG = "Navigator";
    /**
     * Intent extra key that carries the calling Weex instance id into the activity that push
     * starts.
     */
    private static final String INSTANCE_ID = "instanceId";

    /**
     * Takes a success callback and a failure callback and picks at most one of them; a null
     * options object does nothing and invokes neither.
     */
    @JSMethod(uiThread = true)
    public void open(JSONObject options, JSCallback options1C, JSCallback options2C) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","MJNavigatorModule open");
        if (options != null) {
            String param = options.getString("url");
            String msg = "";
            String result = "";
            JSONObject resultObj = new JSONObject();
            JSCallback doCallback = null;
            if (!TextUtils.isEmpty(param)) {
                Uri uri = Uri.parse(param);
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme) && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        // startActivity throws when no activity handles the URI, and the catch
                        // then routes to the failure callback with WX_FAILED.
                        mWXSDKInstance.getContext().startActivity(intent);
                        doCallback = options1C;
                        result = MSG_SUCCESS;
                        resultObj.put(CALLBACK_RESULT, result);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        doCallback = options2C;
                        result = MSG_FAILED;
                        resultObj.put(CALLBACK_RESULT, result);
                        msg = "Open page failed.";
                        resultObj.put(CALLBACK_MESSAGE, msg);
                    }
                } else {
                    // push gets the whole options object as JSON text and calls options1C itself
                    // with a bare status string. Afterwards options1C is invoked again below with
                    // resultObj, which stays empty on this path.
                    push(options.toJSONString(),options1C);
                    doCallback = options1C;
                }
            } else {
                // A missing or empty "url" reports WX_PARAM_ERR through the failure callback.
                doCallback = options2C;
                resultObj.put(CALLBACK_RESULT, MSG_PARAM_ERR);
                msg = "The URL parameter is empty.";
                resultObj.put(CALLBACK_MESSAGE, msg);
            }
            // doCallback stays null when script did not supply the chosen callback.
            if(doCallback != null)
                doCallback.invoke(resultObj);
        }
    }

    /**
     * Succeeds only when the instance context is an Activity; on success resultObj is left empty,
     * so the success callback receives an empty object.
     */
    @JSMethod(uiThread = true)
    public void close(JSONObject options, JSCallback options1C, JSCallback options2C) {
        DOFLogUtils.w("weex_info","MJNavigatorModule", "close options="+options);

        JSONObject resultObj = new JSONObject();

        //关闭当前Activity
        JSCallback doCallback;
        String msg = "";
        String result;
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
            result = MSG_SUCCESS;
            doCallback = options1C;
        } else {
            result = MSG_FAILED;
            doCallback = options2C;
            resultObj.put(CALLBACK_RESULT, result);
            msg = "Close page failed.";
            resultObj.put(CALLBACK_MESSAGE, msg);
        }
        if(doCallback != null)
            doCallback.invoke(resultObj);
    }

    /**
     * param is JSON text with a "url" key. Three routes are tried in order and the first that
     * accepts wins: the hosting context's own setter, which also gets the user-track params, then
     * the engine-wide setter, then a locally built intent. Outcomes are reported as bare strings.
     */
    @JSMethod(uiThread = true)
    public void push(String param, JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule", "push param="+param);
        // Empty or null param fails at once, before any setter is consulted.
        if (TextUtils.isEmpty(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else if (mWXSDKInstance.getContext() instanceof WeexActivityNavBarSetter
                && ((WeexActivityNavBarSetter)mWXSDKInstance.getContext()).push(
                        param, mWXSDKInstance.getUserTrackParams())) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        } else if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().push(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        } else {
            // Fallback used only when neither setter accepted the request.
            try {
                JSONObject params = JSON.parseObject(param);
                // A missing "url" key yields null, so the startsWith call throws and the catch
                // reports WX_FAILED.
                String url = params.getString(URL);
                // Rewrites the bundle prefix; for example "$bundle/bundlejs/a.js" becomes
                // "test/a.js", which then gets the file scheme below.
                if (url.startsWith("$")) {
                    url = url.replace("$bundle/bundlejs", "test");
                }
                // An empty url after the rewrite starts nothing and invokes no callback.
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    Uri.Builder builder = uri.buildUpon();
                    // Only scheme-less URLs get a scheme: "test/a.js" becomes file:test/a.js, and
                    // "host/p" becomes http:host/p.
                    if (TextUtils.isEmpty(scheme)) {
                        if (url.startsWith("test")) {
                            scheme = "file";
                        } else {
                            scheme = "http";
                        }
                        builder.scheme(scheme);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                    // The custom category limits the intent to activities whose filters declare
                    // it; if none does, startActivity throws and the catch reports WX_FAILED.
                    intent.addCategory("com.branoro.ai.toshiba.weex");
                    intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());
                    mWXSDKInstance.getContext().startActivity(intent);
                    if(requestCallback != null)
                        requestCallback.invoke(MSG_SUCCESS);
                }
            } catch (Exception e) {
                // Covers invalid JSON, a missing url and a failed launch alike.
                WXLogUtils.eTag("Navigator", e);
                if(requestCallback != null)
                    requestCallback.invoke(MSG_FAILED);
            }
        }

    }

    /**
     * param is JSON with "viewTag" and "animOut"; optString gives "" for an absent key. The
     * callback fires only on success. A refused pop or unparsable JSON returns silently without
     * invoking it.
     */
    @JSMethod(uiThread = true)
    public void pop(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","pop param="+param);
        try {
            org.json.JSONObject obj = new org.json.JSONObject(param);
            String viewTag = obj.optString("viewTag");
            String popType = obj.optString("animOut");
            if (!WXActivityStackManager.getInstance().pop(viewTag, popType)) {
                return;
            }
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fails on an empty param, a missing engine setter, or a setter that returns false.
     * Short-circuit order means the setter is never looked up for an empty param.
     */
    @JSMethod(uiThread = true)
    public void setNavBarRightItem(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","setNavBarRightItem param="+param);
        if (TextUtils.isEmpty(param)
                || WXSDKEngine.getActivityNavBarSetter() == null
                || !WXSDKEngine.getActivityNavBarSetter().setNavBarRightItem(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * Unlike the set methods, param is not checked for emptiness and goes to the setter as is.
     */
    @JSMethod(uiThread = true)
    public void clearNavBarRightItem(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","clearNavBarRightItem param="+param);
        if (WXSDKEngine.getActivityNavBarSetter() == null
                || !WXSDKEngine.getActivityNavBarSetter().clearNavBarRightItem(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * Same three-way failure test as setNavBarRightItem, applied to the left item.
     */
    @JSMethod(uiThread = true)
    public void setNavBarLeftItem(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","setNavBarLeftItem param="+param);
        if (TextUtils.isEmpty(param)
                || WXSDKEngine.getActivityNavBarSetter() == null
                || !WXSDKEngine.getActivityNavBarSetter().setNavBarLeftItem(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * Like clearNavBarRightItem, param reaches the setter unchecked.
     */
    @JSMethod(uiThread = true)
    public void clearNavBarLeftItem(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","clearNavBarLeftItem param="+param);
        if (WXSDKEngine.getActivityNavBarSetter() == null
                || !WXSDKEngine.getActivityNavBarSetter().clearNavBarLeftItem(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * Same pattern as the other set methods, for the more item.
     */
    @JSMethod(uiThread = true)
    public void setNavBarMoreItem(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","setNavBarMoreItem param="+param);
        if (TextUtils.isEmpty(param)
                || WXSDKEngine.getActivityNavBarSetter() == null
                || !WXSDKEngine.getActivityNavBarSetter().setNavBarMoreItem(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * Same pattern as the other clear methods, for the more item.
     */
    @JSMethod(uiThread = true)
    public void clearNavBarMoreItem(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","clearNavBarMoreItem param="+param);
        if (WXSDKEngine.getActivityNavBarSetter() == null
                || !WXSDKEngine.getActivityNavBarSetter().clearNavBarMoreItem(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * Same pattern as the other set methods, for the title.
     */
    @JSMethod(uiThread = true)
    public void setNavBarTitle(String param,JSCallback requestCallback) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","setNavBarTitle param="+param);
        if (TextUtils.isEmpty(param)
                || WXSDKEngine.getActivityNavBarSetter() == null || !WXSDKEngine.getActivityNavBarSetter().setNavBarTitle(param)) {
            if(requestCallback != null)
                requestCallback.invoke(MSG_FAILED);
        } else {
            if(requestCallback != null)
                requestCallback.invoke(MSG_SUCCESS);
        }
    }

    /**
     * The reply goes through WXBridgeManager with a raw callback id rather than a JSCallback.
     * "hidden" of 0 shows the bar, 1 hides it, and any other value reports WX_FAILED.
     */
    @JSMethod
    public void setNavBarHidden(String param,String callBackId) {
        DOFLogUtils.w("weex_info","MJNavigatorModule","setNavBarHidden param="+param);
        boolean result = false;
        // Only JSONException is caught here; any other exception propagates and no reply is sent.
        try {
            JSONObject params = JSON.parseObject(param);
            int hidden = params.getInteger("hidden");
            result = changeVisibilityOfActionBar(mWXSDKInstance.getContext(), hidden);
        } catch (JSONException e) {
            WXLogUtils.e(TAG, WXLogUtils.getStackTrace(e));
        }
        // result stays false after a parse failure, so script then gets WX_FAILED.
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(),callBackId, result ? "WX_SUCCESS" : "WX_FAILED");
    }

    /**
     * Reads the instance context rather than the context argument when choosing which action bar
     * to toggle.
     */
    private boolean changeVisibilityOfActionBar(Context context, int status) {
        boolean v4AppCompat = true;

        // Checks at runtime whether AndroidX AppCompat is on the classpath, so the AppCompat cast
        // below is attempted only when the class exists.
        try {
            Class.forName("androidx.appcompat.app.AppCompatActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            v4AppCompat = false;
        }

        // An AppCompatActivity uses its support action bar; any other Activity, or AppCompat being
        // absent, falls to the platform action bar.
        if(v4AppCompat && mWXSDKInstance.getContext() instanceof AppCompatActivity) {
            ActionBar actionBar1 = ((AppCompatActivity)mWXSDKInstance.getContext()).getSupportActionBar();
            if(actionBar1 != null) {
                // Only 0 and 1 are acted on; other values fall through to false.
                if(status == 0) {
                    actionBar1.show();
                    return true;
                }

                if(status == 1) {
                    actionBar1.hide();
                    return true;
                }
            }
        } else if(mWXSDKInstance.getContext() instanceof Activity) {
            android.app.ActionBar actionBar = ((Activity)mWXSDKInstance.getContext()).getActionBar();
            if(actionBar != null) {
                if(status == 0) {
                    actionBar.show();
                    return true;
                }

                if(status == 1) {
                    actionBar.hide();
                    return true;
                }
            }
        }

        // Reached for a non-Activity context, a null action bar or an unknown status.
        return false;
    }
}
