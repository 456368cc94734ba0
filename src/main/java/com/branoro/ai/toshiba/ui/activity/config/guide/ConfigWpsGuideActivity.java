/*
 * Guide screen that offers two ways to go on with device setup: simple-connect mode, or choosing a
 * Wi-Fi network by hand. On start it binds itself to the layout, sets up the shared toolbar with
 * its left icon shown, and draws the step bar. The extras received in getBundleExtras are passed
 * on unchanged to whichever screen the user picks.
 */
package com.branoro.ai.toshiba.ui.activity.config.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityConfigWpsGuideBinding;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity;

public class ConfigWpsGuideActivity extends BaseActivity<ConfigWpsGuidePresenter, ActivityConfigWpsGuideBinding> {
    /**
     * Extras from the screen that launched this one, kept only to pass on to the next screen.
     */
    private Bundle bundle;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);

        initSteps();
    }

    /**
     * 初始化步骤栏
     */
    private void initSteps() {
        TextView tv_one = (TextView) findViewById(R.id.tv_one);
        TextView tv_two = (TextView) findViewById(R.id.tv_two);
        TextView tv_three = (TextView) findViewById(R.id.tv_three);
        ImageView img_line1 = (ImageView) findViewById(R.id.img_line1);
        ImageView img_line2 = (ImageView) findViewById(R.id.img_line2);
        // Draws steps one and two as completed with their numbers cleared, selects both connecting
        // lines, and highlights step three as the current step.
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");
        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);
        img_line2.setImageResource(R.mipmap.icon_line_step_selected);
        tv_three.setBackgroundResource(R.drawable.circle_ffe2);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
       this.bundle = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_config_wps_guide;
    }

    /**
     * 前往简单连接页面
     */
    public void onSimpleLinks() {
        // Passes on the same bundle object this activity received.
        readyGo(SimpleLinksActivity.class,bundle);
    }

    /**
     * 前往选择WIFI页面
     */
    public void onManualLinks() {
        readyGo(SelectWlanActivity.class,bundle);
    }

}
