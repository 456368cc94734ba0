/*
 * Shows one plug-in page in a Weex container and opens the pages after it. onCreate reads the
 * device data, view tag and url from the intent, registers the activity with
 * WXActivityStackManager and renders the url. push builds the next page's intent from a JSON
 * parameter, and putExtra copies both device objects into it under the keys onCreate reads.
 * onDestroy takes the activity off the stack again, so each registration is paired with one
 * removal.
 */
package com.branoro.ai.toshiba.weex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceExtras;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.databinding.ActivityWxpageBinding;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKInstance;

import java.io.Serializable;
import java.util.Map;

/**
 * A further page of a plugin, opened by the implicit weex intent (action
 * android.intent.action.toshiba.weex, category com.branoro.ai.toshiba.weex) that a plugin's push
 * sends; it renders the pushed url and carries the device and plugin extras on to the next page.
 */
public class WXPageActivity extends AbstractWeexActivity<ActivityWxpageBinding> implements WeexActivityNavBarSetter, WxStackInterface {

    private DeviceInfo deviceInfo;
    private DeviceExtras deviceExtras;
    /**
     * Defaults to "rootView" when the intent carries none; getViewTag reports it to the stack.
     */
    private String mViewTag;

    @Override
    protected void putExtra(Intent intent) {
        // Each object is added only when present, so a page opened without device data passes none
        // on.
        if (deviceInfo != null && intent != null) {
            intent.putExtra("ui_data", deviceInfo);
        }
        if (deviceExtras != null && intent != null) {
            intent.putExtra("ui_device_extras", deviceExtras);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(binding.container);
        // Registered even when the page finishes below for lack of a url; onDestroy still runs
        // then and removes it.
        WXActivityStackManager.getInstance().push(this);
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("ui_data");
        deviceExtras = (DeviceExtras) getIntent().getSerializableExtra("ui_device_extras");
        mViewTag = getIntent().getStringExtra("viewTag");
        if (TextUtils.isEmpty(mViewTag)) {
            mViewTag = "rootView";
        }
        binding.toolbar.setVisibility(View.GONE);
        // The url comes from wx_push_url, else bundleUrl, else the intent's data uri; push sets
        // both extras to the same value.
        String url = getIntent().getStringExtra("wx_push_url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("bundleUrl");
        }
        if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        DOFLogUtils.i("weex_info", "WXPageActivity url=" + url);
        // With no url there is nothing to render, so the page closes at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        binding.progress.setVisibility(View.VISIBLE);
        if (url.toLowerCase().startsWith("http")) {
            renderHttpPage(url, null);
        } else {
            render(this, url, mWxSdkInstance);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // Hides the progress view that onCreate showed, once rendering succeeds; onException hides
        // it on failure.
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String s, String s1) {
        super.onException(instance, s, s1);
        binding.progress.setVisibility(View.GONE);
        DOFLogUtils.i("weex_info", "WXPageActivity onException s=" + s + ", s1=" + s1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate.
        WXActivityStackManager.getInstance().pop(this);
    }

    public DeviceInfo getDeviceBean() {
        return deviceInfo;
    }

    public DeviceExtras getDeviceExtras() {
        return deviceExtras;
    }

    @Override
    public void updateTitle(String title, boolean leftIcon, boolean rightIcon) {
        // Title updates can arrive while the page is closing; the views are left alone then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.tvTitle.setText(title);
        // An empty title hides the whole toolbar.
        binding.toolbar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvRight.setVisibility(rightIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean getIsDemo() {
        // False when the intent has no ISDEMO extra; push hands the value on to the next page.
        return getIntent().getBooleanExtra("ISDEMO", false);
    }

    /**
     * Opens the url of the push as the next page, the same way WXEntryActivity does.
     */
    @Override
    public boolean push(String param, Map<String, Serializable> extras) {
        DOFLogUtils.i("weex_info", "push param=" + param);
        if (!TextUtils.isEmpty(param)) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
                // pop is read only when the text mentions "pop", and the page closes only when it
                // equals "true".
                String pop = param.contains("pop") ? jsonObject.getString("pop") : "";
                String url = jsonObject.getString("url");
                String viewTag = jsonObject.getString("viewTag");
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("file://") && !url.startsWith("file:///")) {
                        url = "file:///" + url.substring(7);
                        if (!url.startsWith("file:///data/data/")) {
                            url = "file:///data/data/" + url.substring(13);
                        }
                    }
                    Intent intent = new Intent("android.intent.action.toshiba.weex");
                    intent.setPackage(MainApplication.getInstance().getPackageName());
                    intent.addCategory("com.branoro.ai.toshiba.weex");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundleUrl", url);
                    intent.putExtra("wx_push_url", url);
                    intent.putExtra("viewTag", viewTag);
                    // Demo mode and the food, recipe and notify extras are copied from this page's
                    // intent, so they reach every page of the chain.
                    intent.putExtra("ISDEMO", getIsDemo());
                    intent.putExtra("IS_FOOD", getIntent().getBooleanExtra("IS_FOOD", false));
                    intent.putExtra("food_data", getIntent().getSerializableExtra("food_data"));
                    intent.putExtra("IS_RECIPE", getIntent().getBooleanExtra("IS_RECIPE", false));
                    intent.putExtra("recipe_data", getIntent().getSerializableExtra("recipe_data"));
                    intent.putExtra("IS_NOTIFY", getIntent().getBooleanExtra("IS_NOTIFY", false));
                    intent.putExtra("notify_data", getIntent().getSerializableExtra("notify_data"));
                    putExtra(intent);
                    mWxSdkInstance.getContext().startActivity(intent);
                    // This page closes only after the next one has been started.
                    if (pop.equals("true")) {
                        finish();
                    }
                    String animIn = jsonObject.getString("animIn");
                    // Only animIn "fade" replaces the default transition; the call comes after
                    // startActivity and any finish above.
                    if (!TextUtils.isEmpty(animIn) && animIn.equals("fade")) {
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged; no page is opened then.
                DOFLogUtils.e("weex_info", "push exception " + e.getMessage());
            }
        }
        // True in every case, whether or not a page was opened.
        return true;
    }

    @Override
    public String getViewTag() {
        return this.mViewTag;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wxpage;
    }
}
