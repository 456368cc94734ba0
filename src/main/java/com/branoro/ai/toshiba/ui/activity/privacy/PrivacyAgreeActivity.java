/*
 * Shows the privacy policy in a web view and records the user's consent to it. On every resume the
 * page is loaded from the "URL" extra, or from a bundled asset page when that extra is missing or
 * empty. Agreeing only takes effect once the end of the page has been reached. The web view's
 * scroll listener or the page-finished check signals this by setting isEnd. Agreeing stores the
 * read time and consent flags, clears the activity stack and opens the entrance screen, while
 * declining or leaving before consent is stored sends the user to the introduction screen.
 */
package com.branoro.ai.toshiba.ui.activity.privacy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.databinding.ActivityPrivacyAgreeBinding;
import com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;
import com.branoro.ai.toshiba.util.DateUtil;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import javax.inject.Inject;

/**
 * 隐私政策查看
 */
public class PrivacyAgreeActivity extends BaseActivity<PrivacyAgreeActivity.PrivacyActivityPresenter, ActivityPrivacyAgreeBinding> {

    /**
     * Extras handed over by getBundleExtras and read in onResume to choose the page; null when the
     * activity was started without extras.
     */
    private Bundle bundle;

    /**
     * Created in initViewsAndEvents, and onResume loads pages into it, so initViewsAndEvents must
     * have run before the first resume.
     */
    PrivacyWebView privacyWebView;

    /**
     * Set once the bottom of the page has been reached and never reset; onAgreeClick does nothing
     * while it is false.
     */
    boolean isEnd = false;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privacy_agree;
    }
    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }
    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        lazyToolbarVM.get().setOnLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyAgreeActivity.this.onBackPressed();
            }
        });
        // Any view already in the content container is removed, so the new web view is its only
        // child.
        getBinding().container.content.removeAllViews();
        privacyWebView = new PrivacyWebView(PrivacyAgreeActivity.this);
        privacyWebView.setWebViewClient(new PrivacyWebViewClient());
        privacyWebView.setWebChromeClient(new PrivacyWebViewChromeClient());
        // This dialog is dismissed by PrivacyWebViewChromeClient when loading progress reaches
        // 100.
        showLoadingDialog();
        getBinding().container.content.addView(privacyWebView);
        // Only onPageEnd has an effect: it unlocks agreement and swaps the agree button's
        // background to show it is now active.
        privacyWebView.setOnScrollChangeListener(new PrivacyWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                HelperLog.i("","");
                isEnd = true;
                getBinding().btnAgree.setBackgroundResource(R.mipmap.selector_control_btn_background);
            }
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }
        });
    }
    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from an external link viewer loads the page again.
        super.onResume();
        if (bundle != null) {
            HelperLog.i("","");
            String url = bundle.getString("URL");
            // A missing or empty "URL" value falls back to the bundled asset page, the same page
            // used when there are no extras at all.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without stored consent the stack is cleared and the introduction screen replaces this
        // one; with consent it acts as a normal back press. Returning true marks the item as
        // handled.
        if(!(boolean) PreferencesManager.getInstance().getParam("hasagree", false)){
            HelperLog.i("","");
            BaseAppManager.getInstance().clearToTop();
            readyGoThenKill(IntroductionActivity.class);
        }else {
            HelperLog.i("","");
            onBackPressed();
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first; only when no consent is stored is the stack then
        // cleared and the introduction screen opened.
        super.onBackPressed();
        if(!(boolean) PreferencesManager.getInstance().getParam("hasagree",false)){
            HelperLog.i("","");
            BaseAppManager.getInstance().clearToTop();
            readyGoThenKill(IntroductionActivity.class);
        }
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
    }

    /**
     * Decline keeps any earlier consent: a user who already agreed just closes this page, while a
     * user who never agreed is sent to the introduction screen.
     */
    public void onNegativeClick() {
        if(!(boolean) PreferencesManager.getInstance().getParam("hasagree", false)){
            BaseAppManager.getInstance().clearToTop();
            readyGoThenKill(IntroductionActivity.class);
        }else {
            finish();
        }
    }

    public void onAgreeClick(){
        // Preferences and the application flag are written before navigating, so EntranceActivity
        // already sees hasagree as true.
        if (isEnd){
            PreferencesManager.getInstance().setParam("hasreadtime", DateUtil.getCurrentDate());
            PreferencesManager.getInstance().setParam("hasread", true);
            MainApplication.getInstance().setIsread(true);
            PreferencesManager.getInstance().setParam("hasagree",true);
            // A failure while clearing the stack is only printed, so the switch to the entrance
            // screen still happens.
            try {
                BaseAppManager.getInstance().clearToTop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            readyGoThenKill(EntranceActivity.class);
        }
    }

    /**
     * Empty presenter that supplies the presenter type BaseActivity requires, and lets injection
     * construct it.
     */
    public static class PrivacyActivityPresenter extends BasePresenter {
        @Inject
        public PrivacyActivityPresenter(){
            
        }
    }

    /**
     * WebView that sorts every scroll into bottom, top or middle and reports it to a single
     * listener.
     */
    private static class PrivacyWebView extends WebView {

        public OnScrollChangeListener listener;
        public interface OnScrollChangeListener{
            void onPageEnd(int l, int t, int oldl, int oldt);

            void onPageTop(int l, int t, int oldl, int oldt);

            void onScrollChanged(int l, int t, int oldl, int oldt);
        }

        @SuppressLint("JavascriptInterface")
        public PrivacyWebView(Context context) {
            super(context);
            // initSettings runs right after this and turns JavaScript and file access back on, so
            // its values are the ones in effect.
            getSettings().setJavaScriptEnabled(false);
            getSettings().setAllowFileAccess(false);
            initSettings();
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        /**
         * Turns on JavaScript, DOM storage, databases and file and content access. JavaScript on
         * file URLs may not reach other files or origins. Text is pinned at 100 percent, and
         * remote debugging follows the app's debuggable flag.
         */
        protected void initSettings() {
            WebSettings mWebSettings = getSettings();
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setBlockNetworkImage(false);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setSupportZoom(false);
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setTextZoom(100);
            mWebSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
            mWebSettings.setAllowFileAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取其他的本地文件,Android 4.1前默认允许，Android 4.1+默认禁止
            mWebSettings.setAllowUniversalAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http,https等其他的源
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // Lets an https page load http subresources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Content height is scaled so it can be compared with the view height plus scroll
            // offset. For example, content 1000 at scale 2.0 gives 2000, and a view height of 1500
            // at scrollY 400 gives 1900; the difference of 100 is under 200, so this counts as the
            // bottom.
            float contentHeight = getContentHeight() * getScale();// 网页内容的高度
            float currentHeight = getHeight() + getScrollY();// 当前webview的高度
            HelperLog.i("", String.valueOf(contentHeight));
            HelperLog.i("", String.valueOf(currentHeight));
            HelperLog.i("TAG1", "webview.getScrollY()====>>" + getScrollY());
            // The bottom check comes before the top check, so a page that ends within 200 pixels
            // of the view reports the end even at scrollY 0.
            if (Math.abs(contentHeight - currentHeight) < 200) {
                HelperLog.i("TAG1", "已经处于底端");
                listener.onPageEnd(l,t,oldl,oldt);
            } else if(getScrollY() == 0){
                HelperLog.i("TAG1", "已经处于顶端");
                listener.onPageTop(l,t,oldl,oldt);
            }else{
                listener.onScrollChanged(l,t,oldl,oldt);
            }
        }
        /**
         * Only one listener is kept; setting another replaces the previous one.
         */
        public void setOnScrollChangeListener(OnScrollChangeListener listener){
            this.listener = listener;
        }
    }

    private class PrivacyWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress below 100 is ignored; only a finished load closes the dialog.
            if (newProgress == 100) {
                dismissLoadingDialog();
            }
        }
    }

    private class PrivacyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page that fits without scrolling fires no scroll events, so the end is signalled
            // here when there is content that cannot scroll any further down.
            if (view.getContentHeight() > 0 && !view.canScrollVertically(1) && privacyWebView.listener != null) {
                privacyWebView.listener.onPageEnd(0, 0, 0, 0);
            }
        }

        /**
         * Newer request-based overload; it forwards the URL string so both overloads route links
         * the same way.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            HelperLog.i("","" + request);
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            HelperLog.i("","" + url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
