/*
 * Binds device maps to square grid tiles, each a third of the screen width, showing a name, an
 * icon, a plugin download progress view and a fault bell; a tile whose applianceId is "-1" is the
 * add-appliance tile. While binding, checkDownloadPlugin may start a plugin download. That
 * download's UpdateViewHolder callbacks drive the progress view and write completion records to
 * CacheUtil's downState map, which needDownload reads. The bell follows a comma-terminated id list
 * saved per user under userId + "plugin_ids". pluginStatus queries the device and rewrites that
 * list, while notifyPluginStatus and notifyPluginStatusError set errorCode and isStatus so the
 * next bind reads the list through updateStatus. Dragging swaps entries in mDataList and rebinds
 * the moved range once the drag ends.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.constant.KeyDefine;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.databinding.ItemDeviceListBinding;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity;
import com.branoro.ai.toshiba.ui.fragment.devicelist.ItemMoveListener;
import com.branoro.ai.toshiba.ui.view.SectorProgressView;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.control.CommonLuaController;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DeviceListAdapter extends BaseRecyclerViewAdapter<Map, BaseDataBindingViewHolder> implements ItemMoveListener {

    /**
     * Base added to the adapter position to form the view type, so position 0 gets type 3.
     */
    private static final int ITEM_TYPE_DATA = 3;
    /**
     * Set by notifyPluginStatus so the next bind reads the stored bell list instead of querying
     * the device; updateStatus clears it again.
     */
    private boolean isStatus = false;
    /**
     * Last code given to notifyPluginStatusError; a direct notifyPluginStatus call reuses it,
     * starting from "0".
     */
    private String errorCode = "0";
    /**
     * True until the first onItemMove of a drag records firstPosition; onItemClearView sets it
     * back.
     */
    private boolean isFirst = true;

    /**
     * Captures the screen width in pixels once; every tile and icon size is derived from it.
     */
    @Inject
    public DeviceListAdapter(Context context) {
        super(context);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected BaseDataBindingViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    class ItemViewHolder extends BaseDataBindingViewHolder<ItemDeviceListBinding> {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sizes the cell to width/3 on both sides, so a 1080 px screen gives 360 px tiles. The icon
     * and the progress view are both set to width/3 minus the x28 dimension.
     */
    @Override
    protected void setItemView(BaseDataBindingViewHolder holder, Map deviceInfoBean, int position) {

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = width / 3;
        layoutParams.height = width / 3;

        holder.itemView.setLayoutParams(layoutParams);
        ItemDeviceListBinding binding = (ItemDeviceListBinding) holder.getBinding();

        binding.tvTypeName.setText(String.valueOf(deviceInfoBean.get("applianceName")));
        Drawable modelIcon = (Drawable) deviceInfoBean.get("applianceIcon");
        // The right margin on the icon card is applied only when the map carries a Drawable;
        // otherwise the layout's own margin stays.
        if (modelIcon != null) {
            binding.ivTypeCover.setImageDrawable(modelIcon);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.cvType.getLayoutParams();
            layoutParams1.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.x28), 0);
            binding.cvType.setLayoutParams(layoutParams1);
        }
        ViewGroup.LayoutParams layoutParams1 = binding.ivTypeCover.getLayoutParams();
        layoutParams1.width = width / 3 - (int) mContext.getResources().getDimension(R.dimen.x28);
        layoutParams1.height = layoutParams1.width;
        binding.ivTypeCover.setLayoutParams(layoutParams1);
        DOFLogUtils.w("test==> device ico width: "+binding.ivTypeCover.getWidth()+", height: "+binding.ivTypeCover.getHeight());

        //下载进度条
        ViewGroup.LayoutParams layoutParams2 = binding.circularProgressBar.getLayoutParams();
        layoutParams2.width = width / 3 - (int) mContext.getResources().getDimension(R.dimen.x28);
        layoutParams2.height = layoutParams2.width;
        binding.circularProgressBar.setLayoutParams(layoutParams2);

        // This get(...).equals(...) form needs an applianceId entry in the map, unlike the
        // String.valueOf form used further down.
        if(!deviceInfoBean.get("applianceId").equals("-1")){
            //检查插件更新状态
            checkDownloadPlugin(binding, deviceInfoBean, position);
        }else {
            binding.circularProgressBar.setVisibility(View.GONE);
            binding.tvTypeName.setText(R.string.add_appliance);
        }

        binding.cvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deviceInfoBean.get("applianceId").equals("-1")){
                    //add device
                    if(Util.isFastClick()){
                        Intent addIntent = new Intent(mContext, SelectModeActivity.class);
                        // Starting from a plain Context rather than an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(addIntent);
                    }

                } else {
                    if (onItemClickListener != null) {
                        // The holder's current adapter position is read at click time, not the
                        // bind-time position, so clicks stay correct after drags.
                        onItemClickListener.onClick(holder.itemView, holder.getAdapterPosition(), deviceInfoBean);
                    }
                }
            }
        });

        if (!String.valueOf(deviceInfoBean.get("applianceId")).equals("-1")) {
            // After notifyPluginStatus the bell is drawn from the saved list; otherwise a fresh
            // state query runs for this tile.
            if (isStatus) {
                updateStatus(binding, deviceInfoBean);
            } else {
                pluginStatus(binding, deviceInfoBean);
            }
        } else {
            binding.imgStatus.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Stores the reported code before refreshing, so notifyPluginStatus filters and records this
     * code rather than an earlier one.
     */
    public void notifyPluginStatusError(Map<String, String> errorMap) {
        errorCode = errorMap.get("error_code");
        notifyPluginStatus(errorMap.get("device_id"));
    }

    /**
     * Finds the first data entry whose applianceId equals pluginId; when none matches, nothing is
     * saved or refreshed. A non-zero code is first filtered by appliance type, and some codes
     * become "0". The result then adds the id to the bell list or removes it.
     */
    public void notifyPluginStatus(String pluginId) {
        isStatus = true;

        int index = -1;
        for (int i = 0; i < getDatas().size(); i++) {
            if (pluginId.equals(getDatas().get(i).get("applianceId"))) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            if (!errorCode.equals("0")) {
                String applianceType = String.valueOf(getDatas().get(index).get("applianceType"));
                if (isAcState(applianceType)) {
                    // For AC types these codes count as no fault, the same filter pluginStatus
                    // applies.
                    if(errorCode.equals("142") || errorCode.equals("143") || errorCode.equals("166") || errorCode.equals("169")){
                        errorCode = "0";
                    }

                    if(applianceType.equals("0xNewAC") && errorCode.equals("39")){
                        errorCode = "0";
                    }
                } else if(applianceType.contains("CA")) {
                    // Because && binds tighter than ||, the model-name check applies only to code
                    // 610; the other listed codes are cleared for any CA appliance.
                    if(errorCode.equals("401") || errorCode.equals("402") || errorCode.equals("259") ||
                            errorCode.equals("642") || errorCode.equals("320") || errorCode.equals("610") && getDatas().get(index).get("deviceModelName").toString().contains("GR-V470")){
                        errorCode = "0";
                    }
                }

                String applianceIdCollect = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "plugin_ids");
                if(!errorCode.equals("0") && !applianceIdCollect.contains(pluginId)){
                    //异常the fault铃铛 保存
                    ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "plugin_ids", applianceIdCollect + pluginId + ",");
                }else if(errorCode.equals("0") && applianceIdCollect.contains(pluginId)){
                    // Removes the id together with its trailing comma, so "a1,b2," with pluginId
                    // b2 becomes "a1,".
                    applianceIdCollect = applianceIdCollect.replace(pluginId + ",", "");
                    //取消the fault铃铛
                    ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "plugin_ids", applianceIdCollect);
                }
            }
            //刷新
            notifyItemChanged(index, getDatas().get(index));
        }
    }

    /**
     * Shows the bell when the saved list contains this id and mirrors the result as a boolean
     * under the id followed by "114". It then clears isStatus, so only the first tile bound after
     * a notify skips the device query.
     */
    private void updateStatus(ItemDeviceListBinding binding, Map deviceInfoBean) {
        String applianceId = (String) deviceInfoBean.get("applianceId");
        String applianceIdCollect = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "plugin_ids");
        if (applianceIdCollect.contains(applianceId)) {
            binding.imgStatus.setVisibility(View.VISIBLE);
            ResourcesSpUtil.getInstance().save(applianceId + "114", true);
        } else {
            binding.imgStatus.setVisibility(View.INVISIBLE);
            ResourcesSpUtil.getInstance().save(applianceId + "114", false);
        }
        isStatus = false;
    }

    /**
     * Tags the bell with the device id before the asynchronous query. The callback compares that
     * tag with the answering device, so a recycled view now showing another device is not marked.
     */
    private void pluginStatus(ItemDeviceListBinding binding, Map<String, String> deviceInfo) {
        String devId = String.valueOf(deviceInfo.get("applianceId"));
        binding.imgStatus.setTag(devId);
        Map<String, String> productMap = new HashMap<>();
        new CommonLuaController().queryDeviceState(devId, productMap, new MSmartDataCallback<MSmartDeviceState>() {
            @Override
            public void onComplete(MSmartDeviceState deviceState) {
                String deviceID = String.valueOf(deviceState.getStateMap().get("device_id"));
                String error_code;
                String function_type;
                // Different appliance types keep their fault code under different state keys:
                // "error_code" for CA, AC and EA, "error" for DB and DA, and "error_code_2" for
                // all others.
                if (deviceInfo.get("applianceType").contains("CA") || isAcState(String.valueOf(deviceInfo.get("applianceType")))) {
                    error_code = String.valueOf(deviceState.getStateMap().get("error_code"));
                    if (isAcState(String.valueOf(deviceInfo.get("applianceType")))) {
                        if(error_code.equals("142") || error_code.equals("143") || error_code.equals("166") || error_code.equals("169")){
                            error_code = "0";
                        }

                        if(deviceInfo.get("applianceType").equals("0xNewAC") && error_code.equals("39")){
                            error_code = "0";
                        }
                    } else if(deviceInfo.get("applianceType").contains("CA")) {
                        if(error_code.equals("401") || error_code.equals("402") || error_code.equals("259") ||
                                error_code.equals("642") || error_code.equals("320") || error_code.equals("610") && deviceInfo.get("deviceModelName").toString().contains("GR-V470")){

                            error_code = "0";
                        }
                    }

                    function_type = String.valueOf(deviceState.getStateMap().get("function_type"));
                } else if (deviceInfo.get("applianceType").contains("DB") ||
                        deviceInfo.get("applianceType").contains("DA")) {
                    error_code = String.valueOf(deviceState.getStateMap().get("error"));
                    function_type = String.valueOf(deviceState.getStateMap().get("function_type"));
                } else if (deviceInfo.get("applianceType").equals("EA")) {
                    error_code = String.valueOf(deviceState.getStateMap().get("error_code"));
                    function_type = String.valueOf(deviceState.getStateMap().get("function_type"));
                } else {
                    error_code = String.valueOf(deviceState.getStateMap().get("error_code_2"));
                    function_type = String.valueOf(deviceState.getStateMap().get("function_type"));
                }

                // String.valueOf turns a missing key into the text "null", which is why "null"
                // counts as no fault here alongside "0".
                if (!function_type.equals("base") || error_code.equals("null") || error_code.equals("0")
                        || !binding.imgStatus.getTag().equals(deviceID)) {
                    // Hide plugin status photos.
                    binding.imgStatus.setVisibility(View.INVISIBLE);
                    //取消the fault铃铛
                    String applianceIdCollect = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "plugin_ids");
                    applianceIdCollect = applianceIdCollect.replace(deviceID + ",", "");
                    ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "plugin_ids", applianceIdCollect);
                    ResourcesSpUtil.getInstance().save(deviceID + "114", false);
                } else {
                    String applianceIdCollect =  ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "plugin_ids");
                    // Adds the id only when it is not already in the list, so repeated binds do
                    // not duplicate it.
                    if(!applianceIdCollect.contains(deviceID)){
                        //异常the fault铃铛 保存
                        ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "plugin_ids",applianceIdCollect + deviceID + ",");
                    }
                    binding.imgStatus.setVisibility(View.VISIBLE);
                    ResourcesSpUtil.getInstance().save(deviceID + "114", true);
                }
            }

            @Override
            public void onError(MSmartErrorMessage errorMessage) {
                // Check the failure, hide the plugin status photos.
                binding.imgStatus.setVisibility(View.INVISIBLE);
                //取消the fault铃铛
                String applianceIdCollect = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "plugin_ids");
                applianceIdCollect = applianceIdCollect.replace(devId + ",", "");
                ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "plugin_ids", applianceIdCollect);
                ResourcesSpUtil.getInstance().save(devId + "114", false);
            }
        });
    }

    /**
     * Any type string containing "AC" counts as an AC appliance.
     */
    private boolean isAcState(String mode) {
        boolean flag = false;
        if (mode.contains("AC")) {
            flag = true;
        }
        return flag;
    }

    /**
     * 只针对插件
     * 1.查询出插件已经更新了
     * 2.记录是否下过载
     */
    private void checkDownloadPlugin(ItemDeviceListBinding binding, Map deviceInfo, int position) {


        // Returns without action unless the map holds an Integer under key_plugin_status.
        if (deviceInfo == null) {
            return;
        }

        if (deviceInfo.get("key_plugin_status") == null) {
            return;
        }


        if (!(deviceInfo.get("key_plugin_status") instanceof Integer)) {
            return;
        }

        int updateValue = (int) deviceInfo.get("key_plugin_status");
        //最新插件
        if (KeyDefine.NEW_PLUGIN == updateValue) {
            PluginInfo pluginUpdateBean = (PluginInfo) deviceInfo.get("key_plugin_tag");
            if (pluginUpdateBean.getNewPlugin() && needDownload(pluginUpdateBean.getUrl())) {
                binding.circularProgressBar.setTag(deviceInfo.get("applianceId"));
                UpdateViewHolder holder = new UpdateViewHolder(binding.circularProgressBar, position, pluginUpdateBean.getUrl());
                if (PluginInfoManager.getInstance().checkDownloadTaskExist(holder, pluginUpdateBean) != 1) {
                    //需要从网络下载一次
                    PluginInfoManager.getInstance().startDownloadPlugin(holder, pluginUpdateBean);
                    //更新当前状态,等待下载器成功则直接使用已下载的
                    deviceInfo.put("key_plugin_status", KeyDefine.DOWLOADING_PLUGIN);
                }
            } else {
                deviceInfo.put("key_plugin_status", KeyDefine.STATE_PLUGIN);
            }
        }

    }

    /**
     * Returns true when there is no record for this URL, when the flag is not "1", or when
     * completion was two minutes or more ago. Math.abs also treats a clock moved backwards as
     * elapsed time. For example, a record flagged "1" from 90 s ago gives false, and one from 150
     * s ago gives true.
     */
    public boolean needDownload(String robouUrl) {

        PluginDownRecord pluginDownRecord = CacheUtil.getInstance().downState.get("plugin_" + robouUrl);

        if (pluginDownRecord == null) {
            //没有缓存记录
            return true;
        }

        return Math.abs(System.currentTimeMillis() - pluginDownRecord.getCompleteTime()) >= DateUtils.MINUTE_IN_MILLIS * 2
                || !"1".equals(pluginDownRecord.getCompleteFlag());

    }

    /**
     * Download callbacks for one tile, holding the progress view and the bind-time position. Each
     * update checks that the view's tag still matches the applianceId at that position, and hides
     * the view if the tile now shows another device.
     */
    class UpdateViewHolder extends DownloadManager.ViewHolder {

        private SectorProgressView pb;
        private String url;
        public int position;

        public UpdateViewHolder(SectorProgressView pb, int position, String url) {
            super();
            this.pb = pb;
            this.position = position;
            this.url = url;
        }

        @Override
        public void updatePending(BaseDownloadTask task) {
        }

        @Override
        public void updateProgress(int soFarBytes, int totalBytes) {
            if (pb != null) {

                if (!pb.getTag().equals(mDataList.get(position).get("applianceId"))) {
                    pb.setVisibility(View.GONE);
                    return;
                }

                // Uses float division, so 512 of 2048 bytes gives 0.25, drawn as 25 percent. A
                // totalBytes of 0 yields Infinity or NaN rather than an exception.
                float present = (float) soFarBytes / totalBytes;

                // Full progress marks the entry as having its plugin and stores a completion
                // record, the same work updateCompleted does.
                if (present >= 1) {

                    //设置成功标志
                    //当前已经有插件了
                    mDataList.get(position).put("key_plugin_status", KeyDefine.STATE_PLUGIN);
                    present = 1f;

                    //更新下载信息
                    PluginDownRecord pluginDownRecord = new PluginDownRecord();
                    pluginDownRecord.setCompleteTime(System.currentTimeMillis());
                    pluginDownRecord.setCompleteFlag("1");
                    CacheUtil.getInstance().downState.put("plugin_" + url, pluginDownRecord);

                }
                if (pb.getVisibility() != View.VISIBLE) {
                    pb.setVisibility(View.VISIBLE);
                }

                pb.setPercent(present * 100);
            }
        }

        @Override
        public void updatePaused(int soFarBytes, int totalBytes) {
        }

        @Override
        public void updateError(Throwable e) {
            String errorMsg = e.getMessage();
            DOFLogUtils.e("UpdateViewHolder updateError=" + errorMsg);
            // A toast appears only when the message contains one of these network texts; other
            // errors are only logged.
            if (errorMsg != null && (errorMsg.contains("Read error") || errorMsg.contains("Connection timed out") || errorMsg.contains("I/O error"))) {
                ToastUtil.showToast(R.string.check_internet_connection);
            }
        }

        @Override
        public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            // Shows the progress view only while its tag matches the appliance now at the
            // bind-time position.
            if (pb != null) {


                if (!pb.getTag().equals(mDataList.get(position).get("applianceId"))) {
                    pb.setVisibility(View.GONE);
                }

                if(pb.getTag().equals(mDataList.get(position).get("applianceId"))){
                    pb.setVisibility(View.VISIBLE);
                }else{
                    pb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void updateWarn() {
        }

        /**
         * Completion always sets 100 percent and hides the view, then records the time and flag
         * "1" that needDownload checks.
         */
        @Override
        public void updateCompleted(BaseDownloadTask task) {
            if (pb != null) {
                pb.setPercent(100);
                pb.setVisibility(View.GONE);
            }

            //设置成功标志
            //当前已经有插件了
            mDataList.get(position).put("key_plugin_status", KeyDefine.STATE_PLUGIN);

            //更新下载信息
            PluginDownRecord pluginDownRecord = new PluginDownRecord();
            pluginDownRecord.setCompleteTime(System.currentTimeMillis());
            pluginDownRecord.setCompleteFlag("1");
            CacheUtil.getInstance().downState.put("plugin_" + url, pluginDownRecord);

        }
    }

    /**
     * Each position gets its own type, so a recycled view is reused only at the same position,
     * while getItemIdByViewType inflates the same layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_DATA + position;
    }

    @Override
    protected int getItemIdByViewType(int viewType) {
        return R.layout.item_device_list;
    }

    /**
     * Refuses to move onto an entry with an empty applianceName. Moving from 1 to 4 swaps (1,2),
     * (2,3) and (3,4), so the item lands at 4 and items 2 to 4 shift up by one. Only the first
     * call of a drag sets firstPosition, while every call updates endPosition.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        if ("".equals(mDataList.get(toPosition).get("applianceName"))){
            return false;
        }

        if(isFirst){
            firstPosition = fromPosition;
            isFirst = false;
        }
        endPosition = toPosition;

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                try {
                    Collections.swap(mDataList, i, i + 1);
                } catch (Exception e) {
                    DOFLogUtils.e("onItemMove toPosition item <" + toPosition);
                }
            }
        }
        else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int onMovement(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return "".equals(mDataList.get(viewHolder.getPosition()).get("applianceName")) ? ItemTouchHelper.ACTION_STATE_IDLE :
                recyclerView.getLayoutManager() instanceof GridLayoutManager ? ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN ;
    }

    @Override
    public void onItemClearView() {
        isFirst = true;
        // Posting lets the rebind run after the current drag-clear callback returns. A drag from 1
        // to 4 rebinds positions 1 through 4 so each tile's stored position is refreshed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                int innerMin = Math.min(firstPosition, endPosition);
                notifyItemRangeChanged(innerMin, Math.abs(firstPosition - endPosition) + 1);
            }
        });
    }

    /**
     * Span of the last drag, filled by onItemMove and read by onItemClearView.
     */
    int firstPosition;
    int endPosition;

    private final int width;
}
