/*
 * Offers the entry points for adding, sharing and relinking appliances. After the activity is
 * handed to its layout binding and the toolbar is set up, each public handler either opens a
 * screen through readyGo or toggles an explanation panel. onBtnAdd leads to
 * AppliancesConfirmationActivity, onQuestion and onBtnFamily lead to the two home-appliance
 * screens, and onRelink leads to the relink list. onQuestion, onRelink and onBtnFamily first log
 * an event through DataReportUtils. The two toggles keep no state of their own and read the
 * panel's current visibility instead.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import android.os.Bundle;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivitySelectModeBinding;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceInitActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceQuestionActivity;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;

/**
 * モード選択画面
 */

public class SelectModeActivity extends BaseActivity<SelectModePresenter, ActivitySelectModeBinding> implements SelectModeContract.View {
    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(android.view.View.VISIBLE);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * 「家電の追加」
     */
    public void onBtnAdd() {
        // Unlike the other navigation handlers, this one logs no event and passes no extras.
        readyGo(AppliancesConfirmationActivity.class);
    }


    /**
     * 「家電の追加」 共有補助説明を見る
     */
    public void onQuestion() {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "\"家電の追加\"で共有補助説明を見る");
        Bundle b = new Bundle();
        // This passes true, while AppliancesConfirmationActivity.onBtnSharedFamily passes false
        // for the same key.
        b.putBoolean(HomeApplianceQuestionActivity.TYPE, true);
        readyGo(HomeApplianceQuestionActivity.class, b);
    }


    /**
     * 接続登録をする「説明」
     */
    public void onIllustrateRegisterInfo() {
        // Anything other than VISIBLE, such as INVISIBLE or GONE, counts as collapsed and opens
        // the panel. The arrow icon is set only here, so it matches the panel once the panel has
        // been tapped.
        if (getBinding().llIllustrateRegisterInfo.getVisibility() == android.view.View.VISIBLE) {
            getBinding().llIllustrateRegisterInfo.setVisibility(android.view.View.GONE);
            getBinding().imgStatus.setImageResource(R.mipmap.icon_down);
        } else {
            getBinding().llIllustrateRegisterInfo.setVisibility(android.view.View.VISIBLE);
            getBinding().imgStatus.setImageResource(R.mipmap.icon_up);
        }
    }

    /**
     * 「登録済み家電の確認」説明
     */
    public void onRegisteredAppliancesSub() {
        // This is the same toggle as onIllustrateRegisterInfo but for a separate panel and arrow,
        // so the two panels open and close independently.
        if (getBinding().llRegisteredAppliancesSub.getVisibility() == android.view.View.VISIBLE) {
            getBinding().llRegisteredAppliancesSub.setVisibility(android.view.View.GONE);
            getBinding().imgStatusSub.setImageResource(R.mipmap.icon_down);
        } else {
            getBinding().llRegisteredAppliancesSub.setVisibility(android.view.View.VISIBLE);
            getBinding().imgStatusSub.setImageResource(R.mipmap.icon_up);
        }
    }


    /**
     * 「登録済家電の再接続はこちら」
     */
    public void onRelink() {
        DataReportUtils.getInstance().logEventPFControl("PF-DR_DeviceReConnectionOpen", "登録済みの家電の再接続はこちら");
        readyGo(RelinkDeviceListActivity.class);
    }

    /**
     * 「登録済家電の確認」
     */
    public void onBtnFamily() {
        // Uses the same event name as onQuestion, so the two events are told apart only by their
        // label.
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "\"家電の追加\"から家電共有を開く");
        readyGo(HomeApplianceInitActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_mode;
    }


}
