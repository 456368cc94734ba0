/*
 * Holds the device-list screen's data. setDeviceList turns DeviceInfo objects into one display map
 * per device plus a trailing add-device tile, and setDevicesPlugins then tags those maps with
 * plugin status. getConvenientPlugins picks plugins out of PluginInfoManager's list and starts
 * downloads, whose completion UpdateViewHolder records in ResourcesSpUtil and in CacheUtil's
 * downState map. setConvenientBeanList reads those stored version codes to build shortcut entries.
 * The map list and plugin fields are shared across these calls, so setDeviceList must run before
 * setDevicesPlugins, getDevice and setConvenientBeanList.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.ConvenientBean;
import com.branoro.ai.toshiba.constant.KeyDefine;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.adapter.PluginDownRecord;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.StringUtils;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 设备列表首页
 */
public class DeviceListModel implements DeviceListContract.Model {
    /**
     * Holds one map per device in deviceInfoList order, followed by the add-device tile;
     * setDeviceList rebuilds it in place.
     */
    private List<Map> deviceList;
    /**
     * Holds the list last passed to setDeviceList, kept by reference; index i here matches map i
     * of deviceList.
     */
    private List<DeviceInfo> deviceInfoList;
    private PluginInfo pluginInfo;//美食管家插件
    private PluginInfo notifyInfo;//通知插件
    /**
     * Set by getConvenientPlugins from the plugin whose app type equals the device type, or by
     * setConvenientBeanList from app type 0x_BATCH_AC.
     */
    private PluginInfo pluginOffallac;//全部关闭空调插件
    private PluginInfo pluginElectricBill;//电费账单插件
    private PluginInfo pluginInfoRecipe;//烹饪助手插件

    @Inject
    public DeviceListModel() {

    }

    public PluginInfo getPluginElectricBill() {
        return pluginElectricBill;
    }

    public PluginInfo getRecipePlugin(){
        return pluginInfoRecipe;
    }

    @Override
    public List<Map> getDevicesList() {

        // Created lazily so callers always get a list, which is empty before the first
        // setDeviceList.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }

        return deviceList;
    }

    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfoList;
    }
    public PluginInfo getFoodManagerPlugin(){
        return pluginInfo;
    }

    @Override
    public void setDeviceList(List<DeviceInfo> deviceInfoList) {

        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        // Clearing keeps the same list object, so anyone holding the result of getDevicesList sees
        // the rebuilt entries. A null argument throws at the loop, after this clear has already
        // emptied the list.
        deviceList.clear();
        this.deviceInfoList = deviceInfoList;
        for (DeviceInfo info : deviceInfoList) {

            Map deviceMap = new HashMap();
            deviceMap.put("applianceId", info.getDeviceID());
            deviceMap.put("applianceSN", info.getDeviceSN());
            deviceMap.put("applianceName", info.getDeviceName());
            deviceMap.put("deviceModel", info.getDeviceSubType());
            deviceMap.put("applianceType", info.getDeviceType());
            deviceMap.put("deviceModelName", info.getModelName());
            // The icon is chosen from the device type and online state at build time, so an online
            // change only shows after a rebuild.
            deviceMap.put("applianceIcon", BizUtils.getDeviceIconRes(info.getDeviceType(), info.isOnline()));
            // Every device starts at STATE_PLUGIN; setDevicePlugin may later raise it to
            // NEW_PLUGIN.
            deviceMap.put("key_plugin_status", KeyDefine.STATE_PLUGIN);
            deviceList.add(deviceMap);
        }

        //添加设备的布局
        Map deviceMap = new HashMap();
        // The tile has id -1 and no applianceType. The loops in setConvenientBeanList stop at the
        // first map without applianceType, so this entry must stay last. With three devices the
        // list holds four maps: indices 0 to 2 match getDevice, and index 3 is this tile.
        deviceMap.put("applianceId", "-1");
        deviceMap.put("applianceName", "");
        deviceMap.put("applianceIcon",
                ContextCompat.getDrawable(MainApplication.getInstance(), R.mipmap.add));
        deviceList.add(deviceMap);
    }

    @Override
    public DeviceInfo getDevice(int position) {
        // Reads deviceInfoList, not deviceList. The add-tile position, which equals the device
        // count, throws IndexOutOfBoundsException, and any call before setDeviceList throws
        // NullPointerException.
        return deviceInfoList.get(position);
    }

    public void setDevicesPlugins() {
        // Needs setDeviceList to have run first, because setDevicePlugin searches deviceList for
        // each device's map.
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            DOFLogUtils.i("device_index_info", "setDevicePluginSize: " + deviceInfoList.size());
            for (DeviceInfo info : deviceInfoList) {
                PluginInfo plugin = PluginInfoManager.findDevicesPlugin(info);
                if (plugin != null) {
                    // The key combines user id and device id, so versions are tracked per user per
                    // device; the empty default means no version has been saved yet.
                    String pluginVersionName = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "_plugin_version_" + info.getDeviceID(), "");
                    //设备插件版本更新后，重新计数加载
                    if (plugin.getAppType().equals("0xBF") && !plugin.getVersionName().equals(pluginVersionName)) {

                        // Saving the new version first makes the counter reset happen once per
                        // version change rather than on every call.
                        ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "_plugin_version_" + info.getDeviceID(), plugin.getVersionName());
                        String countStr = UserInfoManager.getInstance().getUserId() + "_plugin_count_" + info.getDeviceID();
                        ResourcesSpUtil.getInstance().save(countStr, 0);
                    }
                    // Runs for each device that has a plugin, whatever its app type.
                    setDevicePlugin(info, plugin);
                }
            }
        }
    }

    /**
     * Finds the map whose applianceId equals the device id. Only when the plugin is flagged new
     * does it set NEW_PLUGIN and attach the plugin under key_plugin_tag; otherwise the map keeps
     * STATE_PLUGIN.
     */
    private void setDevicePlugin(DeviceInfo info, PluginInfo plugin) {
        for (Map map : deviceList) {
            if (map.get("applianceId") != null && map.get("applianceId").equals(info.getDeviceID())) {
                if (plugin.getNewPlugin()) {
                    map.put("key_plugin_status", KeyDefine.NEW_PLUGIN);
                    map.put("key_plugin_tag", plugin);
                }
            }
        }
    }


    interface DeviceDownloadLuaListener {

        void downloadLuaResult(boolean isSuccess);

    }




    /**
     * 查找便捷插件，并在需要时下载烹饪助手、美食管家、通知和电费账单插件
     */
    public void getConvenientPlugins(DeviceInfo info) {
        // Each of the five loops below walks this same list and stops at its first match, so only
        // the first plugin of a given kind is used.
        List<PluginInfo> pluginInfoList = PluginInfoManager.getInstance().getDevicesPlugin();
        for (PluginInfo pluginInfo : pluginInfoList) {
            //插件 烹饪助手
            if (pluginInfo.getAppType().equals("0xRecipe")) {
                pluginInfoRecipe = pluginInfo;
                // The stored value is the version code of the last finished download, written by
                // UpdateViewHolder; an empty string means none is recorded.
                String downloadVersionCode = ResourcesSpUtil.getInstance().getString("top_recipe", "");
                String versionCode = pluginInfoRecipe.getVersionCode();
                // A matching stored version means the current plugin is already downloaded, so
                // nothing is started.
                if (!downloadVersionCode.equals(versionCode)) {
                    if (needDownload(pluginInfoRecipe.getUrl())) {
                        UpdateViewHolder upgradeViewHolder = new UpdateViewHolder(pluginInfoRecipe);
                        int taskDownloadStatus = PluginInfoManager.getInstance().checkDownloadTaskExist(upgradeViewHolder, pluginInfoRecipe);
                        if (taskDownloadStatus != 1) {//防止Plugin更新弹窗下载的时候重复下载
                            PluginInfoManager.getInstance().startDownloadPlugin(upgradeViewHolder, pluginInfoRecipe);
                        }
                    } else {
                        // A download of this url finished less than two minutes ago, so no new
                        // download starts and the stored version is cleared instead. This leaves
                        // the shortcut unmarked in setConvenientBeanList until a later completion
                        // writes the version again.
                        ResourcesSpUtil.getInstance().save("top_recipe", "");
                    }
                }
                break;
            }

        }
        // The loop variable shadows the pluginInfo field, hence the explicit this on the next
        // assignment.
        for (PluginInfo pluginInfo : pluginInfoList) {
            if (pluginInfo.getAppType().equals("0xFoodManagement")) {
                this.pluginInfo = pluginInfo;
                String downloadVersionCode = ResourcesSpUtil.getInstance().getString("food_management", "");
                String versionCode = pluginInfo.getVersionCode();
                if (!downloadVersionCode.equals(versionCode)) {
                    if (needDownload(pluginInfo.getUrl())) {
                        UpdateViewHolder upgradeViewHolder = new UpdateViewHolder(pluginInfo);
                        int taskDownloadStatus = PluginInfoManager.getInstance().checkDownloadTaskExist(upgradeViewHolder, pluginInfo);
                        if (taskDownloadStatus != 1) {//防止Plugin更新弹窗下载的时候重复下载
                            PluginInfoManager.getInstance().startDownloadPlugin(upgradeViewHolder, pluginInfo);
                        }
                    } else {
                        ResourcesSpUtil.getInstance().save("food_management", "");
                    }
                }
                break;

            }
        }
        for (PluginInfo pluginInfo : pluginInfoList) {
            if (pluginInfo.getAppType().equals("0xNotify")) {
                notifyInfo = pluginInfo;
                String downloadVersionCode = ResourcesSpUtil.getInstance().getString("notify", "");
                String versionCode = pluginInfo.getVersionCode();
                if (!downloadVersionCode.equals(versionCode)) {

                    if (needDownload(pluginInfo.getUrl())) {
                        UpdateViewHolder upgradeViewHolder = new UpdateViewHolder(notifyInfo);
                        int taskDownloadStatus = PluginInfoManager.getInstance().checkDownloadTaskExist(upgradeViewHolder, pluginInfo);
                        if (taskDownloadStatus != 1) {//防止Plugin更新弹窗下载的时候重复下载
                            PluginInfoManager.getInstance().startDownloadPlugin(upgradeViewHolder, pluginInfo);
                        }
                    } else {
                        ResourcesSpUtil.getInstance().save("notify", "");
                    }
                }
                break;

            }
        }
        for (PluginInfo pluginInfo : pluginInfoList) {
            // This pass has no fixed app type: it takes the plugin whose app type equals the given
            // device's type. It is skipped when info is null, starts no download, and records the
            // version under turning_offallac only when the plugin is already present.
            if (info != null && info.getDeviceType().equals(pluginInfo.getAppType())) {
                pluginOffallac = pluginInfo;
                if (PluginInfoManager.getInstance().checkPluginExist(pluginInfo)) {
                    ResourcesSpUtil.getInstance().save("turning_offallac", pluginInfo.getVersionCode());
                }
                break;
            }
        }
        for (PluginInfo pluginInfo : pluginInfoList) {
            if (pluginInfo.getAppType().equals("0xElectricityBill")) {
                pluginElectricBill = pluginInfo;
                String downLoadVersionCode = ResourcesSpUtil.getInstance().getString("top_electric_bill", "");
                String versionCode = pluginElectricBill.getVersionCode();
                if (!downLoadVersionCode.equals(versionCode)) {
                    if (needDownload(pluginInfo.getUrl())) {
                        UpdateViewHolder upgradeViewHolder = new UpdateViewHolder(pluginInfo);
                        int taskDownloadStatus = PluginInfoManager.getInstance().checkDownloadTaskExist(upgradeViewHolder, pluginInfo);
                        if (taskDownloadStatus != 1) {//防止Plugin更新弹窗下载的时候重复下载
                            PluginInfoManager.getInstance().startDownloadPlugin(upgradeViewHolder, pluginInfo);
                        }
                    } else {
                        ResourcesSpUtil.getInstance().save("top_electric_bill", "");

                    }
                }
                break;
            }

        }

    }

    // 无下载记录、超过两分钟或上次未完成时需要重新下载
    private boolean needDownload(String url) {
        // Records come from CacheUtil's downState map, keyed by plugin_ plus the url and filled by
        // UpdateViewHolder.
        PluginDownRecord record = CacheUtil.getInstance().downState.get("plugin_" + url);
        if (record == null) {
            return true;
        } else {
            // The limit is 2 * 60 * 1000 = 120000 ms. A record completed 90 s ago with flag 1
            // returns false, while one from 150 s ago returns true. Math.abs also measures a
            // completion time in the future by its distance.
            return Math.abs(System.currentTimeMillis() - record.getCompleteTime()) >= 2 * 60 * 1000
                    || !"1".equals(record.getCompleteFlag());
        }
    }


    /**
     * Download callbacks bound to one plugin. When a download finishes, it saves the plugin's
     * version code under the preference key for its app type and puts a completed PluginDownRecord
     * for its url into downState, which needDownload reads later.
     */
    class UpdateViewHolder extends DownloadManager.ViewHolder {

        private String url;
        private PluginInfo info;

        public UpdateViewHolder(PluginInfo info) {
            this.info = info;
            this.url = info.getUrl();
        }

        @Override
        public void updatePending(BaseDownloadTask task) {
        }

        @Override
        public void updateProgress(int soFarBytes, int totalBytes) {
            // Float division gives the done fraction: 512 of 1024 bytes is 0.5 and records
            // nothing, while 1024 of 1024 is 1.0 and records completion. With totalBytes 0, any
            // positive soFarBytes gives Infinity, which counts as done, and 0 gives NaN, which
            // does not.
            float progressResult = (float) soFarBytes / totalBytes;
            if (progressResult >= 1) {
                if (info.getAppType().equals("0xRecipe")) {
                    ResourcesSpUtil.getInstance().save("top_recipe", info.getVersionCode());//记录最后下载完成的插件的版本号
                } else if (info.getAppType().equals("0xFoodManagement")) {
                    ResourcesSpUtil.getInstance().save("food_management", info.getVersionCode());//记录最后下载完成的插件的版本号
                } else if (info.getAppType().equals("0xElectricityBill")) {
                    ResourcesSpUtil.getInstance().save("top_electric_bill", info.getVersionCode());//记录最后下载完成的插件的版本号
                } else {
                    ResourcesSpUtil.getInstance().save("notify", info.getVersionCode());//记录最后下载完成的插件的版本号
                }
                PluginDownRecord record = new PluginDownRecord();
                record.setCompleteTime(System.currentTimeMillis());
                record.setCompleteFlag("1");
                CacheUtil.getInstance().downState.put("plugin_" + url, record);

            }
        }

        @Override
        public void updateCompleted(BaseDownloadTask task) {
            // Repeats the recording done in updateProgress, so either callback alone marks the
            // download complete.
            if (info.getAppType().equals("0xRecipe")) {
                ResourcesSpUtil.getInstance().save("top_recipe", info.getVersionCode());//记录最后下载完成的插件的版本号
            } else if (info.getAppType().equals("0xFoodManagement")) {
                ResourcesSpUtil.getInstance().save("food_management", info.getVersionCode());//记录最后下载完成的插件的版本号
            } else if (info.getAppType().equals("0xElectricityBill")) {
                ResourcesSpUtil.getInstance().save("top_electric_bill", info.getVersionCode());//记录最后下载完成的插件的版本号
            } else {
                ResourcesSpUtil.getInstance().save("notify", info.getVersionCode());//记录最后下载完成的插件的版本号
            }
            PluginDownRecord record = new PluginDownRecord();
            record.setCompleteTime(System.currentTimeMillis());
            record.setCompleteFlag("1");
            CacheUtil.getInstance().downState.put("plugin_" + url, record);
        }

        @Override
        public void updatePaused(int soFarBytes, int totalBytes) {

        }

        @Override
        public void updateError(Throwable e) {
            String exceptionMessage = e.getMessage();
            HelperLog.e("updateError=" + exceptionMessage);
            // Only read errors, timeouts and I/O errors show the connection toast; other messages
            // and a null message are just logged. No download record is written here, so
            // needDownload still allows a retry.
            if (exceptionMessage != null) {
                if (exceptionMessage.contains("Read error")
                        || exceptionMessage.contains("Connection timed out")
                        || exceptionMessage.contains("I/O error")
                ) {
                    ToastUtil.showToast(R.string.check_internet_connection);
                }
            }
        }
        @Override
        public void updateWarn() {

        }
        @Override
        public void updateConnected(String etag, boolean isContinue, int soFarBytes,int totalBytes) {
        }

    }

    /**
     * Builds the shortcut entries from deviceList and the plugin fields. It returns null when
     * there is nothing to build from, and otherwise a possibly empty list.
     */
    public List<ConvenientBean> setConvenientBeanList() {
        // A size of one or less means at most the add-device tile, so there are no shortcuts.
        // deviceList is still null before setDeviceList or getDevicesList runs, and this line then
        // throws.
        if (deviceList.size() <= 1) {
            return null;
        }
        // Fallback for when getConvenientPlugins has not filled every field. Here the batch entry
        // comes from app type 0x_BATCH_AC rather than from a device-type match, and an empty
        // plugin list returns null.
        if (pluginInfo == null || pluginInfoRecipe == null ||  pluginOffallac == null || pluginElectricBill == null ) {
            List<PluginInfo> pluginInfoList = PluginInfoManager.getInstance().getDevicesPlugin();
            if (pluginInfoList.size() == 0) {
                return null;
            }
            for (PluginInfo pluginInfo : pluginInfoList) {
                if (pluginInfo.getAppType().equals("0xFoodManagement")) {
                    this.pluginInfo = pluginInfo;
                } else if (pluginInfo.getAppType().equals("0xRecipe")) {
                    this.pluginInfoRecipe = pluginInfo;
                } else if (pluginInfo.getAppType().equals("0x_BATCH_AC")) {
                    pluginOffallac = pluginInfo;
                }else if (pluginInfo.getAppType().equals("0xElectricityBill")){
                    this.pluginElectricBill = pluginInfo;
                }
            }
        }
        List<ConvenientBean> convenientBeanList = new ArrayList<>();

        // The two flags are 0 or 1, marking whether the food pair and the batch-AC entry have been
        // added; acId counts AC devices seen before that entry appears.
        int foodIsShow = 0, acIsShow = 0, acId = 0;
        for (Map deviceMap : deviceList) {
            // The add-device tile has no applianceType, so this ends the scan after the real
            // devices.
            if (deviceMap.get("applianceType") == null) {
                break;
            }

            // 第一个食品类设备：美食管家和烹饪助手
            if (((String) deviceMap.get("applianceType")).contains("CA") || ((String) deviceMap.get("applianceType")).contains("BF") ) {
                if (foodIsShow == 0){
                    ConvenientBean convenientBean2 = new ConvenientBean();
                    convenientBean2.setId(0);
                    convenientBean2.setResIcon(R.mipmap.button_serviecetop_foodmanagement);
                    convenientBean2.setType("food_management");
                    convenientBean2.setInfo(pluginInfo);
                    // isDownload becomes 1 only when a non-empty stored version equals the
                    // plugin's current version code; otherwise it is left unset.
                    if (!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString(convenientBean2.getType(), ""))) {
                        if (ResourcesSpUtil.getInstance().getString(convenientBean2.getType(), "").equals(pluginInfo.getVersionCode())) {
                            convenientBean2.setIsDownload(1);
                        }
                    }
                    convenientBeanList.add(convenientBean2);

                    ConvenientBean convenientBean5 = new ConvenientBean();
                    convenientBean5.setId(1);
                    convenientBean5.setResIcon(R.mipmap.button_serviece_top_recipe);
                    convenientBean5.setType("top_recipe");
                    convenientBean5.setInfo(pluginInfoRecipe);
                    if (!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString(convenientBean5.getType(), ""))) {
                        if (ResourcesSpUtil.getInstance().getString(convenientBean5.getType(), "").equals(pluginInfoRecipe.getVersionCode())) {
                            convenientBean5.setIsDownload(1);
                        }
                    }
                    convenientBeanList.add(convenientBean5);

                    foodIsShow = 1;
                    continue;
                }
            }

            if (((String) deviceMap.get("applianceType")).contains("AC")) {
                if (acIsShow == 0) {
                    // With devices AC, AC the count goes 1 then 2, so the entry is added at the
                    // second one. Its id is 2 when the food pair already holds ids 0 and 1, and 0
                    // otherwise.
                    acId++;
                    // 有两台以上空调时显示全部关闭空调
                    if (acId > 1) {
                        ConvenientBean convenientBean3 = new ConvenientBean();
                        if (foodIsShow == 0) {
                            convenientBean3.setId(0);
                        } else {
                            convenientBean3.setId(2);
                        }
                        convenientBean3.setResIcon(R.mipmap.top_icon_button_turning_offallac);
                        convenientBean3.setType("turning_offallac");
                        convenientBean3.setInfo(pluginOffallac);
                        if (!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString(convenientBean3.getType(), ""))) {
                            if (ResourcesSpUtil.getInstance().getString(convenientBean3.getType(), "").equals(pluginOffallac.getVersionCode())) {
                                convenientBean3.setIsDownload(1);
                            }
                        }
                        convenientBeanList.add(convenientBean3);
                        acIsShow = 1;
                    }
                }
            }
        }

        //电费账单
        for (Map deviceMap : deviceList) {
            if (deviceMap.get("applianceType") == null) {
                break;
            }
            // Only AC devices are checked. The first whose model name passes the pattern adds the
            // electricity-bill entry and returns at once, so at most one such entry is added.
            if (!((String) deviceMap.get("applianceType")).contains("AC")) {
                continue;
            }
            String deviceName = (String) deviceMap.get("deviceModelName");
            int flag = deviceName.length();
            // Text from an opening parenthesis onward is cut before the check, so a model name
            // ABC(2) is tested as ABC; a name without one is tested whole.
            if (deviceName.contains("(")) {
                flag = deviceName.indexOf("(");
            }
            boolean isSuccess = StringUtils.isCheckElectricBillPattern(deviceName.substring(0, flag));
            if (isSuccess){
                ConvenientBean convenientBean = new ConvenientBean();
                // The id is 0 with no other entries, 2 after the food pair, and 3 after both. A
                // batch-AC entry without the food pair matches none of these branches, so setId is
                // not called.
                if (foodIsShow == 0 && acIsShow ==0){
                    convenientBean.setId(0);
                }else if (foodIsShow != 0 && acIsShow ==0){
                    convenientBean.setId(2);

                }else if (foodIsShow != 0 && acIsShow != 0){
                    convenientBean.setId(3);
                }
                convenientBean.setResIcon(R.mipmap.button_top_electric_bill);
                convenientBean.setType("top_electric_bill");
                convenientBean.setInfo(pluginElectricBill);
                if (!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString(convenientBean.getType(),""))){
                    if (ResourcesSpUtil.getInstance().getString(convenientBean.getType(),"").equals(pluginElectricBill.getVersionCode())){
                        convenientBean.setIsDownload(1);
                    }
                }
                convenientBeanList.add(convenientBean);
                return convenientBeanList;
            }
        }

        return convenientBeanList;
    }

    public void deleteLuaFile(String luaPath, String luaName) {
        // 只处理文件名以该 lua 类型开头的脚本，删除两个版本中较旧的一个

        String luaFileNameType = luaName.substring(0, luaName.length() - 6);
        List<String> luaList = new ArrayList<>();

        DOFLogUtils.i("weex_lua_info", "lua 脚本===>luaFileNameType: " + luaFileNameType);

        File file = new File(luaPath);

        // Keeps names that start with T and end in .lua, both case-insensitively. File.list
        // returns null when luaPath is not a readable directory, and the loop below then throws.
        String[] files = file.list((dir, name) -> {
            String filterName = name.toUpperCase();
            return filterName.endsWith(".LUA") && filterName.startsWith("T");
        });

        for (String featureFile : files) {
            // This prefix test is case-sensitive, unlike the filter above.
            if (featureFile.startsWith(luaFileNameType)) {
                luaList.add(featureFile);
            }
        }

        // Fewer than two matches leaves nothing to compare. With more than two, only the first two
        // returned are compared, and File.list gives no fixed order.
        if (luaList.isEmpty() || luaList.size() <= 1) {
            return;
        }

        // The version is the text after the prefix and one more character, up to the last four
        // characters: with prefix TAB, TAB_3.lua gives 3 and TAB_12.lua gives 12.
        String luaVersion1 = luaList.get(0).substring(luaFileNameType.length() + 1, luaList.get(0).length() - 4);
        String luaVersion2 = luaList.get(1).substring(luaFileNameType.length() + 1, luaList.get(1).length() - 4);

        DOFLogUtils.i("weex_lua_info", "lua 脚本===>luaVersion1: " + luaVersion1 + "<========>luaVersion2: " + luaVersion2);

        String deleteExistingLuaFilePath;
        // Versions are compared as integers, so 12 beats 3. The smaller one is deleted, or the
        // first file when they are equal, and a non-numeric version throws NumberFormatException.
        if (Integer.valueOf(luaVersion1) > Integer.valueOf(luaVersion2)) {
            deleteExistingLuaFilePath = luaPath + File.separator + luaList.get(1);
        } else {
            deleteExistingLuaFilePath = luaPath + File.separator + luaList.get(0);
        }

        DOFLogUtils.w("weex_lua_info", "删除原来的 lua 脚本文件：" + deleteExistingLuaFilePath);
        File deleteLuaFile = new File(deleteExistingLuaFilePath);
        if (deleteLuaFile.exists()) {
            boolean result = deleteLuaFile.delete();
            DOFLogUtils.w("weex_lua_info", "删除原来的 lua 脚本结果：" + result);
        }
    }
}
