/*
 * Lets the user pick an appliance model by hand through three cascading spinners, fed from the
 * ApplianceInfoResBean stored in the launch extras under "applianceInfo": sub-types, then the
 * chosen sub-type's sub-items, then the chosen sub-item's items. initViewsAndEvents reads the
 * bundle kept by getBundleExtras, so that call must come first. Each spinner keeps a placeholder
 * at position 0, so position p maps to data index p - 1. A change at one level rebuilds and resets
 * every level below it, and modify joins the three labels into a model number for
 * EditDeviceNumberActivity.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.retrofit.ApplianSubType;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.SubItems;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceHandleBinding;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcHandleBinding;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class EditDeviceHandleActivity extends BaseActivity<EditDeviceHandlePresenter, ActivityEditDeviceHandleBinding> implements EditDeviceHandleContract.View {


    public static final int RESULT_HANDLE = 2;
    /**
     * Value of "is_new_add" from the extras, 0 when absent; 1 hides the toolbar's right icon.
     */
    private int isNewAdd;
    /**
     * Backing lists for the three spinners. Each always starts with the choose placeholder, and
     * its adapter is cleared and refilled from it on every change.
     */
    private List<String> mFirstSpinner;
    private List<String> mSecondSpinner;
    private List<String> mThirdSpinner;
    private ArrayAdapter<String> mFirstAdapter;
    private ArrayAdapter<String> mSecondAdapter;
    private ArrayAdapter<String> mThirdAdapter;
    /**
     * Binding of the included layout that holds the spinners and their hint texts.
     */
    private LayoutEditDeviceAcHandleBinding editDeviceBinding;
    /**
     * Label last picked in each spinner; it can be the placeholder text itself, which modify
     * checks for.
     */
    private String firstSelected;
    private String secondSelected;
    private ApplianceInfoResBean mResBean;
    /**
     * Position chosen in the first spinner; clickSpinner2 needs it to find the sub-type whose
     * sub-items fill the second spinner.
     */
    private int mFirstPos =0;
    private int mThirdPos =0;
    private String thirdSelected;
    /**
     * Turns true once the third spinner gets a real choice and is never reset here, so modify
     * relies on its placeholder check if the user later goes back to position 0.
     */
    private boolean click;

    /**
     * Appends every sub-type name after the placeholder and reloads the first adapter; for
     * example, sub-types A and B give choose, A, B. A null or empty list leaves the spinners as
     * they are, and any exception is printed and swallowed.
     */
    private void initSelect(ApplianceInfoResBean resBean) {
        try {
            List<ApplianSubType> subTypes = resBean.getApplianSubType();
            if (subTypes == null || subTypes.size() == 0) {
                return;
            }

            for (ApplianSubType subType : subTypes) {
                mFirstSpinner.add(subType.getSubType());
            }

            // Clearing before addAll keeps a single placeholder, since the adapter already holds
            // the one added in initViewsAndEvents.
            mFirstAdapter.clear();
            mFirstAdapter.addAll(mFirstSpinner);
            mFirstAdapter.notifyDataSetChanged();
            mSecondAdapter.notifyDataSetChanged();
            mThirdAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");


        getBinding().setAct(this);

        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        editDeviceBinding = getBinding().editDevice;
        initSteps();

        if (isNewAdd == 1){
            // 隐藏右上角垃圾桶
            lazyToolbarVM.get().setRightIconVisible(View.GONE);
        }

        // Every list starts with just the placeholder, so all three spinners show choose before
        // any data is loaded.
        mFirstSpinner = new ArrayList<>();
        mFirstSpinner.add(getResources().getString(R.string.choose));
        mSecondSpinner = new ArrayList<>();
        mSecondSpinner.add(getResources().getString(R.string.choose));
        mThirdSpinner = new ArrayList<>();
        mThirdSpinner.add(getResources().getString(R.string.choose));

        mFirstAdapter = new ArrayAdapter<>(this, R.layout.item_simple_spinner_item);
        mFirstAdapter.addAll(mFirstSpinner);
        mSecondAdapter = new ArrayAdapter<>(this, R.layout.item_simple_spinner_item);
        mSecondAdapter.addAll(mSecondSpinner);
        mThirdAdapter = new ArrayAdapter<>(this, R.layout.item_simple_spinner_item);
        mThirdAdapter.addAll(mThirdSpinner);

        editDeviceBinding.spinner.setAdapter(mFirstAdapter);
        editDeviceBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is saved before clickSpinner1 rebuilds the lower spinners, but
                // mFirstPos is updated after it, so clickSpinner1 must work from the position
                // argument.
                firstSelected = parent.getItemAtPosition(position).toString();
                clickSpinner1(position);
                mFirstPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editDeviceBinding.spinner1.setAdapter(mSecondAdapter);
        editDeviceBinding.spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                secondSelected = parent.getItemAtPosition(position).toString();
                clickSpinner2(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        editDeviceBinding.spinner2.setAdapter(mThirdAdapter);
        editDeviceBinding.spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                thirdSelected = parent.getItemAtPosition(position).toString();
                clickSpinner3(position);
                mThirdPos = position;
                // Only a real third-level choice enables next: click goes true and the button gets
                // the active background. Going back to the placeholder undoes neither.
                if (mThirdPos > 0) {
                    click = true;
                    getBinding().imgNext.setBackgroundResource(R.drawable.selector_control_btn_background);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        getBinding().imgNext.setBackgroundResource(R.drawable.selector_un_control_btn_background);

        ApplianceInfoResBean applianceInfoResBean = (ApplianceInfoResBean) bundle.getSerializable("applianceInfo");
        mResBean = applianceInfoResBean;

        // Without appliance info there is nothing to fill the spinners, so the screen shows a
        // toast and closes before initSelect runs.
        if (mResBean==null){
            ToastUtil.showToast("no product number data");
            finish();
            return;
        }

        initSelect(applianceInfoResBean);



    }

    /**
     * Draws the step indicator: step one gets the completed circle with its text cleared, the
     * first connecting line gets the selected image, and step two gets the circle_ffe2 background.
     */
    private void initSteps() {
        final TextView tvOne = findViewById(R.id.tv_one);
        final TextView tvTwo = findViewById(R.id.tv_two);
        final ImageView imgLine1 = findViewById(R.id.img_line1);
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        tvTwo.setBackgroundResource(R.drawable.circle_ffe2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles a first-level change. Position 0 shows the hint and cuts both lower spinners back to
     * the placeholder. Any other position fills the second spinner with the sub-items of sub-type
     * position - 1 (position 2 reads getApplianSubType().get(1)) and resets the third.
     */
    private
    void clickSpinner1(int position) {
        if (position == 0) {
            editDeviceBinding.tvSpinnerHint.setVisibility(View.VISIBLE);
        } else {
            editDeviceBinding.tvSpinnerHint.setVisibility(View.GONE);
        }
        if (position == 0) {
            mSecondSpinner.clear();
            mSecondSpinner.add(getResources().getString(R.string.choose));
            mSecondAdapter.clear();
            mSecondAdapter.addAll(mSecondSpinner);
            mSecondAdapter.notifyDataSetChanged();
            // Resetting the selections to 0 keeps a lower choice from surviving a change above it.
            editDeviceBinding.spinner1.setSelection(0);
            mThirdSpinner.clear();
            mThirdSpinner.add(getResources().getString(R.string.choose));
            mThirdAdapter.clear();
            mThirdAdapter.addAll(mThirdSpinner);
            mThirdAdapter.notifyDataSetChanged();
            editDeviceBinding.spinner2.setSelection(0);


        } else {
            if (mResBean == null) return;
            List<SubItems> items = mResBean.getApplianSubType().get(position - 1).getSubItems();
            mSecondSpinner.clear();
            mSecondSpinner.add(getResources().getString(R.string.choose));
            for (SubItems item : items) {
                mSecondSpinner.add(item.getSubItem());

            }
            mSecondAdapter.clear();
            mSecondAdapter.addAll(mSecondSpinner);
            mSecondAdapter.notifyDataSetChanged();
            editDeviceBinding.spinner1.setSelection(0);
            mThirdSpinner.clear();
            mThirdSpinner.add(getResources().getString(R.string.choose));
            mThirdAdapter.clear();
            mThirdAdapter.addAll(mThirdSpinner);
            mThirdAdapter.notifyDataSetChanged();
            editDeviceBinding.spinner2.setSelection(0);


        }
    }

    /**
     * Handles a second-level change in the same way. Position 0 resets the third spinner;
     * otherwise the third spinner is filled with the items of sub-item position - 1 under sub-type
     * mFirstPos - 1. For example, mFirstPos 2 and position 3 read
     * getApplianSubType().get(1).getSubItems().get(2).getItems().
     */
    private
    void clickSpinner2(int position) {
        if (position == 0) {
            editDeviceBinding.tvSpinner1Hint.setVisibility(View.VISIBLE);
        } else {
            editDeviceBinding.tvSpinner1Hint.setVisibility(View.GONE);
        }
        if (position == 0) {
            mThirdSpinner.clear();
            mThirdSpinner.add(getResources().getString(R.string.choose));
            mThirdAdapter.clear();
            mThirdAdapter.addAll(mThirdSpinner);
            mThirdAdapter.notifyDataSetChanged();
            editDeviceBinding.spinner2.setSelection(0);
        } else {

            if (mResBean == null) return;
            // mFirstPos 0 means no sub-type is chosen, and mFirstPos - 1 would index -1.
            if (mFirstPos == 0) return;
            List<SubItems> items = mResBean.getApplianSubType().get(mFirstPos - 1).getSubItems();
            mThirdSpinner.clear();
            mThirdSpinner.add(getResources().getString(R.string.choose));
            mThirdSpinner.addAll(items.get(position - 1).getItems());
            mThirdAdapter.clear();
            mThirdAdapter.addAll(mThirdSpinner);
            mThirdAdapter.notifyDataSetChanged();
            editDeviceBinding.spinner2.setSelection(0);
        }
    }

    private
    void clickSpinner3(int position) {
        if (position == 0) {
            editDeviceBinding.tvSpinner2Hint.setVisibility(View.VISIBLE);
        } else {
            editDeviceBinding.tvSpinner2Hint.setVisibility(View.GONE);
        }

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_device_handle;
    }

    /**
     * Asks the activity component to inject this activity, which sets mPresenter and lazyToolbarVM
     * through EditDeviceHandleActivity_MembersInjector.
     */
    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * Receives the injected view-model from the presenter; this screen only registers itself as
     * its event handler.
     */
    @Override
    public void initUI(DeviceInfoVM vm) {
        vm.setEventHandle(this);
    }


    private Bundle bundle;
    /**
     * Keeps the whole extras bundle: initViewsAndEvents reads applianceInfo from it, and modify
     * adds modelnumber to it and passes it on.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        isNewAdd = extras.getInt("is_new_add", 0);
        this.bundle = extras;
    }

    @Override
    public int getIsNew() {
        return isNewAdd;
    }

    @Override
    public DeviceInfoVM getDeviceInfoVM() {
        return getBinding().getDeviceInfoVM();
    }

    /**
     * Does nothing until click is true. The model number is the three labels joined with no
     * separator (A, B and C give ABC), and it stays empty when any label is empty.
     */
    public void modify() {
        if (!click) return;
        HelperLog.e(firstSelected + "," + secondSelected + "," + thirdSelected);
        String productId = "";

        if (!TextUtils.isEmpty(firstSelected) && !TextUtils.isEmpty(secondSelected) && !TextUtils.isEmpty(thirdSelected))
            productId = firstSelected + secondSelected + thirdSelected;

        // A placeholder left in any spinner makes the joined string contain it, so the user gets a
        // dialog and stays on this screen.
        if (TextUtils.isEmpty(productId) || productId.contains(getResources().getString(R.string.choose))) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "", "\u5168\u3066\u5165\u529b\u3057\u3066\u3044\u308b\u304b\n\n\u3082\u3046\u4e00\u5ea6\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044\u3002", 0.0F, DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)), getString(R.string.ok_string), "", DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)), 0.0F, null, null);
            return;
        }
        DataReportUtils.getInstance().logEventPFControl("PF-DR_SetAcModelName",
                "Manual input AC model name", productId);
        // The same bundle goes on, so the next screen receives applianceInfo and is_new_add along
        // with modelnumber.
        bundle.putString("modelnumber", productId);
        readyGoThenKill(EditDeviceNumberActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
