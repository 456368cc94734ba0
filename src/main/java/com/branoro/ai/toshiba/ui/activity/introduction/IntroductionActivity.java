/*
 * Runs a swipeable guide of seven pages whose behaviour depends on an introduce type read from the
 * launch extras, with 0 (FIRST_INTRODUCE) when none is given. initViewsAndEvents builds the page
 * list in the static PICS and one indicator dot for every page but the last, then wires the
 * adapter, toolbar and PageChangeListener. For FIRST_INTRODUCE the last page becomes a privacy
 * page: a PrivacyWebView loads a bundled HTML file and, once scrolled to its bottom, sets isEnd,
 * which onAgreeClick requires before storing agreement and handing off to EntranceActivity. For
 * the other types the last page is transparent, and selecting it leaves the guide after a 100 ms
 * delay.
 */
package com.branoro.ai.toshiba.ui.activity.introduction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.databinding.ActivityIntroductionBinding;
import com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity;
import com.branoro.ai.toshiba.ui.adapter.GuideViewPagerAdapter;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.DateUtil;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import javax.inject.Inject;

public class IntroductionActivity extends BaseActivity<IntroductionActivity.IntroducePresenter, ActivityIntroductionBinding> implements View.OnClickListener {
    private static final String TAG = "IntroductionActivity";
    /**
     * Values of introduceType, read from the extra keyed by INTRODUCE_TYPE; a missing bundle or
     * key gives 0.
     */
    public static int JUST_INTRODUCE = 1;
    public static int UPGRADE_INTRODUCE = 2;
    public static int LOGIN_EAIL = 3;
    public static int FIRST_INTRODUCE = 0;
    public static String INTRODUCE_TYPE = "introduce_type";
    private int introduceType = FIRST_INTRODUCE;
    @Inject
    GuideViewPagerAdapter mAdapter;
    /**
     * Index of the one enabled dot; starts at 0, matching initViewPager enabling mDots[0].
     */
    private int mDotCurrentIndex;
    /**
     * 指引页界面数据集合
     */
    private static int[] PICS;

    /**
     * One dot per page except the last, so seven pages give six dots (indices 0 to 5) and the
     * final page has no dot of its own.
     */
    private ImageView[] mDots;

    /**
     * Shared by all instances; here it only delays the exit runnables posted in onPageSelected.
     */
    public static final InternalHandler MHANDLER = new InternalHandler();
    /**
     * Becomes true when the privacy page reports reaching its end and false again when the user
     * scrolls back off that page; onAgreeClick does nothing while it is false.
     */
    boolean isEnd = false;

    /**
     * Extras passed in through getBundleExtras; null if none, which initViewPager turns into
     * FIRST_INTRODUCE.
     */
    private Bundle bundle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_introduction;
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        // Must run before setDataList below, since it both sets introduceType from the extras and
        // assigns PICS.
        initViewPager();
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        lazyToolbarVM.get().setOnLeftIconClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed except that it skips clearToTop and does nothing for
                // JUST_INTRODUCE or any unlisted type.
                if (introduceType == UPGRADE_INTRODUCE) {
                    readyGoThenKill(MainFragmentActivity.class);
                } else if (introduceType == LOGIN_EAIL) {
                    readyGoThenKill(LoginActivity.class);
                } else if (introduceType == FIRST_INTRODUCE) {
                    // On the last page (index 6 of 7) the activity hands off to a new
                    // IntroductionActivity; on any earlier page it just finishes.
                    if (getBinding().vpIntroductionGuide.getCurrentItem() == PICS.length - 1) {
                        readyGoThenKill(IntroductionActivity.class);
                    } else {
                        finish();
                        HelperLog.e("finish self");
                    }
                }
            }
        });
        mAdapter.setDataList(PICS);
        getBinding().setAct(this);
        // Hidden only for JUST_INTRODUCE; for FIRST_INTRODUCE onPageScrolled and onPageSelected
        // show or hide it again as pages change.
        getBinding().btnIntroductionDismiss.setVisibility(introduceType == JUST_INTRODUCE ? View.GONE : View.VISIBLE);
        getBinding().vpIntroductionGuide.setAdapter(mAdapter);
        getBinding().vpIntroductionGuide.addOnPageChangeListener(new PageChangeListener());
        //记录版本
        if (BizUtils.getVersionName(MainApplication.getInstance()).startsWith("2")) {
            //保存数据的key
            String key = "is_show";
            PreferencesManager.getInstance().setParam(key, true);
        }
    }

    PrivacyWebView privacyWebView;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the bundled page on each resume once the privacy page has been built; before
        // that privacyWebView is null and nothing happens.
        if (privacyWebView != null) {
            privacyWebView.loadUrl("file:///android_asset/index.html");
        }
    }


    @Override
    public void onBackPressed() {
        // JUST_INTRODUCE keeps default back behaviour; every other type calls clearToTop first and
        // then picks a destination by type.
        if (introduceType == JUST_INTRODUCE) {
            super.onBackPressed();
        } else {
            BaseAppManager.getInstance().clearToTop();
            if (introduceType == UPGRADE_INTRODUCE) {
                readyGoThenKill(MainFragmentActivity.class);
            } else if (introduceType == LOGIN_EAIL) {
                readyGoThenKill(LoginActivity.class);
            } else {
                if (getBinding().vpIntroductionGuide.getCurrentItem() == PICS.length - 1) {
                    readyGoThenKill(IntroductionActivity.class);
                } else {
                    finish();
                    HelperLog.e("finish self");
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no item is passed on, while only the home button acts.
        if (item.getItemId() == android.R.id.home) {
            if (introduceType == JUST_INTRODUCE) {
                super.onBackPressed();
            } else {
                BaseAppManager.getInstance().clearToTop();
                readyGoThenKill(IntroductionActivity.class);
            }
        }
        return true;
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        introduceType = (bundle == null) ? 0 : bundle.getInt(INTRODUCE_TYPE, 0);
        HelperLog.e("introduceType=" + introduceType);
        if (introduceType == JUST_INTRODUCE || introduceType == UPGRADE_INTRODUCE || introduceType == LOGIN_EAIL) {
            lazyToolbarVM.get().setVisibility(View.GONE);
            // PICS is static, so each run replaces the page list for every instance; both branches
            // give seven layouts and six dots and differ only in the final page.
            PICS = new int[]{R.layout.guide_view1, R.layout.guide_view2,
                    R.layout.guide_view3, R.layout.guide_view4, R.layout.guide_view5, R.layout.guide_view6, R.layout.layout_transparent_view};
            mDots = new ImageView[PICS.length - 1];
        } else {
            lazyToolbarVM.get().setVisibility(View.VISIBLE);
            PICS = new int[]{R.layout.guide_view1, R.layout.guide_view2,
                    R.layout.guide_view3, R.layout.guide_view4, R.layout.guide_view5, R.layout.guide_view6, R.layout.layout_privacy_content};
            mDots = new ImageView[PICS.length - 1];
        }
        // Each dot starts disabled and carries its page index as its tag, which onClick reads back
        // to switch pages.
        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = (ImageView) getLayoutInflater().inflate(R.layout.item_dot_indicator, null);
            mDots[i].setEnabled(false);
            mDots[i].setOnClickListener(this);
            mDots[i].setTag(i);
            getBinding().llIntroductionIndicator.addView(mDots[i]);
        }

        // Enables the first dot to match page 0; this needs mDots to have at least one entry,
        // which both six-dot arrays satisfy.
        mDots[0].setEnabled(true); //设置为选中状态

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stores the extras so initViewPager can read the introduce type; it must run before
        // initViewsAndEvents for the type to take effect.
        bundle = extras;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * 设置当前view
     */
    private void setCurView(int position) {
        // Positions outside 0 to PICS.length - 1 (0 to 6) are ignored.
        if (position < 0 || position >= PICS.length) {
            return;
        }

        getBinding().vpIntroductionGuide.setCurrentItem(position);
    }

    /**
     * 设置当前小点
     */
    private void setCurDot(int position) {
        // Skips the dot already enabled and any position without a dot, such as 6, the last page.
        if (position < 0 || position >= mDots.length || mDotCurrentIndex == position) {
            return;
        }

        // Example: moving from dot 0 to 2 enables mDots[2], disables mDots[0] and records 2,
        // keeping exactly one dot enabled.
        mDots[position].setEnabled(true);
        mDots[mDotCurrentIndex].setEnabled(false);

        mDotCurrentIndex = position;
    }

    /**
     * 每个小圆点的监听事件
     */
    @Override
    public void onClick(View v) {
        // The tag was set as an Integer index in initViewPager and unboxes here.
        int position = (int) v.getTag();
        setCurView(position);
        setCurDot(position);
    }

    public void setPrivacyContent(View view) {
        if (view == null) {
            return;
        }
        // Each call rebuilds the page: the group's old children, including any earlier
        // PrivacyWebView, are removed and a fresh view replaces the privacyWebView reference.
        initStatusBars(R.color.white, true, getBinding().flAll);
        HelperLog.e("setPrivacyContent aa");
        // The passed view must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup viewGroup = (ViewGroup) view;
        viewGroup.removeAllViews();
        privacyWebView = new PrivacyWebView(this);
        privacyWebView.setWebViewClient(new PrivacyWebViewClient());
        privacyWebView.setWebChromeClient(new PrivacyWebViewChromeClient());
        //加载网页
        privacyWebView.loadUrl("file:///android_asset/index.html");
        //添加web到布局中
        viewGroup.addView(privacyWebView);
        //实现滚动监听
        privacyWebView.setOnScrollChangeListener(new PrivacyWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                HelperLog.e("onScrollChanged");
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                HelperLog.e("onPageTop");
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                HelperLog.e("onPageEnd");
                isEnd = true;
                getBinding().btnAgree.setBackgroundResource(R.mipmap.selector_control_btn_background);
            }
        });
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            HelperLog.e("onPageScrollStateChanged: " + state);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (introduceType == FIRST_INTRODUCE) {
                // While the pager sits on any page but the last and is less than halfway toward
                // the next, the privacy controls are hidden and the read state is reset, so
                // leaving the privacy page means reading it to the end again.
                if (position != PICS.length - 1 && positionOffset < 0.5) {
                    lazyToolbarVM.get().setVisibility(View.GONE);
                    getBinding().clBottom.setVisibility(View.GONE);
                    getBinding().btnIntroductionDismiss.setVisibility(View.VISIBLE);
                    isEnd = false;
                    getBinding().btnAgree.setBackgroundResource(R.mipmap.selector_un_control_btn_background);
                }
                // Example: with seven pages this fires on page 5 once more than 80% of page 6
                // shows, bringing in the privacy controls early and filling pager child position -
                // 1 (index 4) if it exists; scroll callbacks repeat during a drag, so this can run
                // several times per swipe.
                if (position == PICS.length - 2 && positionOffset > 0.8) {
                    lazyToolbarVM.get().setVisibility(View.VISIBLE);
                    getBinding().clBottom.setVisibility(View.VISIBLE);
                    getBinding().btnIntroductionDismiss.setVisibility(View.GONE);
                    if (getBinding().vpIntroductionGuide.getChildAt(position - 1) != null) {
                        HelperLog.e("setPrivacyContent 11");
                        setPrivacyContent(getBinding().vpIntroductionGuide.getChildAt(position - 1));
                    }
                }
            } else if (introduceType == JUST_INTRODUCE) {
                if (position != PICS.length - 1) {

                } else {

                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            //当前选择是最后一页时，中间的指示点隐藏
            HelperLog.e("position=" + position);
            if (introduceType == FIRST_INTRODUCE) {
                // The early return skips the status-bar and dot updates below for the privacy
                // page, which has no dot anyway.
                if (position == PICS.length - 1) {
                    getBinding().llIntroductionIndicator.setVisibility(View.INVISIBLE);
                    lazyToolbarVM.get().setVisibility(View.VISIBLE);
                    getBinding().clBottom.setVisibility(View.VISIBLE);
                    getBinding().btnIntroductionDismiss.setVisibility(View.GONE);
                    // Pager child indexes follow attached views, not page positions, so the
                    // privacy page is found by the id of its layout's root.
                    setPrivacyContent(getBinding().vpIntroductionGuide.findViewById(R.id.content));
                    return;
                } else {
                    getBinding().llIntroductionIndicator.setVisibility(View.VISIBLE);
                }
            } else if (introduceType == JUST_INTRODUCE) {
                // For the other types the last layout is transparent, so reaching it ends the
                // guide after 100 ms with a fade transition.
                if (position == PICS.length - 1) {
                    MHANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            overridePendingTransition(R.anim.fade_activity_show, R.anim.fade_activity_hide);
                        }
                    }, 100);

                }
            } else if (introduceType == UPGRADE_INTRODUCE) {
                if (position == PICS.length - 1) {
                    MHANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readyGoThenKill(MainFragmentActivity.class);
                            overridePendingTransition(R.anim.fade_activity_show, R.anim.fade_activity_hide);
                        }
                    }, 100);

                }
            } else if (introduceType == LOGIN_EAIL) {
                if (position == PICS.length - 1) {
                    MHANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readyGoThenKill(LoginActivity.class);
                            overridePendingTransition(R.anim.fade_activity_show, R.anim.fade_activity_hide);
                        }
                    }, 100);

                }
            }

            // Runs for every selection except the FIRST_INTRODUCE privacy page; setCurDot ignores
            // the last page for the other types because it has no dot.
            initStatusBars(R.id.v_line, false);
            setCurDot(position);
        }
    }

    /**
     * Handler:跳转到不同界面
     */
    private static class InternalHandler extends Handler {
    }


    /**
     * Full-size WebView for the privacy text that sorts each scroll into end, top or middle and
     * forwards it to one OnScrollChangeListener.
     */
    private static class PrivacyWebView extends WebView {
        public OnScrollChangeListener listener;

        public PrivacyWebView(Context context) {
            super(context);
            // 禁用 JavaScript
            getSettings().setJavaScriptEnabled(false);
            // 禁止访问本地文件
            getSettings().setAllowFileAccess(false);

            initSettings();

            // MATCH_PARENT in both directions makes it fill the page group it is added to in
            // setPrivacyContent.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        /**
         * 设置属性
         */
        protected void initSettings() {
            WebSettings webSettings = getSettings();
            // 启用或禁用 WebView 中的 DOM 存储 API
            webSettings.setDomStorageEnabled(true);
            // 启用或禁用 JavaScript（默认禁用）
            webSettings.setJavaScriptEnabled(true);
            // 是否阻止从网络加载图片
            webSettings.setBlockNetworkImage(false);
            // 是否支持通过 JavaScript 打开新窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 是否支持缩放
            webSettings.setSupportZoom(false);
            // 支持 viewport 元标签
            webSettings.setUseWideViewPort(true);
            // 启用或禁用在 WebView 中访问文件数据
            webSettings.setAllowFileAccess(true);
            // 是否启用数据库存储
            webSettings.setDatabaseEnabled(true);
            // 文本缩放百分比
            webSettings.setTextZoom(100);
            // 启用或禁用内容 URL 访问在 WebView 中的 WebView 实例（默认值为真）
            webSettings.setAllowContentAccess(true);
            // 启用或禁用 WebView 访问文件数据 setAllowFileAccess（布尔值）中描述的计划 URL 协议。
            webSettings.setAllowFileAccessFromFileURLs(true);
            // 启用或禁用 Javascript fetch 和 XMLHttpRequest 方法，以便从所有的文件方案的 URL 访问任何来源
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            //WebView 仅在可调试构建中启用调试
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            //某些 https 网页中存在 http 的静态资源，设置 http、https 混合模式
            webSettings.setMixedContentMode(0);
            // Removes these named JavaScript interfaces from the page, if present.
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        /**
         * 重写onScrollChanged方法，实现WebView滚动监听
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Scales the content height to view pixels so it can be compared with the bottom edge
            // of the visible area.
            float webContent = getContentHeight() * getScale(); // webViewContent
            float webNow = getHeight() + getScrollY(); //当前webView的高度
            HelperLog.i("", String.valueOf(webNow)); // 获取当前webView的位置
            HelperLog.e("aa onScrollChanged：" + String.valueOf(webContent) + "," + String.valueOf(webNow));
            // Example: content 1000 at scale 2.0 gives 2000; height 1200 plus scrollY 650 gives
            // 1850, 150 short and under the 200 margin, so it counts as the end. The end test
            // comes first, so a short page reports end rather than top.
            if (Math.abs(webContent - webNow) < 200) {
                HelperLog.i("TAG1", "已经处于底端");
                // listener is used with no null check, so setOnScrollChangeListener must be called
                // before the view can scroll.
                listener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                HelperLog.i("TAG1", "已经处于顶端");
                listener.onPageTop(l, t, oldl, oldt);
            } else {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }

        public void setOnScrollChangeListener(OnScrollChangeListener listener) {
            this.listener = listener;

        }

        /**
         * 实现的监听器
         */
        public interface OnScrollChangeListener {
            void onPageEnd(int l, int t, int oldl, int oldt);

            void onPageTop(int l, int t, int oldl, int oldt);

            void onScrollChanged(int l, int t, int oldl, int oldt);
        }

    }

    private class PrivacyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pages too short to scroll never fire onScrollChanged, so the end is reported here
            // when the content has height but cannot scroll down.
            if (view.getContentHeight() > 0 && !view.canScrollVertically(1) && privacyWebView.listener != null) {
                privacyWebView.listener.onPageEnd(0, 0, 0, 0);
            }
        }

        //点击链接时交给外部浏览器打开
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            HelperLog.i("", "" + url);
            // Every link is sent out as an ACTION_VIEW intent and true is returned, so the WebView
            // itself never navigates; the loading dialog shown first is dismissed here only when
            // no app can handle the URL.
            showLoadingDialog();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                dismissLoadingDialog();
            }
            return true;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            HelperLog.i("", "" + request);
            // The request-based callback delegates to the string overload so both paths behave the
            // same.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }


    }

    private class PrivacyWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Closes the loading dialog once the page reports full progress.
            if (newProgress == 100) {
                dismissLoadingDialog();
            }
        }
    }

    public void onNegativeClick() {
        // Declining calls clearToTop and then hands off to a new IntroductionActivity.
        BaseAppManager.getInstance().clearToTop();
        readyGoThenKill(IntroductionActivity.class);
    }

    public void onAgreeClick() {
        // Ignored until isEnd is set; then two flags and the current date are stored, plus the
        // application flag, before handing off to EntranceActivity.
        if (isEnd) {
            PreferencesManager.getInstance().setParam("hasread", true);
            PreferencesManager.getInstance().setParam("hasreadtime", DateUtil.getCurrentDate());
            // 设置Application的隐私状态
            MainApplication.getInstance().setIsread(true);
            PreferencesManager.getInstance().setParam("hasagree", true);
            readyGoThenKill(EntranceActivity.class);
            finish();
        }
    }

    public void onDismissClick() {
        // All types other than upgrade and login use readyGo, not readyGoThenKill, to open
        // PrivacyAgreeActivity.
        if (introduceType == UPGRADE_INTRODUCE) {
            readyGoThenKill(MainFragmentActivity.class);
        } else if (introduceType == LOGIN_EAIL) {
            readyGoThenKill(LoginActivity.class);
        } else {
            readyGo(PrivacyAgreeActivity.class);
        }

    }

    public static class IntroducePresenter extends BasePresenter {
        @Inject
        public IntroducePresenter() {
        }
    }
}
