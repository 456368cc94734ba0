/*
 * Hosts a CustomSeekBar inflated from a layout, configures it from a JSON "data" property and
 * sends the chosen position back to Weex as a "slideEnd" event. setProperty parses the JSON into
 * SeekBarBean, applies each field or its default, and attaches mListener, which the seek bar calls
 * on touch. Other properties fall back to the standard Weex handling.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.CustomSeekBar;
import com.branoro.ai.toshiba.weex.bean.SeekBarBean;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class MSmartWXCustomSeekBar extends WXComponent<CustomSeekBar> {

    public MSmartWXCustomSeekBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData){
        super(instance, parent, basicComponentData);
    }

    @Override
    protected CustomSeekBar initComponentHostView(Context context) {
        CustomSeekBar mSeePrgress  = (CustomSeekBar)LayoutInflater.from(context).inflate(R.layout.wx_custom_seek_bar, null);
        return mSeePrgress;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        CustomSeekBar csk = getHostView();
        switch (key) {
            case "data": {
                // A missing param becomes "", for which Gson returns null, so the break leaves the
                // bar untouched while the property is still reported as handled.
                String info = WXUtils.getString(param, "");
                SeekBarBean mSeekBarBean = new Gson().fromJson(info, SeekBarBean.class);
                if (mSeekBarBean == null) {
                    break;
                }
                // Blank fields fall back to defaults: horizontal "1", disable "0", end text "右",
                // start text "左", maximum 5 and step 2. The disable flag is what feeds
                // isShowThumb.
                csk.isHorizontal(TextUtils.isEmpty(mSeekBarBean.getHorizontal()) ? "1" : mSeekBarBean.getHorizontal());
                csk.isShowThumb(TextUtils.isEmpty(mSeekBarBean.getDisable()) ? "0" : mSeekBarBean.getDisable());
                csk.setEndText(TextUtils.isEmpty(mSeekBarBean.getEndText())? "右":mSeekBarBean.getEndText());
                csk.setStartText(TextUtils.isEmpty(mSeekBarBean.getStartText())? "左":mSeekBarBean.getStartText());
                csk.setMaxValue(TextUtils.isEmpty(mSeekBarBean.getMaxValue())? 5 : WXUtils.getInt(mSeekBarBean.getMaxValue()));
                csk.setProgress(TextUtils.isEmpty(mSeekBarBean.getCurrentStep())? 2 : WXUtils.getInt(mSeekBarBean.getCurrentStep()));
                csk.setResponseOnTouch(mListener);
                csk.invalidate();
                break;
            }
            default:
                return super.setProperty(key, param);
        }
        return true;
    }

    private CustomSeekBar.ResponseOnTouch mListener = new CustomSeekBar.ResponseOnTouch() {
        @Override
        public void onTouchResponse(int position) {
            // Sends the touched position as {"value": position} under the event name "slideEnd".
            Map<String,Object> params = new HashMap<>(2);
            params.put("value",position);
            fireEvent("slideEnd",params);
        }
    };
}
