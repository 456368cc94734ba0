/*
 * Finds the notify, food-management and recipe plugins in PluginInfoManager's device plugin list
 * and keeps them for the getters. It starts a download when the version code saved in
 * ResourcesSpUtil differs from the plugin's and needDownload allows it. Each download reports to
 * an UpdateViewHolder, which drives an optional SectorProgressView. On completion the holder saves
 * the version code under "notify", "food_management" or "top_recipe" and puts a completion record
 * in CacheUtil's downState map. That record is what needDownload reads to skip repeating a
 * download within two minutes. The getters return null until checkNotifyPlugin or checkData has
 * found the matching plugin.
 */
package com.branoro.ai.toshiba.ui.fragment.devicetype;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.adapter.PluginDownRecord;
import com.branoro.ai.toshiba.ui.view.SectorProgressView;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.util.List;

import javax.inject.Inject;

public class DeviceTypePresenter extends DeviceTypeContract.Presenter {

    /**
     * Food-management plugin set by checkData. It is null before the first match.
     */
    private PluginInfo pluginInfo;
    /**
     * Notify plugin set by checkNotifyPlugin.
     */
    private PluginInfo pluginInfoNotify;
    /**
     * Recipe plugin set by checkData's second pass.
     */
    private PluginInfo pluginInfoRecipe;


    public PluginInfo getFoodManagerPlugin() {
        return pluginInfo;
    }

    public PluginInfo getRecipePlugin() {
        return pluginInfoRecipe;
    }

    public PluginInfo getNotifyPlugin() {
        return pluginInfoNotify;
    }

    @Inject
    public DeviceTypePresenter() {
    }

    /**
     * Stops at the first plugin whose app type is "0xNotify", whether or not a download is
     * started. The holder gets no progress view, so its completion path saves the version under
     * "notify".
     */
    public void checkNotifyPlugin() {
        for (int i = 0; i < PluginInfoManager.getInstance().getDevicesPlugin().size(); i++) {
            PluginInfo pluginInfo = PluginInfoManager.getInstance().getDevicesPlugin().get(i);
            if (pluginInfo.getAppType().equals("0xNotify")) {
                pluginInfoNotify = pluginInfo;
                String setting = ResourcesSpUtil.getInstance().getString("notify", "");
                // A saved value equal to the plugin's version code means this version was already
                // downloaded, so nothing else happens.
                if (!setting.equals(pluginInfo.getVersionCode())) {
                    boolean needDown = needDownload(pluginInfo.getUrl());
                    if (needDown) {
                        UpdateViewHolder viewHolder = new UpdateViewHolder(null, pluginInfo);
                        int status = PluginInfoManager.getInstance().checkDownloadTaskExist(viewHolder, pluginInfo);
                        // 1: a download task for this plugin already exists
                        if (status != 1) {
                            PluginInfoManager.getInstance().startDownloadPlugin(viewHolder, pluginInfo);
                        }
                    } else {
                        // Reached when this URL finished downloading within the last two minutes;
                        // the saved notify version is cleared instead of downloading again.
                        ResourcesSpUtil.getInstance().save("notify", "");
                    }
                }
                break;
            }
        }
    }

    /**
     * Runs two independent scans, first for "0xFoodManagement" with foodManageProgress, then for
     * "0xRecipe" with topProgress. In both scans the break sits inside the version check. So when
     * the saved version already matches, scanning goes on, and a later entry of the same type can
     * replace the stored field.
     */
    public void checkData(SectorProgressView foodManageProgress, SectorProgressView topProgress) {

        List<PluginInfo> pluginInfoList = PluginInfoManager.getInstance().getDevicesPlugin();

        for (int i = 0; i < pluginInfoList.size(); i++) {
            PluginInfo pluginInfo = pluginInfoList.get(i);
            if (pluginInfo.getAppType().equals("0xFoodManagement")) {
                this.pluginInfo = pluginInfoList.get(i);
                String setting = ResourcesSpUtil.getInstance().getString("food_management", "");
                if (!setting.equals(this.pluginInfo.getVersionCode())) {
                    boolean needDown = needDownload(this.pluginInfo.getUrl());
                    if (needDown) {
                        // The tag tells UpdateViewHolder which preference key to save to, so it
                        // must be set before the holder is created and starts receiving callbacks.
                        foodManageProgress.setTag("food_management");
                        UpdateViewHolder viewHolder = new UpdateViewHolder(foodManageProgress, this.pluginInfo);
                        int status = PluginInfoManager.getInstance().checkDownloadTaskExist(viewHolder, this.pluginInfo);
                        if (status != 1) {
                            PluginInfoManager.getInstance().startDownloadPlugin(viewHolder, this.pluginInfo);
                        }
                    } else {
                        ResourcesSpUtil.getInstance().save("food_management", "");
                    }
                    break;
                }
            }
        }

        // This break only ends the recipe scan. The food-management result has no effect on it.
        for (int i = 0; i < pluginInfoList.size(); i++) {
            PluginInfo pluginInfo = pluginInfoList.get(i);
            if (pluginInfo.getAppType().equals("0xRecipe")) {
                pluginInfoRecipe = pluginInfo;

                String setting = ResourcesSpUtil.getInstance().getString("top_recipe", "");
                if (!setting.equals(pluginInfoRecipe.getVersionCode())) {
                    boolean needDown = needDownload(pluginInfoRecipe.getUrl());

                    if (needDown) {
                        topProgress.setTag("top_recipe");
                        UpdateViewHolder viewHolder = new UpdateViewHolder(topProgress, pluginInfoRecipe);
                        int status = PluginInfoManager.getInstance().checkDownloadTaskExist(viewHolder, pluginInfoRecipe);
                        if (status != 1) {
                            PluginInfoManager.getInstance().startDownloadPlugin(viewHolder, pluginInfoRecipe);
                        }
                    } else {
                        ResourcesSpUtil.getInstance().save("top_recipe", "");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Looks up the record keyed "plugin_" plus the URL; no record means download. Example: a
     * record completed 60 s ago with flag "1" gives 60000 < 120000, so the result is false. At 180
     * s, 180000 >= 120000 gives true. Math.abs makes a completion time ahead of the clock count
     * the same way.
     */
    private boolean needDownload(String url) {
        PluginDownRecord record = CacheUtil.getInstance().downState.get("plugin_" + url);
        if (record == null) {
            return true;
        } else {
            long nowTime = System.currentTimeMillis();
            long lastTime = record.getCompleteTime();
            long interval = Math.abs(nowTime - lastTime);
            if (interval >= 120000) {
                return true;
            } else {
                if ("1".equals(record.getCompleteFlag())) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Ties one plugin download to an optional progress view. A null view marks the notify
     * download; a non-null view's tag selects the food-management or recipe key. The URL is
     * captured at construction and used for the downState record key.
     */
    class UpdateViewHolder extends DownloadManager.ViewHolder {
        private SectorProgressView pb;
        private PluginInfo pluginInfo;
        private String url;

        public UpdateViewHolder(SectorProgressView pb, PluginInfo pluginInfo) {
            this.pb = pb;
            this.pluginInfo = pluginInfo;
            this.url = pluginInfo.getUrl();
        }

        @Override
        public void updateProgress(int soFarBytes, int totalBytes) {
            // Fraction of bytes received. Example: 512 of 1024 gives 0.5, shown as setPercent(50).
            float progress = (float) soFarBytes / totalBytes;
            if (pb != null) {
                // Reaching full size is handled as completion here too. The version and a
                // completion record are saved before updateCompleted runs, then the value is
                // clamped to 1. Any tag other than "food_management" saves to "top_recipe".
                if (progress >= 1) {

                    if (pb.getTag().equals("food_management")) {
                        ResourcesSpUtil.getInstance().save("food_management", pluginInfo.getVersionCode());
                    } else {
                        ResourcesSpUtil.getInstance().save("top_recipe", pluginInfo.getVersionCode());
                    }
                    PluginDownRecord record = new PluginDownRecord();
                    record.setCompleteTime(System.currentTimeMillis());
                    record.setCompleteFlag("1");
                    CacheUtil.getInstance().downState.put("plugin_" + url, record);

                    progress = 1.0f;
                }
                // Logs only near the ends of the download, below 10% or above 98%.
                if (progress < 0.1 || progress > 0.98) {
                    HelperLog.e("progress=" + progress);
                }
                if (pb.getVisibility() != View.VISIBLE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setPercent(progress * 100);
            }
        }

        @Override
        public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if (pb != null) {
                // A view tagged with either plugin key is shown; any other tag hides it.
                if (pb.getTag().equals("food_management") || pb.getTag().equals("top_recipe")) {
                    pb.setVisibility(View.VISIBLE);
                } else {
                    pb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void updatePending(BaseDownloadTask task) {

        }

        @Override
        public void updatePaused(int soFarBytes, int totalBytes) {
        }

        @Override
        public void updateCompleted(BaseDownloadTask task) {
            HelperLog.eee("下载完成!");
            // Without a view this holder belongs to the notify download, so its version is stored
            // under "notify". Both branches then write the completion record that needDownload
            // checks.
            if (pb != null) {
                pb.setPercent(100);
                pb.setVisibility(View.GONE);

                if (pb.getTag().equals("food_management")) {
                    ResourcesSpUtil.getInstance().save("food_management", pluginInfo.getVersionCode());
                } else {
                    ResourcesSpUtil.getInstance().save("top_recipe", pluginInfo.getVersionCode());
                }
            } else {
                ResourcesSpUtil.getInstance().save("notify", pluginInfo.getVersionCode());
            }
            PluginDownRecord record = new PluginDownRecord();
            record.setCompleteTime(System.currentTimeMillis());
            record.setCompleteFlag("1");
            CacheUtil.getInstance().downState.put("plugin_" + url, record);
        }

        @Override
        public void updateWarn() {
        }

        @Override
        public void updateError(Throwable e) {
            String msg = e.getMessage();
            HelperLog.e("updateError=" + msg);
            // Only messages containing one of these network phrases raise the connection toast.
            // Other errors, and a null message, are only logged.
            if (msg != null) {
                if (msg.contains("Read error") || msg.contains("Connection timed out") || msg.contains("I/O error")) {
                    ToastUtil.showToast(R.string.check_internet_connection);
                }
            }
        }
    }

}
