/*
 * Entry screen that offers login, email registration and a demo mode. initViewsAndEvents gives
 * this activity to the data binding so the layout can reach the three handlers. Each handler
 * passes a target class to the inherited readyGo.
 */
package com.branoro.ai.toshiba.ui.activity.entrance;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.databinding.ActivityEntranceBinding;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainActivity;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment;
import com.branoro.ai.toshiba.util.HelperLog;

public class EntranceActivity extends BaseActivity<BasePresenter, ActivityEntranceBinding>{

    /**
     * Left empty because this screen needs no injected members.
     */
    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        // The layout reaches onLoginClick, onEmailRegisterClick and onDemoClick through this
        // reference.
        getBinding().setAct(this);
    }

    public void onLoginClick() {
        readyGo(LoginActivity.class);
    }

    public void onEmailRegisterClick() {
        readyGo(RegisterStep1Fragment.class);
    }

    public void onDemoClick() {
        readyGo(DemoMainActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_entrance;
    }

    /**
     * Returning true asks the base class for a translucent status bar.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }
}
