/*
 * Intro screen of the appliance-sharing flow. The binding gets this activity for its click
 * handlers, and the toolbar binds the injected model with its left icon shown. onQuestion logs an
 * event and opens the help screen with TYPE true, and onNext logs an event and moves on to
 * HomeApplianceSearchActivity, where the appliance is picked.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import android.os.Bundle;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceInitBinding;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;

public class HomeApplianceInitActivity extends BaseActivity<HomeAppliancePresenter, ActivityHomeApplianceInitBinding> {


    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        // The left icon is turned on after the model is bound to the toolbar view, through the
        // same lazy holder.
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_appliance_init;
    }

    public void onQuestion() {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "\"登録家電の共有\"で共有補助説明を見る");
        Bundle bundle = new Bundle();
        // With TYPE true, the help screen keeps its rlBtn button row hidden.
        bundle.putBoolean(HomeApplianceQuestionActivity.TYPE, true);
        readyGo(HomeApplianceQuestionActivity.class, bundle);
    }

    public void onNext() {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "登録家電の共有で先に進む");
        readyGo(HomeApplianceSearchActivity.class);
    }

}
