/*
 * Keeps an in-memory set of plugin descriptors for the user's devices and the main app, and drives
 * their download, unpacking and install. Either init overload starts the work: init(deviceList)
 * asks the server for plugins matching fixed app types plus each device type, flags as new any
 * that are missing on disk or newer than the database record, and merges them into the shared set.
 * init() adds a main-app entry only when the server version code is above the installed one.
 * checkDownloadTaskExist then records the URL version and starts a DownloadPluginManager, whose
 * completion either unzips a type 0 plugin or opens the APK installer for type 1.
 */
package com.branoro.ai.toshiba.data.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.db.access.PluginAccess;
import com.branoro.ai.toshiba.data.db.entities.PluginEntity;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.PhoneUtil;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.ai.toshiba.util.ZipUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PluginInfoManager {

    /**
     * Private so that getInstance is the only way to reach the shared set.
     */
    private PluginInfoManager(){}

    private String TAG = "PluginInfoManager";

    /**
     * The instance is built once, on the first getInstance call, when this holder class is
     * initialised.
     */
    private static class HolderClass {
        private static final PluginInfoManager INSTANCE = new PluginInfoManager();
    }

    public static PluginInfoManager getInstance() {
        return PluginInfoManager.HolderClass.INSTANCE;
    }

    /**
     * Shared by both init paths, findDevicesPlugin and updateLocalPlugin; nothing here
     * synchronises access, and the callbacks that change it may run on background threads.
     */
    HashSet<PluginInfo> devicesPlugin = new HashSet<>();

    /**
     * Returns a new list, so a caller can reorder or clear it without touching the set, but the
     * PluginInfo objects inside are the same ones held by the set.
     */
    public  List<PluginInfo> getDevicesPlugin() {
        List<PluginInfo> list = new ArrayList<>();
        list.addAll(devicesPlugin);
        return list;
    }

    /**
     * Null or empty input is ignored and posts no event.
     */
    public void addPluginInfo(List<PluginInfo> list) {
        if(list!=null&&list.size()>0){
            // HashSet.add keeps the element already present when an equal one is added, so
            // removing first makes the incoming objects replace any entries equal to them under
            // PluginInfo's equals.
            devicesPlugin.removeAll(list);
            devicesPlugin.addAll(list);
            notifyPluginObserver();
        }
    }

    /**
     * Adds a single entry without posting the change event.
     */
    private void addPluginInfo(PluginInfo list) {
          devicesPlugin.add(list);
    }

    private void notifyPluginObserver() {
        // Observers identify this change by the code 106 carried in the EventCenter.
        EventBus.getDefault().post(new EventCenter<>(106));
    }

    /**
     * Runs on the io scheduler with no observeOn, so onNext, the set merge and the event post all
     * happen on a background thread.
     */
    public void init(List<DeviceInfo> deviceList) {
        PluginAccess.getPluginList()
                .flatMap(new Func1<List<PluginEntity>, Observable<List<PluginInfo>>>() {
                    @Override
                    public Observable<List<PluginInfo>> call(List<PluginEntity> pluginEntities) {
                        // With no database records, the server list is used as returned, so
                        // newPlugin and isDemo are not set by this method.
                        if (pluginEntities == null || pluginEntities.size() == 0) {
                            return getServerPlugin(deviceList,false);
                        } else {
                            return compareSeverVsLocal(deviceList, pluginEntities);
                        }
                    }

                })
                .subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<List<PluginInfo>>() {
                    @Override
                    public void onNext(List<PluginInfo> pluginInfos) {
                        addPluginInfo(pluginInfos);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * The main-app entry is added without posting the change event, so observers see it only on
     * the next notification.
     */
    public void init() {
        UpdateModelManager.getInstance().mainAppUpdateCheck()
                .flatMap(new Func1<PluginInfo, Observable<PluginInfo>>() {
                    @Override
                    public Observable<PluginInfo> call(PluginInfo pluginInfo) {
                        try {
                            int versionCode = PhoneUtil.getVersionCode(MainApplication.getInstance());
                            // A server version code that is not a number throws and is logged, and
                            // the entry is then not added.
                            int i = Integer.parseInt(pluginInfo.getVersionCode());
                            if (i > versionCode) {
                                // Type 1 sends a finished download to the APK installer instead of
                                // the unzip path, and makes getPluginPath return the root path.
                                pluginInfo.setPluginType(1);
                                pluginInfo.setNewPlugin(true);
                                pluginInfo.setTitle(MainApplication.getInstance().getString(R.string.main_app_update));
                                addPluginInfo(pluginInfo);
                            }
                        } catch (Exception e) {
                            DOFLogUtils.e(TAG, "compare version code failed : " + e.getMessage());
                        }
                        return Observable.just(pluginInfo);
                    }
                })
                .subscribe(new BaseSubscriber<PluginInfo>() {
                    @Override
                    public void onNext(PluginInfo pluginInfos) {

                    }
                });

    }


    /**
     * Every plugin the server returns is marked type 0, which selects the unzip path and the
     * per-type folder in getPluginPath.
     */
    private Observable<List<PluginInfo>> getServerPlugin(List<DeviceInfo> deviceList, boolean is_debug) {
        List<PluginInfo> params = getDevicesPluginRequestParams(deviceList);
        return DeviceModelManager.getInstance().getPlugins(params, is_debug)
                .flatMap(new Func1<List<PluginInfo>, Observable<List<PluginInfo>>>() {
                    @Override
                    public Observable<List<PluginInfo>> call(List<PluginInfo> pluginInfos) {
                        return Observable.from(pluginInfos)
                                .flatMap(new Func1<PluginInfo, Observable<PluginInfo>>() {
                                    @Override
                                    public Observable<PluginInfo> call(PluginInfo pluginInfo) {
                                        pluginInfo.setPluginType(0);
                                        return Observable.just(pluginInfo);
                                    }
                                }).toList();
                    }
                });
    }

    /**
     * Returns null for a null device or when no entry has the device's type.
     */
    public static PluginInfo findDevicesPlugin(DeviceInfo deviceInfo) {
        if(deviceInfo==null){
            return null;
        }
        PluginInfo pluginInfo=null;
        String deviceModel= BizUtils.getDeviceModelBySN(deviceInfo.getDeviceSN());
        List<PluginInfo> pluginInfoList = PluginInfoManager.getInstance().getDevicesPlugin();
        for (PluginInfo item : pluginInfoList) {
                if (deviceInfo.getDeviceType() != null && deviceInfo.getDeviceType().equals(item.getAppType())) {
                    // An entry with model "0" or an empty model is remembered but the search goes
                    // on; if several exist, the last one wins.
                    if("0".equals(item.getAppModel())||TextUtils.isEmpty(item.getAppModel())){
                        pluginInfo=item;
                    }
                    // An exact model match wins and ends the search. For example, with a generic
                    // entry first and then an entry whose model equals the model derived from the
                    // serial number, the second entry is returned.
                    if (deviceModel.equals(item.getAppModel())) {
                        pluginInfo=item;
                        break;
                    }
                }
        }
        return pluginInfo;
    }

    /**
     * For each server plugin, the first database record that checkExistLocal accepts decides the
     * outcome.
     */
    private Observable<List<PluginInfo>> compareSeverVsLocal(List<DeviceInfo> deviceList, List<PluginEntity> pluginEntities) {
        return getServerPlugin(deviceList,false)
                .flatMap(new Func1<List<PluginInfo>, Observable<List<PluginInfo>>>() {
                    @Override
                    public Observable<List<PluginInfo>> call(List<PluginInfo> pluginInfos) {
                        return Observable.from(pluginInfos)
                                .flatMap(new Func1<PluginInfo, Observable<PluginInfo>>() {
                                    @Override
                                    public Observable<PluginInfo> call(PluginInfo pluginInfo) {
                                        boolean existLocal = false;
                                        boolean isUpdate = false;
                                        for (PluginEntity pluginEntity : pluginEntities) {
                                            existLocal = checkExistLocal(pluginInfo, pluginEntity);
                                            if (existLocal) {
                                                int currentCode = 0;
                                                int existCode = 0;
                                                try {
                                                    // If either parse fails, the value not yet parsed
                                                    // stays 0; for example, a local "3" and a server "x"
                                                    // give 3 and 0, so no update is flagged.
                                                    currentCode = Integer.parseInt(pluginEntity.getVersionCode());
                                                    existCode = Integer.parseInt(pluginInfo.getVersionCode());
                                                } catch (Exception e) {
                                                    DOFLogUtils.e(e.getMessage());
                                                }
                                                // For example, local "3" and server "5" give 5 > 3,
                                                // so the plugin is flagged as an update.
                                                if (existCode > currentCode) {
                                                    isUpdate = true;
                                                }
                                                break;
                                            }
                                        }

                                        pluginInfo.setIsDemo("0");
                                        // A plugin is new when no local record with a file on disk
                                        // matched, or when the server version is higher.
                                        pluginInfo.setNewPlugin(existLocal == false || isUpdate);
                                        return Observable.just(pluginInfo);
                                    }
                                })
                                .toList();
                    }
                });
    }

    /**
     * 插件文件在本地存在且与本地记录的类型、型号一致
     */
    private boolean checkExistLocal(PluginInfo pluginInfo, PluginEntity pluginEntity) {
         String pluginPath = getPluginPath(pluginInfo);
         File f = new File(pluginPath);
         // Requires both the plugin folder on disk and a record with the same model and type; a
         // record alone, or a folder alone, counts as absent.
         return f.exists() && pluginInfo.getAppModel().equals(pluginEntity.getAppModel()) && pluginInfo.getAppType().equals(pluginEntity.getAppType())  ;
    }

    /**
     * The request always begins with four fixed app types; each device then adds its own type, so
     * two devices of one type give two identical entries and a null list gives just the four.
     */
    public List<PluginInfo> getDevicesPluginRequestParams(List<DeviceInfo> devices) {
        List<PluginInfo> pluginRequestList = new ArrayList<>();
        {
            String appTypes[] = { "0xFoodManagement", "0xRecipe", "0xNotify", "0xElectricityBill"};
            for (int i = 0; i < appTypes.length; i++) {
                PluginInfo params = new PluginInfo();
                params.setAppEnterprise("0008");
                params.setAppType(appTypes[i]);
                // Model "0" is requested for every entry; it is also the value findDevicesPlugin
                // treats as a generic match.
                params.setAppModel("0");
                pluginRequestList.add(params);
            }
        }

        List<DeviceInfo> deviceInfos = devices;
        if (deviceInfos != null) {
            for (DeviceInfo deviceInfo : deviceInfos) {
                PluginInfo params = new PluginInfo();
                params.setAppEnterprise("0008");
                params.setAppType(deviceInfo.getDeviceType());
                params.setAppModel("0");
                pluginRequestList.add(params);
            }

        }
        return pluginRequestList;
    }

    /**
     * 检测下载任务是否存在
     */
    public <T extends DownloadManager.ViewHolder> int checkDownloadTaskExist(@NonNull T checkStateViewHolder, PluginInfo pluginInfo) {
        DownloadPluginManager manager = new DownloadPluginManager();
        String url = pluginInfo.getDecryptUrl();
        // The version is the last URL path segment minus its final four characters; for example,
        // ".../plugin_12.zip" gives "plugin_12".
        String fs[] = pluginInfo.getDecryptUrl().split("/");
        String fileName = fs[fs.length - 1];
        String urlVersion = fileName.substring(0, fileName.length() - 4);
        String isDemo ="";
        // Only an isDemo value of exactly "1" adds the "IsDemo_" part to the saved key.
        if(!TextUtils.isEmpty(pluginInfo.getIsDemo())&&pluginInfo.getIsDemo().equals("1")){
            isDemo = "IsDemo_";
        }
        DOFLogUtils.i("device_index_info","插件有版本更新 checkDownloadTaskExist setDevicePlugin  "+
                pluginInfo.getDecryptUrl()+"\n更新插件版本："+ urlVersion  +", 文件名:"+pluginInfo.getFileName()
                + "\n插件类型：" + pluginInfo.getAppType() + ", isDemo:" + isDemo);
        // The key joins user id, a fixed middle part, the optional demo marker and the app type,
        // so each user and type keeps one stored version that the next save overwrites.
        ResourcesSpUtil.getInstance().save( UserInfoManager.getInstance().getUserId()+ "_plugin_url_version_"+isDemo+pluginInfo.getAppType(), urlVersion);
        int res = manager.checkDownloadTaskExist(url, pluginInfo.getFilePath());
        // A result of 0 starts a download; a result of 1 restarts it only for type 0 plugins and
        // otherwise returns 1; any other result returns -1 without downloading.
        switch (res) {
            case 0:
                startDownloadPlugin(checkStateViewHolder, pluginInfo);
                return 0;
            case 1:
                if(pluginInfo.getPluginType() == 0) {
                    startDownloadPlugin(checkStateViewHolder, pluginInfo);
                    return 0;
                }
                return 1;
        }
        return -1;
    }

    /**
     * 开始下载插件功能
     */
    public <T extends DownloadManager.ViewHolder> void startDownloadPlugin(@NonNull T checkStateViewHolder, PluginInfo pluginInfo) {
        // A new manager per download, so the pluginInfo read at completion belongs to this call.
        DownloadPluginManager manager = new DownloadPluginManager();
        manager.startDownload(pluginInfo, checkStateViewHolder);
    }

    /**
     * 插件文件夹在本地是否存在
     */
    public boolean checkPluginExist(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        // Uses the same path rule as getPluginPath, so for type 1 this checks the root folder
        // rather than a plugin folder.
        String path = getPluginPath(pluginInfo);
        DOFLogUtils.w(TAG, "checkPluginExist path=" + path);
        return new File(path).exists();
    }

    /**
     * 根据不同类型 插件 路径信息
     */
    public String getPluginPath(PluginInfo pluginInfo) {
          if(pluginInfo==null){
              return MainApplication.getInstance().getRootPath();
          }
          // For type 0 the folder is the root, then "T", then the app type, then a separator; for
          // example, app type "0xRecipe" under root R gives R + "T0xRecipe/".
          return (pluginInfo.getPluginType() == 0)
                    ?  String.format("%s%s%s%s",getPluginRootPath(pluginInfo),"T",pluginInfo.getAppType(),File.separator)
                    : MainApplication.getInstance().getRootPath();
    }

    /**
     * The argument is ignored; every plugin shares the application root.
     */
    public String getPluginRootPath(PluginInfo pluginInfo) {
        return MainApplication.getInstance().getRootPath();
    }

    /**
     * 本地下载的插件 版本信息改变 需要更新
     */
    private void updateLocalPlugin(PluginInfo pluginInfo) {

        // Builds the database record from the downloaded plugin and always marks it non-demo.
        PluginEntity pluginEntity = new PluginEntity();
        pluginEntity.setAppEnterprise(pluginInfo.getAppEnterprise());
        pluginEntity.setAppModel(pluginInfo.getAppModel());
        pluginEntity.setAppType(pluginInfo.getAppType());
        pluginEntity.setConfigPurge(pluginInfo.getConfigPurge());
        pluginEntity.setCreateTime(pluginInfo.getCreateTime());
        pluginEntity.setDes(pluginInfo.getDes());
        pluginEntity.setUrl(pluginInfo.getUrl());
        pluginEntity.setImposed(pluginInfo.getImposed());
        pluginEntity.setTitle(pluginInfo.getTitle());
        pluginEntity.setVersionCode(pluginInfo.getVersionCode());
        pluginEntity.setVersionName(pluginInfo.getVersionName());
        pluginEntity.setIsDemo("0");
        PluginAccess.insertOrUpdate(pluginEntity, new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // After a successful write, only the first in-memory entry with the same type,
                // model and enterprise loses its new flag; no change event is posted.
                if (aBoolean) {
                    Iterator<PluginInfo> iterator = devicesPlugin.iterator();
                    while (iterator.hasNext()) {
                        PluginInfo item = iterator.next();
                        if (pluginInfo.getAppType().equals(item.getAppType()) &&
                                pluginInfo.getAppModel().equals(item.getAppModel()) &&
                                pluginInfo.getAppEnterprise().equals(item.getAppEnterprise())) {
                            item.setNewPlugin(false);
                            break;
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * An inner class, so completion handling can call the outer getPluginRootPath and
     * updateLocalPlugin.
     */
    class DownloadPluginManager extends DownloadManager {
        private String TAG = "PluginInfoManager$DownloadPluginManager";

        /**
         * Set only by startDownload(PluginInfo, ViewHolder); completed reads it, so downloads must
         * be started through that overload.
         */
        private PluginInfo pluginInfo;

        @Override
        public void startDownload(String url, String filePath, ViewHolder holder, boolean needPause) {
            // The URL goes through Utility.getHttps before the base class downloads it.
            String modifyUrl = Utility.getHttps(url);
            super.startDownload(modifyUrl, filePath, holder, needPause);
        }

        public void startDownload(PluginInfo pluginInfo, ViewHolder holder) {
            this.pluginInfo = pluginInfo;
            startDownload(pluginInfo.getDecryptUrl(), pluginInfo.getFilePath(), holder, false);
        }

        /**
         * Defers the base completion until the plugin has been unpacked or the installer opened.
         */
        @Override
        protected void completed(BaseDownloadTask task) {
            switch (pluginInfo.getPluginType()) {
                case 0:
                    unzipPlugin(task);
                    break;
                case 1:
                    installNewApk(task);
                    break;
            }
        }
        /**
         * Runs the base class completion that completed skipped; every handled branch must call it
         * once.
         */
        protected void realComplete(BaseDownloadTask task) {
            super.completed(task);
        }

        /**
         * 打开安装app
         */
        private void installNewApk(BaseDownloadTask task) {
            Context context = MainApplication.getInstance();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start the installer from it; the read grant lets the installer open the FileProvider
            // URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(context, "com.toshiba_lifestyle.apps.iolife.fileProvider",
                    new File(task.getTargetFilePath()));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            realComplete(task);
        }

        private void unzipPlugin(BaseDownloadTask task) {

            // Unpacking runs on the io scheduler and the result is delivered on the main thread.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // The archive is unpacked into the shared root; the "T" and app type
                        // folder that getPluginPath expects must come from inside the archive.
                        ZipUtil.UnZipFolder(task.getTargetFilePath(), getPluginRootPath(pluginInfo)+ File.separator, false);
                        // The record is written only after a successful unzip, so a failed unzip
                        // leaves the stored version unchanged and the plugin still flagged as new.
                        updateLocalPlugin(pluginInfo);
                        subscriber.onNext(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The base completion runs on failure as well, so the download is
                            // finished either way.
                            realComplete(task);
                        }

                        @Override
                        public void onNext(Object target) {
                            realComplete(task);
                        }
                    });
        }
    }
}
