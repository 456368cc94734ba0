/*
 * Shows who a device is shared with and lets the user share it, unshare someone, or leave a share.
 * The launching extras supply the appliance id, the ownership flag, the shared-user list and a
 * creation time; getBundleExtras must store them before initViewsAndEvents reads them. Owners open
 * FindUserActivity to pick someone and confirm the invite in onActivityResult; non-owners confirm
 * removal of the owner link instead. Deletes from the list and from the action button both go
 * through quiteShare, whose callback updates the list, posts an event and closes the screen.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityShareDevicesBinding;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.Decoration.CommonListItemDecoration;
import com.branoro.ai.toshiba.ui.adapter.SharedUserAdapter;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class ShareDevicesActivity extends BaseActivity<ShareDevicePresenter, ActivityShareDevicesBinding> implements ShareDeviceContract.View {
    /**
     * onActivityResult only handles results carrying this request code.
     */
    private int REQUEST_CODE = 1001;
    String mUserAccount;

    /**
     * Whether the list is in delete mode; toggled by deleteSharedUser.
     */
    private boolean isBtnStatus = false;
    private Bundle bundle;
    /**
     * Assigned only in init, which ShareDevicePresenter.initVM calls with the presenter's mModel.
     */
    private DeviceInfoVM deviceInfoVM;

    @Inject
    SharedUserAdapter sharedUserAdapter;
    /**
     * Taken straight from the extras and may be null; the visibility checks treat null like an
     * empty list.
     */
    private List<SharedUser> sharedUsersList;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        lazyToolbarVM.get().setTitle(R.string.share_device_title_new);

        getBinding().setDeviceInfoVM(deviceInfoVM);
        // A missing ownership flag defaults to owner; deviceInfoVM must already be set through
        // init, or this call fails on null.
        deviceInfoVM.setDeviceOwner(bundle.getBoolean("is_devices_owner", true));

        getBinding().recyclerSharedUserList.setAdapter(sharedUserAdapter);
        getBinding().recyclerSharedUserList.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getBinding().recyclerSharedUserList
                .addItemDecoration(new CommonListItemDecoration(this));
        ((SimpleItemAnimator) getBinding()
                .recyclerSharedUserList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Row taps go to onDeleteUserClick, which asks for confirmation before removing that user.
        sharedUserAdapter.addOnItemClickListener(onDeleteUserClick);
        sharedUserAdapter.setData(sharedUsersList);
        // A non-empty list shows the list and the unshare toggle and hides the empty state; null
        // or empty does the reverse. quiteShare reapplies this rule after a removal.
        getBinding().recyclerSharedUserList.setVisibility(sharedUsersList != null && sharedUsersList.size() > 0 ? View.VISIBLE : View.GONE);
        getBinding().tvUnSharedStatus.setVisibility(sharedUsersList != null && sharedUsersList.size() > 0 ? View.VISIBLE : View.GONE);
        getBinding().rlNoData.setVisibility(sharedUsersList != null && sharedUsersList.size() > 0 ? View.GONE : View.VISIBLE);
        // Needs an applianceId in the extras; without one the presenter logs and returns without
        // loading anything.
        mPresenter.getDeviceInfo(this, bundle.getString("create_time"));
    }

    private BaseRecyclerViewAdapter.OnItemClickListener onDeleteUserClick =
            new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position, final Object item) {
                    final SharedUser user = (SharedUser) item;
                    final String userId = user.getUserId();
                    String email = user.getEmail();
                    // Rows without a user id are ignored, since the delete request needs it.
                    if (TextUtils.isEmpty(userId)){
                        return;
                    }
                    // The email is only used in the confirmation text.
                    String s = getString(R.string.confirm_delete_shared_user, email);
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "", s,
                            0f, DisplayUtil.px2sp(mContext, mContext.getResources().
                                    getDimension(R.dimen.x30)),
                            mContext.getString(R.string.sure),
                            mContext.getString(R.string.cancel),
                            DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30))
                            , DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            (dialog, which) -> {
                                // Only the confirm button starts the request; the cancel listener
                                // is null.
                                quiteShare(user);
                            },
                            null);
                }
            };

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Kept whole because later methods read the ownership flag, applianceId, create_time and
        // appliance_owner from it.
        bundle = extras;
        sharedUsersList = (List<SharedUser>) extras.getSerializable("shared_users");
        mUserAccount = (String) extras.getSerializable("appliance_owner_email");
    }

    @Override
    public String getApplianceId() {
        // Null when the extras lack applianceId, which getDeviceInfo treats as empty.
        return bundle.getString("applianceId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share_devices;
    }

    @Override
    public void init(DeviceInfoVM deviceInfoVM) {
        this.deviceInfoVM = deviceInfoVM;
    }

    @Override
    public void showIcon() {

    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    public void onActionClick() {
        // Uses the same ownership extra and default as initViewsAndEvents to choose between
        // sharing and leaving.
        if (bundle.getBoolean("is_devices_owner", true)){
            findUserShare();
        }else{
            // The name comes from deviceInfoVM, so the text shows whatever getDeviceInfo has
            // loaded so far.
            String s = String.format(getString(R.string.confirm_delete_devices), deviceInfoVM.getApplianceName());
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,"",
                    s,
                    0f, DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.delete_tips),
                    mContext.getString(R.string.cancel),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    (dialog, which) -> {
                        // Leaving a share is sent as a delete of a user whose id is the
                        // appliance_owner extra, built here rather than taken from the list.
                        SharedUser sharedUser = new SharedUser();
                        sharedUser.setUserId(bundle.getString("appliance_owner"));
                        quiteShare(sharedUser);
                    }, null);
        }
    }

    private void quiteShare(final SharedUser sharedUser) {
        if (sharedUser == null){
            return;
        }

        // Unlike the other reads of this flag, bundle.get has no default, so a missing extra
        // arrives as null.
        mPresenter.quiteShare((Boolean) bundle.get("is_devices_owner"), sharedUser.getUserId(),
                getApplianceId(), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Closes the loading dialog that the presenter's quiteShare opened; these
                        // steps run for both true and false.
                        dismissLoadingDialog();
                        ToastUtil.showToast(R.string.tip_delete_shared_user);
                        if (sharedUser != null
                                && sharedUsersList != null){
                            // List.remove matches by SharedUser equality; the visibility rule from
                            // initViewsAndEvents is then reapplied to the shorter list.
                            sharedUsersList.remove(sharedUser);
                            getBinding().recyclerSharedUserList.setVisibility(sharedUsersList != null && sharedUsersList.size() > 0 ? View.VISIBLE : View.GONE);
                            getBinding().tvUnSharedStatus.setVisibility(sharedUsersList != null && sharedUsersList.size() > 0 ? View.VISIBLE : View.GONE);
                            getBinding().rlNoData.setVisibility(sharedUsersList != null && sharedUsersList.size() > 0 ? View.GONE : View.VISIBLE);
                            sharedUserAdapter.notifyDataSetChanged();
                        }
                        // Posts an EventCenter carrying code 109 on the default EventBus, then
                        // closes this screen.
                        EventBus.getDefault().post(new EventCenter<>(109));
                        finish();
                    }
                });
    }

    public void findUserShare(){
        // Passes the whole extras bundle on to FindUserActivity.
        readyGo(FindUserActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 1001 and non-null extras; any other result is ignored.
        if (requestCode == REQUEST_CODE && data != null && data.getExtras() != null){
            Bundle bundle = data.getExtras();
            String userID = bundle.getString("userID");
            final String userEmail = bundle.getString("userEmail");
            // An empty userID shows no dialog; confirming sends the invite through the presenter
            // with the picked user's id.
            if (!TextUtils.isEmpty(userID)){
                DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "",
                        getString(R.string.confirm_share_your_devices, userEmail),
                        0f, DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.sure),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        (dialog, which) -> {
                            mPresenter.shareMyDevice(userID, getApplianceId());
                        }, null);
            }
        }
    }

    public void deleteSharedUser() {
        // Each call flips delete mode: when on, the adapter shows delete status, the toggle reads
        // cancel and the share button hides; turning it off restores both.
        isBtnStatus = !isBtnStatus;
        sharedUserAdapter.setDeleteStatus(isBtnStatus);
        sharedUserAdapter.notifyDataSetChanged();

        if(isBtnStatus) {
            getBinding().tvUnSharedStatus.setText(R.string.cancel);
            getBinding().btnShared.setVisibility(View.GONE);
        } else {
            getBinding().tvUnSharedStatus.setText(R.string.un_sharing);
            getBinding().btnShared.setVisibility(View.VISIBLE);
        }
    }
}
