/*
 * Shows the service list screen with two plugin-backed entries, food management and recipes, plus
 * a web guide opened in a browser custom tab. The presenter's checkData gets the two circular
 * progress bars when views are set up and each time the fragment is shown again; the entries later
 * read their plugins back from the presenter. An entry opens its plugin in WXEntryActivity only
 * when the plugin exists and that entry's progress bar is not visible; otherwise the user gets the
 * plugin_is_not_exist toast.
 */
package com.branoro.ai.toshiba.ui.activity.main.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.custom_tab.CustomTabActivityHelper;
import com.branoro.ai.toshiba.custom_tab.WebviewFallback;
import com.branoro.ai.toshiba.databinding.ActivityFramentMainServiceBinding;
import com.branoro.ai.toshiba.ui.activity.main.SupportActivity;
import com.branoro.ai.toshiba.ui.fragment.devicetype.DeviceTypePresenter;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.weex.WXEntryActivity;

public class MainServiceFragment extends BaseFragment<DeviceTypePresenter, ActivityFramentMainServiceBinding> {
    /**
     * The plugin last read by onFoodManagement; it is replaced on each tap, even when the
     * presenter returns null.
     */
    private PluginInfo pluginInfo;
    /**
     * The plugin last read by onRecipe, replaced on each tap in the same way.
     */
    private PluginInfo pluginInfoRecipe;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_frament_main_service;
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        // Hands this fragment to the layout as its act variable, which gives the layout a
        // reference to the public handlers below.
        getBinding().setAct(this);
        getBinding().toolbar.tvTitle.setText("サービス一覧");
        getBinding().toolbar.icSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(SupportActivity.class);
            }
        });
        // Passes both progress bars to the presenter; their visibility is what onFoodManagement
        // and onRecipe check before opening a plugin.
        mPresenter.checkData(getBinding().circularSpBar, getBinding().circularSpBar2);
    }

    /**
     * 食材管理
     */
    public void onFoodManagement() {
        pluginInfo = mPresenter.getFoodManagerPlugin();
        // A visible circularSpBar blocks the food plugin even when the plugin exists, and the user
        // then gets the same toast as when it is missing.
        if (pluginInfo != null && getBinding().circularSpBar.getVisibility() != View.VISIBLE) {
            DataReportUtils.getInstance().logEventPFControl("PF-SERVICE_Use", "Open \"食材管理\"");
            Intent intent = new Intent(mContext, WXEntryActivity.class);
            intent.putExtra("food_data", pluginInfo);
            intent.putExtra("IS_FOOD", true);
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.plugin_is_not_exist);
        }
    }

    /**
     * レシピ
     */
    public void onRecipe() {
        pluginInfoRecipe = mPresenter.getRecipePlugin();
        // Follows the same rule as onFoodManagement but checks circularSpBar2.
        if (pluginInfoRecipe != null && getBinding().circularSpBar2.getVisibility() != View.VISIBLE) {
            DataReportUtils.getInstance().logEventPFControl("PF-SERVICE_Use", "Open \"レシピ\"");
            Intent intent = new Intent(mContext, WXEntryActivity.class);
            intent.putExtra("recipe_data", pluginInfoRecipe);
            intent.putExtra("IS_RECIPE", true);
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.plugin_is_not_exist);
        }
    }

    /**
     * おすすめ活用術
     */
    public void onBestArt() {
        // The event is logged before the tab is built, so the tap is counted even if the page then
        // fails to open.
        DataReportUtils.getInstance().logEventPFControl("PF-SERVICE_Use", "Open \"おすすめ活用術\"");
        initCustomtabs();
    }

    /**
     * おすすめ活用術をカスタムタブで開く
     */
    private void initCustomtabs() {
        // The tab has a white toolbar that shows the page title, a left-arrow close icon, and
        // slide animations for both entering and leaving.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getResources().getColor(R.color.white));
        builder.setShowTitle(true);
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_arrow_left));
        builder.setStartAnimations(mContext, R.anim.slide_right_in, R.anim.slide_left_out);
        builder.setExitAnimations(mContext, R.anim.slide_left_in, R.anim.slide_right_out);
        // The address adds seven device-type constants from Constants as query parameters, and a
        // WebviewFallback is passed to the helper along with the built intent.
        CustomTabActivityHelper.openCustomTab(getActivity(), builder.build(),
                Uri.parse("https://content.vendor.example/jp/iolife_app/index.html?a="+ Constants.TYPE_AIRCONDITION_STATUS
                        +"&f="+Constants.TYPE_REFRIGERATOR_STATUS+"&o="+Constants.TYPE_WEIBOLU_STATUS
                        +"&w="+Constants.TYPE_WASHMACHINE_STATUS+"&r="+Constants.TYPE_RICE_COOKER_STATUS
                        +"&wt="+Constants.TYPE_WASHMACHINE_WT_STATUS+"&wi="+Constants.TYPE_WASHMACHINE_WI_STATUS),
                new WebviewFallback());
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        getFragmentComponent().inject(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs checkData again only when the fragment becomes visible, so each return to it hands
        // the progress bars to the presenter again.
        if (!hidden) {
            mPresenter.checkData(getBinding().circularSpBar, getBinding().circularSpBar2);
        }
    }
}
