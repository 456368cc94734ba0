/*
 * Presents the entries of a string-array resource in a one-column OptionsPickerView and passes the
 * chosen entry's text to a single registered listener. The constructor fills provinceList before
 * building the picker on that same list, so picker positions map directly onto list indices, and
 * show(String) preselects a matching entry before displaying.
 */
package com.branoro.ai.toshiba.ui.view.areapicker;

import android.content.Context;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.pickerview.OptionsPickerView;

import java.util.ArrayList;

public class AreaPicker {

    OptionsPickerView pvOptions;
    private OnAreaSelectedListener mListener;
    ArrayList<String> provinceList = new ArrayList<>();

    public interface OnAreaSelectedListener {
        void onAreaSelected(String address);
    }

    public AreaPicker(Context context) {
        //选项选择器

        parse(context.getResources().getStringArray(R.array.jp_area));

        // Only the first position is read, and it is used as an index into provinceList; with no
        // listener set, the selection is discarded.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String result = provinceList.get(options1);
                if (null != mListener) {
                    mListener.onAreaSelected(result);
                }
            }
        });
        builder.setCyclic(false, false, false);
        pvOptions = new OptionsPickerView<>(builder);
        pvOptions.setPicker(provinceList);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0,0,0);
    }

    private void parse(String[] areas) {
        if (null == areas) {
            return;
        }
        for (String area : areas) {
            provinceList.add(area);
        }
    }

    public void show() {
        pvOptions.show();
    }

    public void show(String province){
        // Text that is not found gives -1, which falls back to the first entry, so an unknown
        // value opens the picker at index 0.
        int option1 = provinceList.indexOf(province);
        option1 = (option1==-1)?0:option1;
        pvOptions.setSelectOptions(option1);
        pvOptions.show();
    }

    /**
     * A null listener is ignored and keeps the current one.
     */
    public void addAreaSelectedListener(OnAreaSelectedListener listener) {
        if (null != listener) {
            mListener = listener;
        }
    }

    public void Close() {
        pvOptions.dismiss();
    }
}
