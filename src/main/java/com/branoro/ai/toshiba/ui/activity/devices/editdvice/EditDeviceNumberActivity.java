/*
 * Screen where the user types a product number during a stepped device-edit flow. getBundleExtras
 * stores the launch extras first. initViewsAndEvents then sets up the toolbar, marks step one
 * complete, reads the model number from the stored bundle and starts watching the input field. The
 * watcher keeps isClick in step with whether the field holds text and restyles the action button
 * to match. modify, bound through the layout, checks the number; when it passes, modify posts it
 * with the model number on the EventBus and closes the screen.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceNumberBinding;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.TotalLog;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditDeviceNumberActivity extends BaseActivity<EditDeviceNumberPresenter, ActivityEditDeviceNumberBinding>
        implements EditDeviceNumberContract.View {

    /**
     * Launch extras kept by getBundleExtras; initViewsAndEvents reads the model number from them.
     */
    private Bundle bundle;
    /**
     * True while the product field holds at least one character; it gates both the button style
     * and modify.
     */
    private boolean isClick;
    /**
     * Value of the is_new_add extra; 1 hides the toolbar's right icon.
     */
    private int isNewAdd;
    private String modelNumber="";

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("EditDeviceNumberActivity");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(android.view.View.VISIBLE);
        if(isNewAdd == 1){
            lazyToolbarVM.get().setRightIconVisible(android.view.View.GONE);

        }
        initSteps();
        // Throws if bundle is still null, so getBundleExtras must have run before this method.
        modelNumber=bundle.getString("modelnumber");
        initEditListener();
    }

    private void initSteps() {
        TextView tvOne = (TextView) findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) findViewById(R.id.tv_two);
        ImageView imgLine1=(ImageView)findViewById(R.id.img_line1);

        // Step indicator: the first circle shows as complete with its label cleared, the
        // connecting line as selected and the second circle as highlighted.
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");

        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        tvTwo.setBackgroundResource(R.drawable.circle_ffe2);
    }


    private void initEditListener() {
        getBinding().etProductModel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty content, even spaces, counts as input and enables the action.
                isClick = s.length() > 0;
                changeBtnStatus();
            }
        });
    }

    private void changeBtnStatus() {
        if (isClick) {
            getBinding().btnAction.setBackgroundResource(R.drawable.selector_control_btn_background);
        } else {
            getBinding().btnAction.setBackgroundResource(R.drawable.selector_un_control_btn_background);
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_device_number;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getIsNew(){
        return isNewAdd;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to 0 when the extra is missing, which leaves the right toolbar icon visible.
        isNewAdd =extras.getInt("is_new_add", 0);
        this.bundle = extras;
    }


    @SuppressWarnings("Convert2Diamond")
    public void  modify(){
        // Does nothing while the field is empty, matching the inactive button style.
        if (!isClick) {
            return;
        }
        String productNumber = getBinding().etProductModel.getText().toString();
        Editable editText = getBinding().etProductModel.getText();
        boolean matchesTag = false;
        if (editText != null) {
            // 不为空，判断第二位和第三位是否符合要求
            if (productNumber.length() == 8) {
                // 商品番号长度为8位，校验第二位和三位
                String secondString = productNumber.substring(1, 3);
                //截取商品品番的第二位和第三位
                TotalLog.e("secondString=" + secondString);
                // If the second and third characters do not parse as an integer, this stays 0,
                // which falls outside the accepted range.
                int productNumberSection = 0;
                try {
                    productNumberSection = Integer.parseInt(secondString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Accepts 21 to 52 inclusive. "A3012345" yields "30" and passes, "A1912345" yields
                // 19 and is rejected, and "AB912345" fails to parse and is rejected.
                if (productNumberSection >= 21 && productNumberSection <= 52) {
                    matchesTag = true;
                }
            }
        }
        if (TextUtils.isEmpty(productNumber)) {
            //未输入
            String dialogTitle = "形名および製造番号を\n入力してください";
            String dialogMessage = "全て入力しているか\nもう一度ご確認ください。";
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, dialogTitle, dialogMessage,
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    getString(R.string.ok_string), "",
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    0f, null, null);
            return;
        }
        // An entry that is not exactly 8 characters, or whose second and third characters fall
        // outside 21 to 52, gets the production-number dialog, and the screen stays open.
        if (productNumber.length() != 8 || !matchesTag) {
            //商品番号不正确
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    getString(R.string.enter_the_production_number_dialog_title),
                    getString(R.string.enter_the_production_number_dialog_message),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    getString(R.string.ok_string), "",
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    0f, null, null);
            return;
        }

        //成功
        Map<String,Object> map=new HashMap<>();
        // The posted map carries the entered number and the model number from the launch extras
        // under these two keys, sent with event code 113.
        map.put("productModel", productNumber);
        map.put("modelnumber",modelNumber);
        // The event is posted before finish, so the result goes out even though this screen then
        // closes.
        EventBus.getDefault().post(new EventCenter<Map<String,Object>>(113, map));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
