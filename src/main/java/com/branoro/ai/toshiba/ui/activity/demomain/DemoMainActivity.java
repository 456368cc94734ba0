/*
 * Main screen of the demo mode: it sets the toolbar title, hides the settings icon, places a
 * DemoDeviceListFragment in the main container and asks the presenter to load user info. An event
 * with code 107 triggers a new user-info request through the same presenter, and the presenter
 * reports back through refreshUserInfo.
 */
package com.branoro.ai.toshiba.ui.activity.demomain;

import android.os.Bundle;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityDemoMainBinding;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.StatusBarUtils;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

/**
 * 演示模式主页面
 *
 */

public class DemoMainActivity extends BaseActivity<DemoMainPresenter, ActivityDemoMainBinding> implements DemoMainContract.View {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_demo_main;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().toolbar.tvTitle.setText("IoLIFE\n（デモモード）");
        getBinding().toolbar.icSetting.setVisibility(View.GONE);
        loadContent();
        StatusBarUtils.setStatusColor(this);
        mPresenter.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Only event code 107 is handled; every other code is ignored.
            case 107:
                mPresenter.getUserInfo();
                break;
        }
    }


    /**
     * 加载主页的内容
     */
    public void loadContent() {
        // A new fragment is created on each call, and replace removes whatever fragment already
        // sits in the container.
        DemoDeviceListFragment deviceListFragment = new DemoDeviceListFragment();
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the change may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_main_container, deviceListFragment).commitAllowingStateLoss();

    }

    @Override
    public void refreshUserInfo(UserInfoVM userInfoVM) {

    }

}
