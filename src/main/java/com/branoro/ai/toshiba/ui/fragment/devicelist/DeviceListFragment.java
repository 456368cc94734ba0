/*
 * Renders the home screen's device grid and the content sections below it: the convenient-use
 * shortcuts, the best-art picks, the daily recipes and the news list. The injected
 * DeviceListPresenter loads data and calls back through the DeviceListContract.View methods here.
 * Those callbacks fill the adapters and toggle section visibility. Fields written by those
 * callbacks are read later by click handlers: upgradeBean, luaFileMap, turningOffallacDevice and
 * the recipe, food and electric-bill plugins. EventBus codes, pull-to-refresh, drag-reordering and
 * a connectivity receiver all end in mPresenter.init(), which reloads the list. Device taps go
 * through goWeex, which may first fetch a Lua file or appliance user info before starting
 * WXEntryActivity.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.Info;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.UpgradeBean;
import com.branoro.ai.toshiba.bean.retrofit.BestArtBean;
import com.branoro.ai.toshiba.bean.retrofit.ConvenientBean;
import com.branoro.ai.toshiba.bean.retrofit.RecommendBean;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.constant.KeyDefine;
import com.branoro.ai.toshiba.custom_tab.CustomTabActivityHelper;
import com.branoro.ai.toshiba.custom_tab.WebviewFallback;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.databinding.FragmentDevicelistBinding;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity;
import com.branoro.ai.toshiba.ui.activity.main.SupportActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.DeviceBestArtAdapter;
import com.branoro.ai.toshiba.ui.adapter.DeviceConvenientAdapter;
import com.branoro.ai.toshiba.ui.adapter.DeviceListAdapter;
import com.branoro.ai.toshiba.ui.adapter.DeviceNewsAdapter;
import com.branoro.ai.toshiba.ui.adapter.DevicePickupRecipesAdapter;
import com.branoro.ai.toshiba.util.ProgressDialog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

public class DeviceListFragment extends BaseFragment<DeviceListPresenter, FragmentDevicelistBinding> implements DeviceListContract.View {
    /**
     * Daily recipe items from getRecommend; notifyRecommend reads this list, so getRecommend must
     * run first.
     */
    List<RecommendBean.DataBean.HealthDataBean> beanList;
    /**
     * Device plugins from PluginInfoManager, scanned in getRecommend for the "0xRecipe" entry.
     */
    List<PluginInfo> list;
    /**
     * Device set through getDeviceInfo and opened by the fallback branch of the convenient-use
     * click. It is also passed to getConvenientPlugins in notifyDataSetChanged.
     */
    DeviceInfo turningOffallacDevice;
    private DeviceConvenientAdapter mDeviceConvenientAdapter;
    private DeviceBestArtAdapter bestArtAdapter;
    private DevicePickupRecipesAdapter mPickupRecipesAdapter;
    private DeviceNewsAdapter newsAdapter;
    /**
     * Last upgrade list from onUpgradeInfo; goWeex matches a device's applianceId against it to
     * decide whether to pass upgrade extras.
     */
    private UpgradeBean upgradeBean;
    /**
     * Device ID to the outcome of its last non-progress Lua download, filled by
     * luaFileDownloadResult. While the map is empty, goWeex skips the Lua check entirely.
     */
    private Map<String, Boolean> luaFileMap = new HashMap<>();
    /**
     * Registered in initViewsAndEvents and unregistered in onDestroy.
     */
    private NetChangeBroadcast netWorkStateReceiver;

    @Inject
    public DeviceListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private List<ConvenientBean> mConvenientBeanList = new ArrayList<>();    // 便捷使用插件列表

    /**
     * Food-management plugin refreshed in notifyDataSetChanged and sent as "food_data" when that
     * shortcut is tapped.
     */
    PluginInfo pluginInfo;
    /**
     * Static, so every instance of this fragment shares one handler. The
     * removeCallbacksAndMessages(null) call in onPause therefore drops any pending launch posted
     * by onApplianceUserInfoError.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    private static class InternalHandler extends Handler {
    }

    @Override
    protected void initInjector() {
        // Fills the @Inject fields, including mAdapter.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Event codes map to one of four presenter actions (plugin update, full reload, upgrade
        // count, adapter refresh) or to local plugin-status updates. Any other code is ignored.
        DOFLogUtils.e("device_index_info", "onEventComing-->" + eventCenter.getEventCode());
        switch (eventCenter.getEventCode()) {
            case 106:
                mPresenter.notifyDevicePluginUpdate();
                break;
            case 108:
            case 109:
            case 110:
            case 118:
            case 120:
            case 4101:
                // Each of these codes triggers a full reload of devices and sections.
                mPresenter.init();
                break;
            case 114:
                // Goes through this class's notifyDataSetChanged, which also refreshes the
                // convenient plugins and the food plugin, not only the grid.
                notifyDataSetChanged();
                break;
            case 115: {
                // The event data must be a String appliance type, or this cast throws.
                String applianceType = (String) eventCenter.getData();
                // Per-user comma-separated plugin ID list, keyed by user ID plus "plugin_ids".
                String pluginIds = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "plugin_ids");
                // Removes the type together with its trailing comma. For example, "A,B,C," with
                // type "B" becomes "A,C,". Because the comma is required, a last entry stored
                // without one stays.
                pluginIds = pluginIds.replace(applianceType + ",", "");
                ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "plugin_ids", pluginIds);
                mAdapter.notifyPluginStatus(applianceType);
            }
            break;
            case 117: {
                // The data must be a Map; the adapter marks the plugin error states it carries.
                Map map = (Map) eventCenter.getData();
                mAdapter.notifyPluginStatusError(map);
                break;
            }
            case 123:
                DOFLogUtils.w("device_index_info", "upgrade_info", "同步电控升级数量通知");
                mPresenter.getUpgradeInfo();
                break;
            default:
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_devicelist;
    }

    @Override
    protected void initViewsAndEvents() {
        // Binding the fragment as "act" lets the layout call public methods such as onAdd.
        DOFLogUtils.i("tracer 白屏验证  deviceListFragment initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.tvTitle.setText(R.string.app_main);
        // Device grid has three columns; long-press drag is handled by DeviceListItemTouchHelper.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        getBinding().recyclerDevicelist.setLayoutManager(gridLayoutManager);
        // The callback keeps the list reference from getDatas() as it is now, and clearView reads
        // it to save the new order.
        mItemTouchHelper = new ItemTouchHelper(new DeviceListItemTouchHelper(mAdapter.getDatas()));
        mItemTouchHelper.attachToRecyclerView(getBinding().recyclerDevicelist);
        getBinding().recyclerDevicelist.setAdapter(mAdapter);

        getBinding().lstContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DOFLogUtils.i("device_index_info", "getBinding().lstContainer.isRefreshing()=" + getBinding().lstContainer.isRefreshing());
                // The refresh spinner stays on until the presenter calls dismissLoadingDialog.
                mPresenter.init();
            }
        });
        getBinding().recyclerDevicelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 只有列表在顶部时才允许下拉刷新，避免滚动与下拉刷新的冲突
                getBinding().lstContainer.setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        mAdapter.addOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object data) {
                // Continues only when Util.isFastClick() returns true, which filters rapid
                // repeated taps.
                if (!Util.isFastClick()) {
                    return;
                }
                if (!Util.isNetworkConnected(getActivity())) {
                    ToastUtil.showToast(R.string.server_timeout);
                    return;
                }
                // Opening a device needs all three checks to pass, in this order: the presenter
                // reports it enabled, its plugin exists, and the adapter row's "key_plugin_status"
                // is KeyDefine.STATE_PLUGIN. Each failed check shows its own toast.
                DeviceInfo deviceInfo = mPresenter.getDeviceInfo(position);
                boolean isEnable = mPresenter.isEnable(deviceInfo);
                if (isEnable) {
                    PluginInfo findDevicesPlugin = PluginInfoManager.findDevicesPlugin(deviceInfo);
                    if (PluginInfoManager.getInstance().checkPluginExist(findDevicesPlugin)) {
                        Map ma = mAdapter.getDatas().get(position);
                        Object pluginResult = ma.get("key_plugin_status");
                        if (pluginResult == KeyDefine.STATE_PLUGIN) {
                            try {
                                goWeex(deviceInfo);
                            } catch (Exception e) {
                                DOFLogUtils.e("weex_lua_info", "==jump weex fail ==>" + e.getMessage());
                                // The failure is logged and then rethrown unchecked, so it still
                                // crashes the tap rather than being swallowed.
                                throw new RuntimeException(e);
                            }
                        } else {
                            ToastUtil.showToast(R.string.plugin_is_not_exist);
                        }
                    } else {
                        ToastUtil.showToast(R.string.plugin_is_not_exist);
                    }
                } else {
                    ToastUtil.showToast(R.string.device_not_online);
                }
            }
        });

        //便捷使用
        mDeviceConvenientAdapter = new DeviceConvenientAdapter(mContext, false);
        GridLayoutManager convenientGridLayoutManager = new GridLayoutManager(mContext, 3);
        getBinding().convenient.rvConvenient.setLayoutManager(convenientGridLayoutManager);
        getBinding().convenient.rvConvenient.setAdapter(mDeviceConvenientAdapter);
        mDeviceConvenientAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!Util.isFastClick()) {
                    return;
                }
                if (!Util.isNetworkConnected(getActivity())) {
                    ToastUtil.showToast(R.string.server_timeout);
                    return;
                }
                // A shortcut opens only if a non-empty value is stored under its type key and its
                // isDownload flag is not 0.
                String plugin = ResourcesSpUtil.getInstance().getString(mDeviceConvenientAdapter.getData().get(position).getType(), "");
                if (TextUtils.isEmpty(plugin)) {
                    ToastUtil.showToast(R.string.plugin_is_not_exist);
                } else {
                    if (mDeviceConvenientAdapter.getData().get(position).getIsDownload() == 0) {
                        ToastUtil.showToast(R.string.plugin_is_not_exist);
                    } else {
                        // Three shortcut types open WXEntryActivity with their own plugin extra.
                        // Every other type falls through to the device-based branch below.
                        if (mDeviceConvenientAdapter.getData().get(position).getType().equals("food_management")) {
                            Intent intent = new Intent(mContext, WXEntryActivity.class);
                            intent.putExtra("food_data", pluginInfo);
                            intent.putExtra("IS_FOOD", true);
                            mContext.startActivity(intent);
                        } else if (mDeviceConvenientAdapter.getData().get(position).getType().equals("top_recipe")) {
                            Intent intent = new Intent(mContext, WXEntryActivity.class);
                            if (pluginInfoRecipe == null) {
                                // Loaded lazily from the model if getRecommend never found a
                                // recipe plugin.
                                pluginInfoRecipe = mPresenter.model.getRecipePlugin();
                            }
                            intent.putExtra("recipe_data", pluginInfoRecipe);
                            intent.putExtra("IS_RECIPE", true);
                            mContext.startActivity(intent);
                        } else if (mDeviceConvenientAdapter.getData().get(position).getType().equals("top_electric_bill")) {
                            Intent intent = new Intent(mContext, WXEntryActivity.class);
                            if (pluginElectricBill==null) {
                                pluginElectricBill = mPresenter.model.getPluginElectricBill();
                            }
                            intent.putExtra("electric_bill_data", pluginElectricBill);
                            intent.putExtra("is_electric_bill", true);
                            mContext.startActivity(intent);
                        } else {
                            // Any device row with applianceType "0xAC" whose plugin status is not
                            // STATE_PLUGIN blocks the shortcut with a toast. Only when no such row
                            // exists does the saved turningOffallacDevice open.
                            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                                if ("0xAC".equals(mAdapter.getDatas().get(i).get("applianceType"))) {
                                    if (KeyDefine.STATE_PLUGIN != mAdapter.getDatas().get(i).get("key_plugin_status")) {
                                        ToastUtil.showToast(R.string.air_conditioner_function_is_being_updated);
                                        return;
                                    }
                                }
                            }
                            // With no device saved by getDeviceInfo, the tap does nothing.
                            if (null != turningOffallacDevice) {
                                try {
                                    goWeex(turningOffallacDevice);
                                } catch (Exception e) {
                                    DOFLogUtils.e("weex_lua_info", "==jump weex fail ==>" + e.getMessage());
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                }
            }
        });

        //pickup the best art
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // Best-art and news sections use two-column grids; their data and click handlers are set
        // later in onBestArt, and recipe data in notifyRecommend.
        getBinding().pickupTheBest.rvRecipes.setLayoutManager(manager);
        bestArtAdapter = new DeviceBestArtAdapter(mContext);
        getBinding().pickupTheBest.rvRecipes.setAdapter(bestArtAdapter);

        //pickup recipes of the day
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 2);
        getBinding().pickupRecipes.rvRecipes.setLayoutManager(gridLayoutManager1);
        mPickupRecipesAdapter = new DevicePickupRecipesAdapter(mContext);
        getBinding().pickupRecipes.rvRecipes.setAdapter(mPickupRecipesAdapter);
        //news promotion
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
        getBinding().pickupNews.rvRecipes.setLayoutManager(gridLayoutManager2);
        newsAdapter = new DeviceNewsAdapter(mContext);
        getBinding().pickupNews.rvRecipes.setAdapter(newsAdapter);

        // Registration errors are only printed, so the screen still works without network-change
        // reloads.
        try {
            netWorkStateReceiver = new NetChangeBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(netWorkStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Started once the views are built.
        mPresenter.getForceUpdateInfo(DeviceListFragment.this);
        getBinding().toolbar.icSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SupportActivity.class);
            }
        });
    }

    /**
     * Opens a device page in up to three steps. First, if a Lua download is still needed, it
     * starts that and returns. Next it looks for a pending upgrade. Last it launches directly, or
     * asks the presenter for appliance user info first.
     */
    private void goWeex(DeviceInfo deviceInfo) {
        // Goes to the Lua check only when some result is already recorded, the device has a Lua
        // URL, and its own entry is not TRUE. An entry of false or no entry both count as not yet
        // downloaded.
        if (luaFileMap.size() > 0 && !TextUtils.isEmpty(deviceInfo.getLuaUrl()) && !Boolean.TRUE.equals(luaFileMap.get(deviceInfo.getDeviceID()))) {
            List<DeviceInfo> deviceInfoList = new ArrayList<>();
            deviceInfoList.add(deviceInfo);
            // Returns without opening; luaFileDownloadResult with isFromProgress true calls goWeex
            // again on success.
            mPresenter.checkDeviceLuaFile(deviceInfoList, true);
            return;
        }
        DOFLogUtils.i("device_index_info", "goWeex deviceInfo=" + deviceInfo);
        boolean gotoUpgrade = false;
        Info upgradeInfop = null;
        // Takes the first entry whose applianceCode equals the device's applianceId. With no
        // match, or no stored upgradeBean, no upgrade extras are sent (flag false, info null).
        if (upgradeBean != null && upgradeBean.getListInfo().size() > 0) {
            for (int i = 0; i < upgradeBean.getListInfo().size(); i++) {
                if (deviceInfo.getApplianceId().equals(upgradeBean.getListInfo().get(i).getApplianceCode())) {
                    gotoUpgrade = true;
                    upgradeInfop = upgradeBean.getListInfo().get(i);
                    break;
                }
            }
        }
        // A device with an empty device ID opens right away with the upgrade extras. Otherwise the
        // presenter fetches appliance user info and gets the same upgrade values to pass on.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceID())) {
            // "pluginNowType" records which device type is being opened.
            ResourcesSpUtil.getInstance().save("pluginNowType", deviceInfo.getDeviceType());
            Intent intent = new Intent(mContext, WXEntryActivity.class);
            intent.putExtra("ui_data", deviceInfo);
            intent.putExtra("is_device_upgrade", gotoUpgrade);
            intent.putExtra("device_upgrade_info", upgradeInfop);
            mContext.startActivity(intent);
        } else {
            mPresenter.getApplianceUserInfo(mContext, deviceInfo, gotoUpgrade, upgradeInfop, this);
        }
    }

    @Override
    public void onApplianceUserInfoError(Throwable throwable, DeviceInfo deviceInfo) {
        // On failure, the device page still opens, but without upgrade extras. This happens only
        // while the host activity is neither finishing nor destroyed.
        ProgressDialog.INSTANCE.dismissDialog();
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            DOFLogUtils.e("device_index_info", "ApplianceUserInfoError：" + (throwable != null ? throwable.toString() : ""));
            // Posting through MHANDLER means onPause can cancel the launch if the fragment pauses
            // first.
            MHANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ResourcesSpUtil.getInstance().save("pluginNowType", deviceInfo.getDeviceType());
                    Intent intent = new Intent(mContext, WXEntryActivity.class);
                    intent.putExtra("ui_data", deviceInfo);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onBestArt(BestArtBean bestArtBean) {
        // A null result hides both the best-art and the news section; otherwise each section is
        // shown or hidden by its own list size.
        if (bestArtBean == null) {
            getBinding().pickupTheBest.llItem.setVisibility(View.GONE);
            getBinding().pickupNews.llItem.setVisibility(View.GONE);
            return;
        }
        if (bestArtBean.getRecommendList().size() > 0) {
            getBinding().pickupTheBest.llItem.setVisibility(View.VISIBLE);
            getBinding().pickupTheBest.tvRecipesTitle.setText(getResources().getString(R.string.best_art_title_label));
            bestArtAdapter.setNewData(bestArtBean.getRecommendList());
            bestArtAdapter.notifyDataSetChanged();
            // Item taps open the item's content URL in a Custom Tab through initCustomtabs.
            bestArtAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    initCustomtabs(bestArtAdapter.getData().get(position).getContentURL());
                }
            });

            getBinding().pickupTheBest.rlRecipes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The section header opens a fixed index page through the same Custom Tab
                    // path.
                    initCustomtabs("https://content.example/jp/app/index.html");
                }
            });
        } else {
            getBinding().pickupTheBest.llItem.setVisibility(View.GONE);
        }

        if (bestArtBean.getAdvertisement().size() > 0) {
            getBinding().pickupNews.llItem.setVisibility(View.VISIBLE);
            // The news section reuses the recipe card layout, so its label and icon are hidden
            // here.
            getBinding().pickupNews.tvLabel.setVisibility(View.GONE);
            getBinding().pickupNews.imgIcon.setVisibility(View.GONE);
            getBinding().pickupNews.tvRecipesTitle.setText(getResources().getString(R.string.news_title_label));
            newsAdapter.setNewData(bestArtBean.getAdvertisement());
            newsAdapter.notifyDataSetChanged();
            newsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // News items open with a plain ACTION_VIEW intent, so the system picks the
                    // handler instead of a Custom Tab.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(newsAdapter.getData().get(position).getContentURL()));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
            });
        } else {
            getBinding().pickupNews.llItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBanner(String msg) {
        // Hidden first, so an empty or null message clears a banner from an earlier call.
        getBinding().tvNoticeInfo.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            getBinding().tvNoticeInfo.setVisibility(View.VISIBLE);
            getBinding().tvNoticeInfo.setText(msg);
        }
    }

    @Override
    public void onUpgradeInfo(int totalCount, UpgradeBean upgradeBean) {
        getBinding().rlControllerInfo.setVisibility(View.GONE);
        DOFLogUtils.i("tracer upgrade info eventBus notify====key: " + 122 + ", value: " + (totalCount > 0));
        // Code 122 carries whether any upgrades are pending.
        EventBus.getDefault().post(new EventCenter(122, totalCount > 0));
        // A count of 0 clears the stored upgrade list, so goWeex then sees no pending upgrade.
        this.upgradeBean = totalCount > 0 ? upgradeBean : null;
        if (totalCount > 0) {
            getBinding().tvUpgradeNum.setText(String.valueOf(totalCount));
            getBinding().rlControllerInfo.setVisibility(View.VISIBLE);
            // The divider shows only when the notice banner is visible too, so the result depends
            // on onBanner having run first.
            getBinding().vLine.setVisibility(View.GONE);
            if (getBinding().tvNoticeInfo.getVisibility() == View.VISIBLE) {
                getBinding().vLine.setVisibility(View.VISIBLE);
            }
            getBinding().rlControllerInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    readyGo(UpgradeActivity.class);
                }
            });
        }
    }

    @Override
    public void luaFileDownloadResult(String deviceId, boolean isSuccess, boolean isFromProgress) {
        // Non-progress results are only recorded for goWeex's check. Progress results act at once:
        // on success the device is looked up by ID and opened again, and on failure a toast is
        // shown.
        if (!isFromProgress) {
            luaFileMap.put(deviceId, isSuccess);
        } else {
            if (isSuccess) {
                // If no device has this ID any more, nothing opens.
                DeviceInfo deviceInfo = mPresenter.getDeviceInfo(deviceId);
                if (null != deviceInfo) {
                    goWeex(deviceInfo);
                }
            } else {
                ToastUtil.showToast("Lua file download failed, please check");
            }
        }
    }

    /**
     * Opens the URL in a Chrome Custom Tab with a white toolbar, title, back-arrow close icon and
     * slide animations. WebviewFallback handles devices without Custom Tabs support.
     */
    private void initCustomtabs(String Url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        int colorInt = getResources().getColor(R.color.white);
        builder.setToolbarColor(colorInt);
        builder.setShowTitle(true);
        Bitmap back = BitmapFactory.decodeResource(
                getResources(), R.mipmap.ic_arrow_left);
        builder.setCloseButtonIcon(back);
        builder.setStartAnimations(mContext, R.anim.slide_right_in, R.anim.slide_left_out);
        builder.setExitAnimations(mContext, R.anim.slide_left_in, R.anim.slide_right_out);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            CustomTabsIntent customTabsIntent = builder.build();
            // Seven device status constants are added as query parameters a, f, o, w, r, wt and
            // wi. The string starts with "?", so the URL passed in should have no query of its
            // own.
            CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(Url
                            + "?a=" + Constants.TYPE_AIRCONDITION_STATUS
                            + "&f=" + Constants.TYPE_REFRIGERATOR_STATUS
                            + "&o=" + Constants.TYPE_WEIBOLU_STATUS
                            + "&w=" + Constants.TYPE_WASHMACHINE_STATUS
                            + "&r=" + Constants.TYPE_RICE_COOKER_STATUS
                            + "&wt=" + Constants.TYPE_WASHMACHINE_WT_STATUS
                            + "&wi=" + Constants.TYPE_WASHMACHINE_WI_STATUS)
                    , new WebviewFallback());
        } else {
            // Only logged, because a click can arrive after the fragment has detached.
            DOFLogUtils.e("device_index_info", "DeviceListFragment initCustomtabs 点击事件时  getActivity() 为 null");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every pending Runnable on the shared handler, including a launch from
        // onApplianceUserInfoError.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (netWorkStateReceiver != null) {
                // Exceptions are swallowed, including when the activity is already gone.
                getActivity().unregisterReceiver(netWorkStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initUI(List<Map> result) {
        // Adapter rows are Maps read by key, for example "applianceType", "applianceId" and
        // "key_plugin_status".
        mAdapter.setData(result);
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshes the convenient plugins and the food plugin before redrawing, so the shortcut
        // handlers see current data.
        mPresenter.model.getConvenientPlugins(turningOffallacDevice);
        pluginInfo = mPresenter.model.getFoodManagerPlugin();
        mAdapter.notifyDataSetChanged();
        // Any data makes the title visible; it is never hidden again here.
        if (mAdapter.getDatas().size() > 0) {
            getBinding().tvTitle.setVisibility(View.VISIBLE);
        }
        // Exactly one entry counts as the empty state: the no-data image and add button show, and
        // the device grid and convenient section hide. Two or more entries show the grid again;
        // the convenient section is shown again only by checkConvenient.
        if (mAdapter.getDatas().size() == 1) {
            getBinding().imgNoData.setVisibility(View.VISIBLE);
            getBinding().ivAdd.setVisibility(View.VISIBLE);
            getBinding().recyclerDevicelist.setVisibility(View.GONE);
            getBinding().convenient.tvConvenientTitle.setVisibility(View.GONE);
            getBinding().convenient.rvConvenient.setVisibility(View.GONE);
        } else {
            getBinding().imgNoData.setVisibility(View.GONE);
            getBinding().ivAdd.setVisibility(View.GONE);
            getBinding().recyclerDevicelist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyDataFoodManager() {
        // Rebuilds the convenient shortcut list from the model.
        checkConvenient();
    }

    @Override
    public Bundle getExtras() {
        // Reads the host activity's launch extras.
        return getActivity().getIntent().getExtras();
    }

    @Override
    public void showLoadingDialog() {
        // The pull-to-refresh spinner serves as the loading indicator; the check skips redundant
        // calls.
        if (!getBinding().lstContainer.isRefreshing()) {
            getBinding().lstContainer.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (getBinding().lstContainer.isRefreshing()) {
            getBinding().lstContainer.setRefreshing(false);
        }
    }

    public void onAdd() {
        Intent intent = new Intent(mContext, SelectModeActivity.class);
        // NEW_TASK is set because the start goes through mContext, not through the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //便捷使用
    private void checkConvenient() {
        // With more than two shortcuts and "turning_offallac" first, that entry gets id 2 and the
        // list is sorted by ascending id. For example, ids 2, 1, 4 become 1, 2, 4, moving it to
        // second place. Shorter lists, or a different first entry, keep the model's order.
        mConvenientBeanList = mPresenter.model.setConvenientBeanList();
        if (null != mConvenientBeanList && mConvenientBeanList.size() > 0) {
            if (mConvenientBeanList.size() > 2) {
                if (mConvenientBeanList.get(0).getType().equals("turning_offallac")) {
                    mConvenientBeanList.get(0).setId(2);
                    // Each pass swaps a later item forward whenever it has a smaller id than
                    // position i, so position i ends with the smallest remaining id.
                    for (int i = 0; i < mConvenientBeanList.size(); i++) {
                        int j = i + 1;
                        while (j < mConvenientBeanList.size()) {
                            if (mConvenientBeanList.get(i).getId() > mConvenientBeanList.get(j).getId()) {
                                ConvenientBean tempValue = mConvenientBeanList.get(i);
                                mConvenientBeanList.set(i, mConvenientBeanList.get(j));
                                mConvenientBeanList.set(j, tempValue);
                            }
                            j++;
                        }
                    }
                }
            }
            getBinding().convenient.tvConvenientTitle.setVisibility(View.VISIBLE);
            getBinding().convenient.rvConvenient.setVisibility(View.VISIBLE);
            mDeviceConvenientAdapter.setNewData(mConvenientBeanList);
            mDeviceConvenientAdapter.notifyDataSetChanged();
        } else {
            // An empty or null list hides the whole convenient section.
            getBinding().convenient.tvConvenientTitle.setVisibility(View.GONE);
            getBinding().convenient.rvConvenient.setVisibility(View.GONE);
        }
    }

    //保存一键关闭空调所用的设备，用来给便捷使用插件提供数据
    @Override
    public void getDeviceInfo(DeviceInfo deviceInfo) {
        turningOffallacDevice = deviceInfo;
    }

    PluginInfo pluginInfoRecipe;

    PluginInfo pluginElectricBill;
    //pickup recipes of the day
    @Override
    public void getRecommend(List<RecommendBean.DataBean.HealthDataBean> healthDataBeanList) {
        // An empty list skips the plugin lookup and notifyRecommend, so the recipe adapter keeps
        // its old data.
        beanList = healthDataBeanList;
        if (beanList.size() > 0) {
            list = PluginInfoManager.getInstance().getDevicesPlugin();
            for (int i = 0; i < list.size(); i++) {
                // Takes the first "0xRecipe" plugin. If none exists, pluginInfoRecipe keeps its
                // old value, which may be null.
                if (list.get(i).getAppType().equals("0xRecipe")) {
                    pluginInfoRecipe = list.get(i);
                    break;
                }
            }
            notifyRecommend();
        }
    }

    @Override
    public void notifyRecommend() {
        // Header and item taps open recipes only when the stored "top_recipe" value equals
        // pluginInfoRecipe's version code, so both must be present and match.
        if (beanList.size() > 0) {
            getBinding().pickupRecipes.llItem.setVisibility(View.VISIBLE);
            getBinding().pickupRecipes.rlRecipes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pluginInfoRecipe != null && ResourcesSpUtil.getInstance().getString("top_recipe", "").equals(pluginInfoRecipe.getVersionCode())) {
                        Intent intent = new Intent(mContext, WXEntryActivity.class);
                        intent.putExtra("recipe_data", pluginInfoRecipe);
                        intent.putExtra("IS_RECIPE", true);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(R.string.plugin_is_not_exist);
                    }
                }
            });
        }

        mPickupRecipesAdapter.setNewData(beanList);
        mPickupRecipesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (pluginInfoRecipe != null && ResourcesSpUtil.getInstance().getString("top_recipe", "").equals(pluginInfoRecipe.getVersionCode())) {
                    Intent intent = new Intent(mContext, WXEntryActivity.class);
                    RecommendBean.DataBean.HealthDataBean bean = mPickupRecipesAdapter.getData().get(position);
                    // Builds a WXEntryActivity push URL. It carries a random number from 0 to
                    // 65535, the recipe ID, from=app, and the whole bean as JSON.
                    String wxPushUrl = "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba//T0xRecipe/recipeDetails.js"
                            + "?random=" + new Random().nextInt(65536)
                            + "&recipeId=" + bean.getRecipeId()
                            + "&from=" + "app"
                            + "&deviceSn=" + (bean.getSourceId().equals("2") ? ResourcesSpUtil.getInstance().getString("oven_sn") : "")
                            + "&data=" + new Gson().toJson(bean);
                    intent.putExtra("wx_push_url", wxPushUrl);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(R.string.plugin_is_not_exist);
                }
            }
        });
    }

    /**
     * Long-press drag with swipe turned off. The adapter decides which rows may move and performs
     * each move. Dropping a row saves the new order through the presenter and then reloads.
     */
    class DeviceListItemTouchHelper extends ItemTouchHelper.Callback {
        List<Map> mDevicesLists;

        public DeviceListItemTouchHelper(List<Map> devicesLists) {
            mDevicesLists = devicesLists;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        //拖动
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only drag directions come from the adapter; swipe flags are 0.
            int movementFlags = mAdapter.onMovement(recyclerView, viewHolder);
            return makeMovementFlags(movementFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            final int fromPosition = source.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            // Adapter positions are read at move time; the return value tells ItemTouchHelper
            // whether the move was applied.
            return mAdapter.onItemMove(fromPosition, toPosition);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            try {
                // Runs when the drag ends. Saves the order as joined applianceIds and reloads, and
                // an exception here is only logged. The adapter's onItemClearView runs in either
                // case.
                mPresenter.sortDevices(listToString(mDevicesLists, ","));
                mPresenter.init();
            } catch (Exception e) {
                DOFLogUtils.e("device_index_info", "Exception:" + e.getMessage());
            }
            mAdapter.onItemClearView();
        }

        /**
         * Joins non-null applianceIds in list order, skipping rows without one. For example, rows
         * A, (none), B give "A,B". The last separator is removed by dropping one character, so the
         * separator must be one character long.
         */
        public String listToString(List<Map> list, String separator) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("applianceId") != null)
                    builder.append(list.get(i).get("applianceId")).append(separator);
            }
            // An empty list returns "" before the substring runs.
            return list.isEmpty() ? "" : builder.toString().substring(0,
                    builder.toString().length() - 1);
        }
    }

    /**
     * Reloads the list whenever a connectivity change arrives while a network is connected;
     * disconnect broadcasts are ignored.
     */
    private class NetChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Util.isNetworkConnected(context)) {
                DOFLogUtils.w("device_index_info", "有网络连接");
                mPresenter.init();
            }
        }
    }
}
