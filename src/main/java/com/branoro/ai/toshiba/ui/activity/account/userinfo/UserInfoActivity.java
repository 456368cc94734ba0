/*
 * Profile-editing screen that lets the user change sex, marital status, child status, housing,
 * job, birth date, address and household size. Each choice writes straight into the shared
 * UserInfoVM from UserInfoManager, and the whole record is then sent to the presenter through
 * modify. The is_new_add extra picks between two modes: when it is 1 the screen is part of a setup
 * flow, edits are only stored locally until onSaveClick, and a successful save moves on to
 * HomeApplianceActivity; any other value saves each change as soon as it differs from the old
 * value. Pop-ups, the date picker and the area picker are created on first use and reused
 * afterwards.
 */
package com.branoro.ai.toshiba.ui.activity.account.userinfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.databinding.ActivityUserinfoBinding;
import com.branoro.ai.toshiba.databinding.PopChildrenSelectBinding;
import com.branoro.ai.toshiba.databinding.PopHouseSelectBinding;
import com.branoro.ai.toshiba.databinding.PopJobSelectBinding;
import com.branoro.ai.toshiba.databinding.PopMaritalSelectBinding;
import com.branoro.ai.toshiba.databinding.PopSexSelectBinding;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.view.BasePopupWindow;
import com.branoro.ai.toshiba.ui.view.BottomInputDialog;
import com.branoro.ai.toshiba.ui.view.CustomPopWindow;
import com.branoro.ai.toshiba.ui.view.areapicker.AreaPicker;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.InputMethodUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import java.util.Calendar;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter, ActivityUserinfoBinding>
        implements UserInfoContract.View {

    /**
     * The pop-up, date-picker and area-picker fields stay null until their first click handler
     * runs; after that the same instance is shown again, keeping its first size and listeners.
     */
    CustomPopWindow<PopSexSelectBinding> selectSexPopWindow = null;
    CustomPopWindow<PopMaritalSelectBinding> selectMaritalPopWindow = null;
    CustomPopWindow<PopHouseSelectBinding> selectHousePopWindow = null;
    CustomPopWindow<PopJobSelectBinding> selectJobPopWindow = null;
    CustomPopWindow<PopChildrenSelectBinding> selectChildStatusPopWindow = null;
    DatePickerDialog datePickerDialog = null;
    AreaPicker areaPicker = null;
    private UserInfoVM userInfoVM;
    /**
     * Set to 1 for the setup-flow mode, any other value meaning plain editing; it stays 0 until
     * getBundleExtras has run.
     */
    private int isNewAdd = 0;
    /**
     * The extras are kept so showModifySuccess can later read config_device_id for its report
     * event.
     */
    private Bundle bundle;

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        // In setup mode the toolbar shows a title; in editing mode it shows the left icon instead.
        if (isNewAdd == 1)
            lazyToolbarVM.get().setTitle(R.string.user_info_title);
        else
            lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);

        // The bound object is the manager's own view model, so every setter call in the handlers
        // below changes the shared user info and the bound views together.
        userInfoVM = UserInfoManager.getInstance().getUserInfoVM();
        getBinding().setUserInfo(userInfoVM);
        //跳过本单元按钮
        getBinding().btnSkip.setVisibility(View.GONE);
        // The action button is shown only in setup mode, where it is the way to save, since
        // individual edits do not save there.
        getBinding().btnAction.setVisibility(isNewAdd == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.bundle = extras;
        // A missing bundle, or one without is_new_add, gives 0 and so the plain editing mode.
        isNewAdd = extras != null ? extras.getInt("is_new_add") : 0;
    }


    @Override
    public void showModifySuccess(Boolean aBoolean) {
        dismissLoadingDialog();
        ToastUtil.showToast(R.string.modify_success);
        // The report event carries the stored model number and the config_device_id extra, falling
        // back to "none" when there is no bundle or no such key.
        DataReportUtils.getInstance().logEventPFControls("PF-DR_DeviceRegistSuccess",
                "ユーザー情報入力",
                ResourcesSpUtil.getInstance().getString("ModelNumber"),
                bundle != null ? bundle.getString("config_device_id", "none") : "none");
        // Only setup mode moves on after a save; in editing mode the user stays here.
        if (isNewAdd == 1)
            readyGo(HomeApplianceActivity.class);
    }

    public void onEditFamilyMemberNo() {
        // Appending "" turns the view's CharSequence into a String, used both as the dialog's
        // starting value and to detect whether anything changed.
        String oldFamilyMemberNo = getBinding().tvFamilyMemberNo.getText() + "";
        new BottomInputDialog.Builder(this)
                .setInitialData(oldFamilyMemberNo).setCancelable(true).setInputType(
                InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(2)
                .setOnCompleteListener(new BottomInputDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(String string, Dialog dialog) {

                        // Re-entering the shown value does nothing, so no request is sent for an
                        // unchanged value.
                        if (!string.equals(oldFamilyMemberNo)) {
                            try {
                                // The value is only parsed for the range check; the string is
                                // stored exactly as typed, so entering 05 passes as 5 but is saved
                                // as "05". Input that does not parse as an integer is dropped
                                // without a message.
                                Integer temp = Integer.parseInt(string);
                                // Accepted range is 1 to 99: 0 or 00 shows the lower-limit tip;
                                // with setMaxLength(2) the upper check cannot be reached by typed
                                // digits alone.
                                if (temp < 1)
                                    ToastUtil.showToast(R.string.tip_limit_family_member_no_tip1);
                                else if (temp > 99)//99为最大值
                                    ToastUtil.showToast(
                                            R.string.tip_limit_family_member_no_tip);
                                else {
                                    userInfoVM.setFamilySize(string);
                                    if (isNewAdd != 1)
                                        modify();
                                }

                            } catch (Exception e) {

                            }
                        }

                    }
                }).create().show();
    }

    /**
     * The soft keyboard is hidden first so it does not cover the pop-up.
     */
    public void onSexSelectClick() {
        InputMethodUtil.hideSoftInput(this);
        if (selectSexPopWindow == null) {
            // The pop-up is sized to the window's visible display frame measured when it is first
            // built; later shows reuse that size.
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            selectSexPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setAnimationStyle(R.style.PopupAnimSlideBottom).size(r.width(), r.height())
                    .setOnMenuItemClickListener(menuItemClickListener)
                    .setView(R.layout.pop_sex_select)
                    .size(r.width(), r.height())
                    .create();
            // The pop-up's own binding gets the pop-up as act, while item taps go to the shared
            // menuItemClickListener below.
            selectSexPopWindow.getBiding().setAct(selectSexPopWindow);
        }
        // This pop-up is anchored to the decor view, whereas the other selection pop-ups are
        // anchored to contentContainer; all are placed at offset 0,0 with no gravity.
        selectSexPopWindow.showAtLocation((getWindow().getDecorView()), Gravity.NO_GRAVITY, 0, 0);
    }


    public void onMaritalSelectClick() {
        InputMethodUtil.hideSoftInput(this);
        if (selectMaritalPopWindow == null) {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            selectMaritalPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setAnimationStyle(R.style.PopupAnimSlideBottom).size(r.width(), r.height())
                    .setOnMenuItemClickListener(menuItemClickListener)
                    .setView(R.layout.pop_marital_select)
                    .create();
            selectMaritalPopWindow.getBiding().setAct(
                    selectMaritalPopWindow);
        }
        // Placed at 0,0 over contentContainer, which together with the full-frame size makes the
        // pop-up cover the content area.
        selectMaritalPopWindow.showAtLocation(getBinding().contentContainer,
                Gravity.NO_GRAVITY, 0, 0);
    }

    public void onSelectChildStatusPopWindow(View view) {
        InputMethodUtil.hideSoftInput(this);
        if (selectChildStatusPopWindow == null) {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            selectChildStatusPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setAnimationStyle(R.style.PopupAnimSlideBottom).size(r.width(), r.height())
                    .setOnMenuItemClickListener(menuItemClickListener)
                    .setView(R.layout.pop_children_select)
                    .create();
            selectChildStatusPopWindow.getBiding().setAct(
                    selectChildStatusPopWindow);
        }
        selectChildStatusPopWindow.showAtLocation(getBinding().contentContainer,
                Gravity.NO_GRAVITY, 0, 0);
    }

    public void onSelectJobClick() {
        InputMethodUtil.hideSoftInput(this);
        if (selectJobPopWindow == null) {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            selectJobPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setAnimationStyle(R.style.PopupAnimSlideBottom).size(r.width(), r.height())
                    .setOnMenuItemClickListener(menuItemClickListener)
                    .setView(R.layout.pop_job_select)
                    .create();
            selectJobPopWindow.getBiding().setAct(selectJobPopWindow);
        }
        selectJobPopWindow.showAtLocation(getBinding().contentContainer,
                Gravity.NO_GRAVITY, 0, 0);
    }

    public void onHouseSelectClick() {
        InputMethodUtil.hideSoftInput(this);
        if (selectHousePopWindow == null) {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            selectHousePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setAnimationStyle(R.style.PopupAnimSlideBottom).size(r.width(), r.height())
                    .setOnMenuItemClickListener(menuItemClickListener)
                    .setView(R.layout.pop_house_select)
                    .create();
            selectHousePopWindow.getBiding().setAct(
                    selectHousePopWindow);
        }
        selectHousePopWindow.showAtLocation(getBinding().contentContainer,
                Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The picker is built once, starting at today's date; later calls show it with the last chosen
     * date.
     */
    public void onSelectBirthYear() {
        InputMethodUtil.hideSoftInput(this);
        if (datePickerDialog == null) {
            Calendar myCalendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(UserInfoActivity.this,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    (view, year1, month1, dayOfMonth1) -> {
                        String oldBirthInfo = userInfoVM.getBirthYear();
                        // DatePicker months start at 0, so the month is raised by one; picking 5
                        // March 1990 gives month1 = 2 and stores "1990-3-5", with no zero padding.
                        userInfoVM.setBirthYear(year1 + "-" + (month1 + 1) + "-" + dayOfMonth1);
                        DOFLogUtils
                                .e("user_info", "oldBirthInfo=" + oldBirthInfo + ",newBirthInfo="+ userInfoVM.getBirthYear());
                        // The old and new strings are compared before saving, so picking the same
                        // day again sends nothing.
                        if (!oldBirthInfo.equals(userInfoVM.getBirthYear())) {
                            if (isNewAdd != 1)
                                modify();
                        }
                    }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
        }


        // Walks into the picker's first child layout and then that layout's first child, resizing
        // each TextView directly inside it to the x42 dimension in pixels; this runs before every
        // show.
        LinearLayout ll  = (LinearLayout)datePickerDialog.getDatePicker().getChildAt(0);
        LinearLayout everyLn = (LinearLayout)ll.getChildAt(0);

        for (int l = 0; l < everyLn.getChildCount(); l++) { //获取LinearLayout中的所有View
            View item = everyLn.getChildAt(l);
            if (item instanceof TextView) {
                ((TextView)item).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x42));
            }
        }

        datePickerDialog.show();
    }

    /**
     * The area picker and its listener are made once; each selected address string replaces the
     * stored address and, outside setup mode, saves at once.
     */
    public void onAddressClick() {
        InputMethodUtil.hideSoftInput(this);
        if (areaPicker == null) {
            areaPicker = new AreaPicker(this);
            areaPicker.addAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(String address) {
                    userInfoVM.setAddress(address);
                    if (isNewAdd != 1)
                        modify();
                }
            });
        }
        areaPicker.show();
    }

    /**
     * One listener serves every selection pop-up, telling fields apart by item id. newValue starts
     * as the tapped TextView's text, which the marital, child, housing and job cases store as is;
     * the sex cases replace it with the matching SexType constant's value and set the enum.
     */
    BasePopupWindow.MenuItemClickListener menuItemClickListener =
            new BasePopupWindow.MenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(PopupWindow popupWindow, View view, int itemId) {
                    String newValue = null;
                    if (view instanceof TextView)
                        newValue = ((TextView) view).getText() + "";
                    String oldValue = null;
                    switch (itemId) {
                        case R.id.menu_male:
                            newValue = Constants.SexType.Type_Male.get();
                            oldValue = userInfoVM.getSex();
                            userInfoVM.setSex(Constants.SexType.Type_Male);
                            break;
                        case R.id.menu_female:
                            newValue = Constants.SexType.Type_Female.get();
                            oldValue = userInfoVM.getSex();
                            userInfoVM.setSex(Constants.SexType.Type_Female);
                            break;
                        case R.id.menu_unmarried:
                        case R.id.menu_married:
                        case R.id.menu_notsetmarried:
                            oldValue = userInfoVM.getMaritalStatus();
                            userInfoVM.setMaritalStatus(newValue);
                            break;
                        case R.id.menu_no_child:
                        case R.id.menu_preschool:
                        case R.id.menu_preschool_and_primary_school:
                        case R.id.menu_primary_school:
                        case R.id.menu_notsetchirenstaus:
                            oldValue = userInfoVM.getChildStatus();
                            userInfoVM.setChildStatus(newValue);
                            break;
                        case R.id.menu_cancel:
                            popupWindow.dismiss();
                            // Setting oldValue to newValue makes the change check below fail, so
                            // cancelling never saves.
                            oldValue = newValue;
                            break;
                        case R.id.menu_apartment:
                        case R.id.menu_one_floor:
                        case R.id.menu_more_than_two_floor:
                        case R.id.menu_house_other:
                        case R.id.menu_notsethousestaus:
                            oldValue = userInfoVM.getApartmentStatus();
                            userInfoVM.setApartmentStatus(newValue);
                            break;
                        case R.id.menu_student:
                        case R.id.menu_undetermined:
                        case R.id.menu_part_time_job:
                        case R.id.menu_full_time_job:
                        case R.id.menu_other_job:
                        case R.id.menu_notsetjob:
                            oldValue = userInfoVM.getJobNature();
                            userInfoVM.setJobNature(newValue);
                            break;
                        case R.id.menu_unsetsex:
                            newValue = Constants.SexType.Type_unsetsex.get();
                            oldValue = userInfoVM.getSex();
                            userInfoVM.setSex(Constants.SexType.Type_unsetsex);
                            break;
                    }
                    // A save is sent only when the value changed and the screen is not in setup
                    // mode; the pop-up is dismissed in every case.
                    if (!newValue.equals(oldValue)) {
                        if (isNewAdd != 1)
                            modify();
                    }
                    popupWindow.dismiss();
                    // Returns false after handling the tap.
                    return false;
                }
            };

    /**
     * Sends the full profile, keyed by the view model's id, instead of only the changed field, so
     * every save carries all values currently held in userInfoVM.
     */
    private void modify() {
        mPresenter.modifyUserInfo(userInfoVM.getId(),
                userInfoVM.getSexType(), userInfoVM.getEmail(), userInfoVM.getProfilePicUrl(),
                userInfoVM.getBirthYear(),
                userInfoVM.getAddress(), userInfoVM.getMaritalStatus(), userInfoVM.getFamilySize(),
                userInfoVM.getJobNature(),
                userInfoVM.getChildStatus(), userInfoVM.getApartmentStatus());
    }

    /**
     * In setup mode this is the only path that sends the collected edits, since the field handlers
     * skip modify there.
     */
    public void onSaveClick() {
        modify();
    }

    /**
     * Clears the activity stack, opens the main screen and finishes this one, so going back does
     * not return to the profile screen.
     */
    public void skipModify() {
        BaseAppManager.getInstance().clearToTop();
        readyGo(MainFragmentActivity.class);
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_userinfo;
    }
}
