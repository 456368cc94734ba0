/*
 * Collects a device name and location for the appliance named in the incoming extras, saves both,
 * and moves on to EditDeviceInfoShowActivity. getBundleExtras keeps the extras. initViewsAndEvents
 * reads the equipment name from them and asks the presenter for table defaults, which come back
 * through showDefValue. It then attaches text watchers. The watchers keep isName and isAddressName
 * in step with the two fields, changeBtnStatus turns those flags into isClick and the button
 * background, and modify only proceeds while isClick is true.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceInfoSetBinding;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

public class EditDeviceInfoSetActivity extends BaseActivity<EditDeviceInfoSetPresenter, ActivityEditDeviceInfoSetBinding> implements EditDeviceInfoSetContract.View {
    /**
     * Read from the "equipment_name" extra and used for the subtitle, the default lookup and the
     * initial name text.
     */
    private String equipmentName;           //设备名称
    private Bundle bundle;
    /**
     * Gates modify. It starts true and only changeBtnStatus recomputes it, so it stays true until
     * a watcher first fires.
     */
    private boolean isClick = true; //控制按钮点击
    /**
     * Whether each field held at least one character when a watcher last checked.
     */
    private boolean isName, isAddressName;//产品名称和位置是否已填写

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("EditDeviceNumberActivity");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);

        // bundle must already hold the extras stored by getBundleExtras. A missing key yields
        // null, so the subtitle shows "null" and setDefValue finds no match.
        equipmentName = bundle.getString("equipment_name");
        getBinding().tvSubTitle.setText(String.format(getString(R.string.edit_device_info_set_lable), equipmentName));

        initSteps();
        // May call showDefValue right away. That happens before initEditListener attaches the
        // watchers, so the filled-in text does not update the flags or the button.
        mPresenter.setDefValue(equipmentName);

        initEditListener();
    }

    private void initSteps() {
        TextView tvOne = (TextView) findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) findViewById(R.id.tv_two);
        ImageView imgLine1 = (ImageView) findViewById(R.id.img_line1);
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        tvTwo.setBackgroundResource(R.drawable.circle_ffe2);
    }

    @Override
    public void showDefValue(String address, String hintName, String hintAddress) {
        // The name field gets this screen's equipment name as text, not a name from the table. The
        // table supplies the location text and both hints.
        getBinding().etProductName.setText(equipmentName);
        getBinding().etProductAddressName.setText(address);
        getBinding().etProductName.setHint(hintName);
        getBinding().etProductAddressName.setHint(hintAddress);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Kept so initViewsAndEvents can read it and modify can forward it, with the new name
        // added, to the next screen.
        bundle = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_device_info_set;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    private void initEditListener() {
        // Each watcher refreshes both flags. onTextChanged re-reads the other field, and
        // afterTextChanged sets its own field's flag from the final text. Either way,
        // changeBtnStatus runs afterwards.
        getBinding().etProductName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getBinding().etProductAddressName.getText().length() > 0) {
                    isAddressName = true;
                } else {
                    isAddressName = false;
                }
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isName = true;
                } else {
                    isName = false;
                }
                changeBtnStatus();
            }
        });

        getBinding().etProductAddressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getBinding().etProductName.getText().length() > 0) {
                    isName = true;
                } else {
                    isName = false;
                }
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isAddressName = true;
                } else {
                    isAddressName = false;
                }
                changeBtnStatus();
            }
        });
    }

    /**
     * Enables the button only when both fields are non-empty. For example, name "Fridge" with an
     * empty location sets isClick false and shows the disabled background.
     */
    private void changeBtnStatus() {
        if (isName && isAddressName) {
            isClick = true;
            getBinding().imgNex.setBackgroundResource(R.mipmap.selector_control_btn_background);
        } else {
            isClick = false;
            getBinding().imgNex.setBackgroundResource(R.mipmap.selector_un_control_btn_background);
        }
    }

    /**
     * Returns silently while the button is disabled. Otherwise, if either text contains emoji, it
     * shows a toast and saves nothing.
     */
    public void modify() {
        if (!isClick) return;

        String name = getBinding().etProductName.getText().toString();
        String addressName = getBinding().etProductAddressName.getText().toString();

        if (TextUtil.containsEmoji(name) || TextUtil.containsEmoji(addressName)) {
            ToastUtil.showToast(getResources().getString(R.string.tip_invalid));
            return;
        }

        // Saved to two stores under different keys. EditDeviceInfoShowActivity reads the
        // "deviceName" and "place" entries back from ResourcesSpUtil.
        DataManager.getInstance().getPreferencesManager().setParam("applianceName", name);
        DataManager.getInstance().getPreferencesManager().setParam("ProductPlace", addressName);
        //保存设备名称和位置
        ResourcesSpUtil.getInstance().save("deviceName", name);
        ResourcesSpUtil.getInstance().save("place", addressName);
        DOFLogUtils.i("device_info_model", "wps_config_info", "设备名称：" + name + ", 设备放的位置：" + addressName);
        // The same extras travel on, so the next screen still sees equipment_name and any other
        // incoming keys, plus applianceName.
        bundle.putString("applianceName", name);
        readyGo(EditDeviceInfoShowActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
