/*
 * Shows one appliance's details and either shares it with another user or lets a non-owner remove
 * their own access. The launch extras are kept in a bundle and read again throughout, for the
 * appliance id, the ownership flag, the owner id and the create time. The presenter is injected
 * and asked for device info, and it drives the view back through init and showIcon. Owners pick a
 * user in FindUserActivity, and its result opens a confirm dialog before shareMyDevice. Non-owners
 * confirm a delete dialog, and quiteShare then posts an EventBus event and closes the screen.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityShareDeviceBinding;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

public class ShareDeviceActivity extends BaseActivity<ShareDevicePresenter, ActivityShareDeviceBinding> implements ShareDeviceContract.View {
    /**
     * Launch extras, kept so that later calls can read keys such as "applianceId" and
     * "is_devices_owner".
     */
    private Bundle bundle;
    String mUserAccount;
    /**
     * Screen mode from MyDeviceActivity.FLAG; it stays 0 when the extra is absent.
     */
    int flag = 0;

    public ShareDeviceActivity() {
        super();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_device;
    }

    private DeviceInfoVM deviceInfoVM;

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;

        // A missing key yields null, which later hides nothing and shows no email.
        mUserAccount = (String) extras.getSerializable("appliance_owner_email");
        flag = extras.getInt(MyDeviceActivity.FLAG);
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents" + flag);
        // MY_DEVICE gives the edit title and 2 gives the share title; any other value leaves the
        // title as it is.
        if (flag == MyDeviceActivity.MY_DEVICE) {
            setTitle(R.string.title_edit_devices);
        } else if (flag == 2) {
            setTitle(R.string.share_device_title);
        }

        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(android.view.View.VISIBLE);
        // deviceInfoVM must already have been set through init(); otherwise the next line calls
        // setDeviceOwner on null.
        getBinding().setDeviceInfoVM(deviceInfoVM);
        // A missing ownership extra counts as owner (true), the same default onActionClick uses.
        deviceInfoVM.setDeviceOwner(bundle.getBoolean("is_devices_owner", true));

        if (!TextUtils.isEmpty(mUserAccount)) {
            getBinding().titleEmailLayout.setVisibility(android.view.View.VISIBLE);
            getBinding().tvEmail.setText(mUserAccount);
        }

        // Device info is requested only after the binding and view model are wired, so the
        // presenter's results have something to bind to.
        mPresenter.getDeviceInfo(this, bundle.getString("create_time"));
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public String getApplianceId() {
        // Read from the bundle on each call; it returns null if the launch extras had no
        // "applianceId".
        return bundle.getString("applianceId");
    }

    @Override
    public void showIcon() {

        // A switch on a String throws NullPointerException when the type is null. Unknown types
        // leave the image untouched, and "0xDA" and "0xDB" share the washer icon.
        switch (getBinding().getDeviceInfoVM().getApplianceType()) {
            case "0xAC":
                Glide.with(mContext).load(R.mipmap.edit_icon_ac).into(getBinding().imgIcon);
                break;
            case "0xCA":
                Glide.with(mContext).load(R.mipmap.edit_icon_fridge).into(getBinding().imgIcon);
                break;
            case "0xBF":
                Glide.with(mContext).load(R.mipmap.edit_icon_oven).into(getBinding().imgIcon);
                break;
            case "0xEA":
                Glide.with(mContext).load(R.mipmap.edit_icon_rice_coocker).into(getBinding().imgIcon);
                break;
            case "0xDA":
                Glide.with(mContext).load(R.mipmap.edit_icon_washer).into(getBinding().imgIcon);
                break;
            case "0xDB":
                Glide.with(mContext).load(R.mipmap.edit_icon_washer).into(getBinding().imgIcon);
                break;
            default:
                break;
        }
    }

    @Override
    public void init(DeviceInfoVM deviceInfoVM) {
        this.deviceInfoVM = deviceInfoVM;
    }

    public void onActionClick() {
        // Owners go to user search. Everyone else gets a confirm dialog that uses the x30
        // dimension, converted from px to sp, for the message and both button texts, with no
        // title.
        if (bundle.getBoolean("is_devices_owner", true)) {
            findUserShare();
        } else {
            String contentTips = String.format(getString(R.string.confirm_delete_devices),
                    deviceInfoVM.getApplianceName());

            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "",
                    contentTips, 0f,
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.delete_tips),
                    mContext.getString(R.string.cancel),
                    DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    (dialog, which) -> {
                        // The user id sent to quiteShare comes from the "appliance_owner" extra,
                        // not from the current user.
                        SharedUser sharedUser = new SharedUser();
                        sharedUser.setUserId(bundle.getString("appliance_owner"));
                        quiteShare(sharedUser);
                    }
                    , null);

        }
    }

    // responsible for deletion
    private void quiteShare(SharedUser member) {
        // A null member makes this return quietly without a request.
        if (member == null) {
            return;
        }
        // bundle.get returns null when "is_devices_owner" is absent, unlike the getBoolean reads
        // elsewhere that default to true. The callback dismisses the loading dialog, shows a
        // toast, posts an EventCenter with code 109 and finishes the activity.
        mPresenter.quiteShare((Boolean) bundle.get("is_devices_owner"), member.getUserId(), getApplianceId(), new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.tip_delete_shared_user);
                EventBus.getDefault().post(new EventCenter<>(109));
                finish();
            }
        });
    }

    /**
     * Marks results coming back from FindUserActivity in onActivityResult.
     */
    private int REQUEST_CODE = 1001;

    public void findUserShare() {
        // Writes modelNumber into the kept bundle, so later reads of that bundle see it.
        bundle.putString("modelNumber", deviceInfoVM.getModelNumber());
        readyGoForResult(FindUserActivity.class, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned extras with a non-empty userID open the
        // share confirmation.
        if (requestCode == REQUEST_CODE) {
            if (data != null && data.getExtras() != null) {
                // This local bundle shadows the field and holds only the returned extras.
                Bundle bundle = data.getExtras();
                String userId = bundle.getString("userID");
                String email = bundle.getString("userEmail");

                if (!TextUtils.isEmpty(userId)) {
                    // The email fills the confirmation text, and sharing starts only after the
                    // user confirms.
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "",
                            getString(R.string.confirm_share_your_devices, email), 0f,
                            DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            mContext.getString(R.string.sure),
                            mContext.getString(R.string.cancel),
                            DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            (dialog, which) -> {
                                mPresenter.shareMyDevice(userId, getApplianceId());
                            }
                            , null);

                }
            }
        }
    }

}
