/*
 * Decodes camera preview frames into barcode text on the looper thread that runs this handler.
 * Each DECODE message carries the frame bytes in obj and the size in arg1 and arg2. zbar scans the
 * raw frame first; if it yields nothing, the luminance plane is rotated 90 degrees and zxing
 * decodes the area inside the callback's crop rectangle. The text, or a failure, is posted to the
 * callback's handler. QUIT ends the looper, and later messages are ignored.
 */
package com.branoro.smart.lib.tools.scan.decode;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.branoro.smart.lib.tools.log.HelperLog;
import com.branoro.smart.lib.tools.scan.ScanManagerInterface;
import com.branoro.smart.lib.tools.scan.ScanUtils;

import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class DecodeHandler extends Handler {
    private ScanManagerInterface mScanManagerCallback;
    /**
     * Cleared only by QUIT; once false, handleMessage drops every message.
     */
    private boolean running = true;
    /**
     * Stays null if building the zbar scanner throws, and decode then goes straight to zxing.
     */
    private ImageScanner mImageScanner = null; //zbar

    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    public DecodeHandler(ScanManagerInterface mScanManagerCallback, Map<DecodeHintType, Object> hints) {
        multiFormatReader.setHints(hints);
        this.mScanManagerCallback = mScanManagerCallback;

        try {
            mImageScanner = new ImageScanner();
            // A density of 3 makes zbar scan every third line in each direction, trading
            // thoroughness for speed.
            mImageScanner.setConfig(0, Config.X_DENSITY, 3);
            mImageScanner.setConfig(0, Config.Y_DENSITY, 3);
        } catch (Throwable t) {
            HelperLog.e("DecodeHandler",t.getMessage());
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == ScanUtils.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == ScanUtils.QUIT) {
            running = false;
            // myLooper is the looper of the thread handling this message, so the decode thread's
            // message loop stops.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        String codeResult = null;
        Handler mScanManagerHandler = mScanManagerCallback.getHandler();
        // With no handler to reply to, the frame is dropped and no result is posted.
        if(mScanManagerHandler == null){
            return;
        }
        Camera.Size cameraResolution = null;
        if (mScanManagerCallback.getCameraManager() != null) {
            cameraResolution = mScanManagerCallback.getCameraManager().getPreviewSize();
        }
        // A missing frame or preview size is still reported as DECODE_FAILED, so the receiver gets
        // one reply per frame.
        if (data == null || cameraResolution == null) {
            Message msg = Message.obtain(mScanManagerHandler, ScanUtils.DECODE_FAILED);
            msg.sendToTarget();
            return;
        }
        if (mImageScanner != null) {
            Image barcode = new Image(width, height, "Y800");
            barcode.setData(data);
            int result = mImageScanner.scanImage(barcode);
            if (result != 0) {
                SymbolSet syms = mImageScanner.getResults();
                // The first symbol with non-empty trimmed text wins; if every symbol is empty,
                // codeResult ends up as an empty string, which is non-null and so skips zxing.
                for (Symbol sym : syms) {
                    codeResult = sym.getData().trim();
                    if (!TextUtils.isEmpty(codeResult)) {
                        break;
                    }
                }
            }
            // Frees the native zbar image for every frame, whether or not it was decoded.
            barcode.destroy();
        }
        if(codeResult!=null){
            HelperLog.d("DecodeHandler", "by zbar codeResult : " + codeResult);
        }
        if (codeResult == null) {
            // rotate the luminance plane 90 degrees clockwise for zxing
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < cameraResolution.height; y++) {
                for (int x = 0; x < cameraResolution.width; x++)
                    rotatedData[x * cameraResolution.height + cameraResolution.height - y - 1] = data[x + y * cameraResolution.width];
            }
            // Swaps the width and height on the Camera.Size object so the source sees the rotated
            // shape, e.g. 640x480 becomes 480x640.
            int tmp = cameraResolution.width;
            cameraResolution.width = cameraResolution.height;
            cameraResolution.height = tmp;
            PlanarYUVLuminanceSource source = buildLuminanceSource(rotatedData, cameraResolution.width, cameraResolution.height);
            // A null source means there is no crop rectangle, which leaves codeResult null and
            // ends in DECODE_FAILED.
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    Result rawResult = multiFormatReader.decodeWithState(bitmap);
                    if (rawResult != null) {
                        codeResult = rawResult.getText();
                    }
                } catch (Exception re) {
                    re.printStackTrace();
                } finally {
                    // Resets the reader after every attempt, success or failure, so the next frame
                    // starts clean.
                    multiFormatReader.reset();
                }
                if (codeResult != null) {
                    HelperLog.d("DecodeHandler", "by zxing codeResult : " + codeResult);
                }
            }
        }
        if (codeResult != null) {
            Message message = Message.obtain(mScanManagerHandler, ScanUtils.DECODE_SUCCEEDED, codeResult);
            Bundle bundle = new Bundle();
            // The bundle is empty; the decoded text travels in the message's obj.
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(mScanManagerHandler, ScanUtils.DECODE_FAILED);
            message.sendToTarget();
        }

    }

    /**
     * The crop rectangle is read in rotated coordinates and must fit within width by height; false
     * means the image is not flipped horizontally.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = mScanManagerCallback.getCropRect();
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

}
