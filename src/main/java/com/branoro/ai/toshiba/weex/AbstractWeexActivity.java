/*
 * Hosts a Weex page inside a data-bound activity. onCreate builds a fresh WXSDKInstance with this
 * activity as its render listener, then inflates the layout. Subclasses must call setContainer
 * before any render method, because each one checks that the container is not null. Every render
 * path builds an option map of screen metrics, adds bundle details and hands the map to an
 * instance. The SDK then calls onViewCreated, which puts the rendered view, or the analyzer's
 * replacement view, into the container. Lifecycle, exception and key callbacks are forwarded to
 * the instance and the analyzer delegate when each is non-null.
 */
package com.branoro.ai.toshiba.weex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.StatusBarUtils;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.weex.util.AssertUtil;
import com.branoro.ai.toshiba.weex.util.ScreenUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the binding type produced for the layout id from getContentViewLayoutID, and binding holds
 * it once onCreate has run.
 */
public abstract class AbstractWeexActivity<T extends ViewDataBinding> extends WXBaseActivity implements IWXRenderListener {

    private static final String TAG = "AbstractWeexActivity";
    protected String strTag="1";

    /**
     * Replaced on every createWeexInstance call and set to null by destoryWeexInstance; the render
     * methods that use it dereference it without a null check.
     */
    protected WXSDKInstance mWxSdkInstance;
    protected T binding;
    /**
     * Set only through setContainer; onViewCreated attaches nothing while it is null.
     */
    private ViewGroup mContainer;
    protected WXAnalyzerDelegate mWxAnalyzerDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelperLog.i("",getClass().getSimpleName());
        // The instance is created and notified before setContentView, so it exists before the
        // layout and binding do.
        createWeexInstance();
        mWxSdkInstance.onActivityCreate();
        mWxSdkInstance.setPageKeepRawCssStyles();


        mWxAnalyzerDelegate = new WXAnalyzerDelegate(this);
        mWxAnalyzerDelegate.onCreate();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // binding stays null until this line, so subclass code that reads it earlier in onCreate
        // sees null.
        binding = DataBindingUtil.setContentView(this, getContentViewLayoutID());

    }

    /**
     * Subclasses override this to name the page passed to render and renderByUrl; the
     * render(Activity, ...) path passes an empty name instead.
     */
    protected String getPageName() {
        return "AbstractWeexActivity";
    }

    protected final void setContainer(ViewGroup container) {
        mContainer = container;
    }

    protected final ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Clears the listener before destroying and then nulls the field, so a second call does
     * nothing and the lifecycle forwarders skip the instance afterwards.
     */
    protected void destoryWeexInstance() {
        if (mWxSdkInstance != null) {
            mWxSdkInstance.registerRenderListener(null);
            mWxSdkInstance.destroy();
            mWxSdkInstance = null;
        }
    }


    protected void createWeexInstance() {
        // Destroying any previous instance first leaves only one instance registered to this
        // activity after each call.
        destoryWeexInstance();

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        mWxSdkInstance = new WXSDKInstance(this);
        mWxSdkInstance.registerRenderListener(this);

        mWxSdkInstance.resetDeviceDisplayOfPage();
        mWxSdkInstance.reloadPageLayout();
    }

    protected void renderPage(String template, String source) {
        renderPage(template, source, null);
    }

    protected void renderPage(String template, String source, String options) {
        // AssertUtil.throwIfNull is given a RuntimeException to use when mContainer is null, so
        // rendering never starts without a place to attach the view.
        AssertUtil.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> renderOptions = getClientScreenStructure();
        renderOptions.put("bundleUrl", source);


        // Parses the template's banner header as JSON and forwards its digest as bundleDigest; any
        // failure, such as a template with no banner, is swallowed and rendering goes on without
        // it.
        try {
            JSONObject bundleJSONObject = JSONObject.parseObject(WXUtils.getBundleBanner(template));
            String md5 = bundleJSONObject != null ? bundleJSONObject.getString("digest") : null;
            if (md5 != null) {
                renderOptions.put("bundleDigest", md5);
            }
        } catch (Throwable e) {}

        // The code cache path ends with a separator, giving <Weex files dir>/v8/.
        String filesDir = WXEnvironment.getFilesDir(getApplicationContext()) + File.separator;
        String codeCache = filesDir + "v8";
        renderOptions.put("codeCachePath", codeCache + File.separator);

        mWxSdkInstance.setTrackComponent(true);
        // Width and height come straight from ScreenUtil, not from the enlarged screenHeight
        // placed in the options.
        mWxSdkInstance.render(
                getPageName(),
                template,
                renderOptions,
                options,
                ScreenUtil.getDisplayWidth(this),
                ScreenUtil.getDisplayHeight(this),
                WXRenderStrategy.APPEND_ASYNC
        );
    }


    protected void renderHttpPage(String source, String options) {
        /**http方式**/
        AssertUtil.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> renderOptions = getClientScreenStructure();
        renderOptions.put("bundleUrl", source);

       /**start节点实时跟踪**/
       mWxSdkInstance.addUserTrackParameter("file_root",source.substring(0, source.lastIndexOf("/")));
       /**end节点实时跟踪**/

        mWxSdkInstance.setTrackComponent(true);
        mWxSdkInstance.renderByUrl(
                getPageName(),
                source,
                renderOptions,
                options,
                ScreenUtil.getDisplayWidth(this),
                ScreenUtil.getDisplayHeight(this),
                WXRenderStrategy.APPEND_ASYNC
        );
    }

    /**
     * Renders a local file or asset bundle into the given instance rather than mWxSdkInstance, and
     * returns at once when the activity is null or finishing.
     */
    protected void render(Activity activity, String url, WXSDKInstance weexInstance) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        DOFLogUtils.i("weex_info", "render jsRootUrl ->" + url);
        Uri uri = Uri.parse(url);
        String tempPath = uri.toString();
        String path = uri.toString();
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }

        //path 不一样
        if (!tempPath.startsWith("file:///android_asset/")) {
            tempPath = path;
        } else {
            path = tempPath.replace("file:///android_asset/", "");
        }

        // Cutting the query here makes the asset example above "app/index.js", which is the plain
        // name loadFileOrAsset needs.
        if (path.contains("?")) {
            path = path.substring(0, path.indexOf("?"));
        }

        DOFLogUtils.i("weex_info", "render url ->" + tempPath + " path is ->" + path);

        /**start节点实时跟踪**/
        weexInstance.addUserTrackParameter("file_root",tempPath.substring(0, tempPath.lastIndexOf("/")));
        /**end节点实时跟踪**/


        Map<String, Object> options = getClientScreenStructure();
        options.put("bundleUrl", url);

        DOFLogUtils.i("weex_info", "render options: " + options.toString());
        // The instance's bundle URL is tempPath, which carries no query for non-asset file URLs,
        // while the options keep the original url.
        weexInstance.setBundleUrl(tempPath);
        // The bundle's contents are loaded as a string and passed to render as the template
        // itself.
        String jsFileName2 = WXFileUtils.loadFileOrAsset(path, activity.getApplicationContext());
        weexInstance.setTrackComponent(true);
        weexInstance.render(
                "",
                jsFileName2,
                options,
                null,
                WXRenderStrategy.APPEND_ASYNC);

    }

    /**
     * Returns a new HashMap on each call, so callers can add keys freely. screenHeight adds the
     * status bar and navigation bar to the display height: 1920 + 72 + 144 gives 2136.
     */
    private Map<String, Object> getClientScreenStructure() {
        Map<String, Object> renderOptions = new HashMap<>();
        int stateBarHeight = StatusBarUtils.getAllStatusBarHeight(this);
        int width =  ScreenUtil.getDisplayWidth(this);
        int height = ScreenUtil.getDisplayHeight(this);
        int bottomDisableHeight = 0;
        // bottomDisableHeight stays 0 when the device reports no navigation bar.
        if (Util.checkDeviceHasNavigationBar(this)) {
            bottomDisableHeight = Util.getNavigationBarHeight(this);
        }
        int screenHeight = height + stateBarHeight + bottomDisableHeight;
        renderOptions.put("stateBarHeight", stateBarHeight);
        renderOptions.put("screenWidth", width);
        renderOptions.put("screenHeight", screenHeight);
        renderOptions.put("bottomDisableHeight", bottomDisableHeight);

        DOFLogUtils.i("weex_info", "getClientScreenStructure: " + renderOptions.toString());
        return renderOptions;
    }

    protected void renderPageByURL(String url) {

       renderPageByURL(url, null);
    }

    /**
     * Same as renderHttpPage but without the file_root tracking parameter, so a URL without a
     * slash is accepted.
     */
    protected void renderPageByURL(String url, String options) {
        HelperLog.e("renderPageByURL url="+url);
        AssertUtil.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> renderOptions = getClientScreenStructure();
        renderOptions.put("bundleUrl", url);
        mWxSdkInstance.setTrackComponent(true);
        mWxSdkInstance.renderByUrl(
                getPageName(),
                url,
                renderOptions,
                options,
                ScreenUtil.getDisplayWidth(this),
                ScreenUtil.getDisplayHeight(this),
                WXRenderStrategy.APPEND_ASYNC
        );
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        View wxAnalyzerView = null;
        if (mWxAnalyzerDelegate != null) {
            wxAnalyzerView = mWxAnalyzerDelegate.onWeexViewCreated(instance, view);
        }
        if (wxAnalyzerView != null) {
            view = wxAnalyzerView;
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    protected void putExtra(Intent intent){
    }


    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
        }
        mWxSdkInstance.onActivityCreate();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {}

    @Override
    public void onStart() {
        super.onStart();
        if(mWxSdkInstance != null)
            mWxSdkInstance.onActivityStart();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check happens now, but the runnable reads mWxSdkInstance when it runs 400 ms
        // later on the looper of the thread that called onResume.
        if (mWxSdkInstance != null) {
            // Resume the Weex instance after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWxSdkInstance.onActivityResume();
                }
            }, 400);
        }

        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mWxSdkInstance != null)
            mWxSdkInstance.onActivityPause();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mWxSdkInstance != null)
            mWxSdkInstance.onActivityStop();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Only forwards the destroy event and does not call destoryWeexInstance, so the field
        // still references the instance afterwards.
        super.onDestroy();
        if(mWxSdkInstance != null)
            mWxSdkInstance.onActivityDestroy();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onDestroy();
        }

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onException(instance, errCode, msg);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The analyzer gets the key first; if it returns true the event is consumed and the
        // superclass never sees it.
        if(mWxAnalyzerDelegate!=null){
            if(mWxAnalyzerDelegate.onKeyUp(keyCode, event)){
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    public abstract void updateTitle(String text, boolean visibility, boolean haveFavoriteSet);
    public abstract boolean getIsDemo();
}
