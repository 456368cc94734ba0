/*
 * Keeps a shared in-memory set of plugin descriptors for the connected device types, and handles
 * downloading and installing them. init(devices) reads the plugins stored in the local database
 * and asks the server for the current ones; when offline it reuses the stored rows instead. Each
 * entry is marked new when it is not unpacked locally or the server has a higher version, and the
 * result is merged into the set, after which an event tells observers to refresh. init() adds a
 * main-app update entry when the server's version code beats the installed one. Downloads run
 * through an inner DownloadManager subclass whose completion step either unzips a plugin and
 * records it in the database, clearing its new flag in the set, or opens the system package
 * installer.
 */
package com.branoro.ai.toshiba.data.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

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
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.ai.toshiba.util.ZipUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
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

public class VirtualPluginManager {

    // 设备插件迭代更新模块

    private String TAG = this.getClass().getSimpleName();
    /**
     * Shared set the UI reads through getDevicesPlugin; replacement in addPluginInfo(List) relies
     * on PluginInfo equality. It is written from init's io-thread subscriber and from the database
     * callback in updateLocalPlugin.
     */
    HashSet<PluginInfo> devicesPlugin = new HashSet<>();

    /**
     * Private so that HolderClass holds the only instance.
     */
    private VirtualPluginManager() {
    }

    /**
     * Holder idiom: INSTANCE is created lazily the first time getInstance touches this class, and
     * class initialization guarantees it is created once.
     */
    private static class HolderClass {
        private final static VirtualPluginManager INSTANCE = new VirtualPluginManager();
    }

    /**
     * Checks only that the folder computed by getPluginPath exists; a null argument returns false
     * without touching disk. For non-plugin types the path is the root folder, so the answer
     * reflects the root.
     */
    public boolean checkPluginExist(PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return false;
        }
        String path = getPluginPath(pluginInfo);
        DOFLogUtils.w("device_info_model", "checkPluginExist path=" + path);
        File file = new File(path);
        return file.exists();
    }

    /**
     * 插件根路径
     **/
    public String getPluginRootPath(PluginInfo pluginInfo) {
        // The argument is ignored; every plugin shares the application's root path.
        String path = MainApplication.getInstance().getRootPath();
        return path;
    }

    /**
     * 获取压缩包解压后的文件夹名称, 方便在解压后能够迅速找到该路径
     */
    public String getPluginPath(PluginInfo pluginInfo) {
        // Null input and every non-zero plugin type both fall back to the bare root path.
        if (pluginInfo == null) {
            return MainApplication.getInstance().getRootPath();
        }
        if (pluginInfo.getPluginType() != 0) {
            return MainApplication.getInstance().getRootPath();
        }
        // Example: with root "/r/" and app type "AC", a demo entry maps to "/r/virtualAC/" and a
        // non-demo one to "/r/TAC/".
        if ("1".equals(pluginInfo.getIsDemo())) {
            // The empty third argument leaves nothing between "virtual" plus the type and the
            // separator.
            return String.format("%s%s%s%s", getPluginRootPath(pluginInfo), "virtual" + pluginInfo.getAppType(), "", File.separator);
        }
        String newPath = String.format("%s%s%s%s", getPluginRootPath(pluginInfo), "T", pluginInfo.getAppType(), File.separator);
        return newPath;
    }

    public static VirtualPluginManager getInstance() {
        return VirtualPluginManager.HolderClass.INSTANCE;
    }

    /**
     * Returns a copy, so callers can iterate or modify it without touching the shared set; order
     * follows HashSet iteration and is not stable.
     */
    public List<PluginInfo> getDevicesPlugin() {
        List<PluginInfo> ret = new ArrayList<>();
        ret.addAll(devicesPlugin);
        return ret;
    }

    /**
     * A null or empty list does nothing and posts no event. Each entry is flagged demo before the
     * merge. removeAll followed by addAll makes incoming objects replace equal older ones, since
     * HashSet.add alone would keep the existing instance.
     */
    public void addPluginInfo(List<PluginInfo> infos) {
        if (infos != null && infos.size() > 0) {
            for (PluginInfo pluginInfo : infos) {
                if (pluginInfo != null) {
                    pluginInfo.setIsDemo("1");
                }
            }
            devicesPlugin.removeAll(infos);
            devicesPlugin.addAll(infos);
            notifyPluginObserver();
        }
    }

    /**
     * Single-entry variant used by the main-app check; unlike the list version it posts no event.
     */
    private void addPluginInfo(PluginInfo info) {
        if (info != null) {
            info.setIsDemo("1");
        }
        devicesPlugin.add(info);
    }

    private void notifyPluginObserver() {
        // Observers on the default EventBus receive an EventCenter with code 106 each time the
        // list merge runs.
        EventBus.getDefault().post(new EventCenter<>(106));
    }

    /**
     * 插件初始化逻辑：获取插件信息，并与本地数据库比对，得到最终结果
     */
    public void init(final List<DeviceInfo> deviceInfos) {
        // The database query emits the stored virtual plugins, flatMap switches to a server or
        // offline result, and the merge happens in the subscriber on the io scheduler.
        PluginAccess.getVirtualPluginList()
                .flatMap(new Func1<List<PluginEntity>, Observable<List<PluginInfo>>>() {
                    @Override
                    public Observable<List<PluginInfo>> call(List<PluginEntity> pluginEntities) {
                        DOFLogUtils.w("device_info_model", "3333333333 本地插件个数=" + (pluginEntities == null ? 0 : pluginEntities.size()));
                        // With nothing stored locally, the server list is used without comparison,
                        // so newPlugin is not set on these entries here.
                        if (pluginEntities == null || pluginEntities.size() == 0) {
                            return getServerPlugin(deviceInfos, true);
                        }
                        return compareSeverVsLocal(deviceInfos, pluginEntities);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<List<PluginInfo>>() {
                    @Override
                    public void onNext(List<PluginInfo> pluginInfos) {
                        DOFLogUtils.w("device_info_model", "22222222222 插件获取结束");
                        addPluginInfo(pluginInfos);
                    }

                    // Errors are dropped: the set keeps its previous contents and no event is
                    // posted.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 主app更新逻辑
     */
    public void init() {
        // The server's main-app descriptor is compared with the installed version code.
        UpdateModelManager.getInstance().mainAppUpdateCheck()
                .flatMap(new Func1<PluginInfo, Observable<PluginInfo>>() {
                    @Override
                    public Observable<PluginInfo> call(PluginInfo pluginInfo) {
                        try {
                            int localVersionCode = PhoneUtil.getVersionCode(MainApplication.getInstance());
                            // A non-numeric server code throws here and is only logged by the
                            // catch, so no update entry is added; the item is still emitted either
                            // way.
                            int serverVersionCode = Integer.parseInt(pluginInfo.getVersionCode());
                            DOFLogUtils.w("device_info_model", "localVersionCode=="
                                            + localVersionCode + "\n"
                                            + "serverVersionCode=="
                                            + serverVersionCode
                            );
                            // Example: installed 41 and server "42" add an entry typed 1 with the
                            // update title; equal or lower codes leave the set unchanged.
                            if (serverVersionCode > localVersionCode) {
                                // Type 1 sends download completion to installNewApk and makes
                                // getPluginPath return the root.
                                pluginInfo.setPluginType(1);
                                pluginInfo.setNewPlugin(true);
                                pluginInfo.setTitle(MainApplication.getInstance().getString(R.string.main_app_update));
                                addPluginInfo(pluginInfo);
                            }
                        } catch (Exception e) {
                            DOFLogUtils.w("device_info_model", "compare version code failed : " + e.getMessage());
                        }
                        return Observable.just(pluginInfo);
                    }
                })
                .subscribe(new BaseSubscriber<PluginInfo>() {
                    // The empty onNext exists because subscribing is what triggers the check; the
                    // useful work is the side effect inside flatMap.
                    @Override
                    public void onNext(PluginInfo o) {
                    }
                });
    }

    /**
     * 拉取插件信息
     */
    private Observable<List<PluginInfo>> getServerPlugin(List<DeviceInfo> deviceInfos, final boolean check_all) {
        // The request has one entry per device, built by getDevicesPluginRequestParams.
        List<PluginInfo> pluginRequestInfos = getDevicesPluginRequestParams(deviceInfos);
        return DeviceModelManager.getInstance().getPlugins(pluginRequestInfos, check_all).flatMap(new Func1<List<PluginInfo>, Observable<List<PluginInfo>>>() {
            @Override
            public Observable<List<PluginInfo>> call(List<PluginInfo> pluginInfos) {
                // Splits the server list, stamps each entry as type 0 (device plugin) and collects
                // it back with toList, so one list is emitted with the same items the server
                // returned.
                return Observable.from(pluginInfos)
                        .flatMap(new Func1<PluginInfo, Observable<PluginInfo>>() {
                            @Override
                            public Observable<PluginInfo> call(PluginInfo serverInfo) {
                                serverInfo.setPluginType(0);
                                DOFLogUtils.w("device_info_model", "getServerPlugin 服务器插件 =" + serverInfo.toString());
                                return Observable.just(serverInfo);
                            }
                        }).toList();
            }
        });
    }

    /**
     * Among plugins whose app type equals the device type, an exact match on the model derived
     * from the serial wins and stops the loop; otherwise the last generic entry (model "0" or
     * empty) seen is kept. Example: plugins AC/"0" and AC/"M1" with device model "M1" give
     * AC/"M1", with model "M2" give AC/"0". No type match returns null.
     */
    public static PluginInfo findDevicesPlugin(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        PluginInfo ret = null;
        String model = BizUtils.getDeviceModelBySN(deviceInfo.getDeviceSN());
        // Iterates a copy of the set, so changes made to the set during the loop do not affect it.
        List<PluginInfo> plugins = VirtualPluginManager.getInstance().getDevicesPlugin();
        for (PluginInfo tempPlugin : plugins) {
            if (deviceInfo.getDeviceType() != null
                    && deviceInfo.getDeviceType().equals(tempPlugin.getAppType())) {
                if ("0".equals(tempPlugin.getAppModel()) || TextUtils.isEmpty(tempPlugin.getAppModel())) {
                    ret = tempPlugin;
                }

                if (model.equals(tempPlugin.getAppModel())) {
                    ret = tempPlugin;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 当本地插件不为空时，拉取插件对比
     */
    private Observable<List<PluginInfo>> compareSeverVsLocal(List<DeviceInfo> mDevices, final List<PluginEntity> localPluginEntities) {
        // Offline, the stored rows become PluginInfo entries with newPlugin false and type 0, so
        // nothing is offered for download. Package size is copied here, unlike in
        // updateLocalPlugin.
        if (!Util.isNetworkConnected(MainApplication.getInstance())) {
            List<PluginInfo> tempInfos = new ArrayList<>();
            List<List<PluginInfo>> pluginsList = new ArrayList<>();
            for (PluginEntity pluginEntity : localPluginEntities) {
                DOFLogUtils.w("device_info_model", "plugin title: "+" " + pluginEntity.getTitle() + "<==>: " + pluginEntity.getVersionCode());
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.setIsDemo(pluginEntity.getIsDemo());
                pluginInfo.setAppEnterprise(pluginEntity.getAppEnterprise());
                pluginInfo.setAppModel(pluginEntity.getAppModel());
                pluginInfo.setAppType(pluginEntity.getAppType());
                pluginInfo.setConfigPurge(pluginEntity.getConfigPurge());
                pluginInfo.setCreateTime(pluginEntity.getCreateTime());
                pluginInfo.setDes(pluginEntity.getDes());
                pluginInfo.setImposed(pluginEntity.getImposed());
                pluginInfo.setNewPlugin(false);
                pluginInfo.setPackageSize(pluginEntity.getPackageSize());
                pluginInfo.setPluginType(0);
                pluginInfo.setTitle(pluginEntity.getTitle());
                pluginInfo.setUpdateTime(pluginEntity.getUpdateTime());
                pluginInfo.setUrl(pluginEntity.getUrl());
                pluginInfo.setVersionCode(pluginEntity.getVersionCode());
                pluginInfo.setVersionName(pluginEntity.getVersionName());
                tempInfos.add(pluginInfo);
            }
            pluginsList.add(tempInfos);
            // Observable.from over a one-element list emits that list exactly once, giving the
            // same shape as the online branch.
            return Observable.from(pluginsList);
        }
        // Online, every server entry is checked against the stored rows to decide whether it is
        // new.
        return getServerPlugin(mDevices, true).flatMap(new Func1<List<PluginInfo>, Observable<List<PluginInfo>>>() {
            @Override
            public Observable<List<PluginInfo>> call(List<PluginInfo> pluginInfos) {
                return Observable.from(pluginInfos)
                        .flatMap(new Func1<PluginInfo, Observable<PluginInfo>>() {
                            @Override
                            public Observable<PluginInfo> call(PluginInfo serverInfo) {
                                DOFLogUtils.w("device_info_model", "compareSeverVsLocal 服务器插件 =" + serverInfo.toString());
                                CompareRet compareRet = new CompareRet();
                                // The first stored row that passes checkExistLocal decides the
                                // result: rows that fail are skipped by continue, and the break
                                // after the version comparison stops at that first match.
                                for (PluginEntity localPlugin : localPluginEntities) {
                                    // The demo flag is set before checkExistLocal so that
                                    // getPluginPath resolves the "virtual" folder for the check.
                                    serverInfo.setIsDemo("1");
                                    boolean existLocal = checkExistLocal(serverInfo, localPlugin);

                                    if (existLocal) {
                                        compareRet.existLocal = true;
                                    } else continue;

                                    int versionCode_local = 0;
                                    int versionCode_server = 0;
                                    // When the local code fails to parse, both values stay 0; when
                                    // only the server code fails, the server value stays 0. For
                                    // non-negative local codes, no parse failure leads to an
                                    // update.
                                    try {
                                        versionCode_local = Integer.parseInt(localPlugin.getVersionCode());
                                        versionCode_server = Integer.parseInt(serverInfo.getVersionCode());
                                    } catch (Exception e) {
                                        DOFLogUtils.w("device_info_model", e.getMessage());
                                    }

                                    DOFLogUtils.w("device_info_model", "localPlugin version code is " + localPlugin.getVersionCode() + "" +
                                            "serverPlugin version code is " + serverInfo.getVersionCode());
                                    // Example: local "3" and server "4" set needUpdate; equal
                                    // codes leave it false.
                                    if (versionCode_server > versionCode_local) {
                                        compareRet.needUpdate = true;
                                    }
                                    break;
                                }
                                DOFLogUtils.w("device_info_model", "插件：" + serverInfo.getAppType() + " existLocal=" + compareRet.existLocal + ", needUpdate=" + compareRet.needUpdate);
                                // Set again here because server entries with no stored rows never
                                // enter the loop body.
                                serverInfo.setIsDemo("1");
                                // 本地存在，不需要更新 existLocal=true， needUpdate=false
                                // 存在本地，需要更新  existLocal=true， needUpdate=true
                                // 不存在本地   existLocal=false， needUpdate=true
                                serverInfo.setNewPlugin(compareRet.existLocal == false
                                        ||
                                        compareRet.needUpdate == true);
                                return Observable.just(serverInfo);
                            }
                        }).toList();
            }
        });
    }

    /**
     * 检查插件是否存在
     * pluginEntity 这个数据来源于本地数据库
     *
     * @return true 存在，false 不存在
     */

    private boolean checkExistLocal(PluginInfo pluginInfo, PluginEntity pluginEntity) {
        // A plugin counts as installed only if its folder exists and both app model and app type
        // equal the database row's. The path depends only on type and demo flag, so the folder
        // alone cannot tell which model was unpacked.
        String path = getPluginPath(pluginInfo);
        DOFLogUtils.w("device_info_model", "checkExistLocal path=" + path);
        File file = new File(path);
        return file.exists() && pluginInfo.getAppModel().equals(pluginEntity.getAppModel())
                && pluginInfo.getAppType().equals(pluginEntity.getAppType());
    }

    /**
     * 构建插件请求参数
     */
    public List<PluginInfo> getDevicesPluginRequestParams(List<DeviceInfo> mDevices) {
        // Builds one request per device, with app type from the device, enterprise "0008" and
        // model "0"; a null device list gives an empty request.
        List<PluginInfo> ret = new ArrayList<>();
        if (mDevices != null) {
            for (DeviceInfo deviceInfo : mDevices) {
                PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.setAppEnterprise("0008");
                pluginInfo.setAppType(deviceInfo.getDeviceType());
                pluginInfo.setAppModel("0");
                ret.add(pluginInfo);
            }
        }
        return ret;
    }

    /**
     * Returns 0 when a download was started, 1 when the download check reports state 1 for a
     * non-plugin entry, and -1 for any other state. State 0 always starts a download, and state 1
     * also starts one for device plugins (type 0), which are downloaded and unpacked again.
     */
    public <T extends DownloadManager.ViewHolder> int checkDownloadTaskExist(T viewHolder, PluginInfo pluginInfo) {
        // This instance is used only for the existence check; startDownloadPlugin creates its own
        // manager.
        DownloadPluginManager downloadManager = new DownloadPluginManager();
        int ret = downloadManager.checkDownloadTaskExist(pluginInfo.getDecryptUrl(), pluginInfo.getFilePath());
        switch (ret) {
            case 0:
                startDownloadPlugin(viewHolder, pluginInfo);
                return 0;
            case 1:
                //解压安装新应用
                if (pluginInfo.getPluginType() == 0) {
                    startDownloadPlugin(viewHolder, pluginInfo);
                    return 0;
                } else {
                    return 1;
                }

            default:
                break;
        }
        return -1;
    }

    public <T extends DownloadManager.ViewHolder> void startDownloadPlugin(T viewHolder, PluginInfo pluginInfo) {
        // A fresh manager per download gives each download's completion step its own pluginInfo.
        DownloadPluginManager downloadPluginManager = new DownloadPluginManager();
        downloadPluginManager.startDownload(pluginInfo, viewHolder);
    }

    /**
     * 下载管理器，下载完成后解压插件或安装新的主程序
     */
    class DownloadPluginManager extends DownloadManager {
        /**
         * Shadows the outer TAG inside this class.
         */
        private String TAG = "PluginInfoManager$DownloadPluginManager";
        /**
         * Set by startDownload(PluginInfo, ...) and read in completed, so a manager must be
         * started through that overload.
         */
        private PluginInfo pluginInfo;

        @Override
        public void startDownload(String url, String path, final ViewHolder viewHolder, boolean isSilence) {
            DOFLogUtils.e("device_info_model", "device plugin url: " + path);
            // The URL goes through Utility.getHttps before the base class downloads it; the log
            // prints the target path.
            super.startDownload(Utility.getHttps(url), path, viewHolder, isSilence);
        }

        public void startDownload(PluginInfo pluginInfo, final DownloadManager.ViewHolder viewHolder) {
            this.pluginInfo = pluginInfo;
            startDownload(pluginInfo.getDecryptUrl(), pluginInfo.getFilePath(), viewHolder, false);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Overrides the base completion: type 0 unzips and type 1 installs, each calling
            // realComplete when it finishes; other types take neither branch and realComplete is
            // not called.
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
         * Runs the base class completion step, delayed until the unzip or install handling has
         * run.
         */
        protected void realComplete(BaseDownloadTask task) {
            super.completed(task);
        }

        /**
         * 安装最新的主程序apk
         *
         * @param task
         */
        private void installNewApk(BaseDownloadTask task) {
            Context context = MainApplication.getInstance();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context is the application, not an activity; the read
            // grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Wraps the downloaded file in a FileProvider content URI instead of exposing a raw
            // file path.
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.toshiba_lifestyle.apps.iolife.fileProvider",
                    new File(task.getTargetFilePath()));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            // The base completion runs right after the installer is launched, not after
            // installation finishes.
            realComplete(task);
        }

        /**
         * 解压插件
         */
        private void unzipPlugin(BaseDownloadTask task) {
            // Unpacking runs on the io scheduler, and the result is delivered on the main thread.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        String filePath = task.getTargetFilePath();
                        // Example: ".../TAC.zip" unpacks into ".../TAC". A path with no dot makes
                        // lastIndexOf return -1, so substring throws, and the catch reports it
                        // through onError.
                        String saveDir = filePath.substring(0, filePath.lastIndexOf("."));
                        ZipUtil.UnZipFolder(filePath, saveDir, true);
                        // The database record is written only after unpacking succeeds; an
                        // exception skips it.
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
                            // The base completion runs on failure as well as success, so it always
                            // follows an unzip attempt.
                            realComplete(task);
                        }

                        @Override
                        public void onNext(Object o) {
                            realComplete(task);
                        }
                    });
        }
    }

    /**
     * 更新本地插件
     */
    private void updateLocalPlugin(final PluginInfo pluginInfo) {
        //数据库缓存该插件
        final PluginEntity pluginEntity = new PluginEntity();
        // Copies the descriptor's fields into a database row that is always marked demo; package
        // size is not copied.
        DOFLogUtils.w("device_info_model", "解压完成插入数据库 pluginInfo=" + pluginInfo);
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
        pluginEntity.setIsDemo("1");
        // The write completes asynchronously, and only a true result clears the new flag.
        PluginAccess.insertOrUpdate(pluginEntity, new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean o) {
                if (o) {
                    // Matches on app type, model and enterprise, updating only the first match; no
                    // observer event is posted for this change.
                    for (PluginInfo pluginInfoTemp : devicesPlugin) {
                        if (pluginInfo.getAppType().equals(pluginInfoTemp.getAppType())
                                && pluginInfo.getAppModel().equals(pluginInfoTemp.getAppModel())
                                && pluginInfo.getAppEnterprise().equals(pluginInfoTemp.getAppEnterprise())
                                ) {
                            pluginInfoTemp.setNewPlugin(false);
                            break;
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Result of comparing one server entry with the stored rows; both flags start false, and an
     * entry is new unless it exists locally with no higher server version.
     */
    class CompareRet {
        boolean existLocal;// 是否存在本地
        boolean needUpdate;// 是否需要更新

        public CompareRet() {
            existLocal = false;
            needUpdate = false;
        }
    }
}
