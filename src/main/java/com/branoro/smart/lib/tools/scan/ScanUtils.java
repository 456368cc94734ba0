/*
 * Holds message codes shared with the scan handler, image size limits, and helpers that load a
 * picked image small enough to decode. getCompressedBitmap first reads only the image bounds,
 * picks an integer sample size from the longer side, and decodes as RGB_565. compressBitmapQuality
 * then re-encodes the result as JPEG at falling quality until it fits in 512 KiB, and decodes it
 * again.
 */
package com.branoro.smart.lib.tools.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 扫描相关常量与图片处理工具类
 *
 */
public class ScanUtils {

    /**
     * 数据处理
     */
    public static final int DECODE_SUCCEEDED = 0x00000002; // 解码线程解码完成获取到bitmap
    public static final int DECODE_FAILED = 0x00000003; // 解码线程解码失败
    public static final int DECODE = 0x00000004; // Handler发送到解码线程消息,开始解码
    public static final int QUIT = 0x00000005; // Handler获取消息后退出循环，退出解码线程

    /**
     * The preview restart message that ScanQrCodeManager.resetScanParam sends after a delay.
     */
    public static final int RESTART_PREVIEW = 0x00000001;

    /**
     * 图片允许的最大宽度和高度
     */
    public static final int IAMGE_MAX_SIZE = 512;
    public static final float CAMERA_DISPLAY_WIDTH_LARGE = 720;
    public static final float CAMERA_DISPLAY_HEIGHT_LARGE = 960;


    /**
     * 按最大宽高解码并压缩图片
     *
     * @param imagePath
     * @param width     允许的最大宽度
     * @param height    允许的最大高度
     * @return
     */
    public static Bitmap getCompressedBitmap(String imagePath, float width, float height) {

        // An empty path or a bound below 1 returns null without reading the file.
        if (TextUtils.isEmpty(imagePath) || width < 1 || height < 1) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只解码出outWidth,outHeight,并不真正分配内存,得到图片宽、高
        options.inJustDecodeBounds = true;
        // 如果outHeight和outWidth值为-1，则说明解码错误
        try {
            BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        int scaleRate = 1;

        // 当原始图片(像素)大于长和宽的最大像素的时候，判断缩小的比例
        if (outWidth > outHeight) {
            if (outWidth > width) {
                scaleRate = (int) (options.outWidth / width);
            }
        } else if (outWidth < outHeight) {
            if (outHeight > height) {
                scaleRate = (int) (options.outHeight / height);
            }
        }

        // 防止缩放比例小于等于0，那么解码图片时出现异常
        if (scaleRate <= 0) {
            scaleRate = 1;
        }

        options.inJustDecodeBounds = false;
        // 基于原始图片采样率系数，进行图片缩放。
        options.inSampleSize = scaleRate;
        // 把图片的最终格式设置为 RGB_565
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
            return null;
        }
        // 压缩图片品质
        bitmap = compressBitmapQuality(bitmap);

        return bitmap;
    }

    /**
     * 压缩图片品质
     *
     * @param bitmap
     * @return
     */
    public static Bitmap compressBitmapQuality(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 512 << 10 is 524288 bytes. Quality drops by 10 each pass (100, 90, … 0), and the loop
        // stops at quality 0 even if the JPEG is still larger.
        while (baos.toByteArray().length > 512 << 10 && options > 0) { // 当图片大小大于512K，重新压缩品质，再放入baos中
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Returns a new bitmap decoded from the JPEG bytes; the input bitmap is not recycled here.
        return BitmapFactory.decodeStream(isBm, null, null);
    }


}
