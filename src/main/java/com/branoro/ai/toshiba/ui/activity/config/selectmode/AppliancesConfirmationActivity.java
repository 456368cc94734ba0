/*
 * Lets the user confirm which appliance to add and choose where to go next. initViewsAndEvents
 * hands the activity to its layout binding and sets up a toolbar with a visible left icon. The
 * three public handlers open a fixed web page, open SelectTypeActivity, or open
 * HomeApplianceQuestionActivity with its TYPE flag set to false. The injected presenter carries no
 * logic of its own.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityAppliancesConfirmationBinding;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceQuestionActivity;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;

/**
 * 追加したい機器確認ページ
 */

public class AppliancesConfirmationActivity extends BaseActivity<AppliancesConfirmationPresenter, ActivityAppliancesConfirmationBinding> implements AppliancesConfirmationContract.View {
    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(android.view.View.VISIBLE);
    }

    @Override
    protected void initInjector() {
        // Runs AppliancesConfirmationActivity_MembersInjector through the activity component,
        // which fills lazyToolbarVM and mPresenter. The toolbar setup in initViewsAndEvents reads
        // lazyToolbarVM.
        getActivityComponent().inject(this);
    }


    /**
     * 無線LANマークページへ移動
     */
    public void onUrl() {
        // 無線LANマークページへ移動
        DataReportUtils.getInstance().logEventPFControl("PF-DR_ReadSupplementExplain", "Read \"各家電の無線LANマークの確認はこちら\"");
        // This is an implicit view intent, so the system picks an app that can show the fixed
        // https address. startActivity throws ActivityNotFoundException when no such app is
        // installed.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://www.home-devices.example/jp/iolife-media/poswi/poswm.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 機種選択画面を開く
     */
    public void onBtnFamily() {
        Intent intent = new Intent(mContext, SelectTypeActivity.class);
        // The new-task flag lets this launch work even when mContext is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 「登録済家電の確認」
     */
    public void onBtnSharedFamily() {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "\"登録済家電の確認\"から家電共有を開く");
        Bundle b = new Bundle();
        // This passes false, while SelectModeActivity.onQuestion passes true for the same key, so
        // the two entry points into the question screen differ only in this flag.
        b.putBoolean(HomeApplianceQuestionActivity.TYPE, false);
        readyGo(HomeApplianceQuestionActivity.class, b);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_appliances_confirmation;
    }
}
