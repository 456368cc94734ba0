/*
 * Support menu screen whose layout binding calls its public handlers. Each handler logs an
 * analytics event with the menu item's label. It then either opens a support web page through an
 * ACTION_VIEW intent or moves to the feedback or log-upload screen with readyGo.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivitySupportBinding;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;

public class SupportActivity extends BaseActivity<SupportPresenter, ActivitySupportBinding>
        implements SupportContract.View {

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("SupportActivity");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
    }

    @Override
    protected void initInjector() {
        // The activity component fills mPresenter and the lazy toolbar model.
        getActivityComponent().inject(this);
    }

    public void onSupportAsk() {
        DataReportUtils.getInstance().logEventPFControl("PF-SUPPORT_Use", "Open \"お問い合わせ\"");
        // With an implicit ACTION_VIEW intent the system picks an app that can show the page, and
        // startActivity throws ActivityNotFoundException if none can.
        final Intent intent = new Intent();
        intent.setData(Uri.parse("https://www.support-portal.example/jp/support/"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    public void onSupportQuestion() {
        DataReportUtils.getInstance().logEventPFControl("PF-SUPPORT_Use", "Open \"よくあるご質問\"");
        final Intent intent = new Intent();
        intent.setData(Uri.parse("https://www.support-portal.example/jp/app/faq.html"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    public void onCommentsAndRequests() {
        DataReportUtils.getInstance().logEventPFControl("PF-SUPPORT_Use", "Open \"アプリについてご意見・ご要望\"");
        readyGo(FeedBackActivity.class);
    }

    public void onUploaderLog() {
        DataReportUtils.getInstance().logEventPFControl("PF-SUPPORT_Use", "Open \"ログ送信\"");
        readyGo(UploaderLogActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_support;
    }
}
