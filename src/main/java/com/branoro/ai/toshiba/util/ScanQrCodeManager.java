/*
 * Drives QR code scanning for a host activity, either from a live camera preview or from a chosen
 * image. init stores the views and callback and starts the scan line's endless animation. onResume
 * asks the callback for a permission check at once if a surface is already known, or otherwise
 * waits for surfaceCreated to ask. onHasPermission then opens the camera and builds the capture
 * handler and crop rectangle. Camera results arrive through mScanManagerInterface and are reported
 * with false; image results come from DecodePhotoTask and are reported with true.
 */
package com.branoro.ai.toshiba.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.branoro.smart.lib.tools.log.HelperLog;
import com.branoro.smart.lib.tools.scan.BeepManager;
import com.branoro.smart.lib.tools.scan.CaptureActivityHandler;
import com.branoro.smart.lib.tools.scan.InactivityTimer;
import com.branoro.smart.lib.tools.scan.RGBLuminanceSource;
import com.branoro.smart.lib.tools.scan.ScanManagerInterface;
import com.branoro.smart.lib.tools.scan.ScanQrCodeCallback;
import com.branoro.smart.lib.tools.scan.ScanUtils;
import com.branoro.smart.lib.tools.scan.camera.CameraManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ScanQrCodeManager implements SurfaceHolder.Callback {

    private final String TAG = getClass().getSimpleName();

    private SurfaceView mScanPreSurfaceView;
    private View mScanCropView;

    private Activity mActivity;
    private InactivityTimer mInactivityTimer;
    private BeepManager mBeepManager;
    private CaptureActivityHandler mHandler;

    private DecodePhotoTask mDecodePhotoTask;
    private CameraManager mCameraManager;
    /**
     * Decoding region in preview pixels; stays null until initCameraParams succeeds, and also when
     * either view is missing.
     */
    private Rect mCropRect = null;
    /**
     * Set true only by onHasPermission and false only by surfaceDestroyed.
     */
    private boolean mIsHasSurface = false;

    private ScanQrCodeCallback mScanCallback;

    public void init(Activity activity, SurfaceView surfaceView, View cropView, View lineView,
            ScanQrCodeCallback callback) {
        mActivity = activity;

        mScanPreSurfaceView = surfaceView;
        mScanCropView = cropView;
        mScanCallback = callback;
        mInactivityTimer = new InactivityTimer(mActivity);
        mBeepManager = new BeepManager(mActivity);

        //扫描线上下移动
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        // The line moves from the top of its parent down to 90% of the parent's height in 4.5 s; a
        // repeat count of -1 repeats it indefinitely, and RESTART jumps it back to the top on each
        // cycle.
        mAnimation.setDuration(4500); // 设置动画持续时间
        mAnimation.setRepeatCount(-1);  //设置重复次数
        mAnimation.setRepeatMode(Animation.RESTART);
        lineView.startAnimation(mAnimation);
    }

    public void onResume() {
        // Runs first, so a handler left from a closed camera is dropped before anything below
        // could reuse it.
        createCarmeraManager();
        // With a known surface, the permission check is requested directly; otherwise this
        // registers for surface events, so surfaceCreated requests it.
        if (mIsHasSurface) {
            if (mScanCallback != null) {
                mScanCallback.onPermissionsCheck();
            }
        } else {
            if (null != mScanPreSurfaceView) {
                SurfaceHolder surfaceHolder = mScanPreSurfaceView.getHolder();
                surfaceHolder.addCallback(this);
            }
        }

        if (null != mInactivityTimer) {
            mInactivityTimer.onResume();
        }

    }

    public void onPause() {
        // Quits and clears the handler, so the next initCameraParams builds a new one.
        onPauseScanCode();
        if (null != mInactivityTimer) {
            mInactivityTimer.onPause();
        }
        // The callback is removed only when no surface is recorded, matching onResume, which adds
        // it only in that case.
        if (!mIsHasSurface) {
            if (null != mScanPreSurfaceView) {

                SurfaceHolder surfaceHolder = mScanPreSurfaceView.getHolder();
                surfaceHolder.removeCallback(this);
            }
        }

        //退出后关闭电灯
        openLight(false);
    }

    public void onDestroy() {
        if (null != mInactivityTimer) {
            mInactivityTimer.shutdown();
        }
    }

    /**
     * 扫描一张照片的二维码
     *
     * @param uri 图片源uri
     */
    public void scanImage(Uri uri) {
        // A null uri only logs; the callback receives no result.
        if (null == uri) {
            HelperLog.i(TAG, "handleDecodePhoto and image path is empty ..........");
            return;
        }
        HelperLog.i(TAG, "select image path : " + uri.getPath() + " , uri : " + uri.toString());

        // A cancelled AsyncTask does not reach onPostExecute, so a superseded task that is still
        // running reports nothing.
        if (null != mDecodePhotoTask) {
            //如果上个任务没取消，则取消上个任务
            mDecodePhotoTask.cancel(true);
        }
        // The path argument is null, so the task always derives the path from the uri.
        mDecodePhotoTask = new DecodePhotoTask(uri, null, mActivity);
        mDecodePhotoTask.execute();
    }

    public void onHasPermission() {
        mIsHasSurface = true;
        // If the driver is already open, initCameraParams only logs and returns.
        initCameraParams();
    }

    public void playBeep() {
        if (null != mBeepManager) {
            mBeepManager.playBeepSoundAndVibrate();
        }
    }

    public void setBeepSoundResourse(int resourse) {
        if (null != mBeepManager) {
            mBeepManager.setBeepSoundResourse(resourse);
        }
    }

    public void resetScanParam(long time) {
        HelperLog.i(TAG, "restartPreviewAfterDelay==========================" + time);
        // Posts message code 1 to the capture handler after the given milliseconds; nothing is
        // sent before the camera opens or after onPause clears the handler.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(1, time);
        }
    }

    public void openLight(boolean isLight) {
        if (null != mCameraManager) {
            if (isLight) {
                mCameraManager.openLight();
            } else {
                mCameraManager.offLight();
            }
        }
    }


    /**
     * 初始化相机参数
     */
    private void initCameraParams() {
        createCarmeraManager();
        // Failures here and in both catch blocks are reported through onCameraError, not thrown.
        if (null == mScanPreSurfaceView || null == mScanPreSurfaceView.getHolder()) {
            if (null != mScanCallback) {
                mScanCallback.onCameraError();
            }

            Log.w(TAG, "No SurfaceHolder provided");
            return;
        }
        // Returns early when the driver is already open, so repeated calls neither reopen it nor
        // rebuild the crop.
        if (mCameraManager.isOpen()) {
            Log.w(TAG, "initCameraParams() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            mCameraManager.openDriver(mScanPreSurfaceView.getHolder());
            if (mHandler == null) {
                mHandler = new CaptureActivityHandler(mScanManagerInterface, mCameraManager,
                        768);
            }
            // The resolution's y is passed as previewWidth and its x as previewHeight. Because
            // getCrop runs inside the try, an ArithmeticException from a zero-sized surface lands
            // in the RuntimeException branch.
            mCropRect = getCrop(mCameraManager.getCameraResolution().y,
                    mCameraManager.getCameraResolution().x);

        } catch (IOException e) {
            e.printStackTrace();
            if (null != mScanCallback) {
                mScanCallback.onCameraError();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            HelperLog.w(TAG, "Unexpected error initializing camera");
            if (null != mScanCallback) {
                mScanCallback.onCameraError();
            }
        }
    }

    /**
     * 根据屏幕相对位置和大小，构造识别区域
     *
     * @param previewWidth  预览宽度
     * @param previewHeight 预览高度
     * @return 识别区域
     */
    private Rect getCrop(int previewWidth, int previewHeight) {

        // Returns null when a view is missing, which leaves mCropRect null.
        if (null == mScanPreSurfaceView || null == mScanCropView) {
            return null;
        }

        int[] location = new int[2];
        mScanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The status bar height, which is 0 if the lookup fails, is subtracted from the window y.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = mScanCropView.getWidth();
        int cropHeight = mScanCropView.getHeight();

        //获取相机的SurfaceView
        int surfaceWidth = mScanPreSurfaceView.getWidth();
        int surfaceHeight = mScanPreSurfaceView.getHeight();

        // 计算最终的扫描框的大小和位置
        int x = cropLeft * previewWidth / surfaceWidth;
        int y = cropTop * previewHeight / surfaceHeight;

        int width = cropWidth * previewWidth / surfaceWidth;
        int height = cropHeight * previewHeight / surfaceHeight;

        Rect rect = new Rect(x, y, x + width, y + height);
        return rect;
    }


    /**
     * 相机扫描回调：扫描完成后延时重新扫描，并通知结果
     */
    private ScanManagerInterface mScanManagerInterface = new ScanManagerInterface() {

        @Override
        public void scanFinished(String scanResult) {
            // Each camera result restarts the inactivity timer and schedules message 1 after 1000
            // ms before notifying the callback.
            if (null != mInactivityTimer) {
                mInactivityTimer.onActivity();
            }
            resetScanParam(1000);
            if (mScanCallback != null) {
                mScanCallback.onScanResult(false, scanResult);
            }
        }

        @Override
        public Handler getHandler() {
            // Reads the field on every call, so callers see null once onPause clears it.
            return mHandler;
        }

        @Override
        public CameraManager getCameraManager() {
            return mCameraManager;
        }

        @Override
        public Rect getCropRect() {
            return mCropRect;
        }
    };

    /**
     * Size changes are ignored, so mCropRect keeps the value computed when the camera opened.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; the permission check below still runs.
        if (holder == null) {
            HelperLog.w(TAG, "surfaceCreated() gave us a null surface!");
        }
        // mIsHasSurface is false on first creation and after surfaceDestroyed, so in both cases
        // the permission check is requested.
        if (!mIsHasSurface) {
            if (mScanCallback != null) {
                mScanCallback.onPermissionsCheck();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsHasSurface = false;
    }

    private void createCarmeraManager() {
        // Created once and reused across resume cycles.
        if (mCameraManager == null) {
            mCameraManager = new CameraManager(mActivity);
        }
        // Cleared whenever the camera is not open, even when the manager is reused, so a handler
        // made for a closed driver is never reused. A live handler for an open camera is kept.
        if (!mCameraManager.isOpen()) {
            mHandler = null;
        }
    }

    private void onPauseScanCode() {
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (null != mBeepManager) {
            mBeepManager.close();
        }
        if (null != mCameraManager) {
            mCameraManager.closeDriver();
        }
    }

    private int getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels; any exception returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int height = Integer.parseInt(field.get(o).toString());
            return mActivity.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析一张图片
     */
    private class DecodePhotoTask extends AsyncTask<Void, Void, String> {

        private Uri mImageUri;
        private String mImagePath;
        /**
         * Used only for the MediaStore query.
         */
        private Activity mActivity;

        public DecodePhotoTask(Uri imageUri, String imagePath, Activity activity) {
            mImageUri = imageUri;
            mImagePath = imagePath;
            mActivity = activity;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            if (null == mImageUri) {
                return null;
            }

            // A supplied path takes precedence; otherwise the uri's own path is tried.
            if (TextUtils.isEmpty(mImagePath)) {
                mImagePath = mImageUri.getPath();
            }
            if (TextUtils.isEmpty(mImagePath)) {
                return null;
            }
            // Only these extensions, in all-lowercase or all-uppercase form, are used as a file
            // path directly; any other path is resolved through MediaStore, which may yield null.
            if (!(mImagePath.endsWith(".jpg") || mImagePath.endsWith(".jpeg") || mImagePath.endsWith(".png") || mImagePath.endsWith(".bmp")
                    || mImagePath.endsWith(".gif") || mImagePath.endsWith(".JPG") || mImagePath.endsWith(".JPEG") || mImagePath.endsWith(".PNG")
                    || mImagePath.endsWith(".BMP") || mImagePath.endsWith(".GIF"))) {
                mImagePath = exchageImagePath(mImageUri);

            }
            HelperLog.i(TAG, "mImagePath ： " + mImagePath);

            // 720 and 960 are passed to ScanUtils as given; scanningImage returns null for a null
            // bitmap.
            Bitmap bitmap = ScanUtils.getCompressedBitmap(mImagePath, 720.0f, 960.0f);
            return scanningImage(bitmap);
        }

        private String exchageImagePath(Uri mImageUri) {
            String result = null;
            if (null == mImageUri) {
                return null;
            }
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                // Queries the DATA column for the uri; a null cursor returns null at once.
                cursor = mActivity.managedQuery(mImageUri, proj, null, null, null);

                if (cursor == null) {
                    return null;
                }

                int actual_image_column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // On an empty cursor moveToFirst fails and getString throws, and the catch turns
                // that into a null result.
                cursor.moveToFirst();

                result = cursor.getString(actual_image_column_index);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HelperLog.i(TAG, "exchageImagePath uri :" + mImageUri.getPath() + " , result path : " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            HelperLog.i(TAG, "scan result :" + result);
            // Runs on the main thread; result is null when no code was found or the image could
            // not be read.
            if (mScanCallback != null) {
                mScanCallback.onScanResult(true, result);
            }
        }


        /**
         * 扫描图片二维码
         */
        private String scanningImage(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            String text = null;
            com.google.zxing.Result result = null;

            Map<DecodeHintType, String> hints = new HashMap<>();
            // Decodes text as UTF-8; HybridBinarizer turns luminance into black and white before
            // MultiFormatReader tries each format it supports.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

            RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

            try {
                result = new MultiFormatReader().decode(binaryBitmap, hints);
                HelperLog.d(TAG, "scan code result : " + result);
                if (result != null) {
                    text = result.getText();
                }

            } catch (NotFoundException e) {
                // When no code is found, text stays null.
                e.printStackTrace();
            }
            // 释放bitmap内存
            if (!bitmap.isRecycled()) {
                // Recycled after decoding, so the bitmap cannot be used again afterwards.
                bitmap.recycle();
            }
            return text;
        }
    }
}
