/*
 * Exposes a custom pie chart to Weex pages as a native component. The host PieChartView is
 * inflated from a layout resource. The page's "data" property is a JSON string that is parsed into
 * a PieCharBean, and its total, unit, clock flag and slice list are pushed into the view before a
 * redraw. Every other property falls through to the standard Weex handling.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.PieChartView;
import com.branoro.ai.toshiba.weex.bean.PieCharBean;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

@Component(lazyload = false)
public class MSmartWXPieChartView extends WXComponent<PieChartView> {
    public MSmartWXPieChartView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected PieChartView initComponentHostView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied, so Weex's own layout decides the chart's size and position.
        return (PieChartView) inflater.inflate(R.layout.wx_pie_char_view, null);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        DOFLogUtils.i("weex_view_info", "winner Pie  key: " + key + ", param: " + param);
        PieChartView pieChartView = getHostView();
        switch (key) {
            case "data":
                // A missing or non-string value becomes "", which Gson parses to null, so the
                // early return below leaves the chart unchanged.
                String paramString = WXUtils.getString(param, "");
                PieCharBean pieCharBean = new Gson().fromJson(paramString, PieCharBean.class);
                if (pieCharBean == null) {
                    return true;
                }
                // The total and unit are set before the slices, and the view is invalidated last
                // so a single redraw shows all of the new values.
                pieChartView.setNumberValue(pieCharBean.getSum(), pieCharBean.getUnit());
                pieChartView.isClock(pieCharBean.getIsClock());
                pieChartView.setData(pieCharBean.getListData());
                pieChartView.isFirst(false);
                pieChartView.invalidate();
                return true;
        }
        return super.setProperty(key, param);
    }
}
