/*
 * Shows device entries as square tiles one third of the screen wide. Each item is a Map read by
 * keys such as applianceName, applianceIcon, applianceId and key_plugin_status. Binding a tile
 * sizes its views, and checkDownloadPlugin then decides whether the entry's plugin needs
 * downloading and attaches an UpdateViewHolder that reports progress to the tile's
 * SectorProgressView. Download callbacks write the new status back into the same Map in mDataList
 * and record the completion time in CacheUtil's downState. needDownload reads that record to skip
 * downloads finished within the last two minutes.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.constant.KeyDefine;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.databinding.ItemDeviceListBinding;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity;
import com.branoro.ai.toshiba.ui.view.SectorProgressView;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;

import javax.inject.Inject;

public class DemoDeviceListAdapter extends
        BaseRecyclerViewAdapter<Map, DemoDeviceListAdapter.ItemViewHolder> {
    private final int screenWidth;

    @Inject
    public DemoDeviceListAdapter(Context context) {
        super(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    protected DemoDeviceListAdapter.ItemViewHolder createViewHolder(View view, int viewType) {
        return new DemoDeviceListAdapter.ItemViewHolder(view);
    }

    @Override
    protected void setItemView(ItemViewHolder holder, Map map, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // On a 1080-pixel-wide screen each tile is 360 by 360; the cover image and progress bar
        // are then made square at 360 minus the x28 dimension.
        lp.width = screenWidth / 3;
        lp.height = screenWidth / 3;
        holder.itemView.setLayoutParams(lp);
        final ItemDeviceListBinding binding = holder.getBinding();
        binding.imgStatus.setVisibility(View.GONE);
        binding.tvTypeName.setText(map.get("applianceName") + "");
        /**
         * 设置默认图片和图标的大小
         * */
        Drawable icon = (Drawable) map.get("applianceIcon");
        // Only entries with an icon get the cover image and the right margin on cvType.
        if (icon != null) {
            binding.ivTypeCover.setImageDrawable(icon);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) binding.cvType.getLayoutParams();
            topParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.x28), 0);
            binding.cvType.setLayoutParams(topParams);
        }
        ViewGroup.LayoutParams imageParams = binding.ivTypeCover.getLayoutParams();
        imageParams.width = screenWidth / 3 - (int) mContext.getResources().getDimension(R.dimen.x28);
        imageParams.height = imageParams.width;
        binding.ivTypeCover.setLayoutParams(imageParams);
        ViewGroup.LayoutParams layoutParams = binding.circularProgressBar.getLayoutParams();
        layoutParams.width = screenWidth / 3 - (int) mContext.getResources().getDimension(R.dimen.x28);
        layoutParams.height = layoutParams.width;
        binding.circularProgressBar.setLayoutParams(layoutParams);
        checkDownloadPlugin(binding, map, position);
        binding.cvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry without applianceId opens SelectTypeActivity, and
                // FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity. An
                // entry with an id goes to the registered click listener, if there is one,
                // together with its whole Map.
                if (map.get("applianceId") == null) {
                    Intent intent = new Intent(mContext, SelectTypeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onClick(holder.itemView, position, map);
                }
            }

        });
    }

    private void checkDownloadPlugin(ItemDeviceListBinding binding, Map map, int position) {
        if (map == null) return;
        // Only an Integer status is handled; a missing or differently typed status leaves the tile
        // unchanged.
        if (map.get("key_plugin_status") == null) return;
        if (!(map.get("key_plugin_status") instanceof Integer)) return;
        int status = (int) map.get("key_plugin_status");
        DOFLogUtils.i("demo_device_info", "download_info", "A checkDownloadPlugin position=" + position
                + "，status=" + status + ", deviceName:" + (String) map.get("applianceName"));
        if (KeyDefine.NEW_PLUGIN == status) {
            PluginInfo pluginInfo = (PluginInfo) map.get("key_plugin_tag");
            DOFLogUtils.i("demo_device_info", "download_info", "pluginInfo=" + pluginInfo.getUrl() +
                    ", deviceName:" + (String) map.get("applianceName"));
            // A plugin that is not flagged as new, or that was downloaded recently, is marked
            // STATE_PLUGIN and no download is started.
            if (!pluginInfo.getNewPlugin() || !needDownload(pluginInfo.getUrl())) {
                map.put("key_plugin_status", KeyDefine.STATE_PLUGIN);
            } else {
                //链上组件进度
                binding.circularProgressBar.setTag(position);
                UpdateViewHolder updateViewHolder = new UpdateViewHolder(
                        binding.circularProgressBar, position, pluginInfo.getUrl());
                int downStatus = VirtualPluginManager.getInstance().checkDownloadTaskExist(updateViewHolder, pluginInfo);
                DOFLogUtils.i("demo_device_info", "download_info", "开始下载  position=" + position +
                        ",status=" + downStatus + ", deviceName:" + (String) map.get("applianceName"));
                // Any result other than 1 starts the download and marks the entry
                // DOWLOADING_PLUGIN. With 1, the status stays NEW_PLUGIN.
                if (downStatus != 1) {
                    //中断后重新开始下载
                    VirtualPluginManager.getInstance().startDownloadPlugin(updateViewHolder, pluginInfo);
                    map.put("key_plugin_status", KeyDefine.DOWLOADING_PLUGIN);
                }
            }
        }
    }

    private boolean needDownload(String url) {
        PluginDownRecord downRecord = CacheUtil.getInstance().downState.get("virtual_" + url);
        if (downRecord == null) return true;
        // The absolute distance is used, so a completion time in the future also counts. Example:
        // a record with flag "1" completed 90,000 ms ago is under 120,000 ms, so no download
        // starts; at 130,000 ms one starts again.
        long offsetTime = Math.abs(System.currentTimeMillis() - downRecord.getCompleteTime());
        if (offsetTime < 120000L && "1".equals(downRecord.getCompleteFlag())) {//上一次下载在两分钟之内且已完成
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_device_list;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. getItemIdByViewType ignores the type and returns the same layout for all of
        // them.
        return position;
    }

    static class ItemViewHolder extends com.branoro.ai.toshiba.ui.adapter.BaseDataBindingViewHolder<ItemDeviceListBinding> {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Download listener tied to one tile position and one plugin URL. It updates that tile's
     * progress bar and writes completion into mDataList and the downState cache.
     */
    class UpdateViewHolder extends DownloadManager.ViewHolder {

        private SectorProgressView pb;

        public int position;

        private String url;

        public UpdateViewHolder(SectorProgressView pb, int position, String url) {
            this.pb = pb;
            this.position = position;
            this.url = url;
        }

        @Override
        public void updateProgress(int sofar, int total) {
            // Turns the byte counts into a fraction. A value of 1.0 or more counts as completion:
            // the entry is marked STATE_PLUGIN and a record is stored under "virtual_" plus the
            // URL.
            float percent = (float) sofar / total;

            if (pb != null) {
                if (percent >= 1.0f) {
                    DOFLogUtils.i("demo_device_info", "download_info", "A position=" + position + ", 下载完成!");
                    mDataList.get(position).put("key_plugin_status", KeyDefine.STATE_PLUGIN);
                    PluginDownRecord downRecord = new PluginDownRecord();
                    downRecord.setCompleteTime(System.currentTimeMillis());
                    downRecord.setCompleteFlag("1");
                    CacheUtil.getInstance().downState.put("virtual_" + url, downRecord);
                    percent = 1f;
                }
                // Draws only while the bar is still tagged with this listener's position, so a bar
                // that now belongs to another tile is not overwritten.
                if ((int) pb.getTag() == position) {
                    if (pb.getVisibility() != View.VISIBLE) pb.setVisibility(View.VISIBLE);
                    pb.setPercent(percent * 100f);
                }
            }
        }

        @Override
        public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if (pb != null) {
                if ((int) pb.getTag() == position) {
                    pb.setVisibility(View.VISIBLE);
                } else {
                    pb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void updateError(Throwable throwable) {
            final String err = throwable.getMessage();
            DOFLogUtils.i("demo_device_info", "download_info", "updateError=" + err);
            // Only these message fragments bring up the network toast; other errors are just
            // logged.
            if (err != null && (err.contains("Read error") || err.contains("Connection timed out") ||
                    err.contains("I/O error"))) {//提示用户网络异常
                ToastUtil.showToast(R.string.check_internet_connection);
            }
        }

        @Override
        public void updatePaused(int sofar, int total) {
        }

        @Override
        public void updatePending(BaseDownloadTask task) {
        }

        @Override
        public void updateWarn() {
        }

        @Override
        public void updateCompleted(BaseDownloadTask task) {
            // Does the same completion bookkeeping as updateProgress and also hides the bar.
            // Because the status goes into the shared Map, the next bind sees STATE_PLUGIN.
            if (pb != null) {
                pb.setPercent(100f);
                pb.setVisibility(View.GONE);
            }
            DOFLogUtils.i("demo_device_info", "download_info", "B position=" + position + ", 下载完成!");
            mDataList.get(position).put("key_plugin_status", KeyDefine.STATE_PLUGIN);
            PluginDownRecord downRecord = new PluginDownRecord();
            downRecord.setCompleteTime(System.currentTimeMillis());
            downRecord.setCompleteFlag("1");
            CacheUtil.getInstance().downState.put("virtual_" + url, downRecord);
        }
    }
}
