/*
 * Screen that tells the user to put the appliance into simple-connect mode within two minutes,
 * then moves on to the first processing step. It binds itself and the toolbar, draws the step bar
 * and styles part of the label. When it is opened from the relink list, it replaces two step
 * captions. next() marks the flow as neither AP nor BLE in the shared extras before starting
 * ProcessStep1Activity.
 */
package com.branoro.ai.toshiba.ui.activity.config.guide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivitySimpleLinksBinding;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep1Activity;

public class SimpleLinksActivity extends BaseActivity<ConfigWpsGuidePresenter, ActivitySimpleLinksBinding> {
    /**
     * Extras received in getBundleExtras; initSteps reads them and next() adds to them.
     */
    private Bundle bundle;
    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initSteps();
        TextView tvLabel = (TextView) findViewById(R.id.tv_label);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("次に家電を簡単接続モードに設定しますが、簡単接続モードの設定は 2分以内 に行ってください");
        // Characters 32 to 36 (end exclusive) are the four that state the two-minute limit; they
        // get an absolute size of 54 pixels and bold style.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(54),32,36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),32,36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLabel.setText(spannableStringBuilder);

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
        //为继续配网进行适配
        if(bundle.getString("pageName","").equals("RelinkDeviceListPage")){
            TextView tv_one_info=(TextView)findViewById(R.id.tv_one_info);
            TextView tv_four_info=(TextView)findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }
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
        return R.layout.activity_simple_links;
    }
    public void next() {
        // Writes into the received bundle itself, so both flags go to the next screen along with
        // the original extras.
        bundle.putBoolean("ap_wlan_type", false);
        bundle.putBoolean("is_ble_type", false);
        readyGo(ProcessStep1Activity.class, bundle);
    }
}
