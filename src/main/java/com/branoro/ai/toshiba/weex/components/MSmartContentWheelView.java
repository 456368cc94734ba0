/*
 * Weex component that shows a DateTimeWheelLayout in single-list mode with one to three content
 * wheels. setProperty collects "rowHeight", "data" and "fontSize". Once both the data JSON and the
 * fontSize string are non-empty, it parses the data into a DataWheelViewBean and sets up the
 * wheels. It then fires "mideaPickerChange" with each wheel's selected index and item, once at
 * setup and again on every selection. The selection listener writes the chosen items back into
 * that same bean before each event is rebuilt.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.DateTimeWheelLayout;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.contract.OnSingleSelectedListener;
import com.branoro.ai.toshiba.weex.bean.DataResult;
import com.branoro.ai.toshiba.weex.bean.DataWheelViewBean;
import com.branoro.ai.toshiba.weex.bean.DataWheelViewBeanItem;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容滚轮
 */

public class MSmartContentWheelView extends WXComponent<DateTimeWheelLayout> {
    /**
     * Saved in initComponentHostView; initSingleData reads display density and dimensions from it.
     */
    private Context mContext;
    private DateTimeWheelLayout wheelLayout;
    /**
     * Raw JSON from the "data" property; it is parsed again on every rebuild.
     */
    private String singleData;
    /**
     * Raw fontSize string. It also serves as the second readiness flag next to singleData.
     */
    private String paramValue;
    private float fontSize = 0;
    private int rowHeight = 0;


    public MSmartContentWheelView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    @Override
    protected DateTimeWheelLayout initComponentHostView(Context context) {
        mContext = context;
        return new DateTimeWheelLayout(mContext);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        DOFLogUtils.i("weex_view_info", "ContentWheelView setProperty key: " + key + ", param: " + param);
        switch (key) {
            case "rowHeight":
                // Stored only; nothing in this class reads rowHeight.
                rowHeight = WXUtils.getInt(param);
                break;
            case "data":
                singleData = WXUtils.getString(param, "");
                break;
            case "fontSize":
                paramValue = WXUtils.getString(param, "");
                if (paramValue.contains("px")) {
                    // A value such as "12px" becomes 12.0 once "px" is stripped. A non-numeric
                    // string throws NumberFormatException out of setProperty.
                    fontSize = Float.parseFloat(paramValue.replace("px", ""));
                } else {
                    fontSize = Float.parseFloat(paramValue);
                }
                break;
        }
        // Checked after every key. Once both strings are set, each later property call rebuilds
        // the wheels and returns true without passing the key to the superclass.
        if (!TextUtils.isEmpty(singleData) && !TextUtils.isEmpty(paramValue)
        ) {
            initSingleData(singleData);
            return true;
        }
        return super.setProperty(key, param);
    }

    private void initSingleData(String json) {
        Gson gson = new Gson();
        // The bean is used as a list of wheel items, one entry per wheel.
        DataWheelViewBean dataWheelViewBean = gson.fromJson(json, DataWheelViewBean.class);
        wheelLayout = getHostView();
        // Switches the shared layout into its single-list arrangement before a mode is chosen.
        wheelLayout.setLLSingleLayout();
        // single mode: 0 = one wheel, 1 = two wheels, 2 = three wheels
        if (dataWheelViewBean.size() == 1) {
            wheelLayout.setSingleMode(0, dataWheelViewBean);
        } else if (dataWheelViewBean.size() == 2) {
            wheelLayout.setSingleMode(1, dataWheelViewBean);
        } else if (dataWheelViewBean.size() == 3) {
            wheelLayout.setSingleMode(2, dataWheelViewBean);
        } else {
            // An empty list, or one with more than three entries, returns here. No listener is
            // attached and no event is fired.
            return;
        }
        wheelLayout.setSingleCurtainEnabled(false);
        wheelLayout.setSingleIndicatorEnabled(false);
        // A 2dp indicator converted to pixels; for example, density 3 gives 6px.
        wheelLayout.setSingleIndicatorSize(2 * mContext.getResources().getDisplayMetrics().density);
        // Both the normal and the selected text colour are set to transparent.
        wheelLayout.setSingleTextColor(Color.TRANSPARENT);
        wheelLayout.setSingleTextSize(mContext.getResources().getDimension(R.dimen.x42));
        wheelLayout.setSingleSelectedTextColor(Color.TRANSPARENT);
        // Reports the preset selection at once, before the user scrolls.
        convertContent(dataWheelViewBean);
        wheelLayout.setOnSingleSelectedListener(new OnSingleSelectedListener() {
            @Override
            public void onSingleDataSelected(DataWheelViewBeanItem left, DataWheelViewBeanItem middle, DataWheelViewBeanItem right) {
                // The left item is always replaced. The middle and right items are replaced only
                // when the callback passes them, so missing wheels keep their entries.
                dataWheelViewBean.set(0, left);
                if (null != middle) dataWheelViewBean.set(1, middle);
                if (null != right) dataWheelViewBean.set(2, right);
                convertContent(dataWheelViewBean);
            }
        });
    }

    /**
     * For each wheel, builds a DataResult from its index and the list element at that index. The
     * list is serialised to a JSON string and put under "data" as a string, not as a nested array.
     * For example, two wheels at indexes 1 and 0 give two results holding item 1 of the first list
     * and item 0 of the second. Any exception, such as an index outside its list, is logged and no
     * event fires.
     */
    private void convertContent(DataWheelViewBean dataWheelViewBean) {
        try {
            Map<String, Object> result = new HashMap<>();
            result.put("result", "success");
            List<DataResult> resultList = new ArrayList<>();
            for (int i = 0; i < dataWheelViewBean.size(); i++) {
                DataResult dataResult = new DataResult(dataWheelViewBean.get(i).getIndex(), dataWheelViewBean.get(i).getList().get(dataWheelViewBean.get(i).getIndex()));
                resultList.add(dataResult);
            }
            DOFLogUtils.i("ContentWheelView  resultList size: " + resultList.size());
            Gson gson = new Gson();
            String s = gson.toJson(resultList);
            DOFLogUtils.i("ContentWheelView  Gson  jsonString: " + s);
            result.put("data", s);
            DOFLogUtils.i("weex_view_info", "ContentWheelView convertContent result: " + result);
            // Uses the same event name as the date wheel component.
            fireEvent("mideaPickerChange", result);
        } catch (Exception e) {
            DOFLogUtils.i("weex_view_info", "ContentWheelView convertContent JSONException: " + e.toString());
        }
    }

}
