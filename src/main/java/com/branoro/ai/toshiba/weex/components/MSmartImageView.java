/*
 * Weex component whose host view is inflated from layout_image_view. For the "src" property it
 * builds a file URI from the stored plugin path plus src with its first path segment removed, then
 * logs the result. A static helper cuts a tall bitmap into horizontal slices at most 3000px high.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class MSmartImageView extends WXComponent {

    public MSmartImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_image_view,null);
    }


    //wx_jf_png/billno/jiupian.png
    @Override
    protected boolean setProperty(String key, Object param) {
        // Only "src" is handled. Any other key returns false and does not reach the superclass.
        switch (key) {
            case "src":
                setSrcValue(""+param);
                return true;
        }
        return false;
    }

    @WXComponentProp(name = "src")
    public void setSrcValue(String param) {
        String src = "file://"+ResourcesSpUtil.getInstance().getString("KEY_PLUGIN_PATH_WX","") + param.substring(param.indexOf("/")+1);
        HelperLog.e("src="+src);
        getHostView();
    }

    // splits a tall bitmap into slices of at most 3000px height (up to 7 slices)
    public static Bitmap[] devideBitmaps(Bitmap bmp) {
        int h = bmp.getHeight();
        // A height of 7000 gives size 2 and a remainder of 1000, so size becomes 3: slices of
        // 3000, 3000 and 1000.
        int others = h%3000;
        int size = h/3000;
        if (others!=0){
            ++size;
        }
        // A height of 0 gives size 0, and more than 21000 gives a size over 7. Both fall through
        // to return the bitmap unsliced in a one-element array.
        if (size<=7 && size >=1){
            Bitmap[] bitmaps = new Bitmap[size];
            for (int i = 0; i < size; i++) {
                // The last slice takes only the rows left, through Math.min. It uses a null matrix
                // with filtering on.
                bitmaps[i] = Bitmap.createBitmap(bmp,0,i*3000,bmp.getWidth(),Math.min(bmp.getHeight()-i*3000,3000),null,true);
                HelperLog.e("bitmaps["+i+"] width="+bitmaps[i].getWidth()+" , height="+bitmaps[i].getHeight());
            }
            return bitmaps;
        }else {
            return new Bitmap[]{bmp};
        }
    }

}
