/*
 * Provides a plain text component for Weex pages with a default size of 20sp. Its text, size and
 * color can be set either as properties, which swallow bad values, or through JS-callable methods,
 * which do not catch anything. Size values are always treated as sp, and colors are parsed by
 * Android's Color.parseColor.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.branoro.ai.toshiba.util.HelperLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

@Component(lazyload = false)
public class MSmartWXTextView extends WXComponent<TextView> {


    public MSmartWXTextView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicData) {
        super(instance, parent, basicData);
    }

    public MSmartWXTextView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        TextView textView = new TextView(context);
        // This 20sp default holds until a textSize property or a setTvSize call changes it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return textView;
    }

    /**
     * Only textValue, textSize and textColor are handled. A bad value is logged and dropped, yet
     * still reported as handled. Every other key is passed to the base class.
     */
    @Override
    protected boolean setProperty(String key, Object param) {
        // Every key is logged at error level, including keys that are passed on to the base class.
        HelperLog.e("key=" + key + ",param=" + param);
        switch (key) {
            case "textValue":
                try {
                    // The cast accepts only a String, so a number sent from the page throws a
                    // ClassCastException, which is caught here and leaves the old text in place.
                    getHostView().setText((String) param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case "textSize":
                try {
                    // The value is read as a plain sp number. For example, "14" gives 14sp, while
                    // "14px" fails to parse and keeps the current size.
                    getHostView().setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat((String) param));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case "textColor":
                try {
                    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name such
                    // as "red". Any other text throws IllegalArgumentException, which is caught
                    // here.
                    getHostView().setTextColor(Color.parseColor((String) param));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }


        return super.setProperty(key, param);
    }

    @JSMethod
    public void setTvValue(Object param) {
        HelperLog.e("setTvValue=" + param);
        // This does the same work as the textValue property, but without a try block, so a bad
        // cast reaches the JS caller as an exception.
        getHostView().setText((String) param);
    }


    @JSMethod
    public void setTvSize(Object param) {
        HelperLog.e("setTvSize=" + param);
        // A value that is not numeric throws NumberFormatException straight back to the caller.
        getHostView().setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat((String) param));
    }

    @JSMethod
    public void setTvColor(Object param) {
        HelperLog.e("setTvColor=" + param);
        // An unrecognized color string throws IllegalArgumentException from here.
        getHostView().setTextColor(Color.parseColor((String) param));
    }


}
