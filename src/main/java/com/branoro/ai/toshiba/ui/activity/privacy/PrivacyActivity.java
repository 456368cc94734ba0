/*
 * Shows a web page in a full-screen WebView that is placed in the binding's content container,
 * with a loading dialog that stays up until the page reports full progress. The page address comes
 * from the "URL" entry of the bundle passed to getBundleExtras. A missing bundle or an empty entry
 * falls back to the bundled asset page. Links tapped inside the page never load in the WebView;
 * they are handed to the system as VIEW intents. Loading happens in onResume, which uses the
 * privacyWebView created in initViewsAndEvents.
 */
package com.branoro.ai.toshiba.ui.activity.privacy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.databinding.ActivityPrivacyBinding;
import com.branoro.ai.toshiba.util.HelperLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class PrivacyActivity extends BaseActivity<PrivacyActivity.PrivacyActivityPresenter, ActivityPrivacyBinding> {


    private ExecutorService mExecuteService = Executors.newSingleThreadExecutor();
    PrivacyWebView privacyWebView;
    private Bundle bundle;

    public static class PrivacyActivityPresenter extends BasePresenter {
        @Inject
        public PrivacyActivityPresenter(){
        }	}

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        // Clears the container first, so the one new WebView is the only child rather than being
        // added next to earlier content.
        getBinding().container.content.removeAllViews();
        privacyWebView = new PrivacyWebView(this);
        privacyWebView.setWebViewClient(new PrivacyWebViewClient());
        privacyWebView.setWebChromeClient(new PrivacyWebViewChromeClient());
        // Shown before any page loads; the chrome client dismisses it when progress reaches 100.
        showLoadingDialog();
        getBinding().container.content.addView(privacyWebView);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * Runs on every resume, so the page is loaded again each time the activity returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bundle != null) {
            HelperLog.i("","");
            String url = bundle.getString("URL");
            // TextUtils.isEmpty treats null and "" alike, so an absent key and an empty string
            // both take the asset-page branch.
            if (!TextUtils.isEmpty(url)) {
                privacyWebView.loadUrl(url);
            } else {
                HelperLog.i("","");
                privacyWebView.loadUrl("file:///android_asset/index.html");
            }
        } else {
            HelperLog.i("","");
            privacyWebView.loadUrl("file:///android_asset/index.html");
        }
    }



    /**
     * 获取bundle
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Kept for onResume; it may be null, and onResume handles that case.
        this.bundle = bundle;
    }

    /**
     * 内容布局ID
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privacy;
    }

    private class PrivacyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Progress runs from 0 to 100; intermediate values are ignored, so the dialog closes
            // only once the load completes.
            if (i == 100) {
                dismissLoadingDialog();
            }
        }
    }

    private class PrivacyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            HelperLog.i("","" + webResourceRequest);
            // Forwards to the String overload, so both callback versions share one rule.
            return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            showLoadingDialog();
            Intent intentIn = new Intent();
            intentIn.setAction("android.intent.action.VIEW");
            Uri u = Uri.parse(url);
            intentIn.setData(u);
            try {
                startActivity(intentIn);
            } catch (ActivityNotFoundException e) {
                dismissLoadingDialog();
            }
            return true;
        }
    }



    private class PrivacyWebView extends WebView {

        public PrivacyWebView(Context context) {
            super(context);
            getSettings().setJavaScriptEnabled(false);
            getSettings().setAllowFileAccess(false);
            initSettings();
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        protected void initSettings() {
            WebSettings settings = getSettings();
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setBlockNetworkImage(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(false);
            settings.setUseWideViewPort(true);
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);
            settings.setTextZoom(100);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);

            // Web debugging is on only when the FLAG_DEBUGGABLE bit is set in the app's flags. The
            // call is static, so it applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Drops these interface names so page scripts cannot reach Java objects registered
            // under them.
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

}
