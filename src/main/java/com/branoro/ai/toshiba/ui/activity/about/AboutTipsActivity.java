/*
 * Screen that shows license text for the About section. If the JUMP_TYPE extra is true,
 * versionInfo is replaced with the cymchad license string; otherwise the text from the layout
 * stays. getBundleExtras keeps the launch extras so initViewsAndEvents can read the flag.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import android.os.Bundle;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityAboutTipsBinding;
import com.branoro.ai.toshiba.util.HelperLog;

public class AboutTipsActivity extends BaseActivity<AboutPresenter,ActivityAboutTipsBinding> {

    /**
     * Extra key written by AboutActivity's onClick (false) and onClickCym (true).
     */
    public static String JUMP_TYPE="jump_type";
    private Bundle bundle;
    private boolean isStatus;

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        // getBoolean returns false when the key is missing, so a launch without the extra shows
        // the default text.
        isStatus=bundle.getBoolean(JUMP_TYPE);
        if(isStatus){
            getBinding().versionInfo.setText(R.string.licenses_cymchad_value);
        }


    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The whole bundle is stored and read later in initViewsAndEvents instead of being parsed
        // here.
        bundle=extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_tips;
    }
}
