/*
 * Screen that asks what to do next about sharing an appliance. Its binding receives this activity
 * so the layout can call onQuestion, onHomeAppliance and onCancel, and its toolbar is bound to the
 * injected lazy toolbar model. onQuestion logs an analytics event and opens the help screen,
 * onHomeAppliance logs an event and opens the sharing intro screen, and onCancel leaves the flow
 * for the main screen.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import android.os.Bundle;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceBinding;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.smart.lib.ui.base.BaseAppManager;

public class HomeApplianceActivity extends BaseActivity<HomeAppliancePresenter, ActivityHomeApplianceBinding> {


    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_appliance;
    }

    public void onQuestion() {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "機器登録完了の家電共有確認で共有補助説明を見る");
        Bundle bundle = new Bundle();
        // With TYPE set to true, HomeApplianceQuestionActivity keeps its rlBtn row hidden; only a
        // false value or a missing key shows that row.
        bundle.putBoolean(HomeApplianceQuestionActivity.TYPE, true);
        readyGo(HomeApplianceQuestionActivity.class, bundle);
    }

    public void onHomeAppliance() {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "機器登録完了から家電共有を開く");
        readyGo(HomeApplianceInitActivity.class);
    }

    public void onCancel() {
        // The app manager's clearToTop runs before the main screen is started, and this activity
        // finishes only after that navigation has been issued.
        BaseAppManager.getInstance().clearToTop();
        readyGo(MainFragmentActivity.class);
        finish();
    }

}
