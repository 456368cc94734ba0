/*
 * Help screen for the sharing flow whose bottom button row depends on how it was opened. Extras
 * are stored by getBundleExtras and read by initView from initViewsAndEvents. rlBtn is shown only
 * when TYPE is false or missing, and onNext goes to the main screen.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import android.os.Bundle;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceQuestionBinding;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;

public class HomeApplianceQuestionActivity extends BaseActivity<HomeAppliancePresenter, ActivityHomeApplianceQuestionBinding> {

    /**
     * Key of the boolean extra; HomeApplianceActivity and HomeApplianceInitActivity both put true
     * under it.
     */
    public static String TYPE = "type";
    private Bundle bundle;


    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initView();
    }

    private void initView() {
        // The stored bundle is dereferenced here, so getBundleExtras must already have run with
        // non-null extras.
        if (!bundle.getBoolean(TYPE)) {
            getBinding().rlBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_appliance_question;
    }

    public void onNext() {
        readyGo(MainFragmentActivity.class);
    }
}
