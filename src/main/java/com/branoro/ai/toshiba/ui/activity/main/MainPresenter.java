/*
 * Presenter for the main screen: it runs network and local work in the background and reports
 * results to the view on the main thread. Two list requests fetch push content and hand the raw
 * result string, or an error, to mView. Stored push messages are either replayed through
 * PushDataHandle or cleared. A tapped notification bundle leads to a device lookup that ends in a
 * dialog or in a delayed start of WXEntryActivity. checkData keeps the notification plugin up to
 * date, and UpdateViewHolder records each finished download in CacheUtil so that needDownload can
 * skip a repeat within two minutes.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.data.local.WJSharePreferenceConfigImpl;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.push.PushDataHandle;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.adapter.PluginDownRecord;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.common.network.callback.OnNetworkOnErrorCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainPresenter extends MainContract.Presenter {

    @Inject
    public MainPresenter() {

    }

    /**
     * 自动重新登录
     */
    public void reLogin() {
        // Both outcomes set the shared OnNetworkOnErrorCallback result to false, so a failed
        // auto-login clears it the same way a successful one does.
        LoginHelper.getInstance().doAutoLogin()
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        OnNetworkOnErrorCallback.getInstance().setResult(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        OnNetworkOnErrorCallback.getInstance().setResult(false);
                    }
                });
    }


    /*获取用户信息*/
    public void getUserInfo() {
        // Nothing is requested when no user is logged in. The subscription is registered through
        // addSubscription, and onNext ignores the returned UserInfoVM.
        if (UserInfoManager.getInstance().isLogined()) {
            addSubscription(UserInfoManager.getInstance().refreshUserDetail()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<UserInfoVM>() {
                        @Override
                        public void onNext(UserInfoVM userInfoVM) {

                        }
                    }));
        }
    }

    @Override
    public void onLoadPushInfo() {
        // The parameters start from the base login parameters and then ask for the first page
        // (index 0) of up to 30 entries. Keys put after putAll replace any base key of the same
        // name.
        Map<String, Object> params = new HashMap<>();
        params.putAll(BaseModelManager.getBaseLoginRequestParams());
        params.put("pageIndex", 0);
        params.put("pageSize", 30);

        //进行网络请求
        new BaseModelManager() {
            // Overriding with a plain forward to super makes the protected httpPostSubmitX
            // callable from this presenter. The call passes a null url, null headers and a null
            // apiType.
            @Override
            protected Observable<String> httpPostSubmitX(String url, String path,
                                                         Map params, Map headers,
                                                         String apiType) {
                return super.httpPostSubmitX(url, path, params, headers, apiType);
            }
        }.httpPostSubmitX(null, "push/all/content/get", params, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The response is parsed as a JSON object with result and errorCode
                        // fields, and result is read before the code is checked.
                        JSONObject resultObject = JSONObject.parseObject(s);
                        String dataReuest = resultObject.getString("result");
                        String errorCode = resultObject.getString("errorCode");

                        // Only errorCode 0 or 5 counts as success. For example, errorCode 3 goes
                        // to onError(null), so the view gets a null Throwable instead of the
                        // result.
                        if (Integer.valueOf(errorCode) != 0 && 5 != Integer.valueOf(errorCode)) {
                            onError(null);
                            return;
                        }

                        // mView is checked because it can be null when the response arrives.
                        if (null != mView)
                            mView.refreshPushInfo(dataReuest);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.refreshPushInfoError(e);
                    }
                });
    }

    @Override
    public void onLoadSysPushInfo() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(BaseModelManager.getBaseLoginRequestParams());
        // Each system push request carries a new reqId: a random UUID with its four dashes
        // removed, which leaves 32 hex characters.
        params.put("reqId", UUID.randomUUID().toString().replace("-", ""));

        //进行网络请求
        new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmitX(String url, String path,
                                                         Map params, Map headers,
                                                         String apiType) {
                return super.httpPostSubmitX(url, path, params, headers, apiType);
            }
        }.httpPostSubmitX(null, "public/push/all/get", params, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        JSONObject resultObject = JSONObject.parseObject(s);
                        String errorCode = resultObject.getString("errorCode");

                        // The same 0-or-5 rule as onLoadPushInfo; after onError(null) the view
                        // does not receive the result.
                        if (Integer.valueOf(errorCode) != 0 && 5 != Integer.valueOf(errorCode)) {
                            onError(null);
                            return;
                        }

                        String dataReuest = resultObject.getString("result");
                        if (null != mView)
                            mView.refreshSysPushInfo(dataReuest);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView)
                            mView.refreshSysPushInfoError(e);
                    }
                });
    }

    /**
     * Stored push messages sit under the keys push1 to pushN, where N is the value saved as
     * pushNum. When isDelete is false, each non-empty entry is sent to PushDataHandle as a
     * pushType 1 bundle and then blanked, and pushNum is left unchanged. When isDelete is true,
     * the view's notification state is switched off, every slot is overwritten and the count is
     * reset to 0.
     */
    public void getPushData(boolean isDelete) {
        WJSharePreferenceConfigImpl wjSharePreferenceConfig = WJSharePreferenceConfigImpl.getWjSharePreferenceConfigImpl();

        // 获取未读数
        int pushNum = wjSharePreferenceConfig.getInt("pushNum", 0);

        // A count of zero returns before any slot or the view is touched.
        if (pushNum == 0)
            return;
        if (!isDelete) {
            // The loop is 1-based to match the key names. For a pushNum of 3 it reads push1, push2
            // and push3.
            for (int i = 1; i <= pushNum; i++) {
                String str = wjSharePreferenceConfig.getString("push" + i, "");
                if (!"".equals(str)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pushType", 1);
                    bundle.putString("message", str);
                    PushDataHandle.getInstance().handle(bundle);
                    // Blanking the slot after it is handled means a later call skips this message.
                    wjSharePreferenceConfig.setString("push" + i, "");
                    DOFLogUtils.i("main_info", "FCM Message is main 1:" + str);
                }
            }
        } else {
            mView.isNotification(false);
            for (int i = 1; i <= pushNum; i++) {
                wjSharePreferenceConfig.setString("push" + i, "null");
            }
            wjSharePreferenceConfig.setInt("pushNum", 0);
        }
    }

    /**
     * Share-send notifications stop at a log line. For every other type, the device list is
     * fetched first. Share-cancel and owner-delete types then show a dialog, and all other types
     * open WXEntryActivity one second later.
     */
    @Override
    public void gotoDetailPage(Context context, Bundle remoteMessage) {

        // The forward activity is captured before the asynchronous call and later serves as the
        // Intent's context.
        final Activity forwardActivity = BaseAppManager.getInstance().getForwardActivity();
        final PushMessage pushMessage = PushMessage.parseRemoteMessage(1, remoteMessage);

        if(pushMessage.getPushType().equals("appliance/user/share/send")){
            DOFLogUtils.i("main_info", "推送分享设备提示===");
            return;
        }

        DeviceInfoManager.getInstance().getAllDevicesNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DeviceInfo>>() {

                    @Override
                    public void onNext(List<DeviceInfo> devices) {
                        DOFLogUtils.w("main_info", "故障提示===>" + devices.toString());
                        // applianceId is turned into text by string concatenation, so a missing id
                        // becomes the string "null".
                        Object applianceId = pushMessage.getContentData().get("applianceId");
                        String deviceID = "" + applianceId;
                        String pushContent = pushMessage.getPushContent();
                        // The cached entry from DeviceInfoManager is used first. Only when it is
                        // null is the fetched list scanned for a matching device ID, and
                        // selectedApp can still end up null.
                        DeviceInfo selectedApp = DeviceInfoManager.getInstance().getDeviceInfo(deviceID);

                        if (null == selectedApp) {
                            for (DeviceInfo device : devices)
                                if (deviceID.equals(device.getDeviceID())) {
                                    selectedApp = device;
                                    break;
                                }
                        }

                        // These two types show a one-button dialog titled with applianceName and
                        // showing tips; each is empty when its key is missing. Pressing OK posts
                        // EventCenter code 109 on EventBus, and no detail page is opened.
                        if(pushMessage.getPushType().equals("appliance/user/share/cancel") || pushMessage.getPushType().equals("appliance/owner/delete")){
                            String applianceName = pushMessage.getContentData() == null || !pushMessage.getContentData().containsKey("applianceName") ? "" : "" + pushMessage.getContentData().get("applianceName");
                            String tips = pushMessage.getContentData() == null || !pushMessage.getContentData().containsKey("tips") ? "" : "" + pushMessage.getContentData().get("tips");
                            // The title, message and button text all use the x30 dimension,
                            // converted from pixels to sp.
                            DefaultDialogUtil.INSTANCE.showDefaultDialog(context, applianceName , tips, DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)), DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                                    context.getString(R.string.ok_string), "", DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)), 0, (defaultDialog, which) -> EventBus.getDefault().post(new EventCenter<>(109)),null);
                            return;
                        }
                        Intent detailIntent = new Intent(forwardActivity, WXEntryActivity.class);
                        detailIntent.putExtra("ui_data", selectedApp);
                        // The push content is split on semicolons. When the third part starts with
                        // a brace, it is parsed as JSON and its pushId is used; otherwise pushId
                        // stays "0". If a payload has fewer than three parts, the exception is
                        // caught and printed, and the Intent is left without notify_path.
                        try {
                            String[] list = pushContent.split(";");
                            String pushId = "0";
                            if (list[2].startsWith("{")) {
                                Map<String, Object> parseList = (Map<String, Object>) JSON.parse(list[2]); // String转Map
                                pushId = "" + parseList.get("pushId");
                            }
                            DOFLogUtils.d("firebase_info", "首页跳转到weex页面信息："+pushContent);
                            // notify_path points at the local notification page. Its data query is
                            // URL-encoded and holds the converted push message, a semicolon and
                            // pushId.
                            detailIntent.putExtra("notify_path", "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba/T0xNotify/notification.js?data=" + URLEncoder.encode(DeviceTypeUtil.getPushMessage(pushContent) + ";"+pushId, "UTF-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The activity is started one second later, on the main thread.
                        Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        DOFLogUtils.i("main_info", "mView.gotoWeexDirectly");
                                        context.startActivity(detailIntent);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the base error handling runs, the loading dialog is
                        // dismissed and nothing is opened.
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Finds the first plugin whose app type is 0xNotify and compares its versionCode with the
     * version saved under notify. If they differ and needDownload allows it, a download starts
     * unless checkDownloadTaskExist returns 1. If needDownload refuses, the saved version is
     * cleared instead. In every case the loop stops at the first 0xNotify plugin.
     */
    @Override
    public void checkData() {
        List<PluginInfo> pluginInfos = PluginInfoManager.getInstance().getDevicesPlugin();
        for (PluginInfo info : pluginInfos) {
            if (info.getAppType().equals("0xNotify")) {
                String s = ResourcesSpUtil.getInstance().getString("notify", "");
                if (!s.equals(info.getVersionCode())) {
                    if (!needDownload(info.getUrl())) {
                        ResourcesSpUtil.getInstance().save("notify", "");
                    } else {
                        UpdateViewHolder holder = new UpdateViewHolder(info);
                        int isDownloading = PluginInfoManager.getInstance().checkDownloadTaskExist(holder, info);
                        if (isDownloading != 1)
                            PluginInfoManager.getInstance().startDownloadPlugin(holder, info);
                    }
                    break;
                }
                break;
            }
        }
    }

    /**
     * Records are keyed as "plugin_" plus the URL, the same key updateCompleted writes. A download
     * is skipped only when the record's flag is "1" and it completed less than 120000 ms ago. For
     * example, a record finished 90 seconds ago returns false, and one finished 3 minutes ago
     * returns true. Because of Math.abs, a completion time up to two minutes in the future also
     * counts as recent.
     */
    private boolean needDownload(String downloadUrl) {
        PluginDownRecord record = CacheUtil.getInstance().downState.get("plugin_" + downloadUrl);
        if (record != null) {
            long currentTime = System.currentTimeMillis();
            long oldDownTime = record.getCompleteTime();
            // 两分钟内已完成下载则不再下载
            if ((((Math.abs(currentTime - oldDownTime) < 120000L))
                    && ("1".equals(record.getCompleteFlag())))) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Download listener for one plugin. The pending, progress, pause, warn and connect callbacks
     * do nothing, so only completion and error have any effect.
     */
    class UpdateViewHolder extends DownloadManager.ViewHolder {

        private PluginInfo pluginInfo;
        private String url;

        public UpdateViewHolder(PluginInfo info) {
            pluginInfo = info;
            url = info.getUrl();
        }

        @Override
        public void updatePending(BaseDownloadTask task) {
        }

        @Override
        public void updateProgress(int soFarBytes, int totalBytes) {
        }

        @Override
        public void updatePaused(int soFarBytes, int totalBytes) {
        }

        @Override
        public void updateCompleted(BaseDownloadTask task) {
            // Saving the new version under notify makes checkData's comparison match next time.
            // The completed record stops needDownload from downloading the same URL again for two
            // minutes.
            ResourcesSpUtil.getInstance().save("notify", pluginInfo.getVersionCode());
            PluginDownRecord record = new PluginDownRecord();
            record.setCompleteTime(System.currentTimeMillis());
            record.setCompleteFlag("1");
            CacheUtil.getInstance().downState.put("plugin_" + url, record);
        }

        @Override
        public void updateError(Throwable e) {
            String message = e.getMessage();
            DOFLogUtils.i("main_info", "updateError=" +message);
            // A null message is checked first. Only messages containing read-error, timeout or
            // I/O-error text show the connection toast; other errors are only logged.
            if (message != null && (message.contains("Read error") || message.contains("Connection timed out") || message.contains("I/O error"))) {
                ToastUtil.showToast(R.string.check_internet_connection);
            }
        }

        @Override
        public void updateWarn() {
        }

        @Override
        public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        }
    }

}
