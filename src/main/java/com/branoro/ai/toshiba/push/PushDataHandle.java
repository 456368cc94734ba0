/*
 * Turns incoming push data into in-app effects. Each message is parsed into a PushMessage, and
 * dispatch hands valid ones to PushDataManager, the SDK, EventBus listeners and local broadcasts,
 * and opens a share dialog when one arrives. The RemoteMessage path parses and dispatches on an io
 * thread, then on the main thread picks by push type between a system-message dialog, an upgrade
 * dialog or a device-fault dialog, and may post a local notification. The Bundle path only parses
 * and dispatches messages whose pushType is 1. Dialogs go to whatever activity AppUtils reports as
 * current, and share answers are written back to the push database.
 */
package com.branoro.ai.toshiba.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.db.access.PushAccess;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;
import com.branoro.ai.toshiba.data.local.WJSharePreferenceConfigImpl;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.PushDataManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.notification.PushNotification;
import com.branoro.ai.toshiba.push.dialog.PushShareDialog;
import com.branoro.ai.toshiba.push.dialog.PushSysMsgDialog;
import com.branoro.ai.toshiba.push.dialog.PushWashDialog;
import com.branoro.ai.toshiba.ui.activity.upgrade.dialog.UpgradeDialog;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.control.AppUtils;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 处理fcm推送的数据，调用对应插件的入口完成处理。同时特殊事件也需要携带数据在应用内处理
 */
public class PushDataHandle {

    /**
     * Private so the only instance is the one held by HolderClass.
     */
    private PushDataHandle() {
    }

    /**
     * Returns the single shared instance, which is created the first time this method touches
     * HolderClass.
     */
    public static PushDataHandle getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class once, on first access, so INSTANCE is
     * built lazily and exactly once without explicit locking.
     */
    private static final class HolderClass {
        private static final PushDataHandle INSTANCE = new PushDataHandle();
    }

    /**
     * 处理从Firebase消息接收服务器收到的推送
     *
     * @param remoteMessage - Firebase消息接收服务器发送的数据类型
     */
    public void handle(final Context context, final RemoteMessage remoteMessage) {
        // The flatMap body runs on the io scheduler because of subscribeOn, so parsing, caching
        // and dispatch stay off the main thread. onNext then runs on the main thread, where
        // dialogs and notifications are built.
        Observable.just(remoteMessage)
                  .flatMap(new Func1<RemoteMessage, Observable<PushMessage>>() {
                      @Override
                      public Observable<PushMessage> call(RemoteMessage message) {
                          // Parsed with the same leading argument 1 that the Bundle path and the
                          // device-fault dialog use; the result may be null, in which case nothing
                          // is cached or dispatched here.
                          PushMessage pushMessage = PushMessage.parseRemoteMessage(1, message);
                          if (pushMessage != null) {
                              DOFLogUtils.i("firebase_info", "FCM Message is :" + pushMessage.getPushContent());
                              //如果是用户取消共享的通知，将设备名称缓存
                              if (pushMessage.getPushType().equals("appliance/user/share/cancel")) {
                                  // Caches the device name of a cancelled share before dispatch
                                  // runs, so the value is already stored by the time other
                                  // handlers react. It is an empty string when applianceName is
                                  // absent; concatenating with "" turns any stored value into its
                                  // string form.
                                  String applianceName = "";
                                  if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("applianceName")) {
                                      applianceName = applianceName + pushMessage.getContentData().get("applianceName");
                                  }
                                  ResourcesSpUtil.getInstance().save("UserDeleteShareTitle", applianceName);
                              }
                              // Dispatch happens inside the io-thread stage, before the
                              // main-thread stage below; invalid messages are dropped inside
                              // dispatch but still reach onNext.
                              dispatch(pushMessage);
                          }
                          return Observable.just(pushMessage);
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new BaseSubscriber<PushMessage>() {
                      @Override
                      public void onNext(final PushMessage pushMessage) {
                          // Read once and reused by every branch below; when it is null no in-app
                          // dialog is attempted, but the notification step at the end still runs.
                          final Activity mActivity = AppUtils.getCurrentActivity();
                          String pushOrder = "";
                          String applianceName = "";
                          String body = "";
                          String contentData = "";
                          //解析系统消息
                          if (pushMessage.getPushType().equals("system/send/push")) {
                              // System message: the notification body is the title field, the
                              // first notify argument is the raw push content, and the third is a
                              // fixed string resource.
                              if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("title")) {
                                  body = body + pushMessage.getContentData().get("title");
                              }
                              pushOrder = pushMessage.getPushContent();
                              applianceName = context.getString(R.string.IoLIFE_affairs_bureau);
                              // An in-app dialog needs three things: a current activity, the app
                              // not in the background, and a logged-in user. The pushId is marked
                              // read before the dialog opens, and an empty string is sent when
                              // pushId is missing.
                              if (mActivity != null && !MainApplication.getInstance().isBackgroundProcess() && UserInfoManager.getInstance().isLogined()) {
                                  if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("pushId")) {
                                      contentData = contentData + pushMessage.getContentData().get("pushId");
                                  }
                                  Util.sysPushRead(contentData);
                                  onShowAlert(pushMessage);
                              }

                          } else if (pushMessage.getPushType().equals("device/update/request")
                                  || pushMessage.getPushType().equals("device/update/feedback")) {

                              //推送事件
                              EventBus.getDefault().post(new EventCenter<>(123));

                              // Update request and update feedback share this branch. Only
                              // feedback opens the upgrade dialog; request only posts the event
                              // above and marks the push read.
                              pushOrder = pushMessage.getPushContent();
                              applianceName = context.getString(R.string.app_main);
                              if (mActivity != null && !MainApplication.getInstance().isBackgroundProcess() && UserInfoManager.getInstance().isLogined()) {
                                  if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("pushId")) {
                                      contentData = contentData + pushMessage.getContentData().get("pushId");
                                  }
                                  Util.sysPushRead(contentData);
                                  DOFLogUtils.i("firebase_info", "PushType :" + pushMessage.getPushType());
                                  // For feedback, the dialog gets errorCode and pushTips, each
                                  // defaulting to an empty string when the key is absent.
                                  if (pushMessage.getPushType().equals("device/update/feedback")) {
                                      String inContentData = "";
                                      if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("pushTips")) {
                                          inContentData = inContentData + pushMessage.getContentData().get("pushTips");
                                      }
                                      String errorCode = "";
                                      if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("errorCode")) {
                                          errorCode = errorCode + pushMessage.getContentData().get("errorCode");
                                      }
                                      onShowUpgradeDialog(errorCode, inContentData);
                                  }
                              }

                              String deviceName = "";
                              if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("applianceName")) {
                                  deviceName = deviceName + pushMessage.getContentData().get("applianceName");
                              }
                              String tips = "";
                              if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("tips")) {
                                  tips = tips + pushMessage.getContentData().get("tips");
                              }
                              // The body joins name and tips with a newline, for example "Washer"
                              // and "Finished" give "Washer\nFinished". When both keys are missing
                              // the body is just "\n".
                              body = deviceName + "\n" + tips;
                          } else {
                              // All other push types are treated as device pushes: tips becomes
                              // the dialog and notification text, and applianceName becomes the
                              // title.
                              String deviceUUID = (String) pushMessage.getContentData().get("applianceId"); //获取设备id
                              if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("tips")) {
                                  contentData = contentData + pushMessage.getContentData().get("tips");
                              }
                              if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("applianceName")) {
                                  applianceName = applianceName + pushMessage.getContentData().get("applianceName");
                              }
                              // Unlike the two branches above, the first notify argument here is
                              // the push content after conversion by
                              // DeviceTypeUtil.getPushMessage, and that converted text is also
                              // what the fault dialog re-parses.
                              pushOrder = DeviceTypeUtil.getPushMessage(pushMessage.getPushContent());

                              // Device pushes also require needAlert() on top of the foreground
                              // and login checks used by the other branches.
                              if (mActivity != null && !MainApplication.getInstance().isBackgroundProcess() && pushMessage.needAlert() && UserInfoManager.getInstance().isLogined()) {
                                  // Asks the SDK device manager for the state of the pushed
                                  // device; its result is not used in this method.
                                  DataManager.getInstance().getMSmartUserDeviceManager().getDeviceState(deviceUUID);
                                  String errorCode = (String) pushMessage.getContentData().get("errorCode");

                                  DOFLogUtils.i("firebase_info", "获取对应的错误码 errorCode: " + errorCode);

                                  // errorCode comes from an unchecked cast; a device push without
                                  // "errorCode" leaves it null and skips this branch.
                                  if ("ac.electricity.amount.over".equals(errorCode)) {
                                      // For this one error code the dialog text is switched from
                                      // tips to pushTips, reset first so a missing pushTips gives
                                      // an empty message rather than the tips text.
                                      contentData = "";
                                      if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("pushTips")) {
                                          contentData = contentData + pushMessage.getContentData().get("pushTips");
                                      }
                                  }
                                  DOFLogUtils.i("firebase_info", "push  tips: " + contentData);
                                  // Goes to the four-argument onShowAlert, which only shows
                                  // something for "pro2base/msg/push" messages and when a
                                  // notification plugin is present.
                                  onShowAlert(context, pushOrder, contentData, applianceName);
                              }
                              // The notification body follows the same choice as the dialog, so
                              // the electricity-limit case also notifies with pushTips.
                              body = contentData;
                              DOFLogUtils.w("firebase_info", "Background push" + remoteMessage.getNotification() + "  needNotification:" + pushMessage.needNotification());
                          }

                          // A local notification is built only when the FCM message has no
                          // notification payload of its own and the parsed message asks for one.
                          if (remoteMessage.getNotification() == null && pushMessage.needNotification()) {
                              // When the app is not running, the raw content is also appended to
                              // shared preferences so it can be read later.
                              boolean isRunning = AppUtils.isAppRunning(context);
                              if (!isRunning) {
                                  // Preference writes run on a new thread so that the main thread
                                  // handling onNext does not block on them.
                                  new Thread() {
                                      @Override
                                      public void run() {
                                          savePushMessage(pushMessage.getPushContent());//数据存入SP
                                      }
                                  }.start();
                              }

                              // Both message-list types trigger a refresh event before the
                              // notification is posted.
                              if (pushMessage.getPushType().equals("pro2base/msg/push")
                                      || pushMessage.getPushType().equals("system/send/push")) {
                                  //推送事件，通知刷新消息
                                  EventBus.getDefault().post(new EventCenter<PushMessage>(116));
                              }
                              // Called for its effect before the static notify call; the returned
                              // instance is not kept.
                              PushNotification.getInstance(context);
                              PushNotification.notify(pushOrder, body, applianceName);
                          }
                      }
                  });
    }

    //保存到SP文件中
    private void savePushMessage(String message) {
        // Appends a message as a numbered entry: the count under "pushNum" (0 when unset) is
        // incremented, then the content is stored under "push" plus the new count. With pushNum at
        // 2, the message goes to "push3" and pushNum becomes 3, so the first message ever saved
        // lands in "push1".
        WJSharePreferenceConfigImpl wjSharePreferenceConfigImpl = WJSharePreferenceConfigImpl.getWjSharePreferenceConfigImpl();
        int num = wjSharePreferenceConfigImpl.getInt("pushNum", 0);
        int index = num + 1;
        wjSharePreferenceConfigImpl.setInt("pushNum", index);
        wjSharePreferenceConfigImpl.setString("push" + index, message);
    }


    /**
     * 处理以Bundle形式传入的推送
     *
     * @param extras - 安卓Bundle对象
     */
    public void handle(final Bundle extras) {

        // Bundle entry point: only parsing and dispatch happen, on an io thread; no dialog branch
        // or local notification from the RemoteMessage path runs here.
        Observable.just(extras)
                .flatMap(new Func1<Bundle, Observable<?>>() {
                    @Override
                    public Observable<?> call(Bundle bundle) {

                        // Any other pushType value, including a missing one read as 0, is ignored.
                        if (extras.getInt("pushType") == 1) {
                            PushMessage message = PushMessage.parseRemoteMessage(1, extras);
                            if (message != null) {
                                dispatch(message);
                            }
                        }
                        // Emits nothing, so the bare subscribe() below only serves to start the
                        // chain.
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 分发推送数据：交给推送数据管理、SDK、weex插件，并在应用内展示
     *
     * @param pushMessage - 封装推送消息的数据结构。包括事件的信息和各自的参数值
     */
    private void dispatch(PushMessage pushMessage) {
        // Invalid messages stop here and reach none of the four consumers.
        if (!pushMessage.isValid()) {
            return;
        }
        // Order of hand-off: push data manager, then SDK, then EventBus listeners, then broadcasts
        // and dialogs. An SDK failure is caught inside dispatchToSDK, so the later steps still
        // run.
        PushDataManager.getInstance().handlePushMessage(pushMessage);
        dispatchToSDK(pushMessage.getPushContent());
        dispatchToWeex(pushMessage);
        showMessage(pushMessage);
    }

    /**
     * 将需要处理的事件数据发送给weex插件。由插件自行处理UI展示和用户交互功能
     *
     * @param pushMessage - 推送对象实体类
     */
    private void dispatchToWeex(PushMessage pushMessage) {
        // Event payload for listeners: raw content, fixed id and isRead values of "0", and the
        // receive time formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
        HashMap map = new HashMap();
        map.put("content", pushMessage.getPushContent());
        map.put("id", "0");
        map.put("isRead", "0");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        map.put("dateString", dateFormat.format(new Date()));
        // applianceId is added only when the key exists and its string form is non-empty.
        if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("applianceId")
                && !TextUtils.isEmpty("" + pushMessage.getContentData().get("applianceId"))) {
            map.put("applianceId", "" + pushMessage.getContentData().get("applianceId"));
        }
        //如果推送为非密文推送体。再将数据分发给weex插件
        if (!pushMessage.isEncryptPush()) {
            // Event 111 with the map goes out only for non-encrypted pushes.
            EventBus.getDefault().post(new EventCenter<>(111, map));
        }
        //如果推送的是设备离线或者上线，需要将推送消息再广播出去
        if ("appliance/online/status/off".equals(pushMessage.getPushType()) || "appliance/online/status/on".equals(pushMessage.getPushType())) {
            // Online and offline pushes post event 112 whether or not they are encrypted, with
            // pushType added to the map so receivers can tell the two apart.
            map.put("pushType", pushMessage.getPushType());
            EventBus.getDefault().post(new EventCenter<>(112, map));
        }

    }

    /**
     * 将推送的原始信息交给SDK处理
     *
     * @param originMessage - fcm或其他通道推送的原始信息
     */
    private static void dispatchToSDK(String originMessage) {
        // Wraps the raw push string as the "message" field of a JSON object, with JSONObject
        // escaping it, and passes the serialized text to the SDK.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", originMessage);
            DOFLogUtils.e("firebase_info", "push message will dispatch to sdk deal");
            MSmartSDK.getInstance().handlePushMessage(jsonObject.toString());
        } catch (Exception e) {
            // Errors are logged together with the original message and not rethrown, so dispatch
            // goes on to the weex step.
            DOFLogUtils.e("firebase_info", "construct json object is error origin message is:" + originMessage + ", exception=" + e.getMessage());
        }

    }

    /**
     * Displays a message pushed from FCM.
     *
     * @param pushMessage the remote message
     */
    private void showMessage(final PushMessage pushMessage) {
        // Share invitations and "pro2base/msg/push" messages are first sent as local, in-process
        // broadcasts carrying the whole PushMessage as a Serializable extra named "pushMessage".
        switch (pushMessage.getPushType()) {
            case "appliance/user/share/send":
                //如果收到的用户共享通知，先发出本地广播
                Intent intent = new Intent();
                // Receivers inside the app match on this action string to pick up the
                // shared-device invitation.
                intent.setAction("DevicesShared");
                Bundle bundle = new Bundle();
                bundle.putSerializable("pushMessage", pushMessage);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(MainApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
                break;
            case "pro2base/msg/push":
                Intent intent1 = new Intent();
                intent1.setAction("PRO2BASE_MSG_PUSH");
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("pushMessage", pushMessage);
                intent1.putExtras(bundle1);
                LocalBroadcastManager.getInstance(MainApplication.getInstance().getApplicationContext()).sendBroadcast(intent1);
                break;
            default:
                break;
        }
        // Dispatch runs on an io thread, so each dialog below is handed to the activity's UI
        // thread. A null or finishing activity means no dialog is shown, though the broadcast
        // above has already gone out.
        final Activity forwardActivity = AppUtils.getCurrentActivity();
        if (null != forwardActivity && !forwardActivity.isFinishing()) {//如果存在可见或非可见的Activity,则在Activity中显示信息
            // Of all push types, only share invitations open a dialog in this block.
            forwardActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (pushMessage.getPushType()) {
                        case "appliance/user/share/send":
                            onDevicesShared(forwardActivity, pushMessage);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
            // The share response is shown on the current activity whenever it is live.
            if (pushMessage.getPushType().equals("appliance/user/share/response")) {
                // The current activity is looked up again because this block runs separately from
                // the share-invitation dialog above.
                final Activity activity;
                if ((activity = AppUtils.getCurrentActivity()) != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Title and message come from applianceName and tips, each an empty
                            // string when its key is missing.
                            String applianceName = "";
                            String tips = "";
                            if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("applianceName")) {
                                applianceName = applianceName + pushMessage.getContentData().get("applianceName");
                            }
                            if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("tips")) {
                                tips = tips + pushMessage.getContentData().get("tips");
                            }
                            // Text sizes come from the x30 dimension converted from px to sp. The
                            // positive button uses the ok string resource, the negative label is
                            // empty, and no click listeners are passed, so the dialog simply
                            // closes.
                            DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, applianceName, tips,
                                    DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                                    DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                                    activity.getString(R.string.ok_string),
                                    "",
                                    DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                                    0f, null, null
                            );
                        }
                    });
                }
            }
    }


    //处理收到的用户共享信息，弹出同意或拒绝共享的对话框
    private void onDevicesShared(Context context, final PushMessage pushMessage) {
        // A null context shows nothing and sends no answer.
        if (context == null) {
            return;
        }
        // Both ids are built by string concatenation, so a missing key yields the text "null",
        // which is then sent to the server as is.
        final String deviceId = "" + pushMessage.getContentData().get("applianceId");
        final String userId = "" + pushMessage.getContentData().get("userId");
        // The dialog is shown before its callback is set, so the callback is attached right after
        // it opens.
        PushShareDialog dialog = new PushShareDialog(context, pushMessage);
        dialog.show();
        dialog.setDialogCallback(new PushShareDialog.DialogCallback() {
            @Override
            public void onClickListener(String status) {
                // Status "1" rejects the invitation: confirmDeviceInvitation gets false and the
                // stored push is marked REJECT. Any other status accepts with true, marks ACCEPT
                // and posts event 108 to refresh the device list.
                if (status.equals("1")) {
                    // The network call runs on io and its result is delivered on the main thread.
                    // On error only the base subscriber's handling runs, so the stored push entry
                    // keeps its old status.
                    DeviceModelManager.getInstance().confirmDeviceInvitation(deviceId, userId, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<EmptyResponseBean>() {
                        @Override
                        public void onNext(EmptyResponseBean emptyResponseBean) {
                            onDevicesSharedResponse(false, pushMessage);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                } else {
                    DeviceModelManager.getInstance().confirmDeviceInvitation(deviceId, userId, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<EmptyResponseBean>() {
                        @Override
                        public void onNext(EmptyResponseBean emptyResponseBean) {
                            onDevicesSharedResponse(true, pushMessage);
                            //通知刷新设备列表
                            EventBus.getDefault().post(new EventCenter<>(108));

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }

            }
        });
    }

    public void onDevicesSharedResponse(final boolean status, final PushMessage pushMessage) {
        // Records the user's answer to a share invitation in the local push table, on an io
        // thread.
        Observable.just(pushMessage).flatMap(new Func1<PushMessage, Observable<PushEntity>>() {
            @Override
            public Observable<PushEntity> call(PushMessage pushMessage1) {
                // Looks up the stored entry by the message's pushId.
                return PushAccess.queryByPushId(pushMessage1.getPushId());
            }
        }).map(new Func1<PushEntity, PushEntity>() {
            @Override
            public PushEntity call(PushEntity pushEntity) {
                // When no entry matches the pushId, nothing is written and the chain simply passes
                // the null on.
                if (null != pushEntity) {
                    // Both the accept or reject status and the read flag are set before a single
                    // update call.
                    pushEntity.setStatus(status ? PushMessage.ACCEPT : PushMessage.REJECT); //设置拒绝 接受状态
                    pushEntity.setIsRead(PushMessage.READ);
                    PushAccess.update(pushEntity);
                }
                return pushEntity;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /***
     * 显示系统消息弹窗
     * @param pushMessage
     */
    private void onShowAlert(final PushMessage pushMessage) {
        // Shows the system-message dialog on the current activity's UI thread; callers check that
        // an activity exists before calling.
        final Activity forwardActivity = AppUtils.getCurrentActivity();
        forwardActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushSysMsgDialog dialog = new PushSysMsgDialog(forwardActivity, pushMessage);
                dialog.show();
                dialog.setDialogCallback(new PushSysMsgDialog.DialogCallback() {
                    @Override
                    public void onClickListener() {
                        //点击后通知刷新消息，并跳转到通知插件详情页面
                        EventBus.getDefault().post(new EventCenter<>(116));
                        //弹窗推送点击 跳转参数
                        String mapValue = pushMessage.getPushContent();
                        // Push content is a semicolon-separated string whose third field may hold
                        // JSON parameters.
                        String[] mapValueSplit = mapValue.split(";");
                        String ts = mapValueSplit[2];
                        // Only a third field starting with "{" is parsed and leads to navigation;
                        // otherwise the click just posts the refresh event.
                        if (ts.startsWith("{")) {//当json数据解析，若ts不是json，程序会崩溃
                            try {
                                Map map = (Map) JSON.parse(ts);
                                String pushId = String.valueOf(map.get("pushId"));
                                Intent intent = new Intent(forwardActivity, WXEntryActivity.class);
                                intent.putExtra("IS_NOTIFY", true);
                                String path = "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba/T0xNotify/notification.js?data=";
                                // The page parameter is the full content plus ";" plus pushId,
                                // URL-encoded. For content a;b;{"pushId":7} the data is
                                // a%3Bb%3B%7B%22pushId%22%3A7%7D%3B7, since ";" becomes %3B and
                                // the braces, quotes and colon are escaped too.
                                path += URLEncoder.encode(pushMessage.getPushContent() + ";" + pushId, "UTF-8");
                                DOFLogUtils.i("firebase_info", "故障跳转通知插件详情页面路径：" + path);
                                intent.putExtra("notify_path", path);
                                // The flag is added before the notification plugin page is started
                                // from the current activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                forwardActivity.startActivity(intent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }


    // 设备升级弹窗
    private void onShowUpgradeDialog(String errorCode, String inContentData) {
        // Reads the current activity and skips the dialog when its class name contains
        // UpgradeLoadingActivity.
        Activity activity = AppUtils.getCurrentActivity();
        DOFLogUtils.w("firebase_info", "获取当前页面的全名称:" + activity.getLocalClassName() + ", errorCode: " + errorCode + ", tips: " + inContentData);
        // Matching on a substring of the local class name covers that activity wherever it sits
        // under the app package.
        if (activity.getLocalClassName().contains("UpgradeLoadingActivity")) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The dialog is built with mode 2 and filled from the push's errorCode and tips before
            // it is shown on the UI thread.
            UpgradeDialog upgradeDialog = new UpgradeDialog(activity, 2);
            upgradeDialog.initPushData(errorCode, inContentData);
            upgradeDialog.show();

        });
    }

    //显示设备故障推送弹窗
    private void onShowAlert(final Context mContext, final String originMessage, final String contentData, String applianceName) {
        // Finds the notification plugin by app type "0xNotify". The loop does not break, so with
        // several matches the last one wins; with none, no dialog is shown.
        PluginInfo datachangePlugin = null;
        for (PluginInfo plugin : PluginInfoManager.getInstance().getDevicesPlugin()) {
            if (plugin.getAppType().equals("0xNotify")) {
                datachangePlugin = plugin;
            }
        }
        if (datachangePlugin == null) {
            return;
        }
        final String applianceName1 = applianceName;
        // Rebuilds a Bundle in the same form as the Bundle entry point and parses the converted
        // content again, so the fields read below come from that content.
        Bundle bundle = new Bundle();
        bundle.putInt("pushType", 1);
        bundle.putString("message", originMessage);
        final Activity forwardActivity = AppUtils.getCurrentActivity();
        final PushMessage pushMessage = PushMessage.parseRemoteMessage(1, bundle);
        // String.valueOf turns a missing applianceId into "null", and the local device lookup then
        // gets that text.
        final String pushApplianceId = String.valueOf(pushMessage.getContentData().get("applianceId"));
        String applianceId1 = "";
        applianceId1 += pushApplianceId;
        final String applianceId1Final = applianceId1;
        //本地没有该设备信息且为食品过期提醒时，也要展示故障通知框
        String jumpPath = ResourcesSpUtil.getInstance().getString("key_plugin_type", "0");
        // deviceInfo is null when this phone has no record of the device; that case only matters
        // for the food-expiration rule below.
        DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(applianceId1Final);
        boolean showInfo;
        if ("0".equals(jumpPath)) {
            // Because && binds tighter than ||, this reads as (unknown device and errorCode
            // "ca.food.expiration") or (plugin present). A food-expiration alert therefore shows
            // even without the plugin, but only when the stored plugin type is "0" or unset.
            showInfo = (deviceInfo == null && pushMessage.getContentData().get("errorCode") != null && pushMessage.getContentData().get("errorCode").equals("ca.food.expiration") || pushMessage != null && VirtualPluginManager.getInstance().checkPluginExist(datachangePlugin));
        } else {
            showInfo = (pushMessage != null && VirtualPluginManager.getInstance().checkPluginExist(datachangePlugin));
        }
        // showInfo only unlocks the switch below, which acts on one push type alone.
        if (showInfo) {
            // Only "pro2base/msg/push" leads to a dialog; every other type returns without showing
            // anything.
            switch (pushMessage.getPushType()) {
                case "pro2base/msg/push":
                    // Needs a live, non-finishing activity and a logged-in user; both refresh
                    // events are posted before the dialog is chosen.
                    if (forwardActivity != null && !forwardActivity.isFinishing() && UserInfoManager.getInstance().isLogined()) {
                        //推送事件，通知刷新消息
                        EventBus.getDefault().post(new EventCenter<>(116));
                        EventBus.getDefault().post(new EventCenter<>(114));
                        //取出第三段的json参数
                        String[] mapValueSplit = originMessage.split(";");
                        // ts is the third semicolon field, which the click handler below parses
                        // again for pushId and errorCode.
                        String ts = mapValueSplit[2];
                        DOFLogUtils.i("firebase_info", "故障提示: " + ts);
                        String deviceSubTitle = "";
                        // A third field that does not start with "{" shows no dialog at all, even
                        // though the refresh events above were already posted.
                        if (ts.startsWith("{")) {//当json数据解析，若ts不是json，程序会崩溃
                            Map map = (Map) JSON.parse(ts);
                            String applianceType = String.valueOf(map.get("applianceType"));
                            String applianceId = String.valueOf(map.get("applianceId"));
                            String tips = String.valueOf(map.get("pushTips"));
                            //获取本地洗衣机状态
                            String oven_support_device_list = ResourcesSpUtil.getInstance().getString("new_db_device_info");
                            //本地洗衣机列表中有该设备，且提示为洗剤或柔軟剤残量不足时，显示洗衣机弹窗
                            boolean hasWashing = false;
                            // Filled in only when the cached washer list has a matching entry with
                            // one of the two detergent tips, to stand in for a missing deviceInfo.
                            DeviceInfo cachedWasher = null;
                            // Only types containing "DB" or "DA" are checked against the cached
                            // list under "new_db_device_info", and an empty cache skips the check.
                            if ((applianceType.contains("DB") || applianceType.contains("DA")) && !oven_support_device_list.equals("")) {
                                List<DeviceInfo> device_List_Contains_DB = new Gson().fromJson(oven_support_device_list, new TypeToken<List<DeviceInfo>>() {
                                }.getType());
                                if (device_List_Contains_DB.size() > 0) {
                                    for (int i = 0; i < device_List_Contains_DB.size(); i++) {
                                        // deviceSubTitle takes the model name of a matching entry
                                        // and is later passed to Util.isDismissJump.
                                        if (device_List_Contains_DB.get(i).getApplianceId().equals(applianceId)) {
                                            deviceSubTitle = device_List_Contains_DB.get(i).getModelName();
                                        }
                                        // A washer dialog is chosen when the ids match and
                                        // pushTips equals either of the two fixed texts. The loop
                                        // stops at the first such entry.
                                        if (applianceId.equals(device_List_Contains_DB.get(i).getApplianceId())
                                                && (tips.equals("洗剤の残量が少なくなっています")
                                                || tips.equals("柔軟剤の残量が少なくなっています"))) {
                                            hasWashing = true;
                                            cachedWasher = device_List_Contains_DB.get(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            DOFLogUtils.i("firebase_info", "故障提示 洗衣机状态: " + hasWashing);
                            // Prefers the device record from DeviceInfoManager and falls back to
                            // the cached list entry.
                            final DeviceInfo washerInfo = deviceInfo != null ? deviceInfo : cachedWasher;
                            // Washer case: a dedicated dialog whose status "1" opens the device's
                            // laundry page; any other status only closes it.
                            if (hasWashing) {
                                forwardActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PushWashDialog dialog = new PushWashDialog(forwardActivity, pushMessage);
                                        dialog.show();
                                        dialog.setDialogCallback(new PushWashDialog.DialogCallback() {
                                            @Override
                                            public void onClickListener(String status) {
                                                if (status.equals("1")) {
                                                    EventBus.getDefault().post(new EventCenter<>(116));
                                                    // The page path is built from "T" plus the device
                                                    // type, so a device type of 0xDB gives
                                                    // .../T0xDB/menuViews/laundry_entry.js.
                                                    Intent intent = new Intent(forwardActivity, WXEntryActivity.class);
                                                    intent.putExtra("ui_data", washerInfo);
                                                    // Uses deviceInfo from the outer lookup by
                                                    // applianceId, or the matching cached washer
                                                    // entry when that lookup returned null.
                                                    String path = "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba//" + "T" + washerInfo.getDeviceType() + "/menuViews/laundry_entry.js";
                                                    DOFLogUtils.i("firebase_info", applianceType + "==故障跳转通知插件详情页面路径：" + path);
                                                    intent.putExtra("notify_path", path);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // All other faults use the default dialog: applianceName as title,
                                // the dialog text chosen in handle as message, and a click handler
                                // for the positive button.
                                final String finalModelName = deviceSubTitle;
                                forwardActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DefaultDialogUtil.INSTANCE.showDefaultDialog(
                                                forwardActivity,
                                                applianceName1,
                                                contentData,
                                                DisplayUtil.px2sp(forwardActivity, forwardActivity.getResources().getDimension(R.dimen.x30)),
                                                DisplayUtil.px2sp(forwardActivity, forwardActivity.getResources().getDimension(R.dimen.x30)),
                                                forwardActivity.getString(R.string.ok_string),
                                                "",
                                                DisplayUtil.px2sp(forwardActivity, forwardActivity.getResources().getDimension(R.dimen.x30)),
                                                0f,
                                                (dialog, which) -> {

                                                    //弹窗推送点击 跳转参数
                                                    EventBus.getDefault().post(new EventCenter<>(116));
                                                    // deviceInfo comes from the outer lookup and can be
                                                    // null here; unlike the washer case, there is no
                                                    // fallback to the cached list.
                                                    Intent intent = new Intent(AppUtils.getCurrentActivity(), WXEntryActivity.class);
                                                    intent.putExtra("ui_data", deviceInfo);
                                                    intent.putExtra("IS_NOTIFY", true);
                                                    try {
                                                        // Parsed again from ts; String.valueOf turns a
                                                        // missing pushId or errorCode into "null".
                                                        Map map1 = (Map) JSON.parse(ts);
                                                        String pushId = String.valueOf(map1.get("pushId"));
                                                        String errorCode = String.valueOf(map1.get("errorCode"));
                                                        // 点击之后判断是否需要跳转插件详情页
                                                        if (Util.isDismissJump(applianceType, errorCode, finalModelName)) {
                                                            // When Util.isDismissJump accepts the type, code and
                                                            // model, the push is marked read and the dialog
                                                            // closes without opening any page.
                                                            Util.pushRead(applianceId, pushId);
                                                            dialog.dismiss();
                                                            return;
                                                        }
                                                        // For "CA" types, each cached entry with the same
                                                        // applianceId is checked with Util.isSave; the first
                                                        // match that passes marks the push read and closes
                                                        // the dialog the same way.
                                                        String oven_support_device_list_ca = ResourcesSpUtil.getInstance().getString("new_ca_device_info");
                                                        if (applianceType.contains("CA") && !oven_support_device_list_ca.equals("")) {
                                                            List<DeviceInfo> device_List_Contains_CA = new Gson().fromJson(oven_support_device_list_ca, new TypeToken<List<DeviceInfo>>() {
                                                            }.getType());
                                                            if (device_List_Contains_CA.size() > 0) {
                                                                for (int j = 0; j < device_List_Contains_CA.size(); j++) {
                                                                    if (applianceId.equals(device_List_Contains_CA.get(j).getApplianceId())) {
                                                                        if (Util.isSave(errorCode, device_List_Contains_CA.get(j).getModelName())) {
                                                                            Util.pushRead(applianceId, pushId);
                                                                            dialog.dismiss();
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Otherwise the notification plugin opens with the
                                                        // converted content plus ";" plus pushId,
                                                        // URL-encoded like the system-message path.
                                                        String path = "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba/T0xNotify/notification.js?data=";
                                                        path += URLEncoder.encode(originMessage + ";" + pushId, "UTF-8");
                                                        DOFLogUtils.i("firebase_info", applianceType + "==故障跳转通知插件详情页面路径：" + path);
                                                        intent.putExtra("notify_path", path);
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Starting from the passed context rather than an
                                                    // activity needs FLAG_ACTIVITY_NEW_TASK. The
                                                    // activity is started even when encoding failed,
                                                    // just without a notify_path extra.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mContext.startActivity(intent);
                                                },
                                                null
                                        );
                                    }
                                });
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
