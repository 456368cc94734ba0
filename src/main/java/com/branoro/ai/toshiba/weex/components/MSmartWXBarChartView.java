/*
 * Weex component for a bar chart view inflated from a layout. A JSON string under "data" is parsed
 * into ElectricityCharBean and its contents are pushed into the BarChartView: x items with "0"
 * prepended, units, year, selected position, chart type, last-year and current values, and the
 * target value. Touches on the chart come back through one ResponseOnTouch listener, which fires a
 * selectPosition event carrying the touched index. All other properties go to the base
 * WXComponent.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.BarChartView;
import com.branoro.ai.toshiba.weex.bean.ElectricityCharBean;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class MSmartWXBarChartView extends WXComponent<BarChartView> {

    public MSmartWXBarChartView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected BarChartView initComponentHostView(Context context) {
        return (BarChartView) LayoutInflater.from(context).inflate(R.layout.wx_bar_char_view, null);
    }


    /**
     * One listener per component, re-attached on every data update; the event payload is {value:
     * position}.
     */
    private BarChartView.ResponseOnTouch responseOnTouch = new BarChartView.ResponseOnTouch() {
        @Override
        public void onTouchResponse(int position) {
            Map<String, Object> params = new HashMap<>(2);
            params.put("value", position);
            fireEvent("selectPosition", params);
        }
    };

    @Override
    protected boolean setProperty(String key, Object param) {
        DOFLogUtils.i("weex_view_info", "winner bar  key: " + key + ", param: " + param);
        BarChartView barChartView = getHostView();
        switch (key) {
            case "data":
                // A null param becomes "", which Gson parses to null, so the update is skipped but
                // the key still counts as handled.
                String value = WXUtils.getString(param, "");
                ElectricityCharBean chartBean = new Gson().fromJson(value, ElectricityCharBean.class);
                if (chartBean == null) {
                    return true;
                }
                // Inserting "0" at the front of the parsed list gives the x axis a zero label
                // before it is passed to setDataScaleX.
                chartBean.getXInfo().getItem().add(0, "0");
                //x轴坐标参数
                barChartView.setDataScaleX(chartBean.getXInfo().getItem(), chartBean.getXunit());
                barChartView.setDataScaleY(chartBean.getYunit());
                barChartView.setCurrentYear(chartBean.getCurrentYear());//加载初始年份
                barChartView.setSelectPosition(chartBean.getSelectPosition(), chartBean.getShowAnimation());//加载初始时间
                // charType "2" calls isYear(false); any other value calls isYear(true).
                barChartView.isYear(!chartBean.getCharType().equals("2"));//是否为年
                barChartView.setData(chartBean.getXInfo().getLastYearValue(), chartBean.getXInfo().getCurrentValue());//需要的值
                barChartView.setTargetValue(chartBean.getTargetValue());//预计总值
                barChartView.setResponseOnTouch(responseOnTouch);

                //首次加载
                if (chartBean.getShowAnimation() == 1) {
                    barChartView.initAnimation(220);
                    barChartView.invalidate();
                }
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        // Logs each event type the page registers, such as selectPosition.
        DOFLogUtils.i("weex_view_info", "winner   bar addEvent===>" + type);
    }
}
