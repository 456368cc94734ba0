/*
 * Loads images for Weex image components into ImageViews. setImage defers all work to the UI
 * thread through WXSDKManager. It skips views without layout params or without a positive width
 * and height, and clears the view for an empty url. data:image URLs are decoded inline through
 * decodeImg; any other url goes to Glide, with protocol-relative // addresses prefixed with http:.
 */
package com.branoro.ai.toshiba.weex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.branoro.ai.toshiba.util.HelperLog;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class WXImageAdapter implements IWXImgLoaderAdapter {

    String TAG = "WXImageAdapter";

    @Override
    public void setImage(final String url, final ImageView view,
        WXImageQuality quality, WXImageStrategy strategy) {

        HelperLog.e("load url is :" + url);
        // Posting with a delay of 0 moves all view access onto the UI thread.
        WXSDKManager.getInstance().postOnUiThread(new Runnable(){

            @Override
            public void run() {

                if (view == null || view.getLayoutParams() == null) {
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                    return;
                }

                String temp = url;

                if (temp.startsWith("//")) {
                    temp = "http:" + url;
                }

                // The size check runs after the empty-url case, so an empty url still clears a
                // zero-sized view while a real url never loads into one.
                if (view.getLayoutParams().width <= 0 ||
                    view.getLayoutParams().height <= 0) {
                    return;
                }

                if(url.startsWith("data:image/")) {
                    // The part after the comma in data:image/png;base64,<payload> is passed on as
                    // base64 text.
                    String str = url.split(",")[1];
                    Bitmap bitmap = decodeImg(str);
                    view.setImageBitmap(bitmap);
                } else {
                    Glide.with(WXEnvironment.getApplication()).load(temp).listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks return false, so Glide still applies its default handling
                        // and sets the loaded drawable or error on the view.
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    }).into(view);

                }
            }
        },0);
    }

    public static Bitmap decodeImg(String base64) {
        byte[] bitmapArray;
        Bitmap bitmap = null;
        ByteArrayInputStream bais = null;
        try {
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // RGB_565 stores 2 bytes per pixel instead of 4. With the halved sample size, a
            // 400x300 image becomes 200x150 and takes 60,000 bytes rather than 480,000.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = 2;//图片的宽高都为原来的二分一，即图片为原来的四分一(缩小到原来的1/2)

            bais = new ByteArrayInputStream(bitmapArray);
            SoftReference softRef = new SoftReference(BitmapFactory.decodeStream(bais, null, opts));
            // bitmap stays null when the text is not valid base64 or the bytes are not a decodable
            // image, so callers get a null bitmap.
            bitmap = (Bitmap) softRef.get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return bitmap;
    }
}
