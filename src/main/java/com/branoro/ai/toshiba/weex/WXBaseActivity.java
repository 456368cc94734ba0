/*
 * Base class for Weex screens that listens for three local broadcast actions only while the screen
 * is in the foreground. onResume registers one receiver for all three actions and onPause
 * unregisters it, so the two calls must stay paired; the receiver then branches on the action. The
 * remaining overrides give the parent activity's template neutral answers, such as no loading
 * view, no translucent status bar and no EventBus binding. The two loading-dialog helpers delegate
 * to a shared ProgressDialog.
 */
package com.branoro.ai.toshiba.weex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.util.ProgressDialog;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppCompatActivity;
import com.branoro.smart.lib.ui.base.BaseAppManager;
import com.branoro.smart.lib.ui.eventbus.EventCenter;
import com.branoro.smart.lib.ui.netstatus.NetUtils;

import de.greenrobot.event.EventBus;

/**
 * @File: WXBaseActivity.java
 * @Description: WEEX统一基类
 */
public abstract class WXBaseActivity extends BaseAppCompatActivity {

    public void showLoadingDialog() {
        ProgressDialog.INSTANCE.showLoadingDialog(this, false);
    }

    public void dismissLoadingDialog() {
        ProgressDialog.INSTANCE.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("UserDeleteShare");
        localIntentFilter.addAction("DevicesShared");
        localIntentFilter.addAction("PRO2BASE_MSG_PUSH");
        // Registration happens on each resume and is undone in onPause, so broadcasts sent while
        // the screen is paused are not delivered to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, localIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Failures from dismissing the dialog or unregistering are logged with the subclass name
        // instead of crashing the pause.
        try {
            DefaultDialogUtil.INSTANCE.dismissDialog();

            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
            DOFLogUtils.e("WXBaseActivity onPause:" + this.getClass().getSimpleName() + ", error:" + e.getMessage());
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception in a branch, such as a missing extras bundle, is caught at the end
                // and only printed.
                if (intent.getAction().equals("UserDeleteShare")) {
                    // Shows a one-button dialog. The title comes from ResourcesSpUtil and the
                    // message from the eventMessage extra. Its three text sizes are each the x30
                    // dimension converted from pixels to sp, and the second button label is empty.
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    ResourcesSpUtil.getInstance().getString("UserDeleteShareTitle"),
                    intent.getExtras().getString
                            ("eventMessage")
                            , DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension
                                        (R.dimen.x30)),
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension
                                            (R.dimen.x30)),
                            mContext.getString(R.string.ok_string),
                            "",
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension
                                            (R.dimen.x30)),
                            0.0f, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the dialog posts an EventCenter carrying code 109
                                    // on the default EventBus.
                                    EventCenter eventCenter = new EventCenter<>(109);
                                    EventBus.getDefault().post(eventCenter);
                                }
                            }, null);

                } else if (intent.getAction().equals("PRO2BASE_MSG_PUSH")) {
                    // The pushMessage extra must hold a PushMessage. A different type fails the
                    // cast, and a missing one leaves pm null; both end in the catch below.
                    PushMessage pm = (PushMessage) intent.getExtras().getSerializable("pushMessage");

                    String tips = null;
                    String applianceName = null;

                    if (pm.getContentData() != null && pm.getContentData().containsKey("tips")) {
                        // String concatenation turns any stored value into text, so a present key
                        // with a null value yields the string null.
                        tips = "" + pm.getContentData().get("tips");
                    }

                    if (pm.getContentData() != null && pm.getContentData().containsKey("applianceName")) {
                        applianceName = "" + pm.getContentData().get("applianceName");
                    }

                    if (!MainApplication.getInstance().isBackgroundProcess() &&
                            UserInfoManager.getInstance().isLogined()) {
                    }
                } else if(intent.getAction().equals("DevicesShared")){
                    Activity activity = BaseAppManager.getInstance().getForwardActivity();
                    if(activity != null && !activity.isFinishing()){

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType currentNetType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
