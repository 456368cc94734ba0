/*
 * Runs a camera-preview barcode scan screen and also decodes barcodes from images the user picks.
 * One shared instance is tied to an Activity's views by init and then follows its lifecycle.
 * onResume creates the CameraManager and either waits for surfaceCreated or asks the callback to
 * check permissions. The caller answers with onHasPermission, which opens the camera, builds the
 * decode handler and maps the crop view into camera coordinates. Live results arrive through the
 * anonymous ScanManagerInterface, while picked images are decoded on an AsyncTask; both report to
 * the same ScanQrCodeCallback. onPause quits the handler and closes the camera.
 */
package com.branoro.smart.lib.tools.scan;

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
import com.branoro.smart.lib.tools.scan.camera.CameraManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具类，用已与界面交互
 *
 */
public class ScanQrCodeManager implements SurfaceHolder.Callback {
    private final String TAG = getClass().getSimpleName();

    private CameraManager mCameraManager;

    private CaptureActivityHandler mHandler;

    /**
     * Stays null until initCameraParams maps the crop view, and stays null there too if either
     * view was not supplied.
     */
    private Rect mCropRect = null;

    /**
     * Set true only by onHasPermission and false only by surfaceDestroyed. onResume and onPause
     * read it to choose between asking for permission again and adding or removing the
     * SurfaceHolder callback.
     */
    private boolean mIsHasSurface = false;

    private InactivityTimer mInactivityTimer;

    private BeepManager mBeepManager;

    private Activity mActivity;

    private SurfaceView mScanPreSurfaceView;

    private View mScanCropView;

    private ScanQrCodeCallback mScanCallback;

    private static ScanQrCodeManager instance = null;

    private ScanQrCodeManager() {

    }

    /**
     * Created lazily on first call; every later call returns the same object, so views and
     * callback from an earlier init remain until init is called again.
     */
    public static ScanQrCodeManager getInstance() {
        if (instance == null) {
            instance = new ScanQrCodeManager();
        }
        return instance;
    }

    /**
     * 二维码扫描需对接的扫描中心控制接口
     */
    private ScanManagerInterface mScanManagerInterface = new ScanManagerInterface() {

        // The timer is told about the activity, and RESTART_PREVIEW is queued 1000 ms later so
        // live scanning resumes after a hit. The result is then reported with false, which marks a
        // camera result; image decodes report true.
        @Override
        public void scanFinished(String scanResult) {

            if (mInactivityTimer != null) {
                mInactivityTimer.onActivity();
            }
            resetScanParam(1000);

            if (mScanCallback != null) {
                mScanCallback.onScanResult(false, scanResult);
            }

        }

        // Returns null after onPause has quit the handler and before the camera is opened again.
        @Override
        public Handler getHandler() {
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
     * 本类不主动调用，由Activity中初始化自定义SurfaceView
     *
     * @param activity
     */
    public void init(Activity activity, SurfaceView surfaceView, View cropView, View scanLineView, ScanQrCodeCallback callback) {
        // Must run before onResume, because createCarmeraManager builds the CameraManager from
        // mActivity.
        this.mActivity = activity;
        this.mScanPreSurfaceView = surfaceView;
        this.mScanCropView = cropView;
        this.mScanCallback = callback;

        // 扫描计数器
        mInactivityTimer = new InactivityTimer(activity);
        // 蜂鸣提示音
        mBeepManager = new BeepManager(mActivity);


        // 实现扫描线上下移动的动画效果
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        // The scan line slides from the top of its parent to 90% of the parent's height in 4500
        // ms, and a repeat count of -1 makes it restart with no end.
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLineView.startAnimation(animation);
    }


    /**
     * 必须在Activity的onResume方法中调用
     */
    public void onResume() {
        // This also clears mHandler while the camera is closed, so a decode handler left from an
        // earlier session is never reused.
        createCarmeraManager();

        // When the flag is still true the surface callback is already registered, so only the
        // permission check is repeated; that check leads back to onHasPermission.
        if (mIsHasSurface) {
            if (null != mScanCallback) {
                mScanCallback.onPermissionsCheck();
            }
        } else {
            if (null != mScanPreSurfaceView) {
                // Install the callback and wait for surfaceCreated().
                SurfaceHolder surfaceHolder = mScanPreSurfaceView.getHolder();
                surfaceHolder.addCallback(this);
            }
        }
        // 加入计数器
        if (null != mInactivityTimer) {
            mInactivityTimer.onResume();
        }
    }

    /**
     * 必须在Activity的onPause方法中调用
     */
    public void onPause() {
        // The decode handler is quit before the camera driver is closed, and the beep resources
        // are released as well.
        onPauseScanCode();
        if (null != mInactivityTimer) {
            mInactivityTimer.onPause();
        }

        // The callback stays registered while the flag is true, so surfaceDestroyed can still
        // clear the flag.
        if (!mIsHasSurface) {
            SurfaceHolder surfaceHolder = null;
            if (null != mScanPreSurfaceView) {
                surfaceHolder = mScanPreSurfaceView.getHolder();
                surfaceHolder.removeCallback(this);
            }
        }

        //不打开闪光灯
        openLight(false);

    }

    /**
     * 必须在Activity的onDestroy方法中调用
     */
    public void onDestroy() {
        if (null != mInactivityTimer) {
            mInactivityTimer.shutdown();
        }

    }

    /**
     * 对扫描的图片进内容扫描
     *
     * @param imageUri
     */
    public void scanImage(Uri imageUri) {
        // A null Uri is only logged; no result reaches the callback.
        if (imageUri == null) {
            HelperLog.i(TAG, "handleDecodePhoto and image path is empty ..........");
            return;
        }
        HelperLog.i(TAG, "select image path : " + imageUri.getPath() + " , uri : " + imageUri.toString());
        // A running decode is cancelled so that only the newest image reports a result. A
        // cancelled AsyncTask does not run onPostExecute.
        if (mDecodePhotoTask != null) {
            mDecodePhotoTask.cancel(true);
        }
        mDecodePhotoTask = new DecodePhotoTask(imageUri, null, mActivity);
        mDecodePhotoTask.execute();
    }

    /**
     * 当且仅当通过权限检测，开始扫描条码之前，调用该方法
     */
    public void onHasPermission() {
        // The flag is set before the camera is opened, so a later onResume takes the
        // permission-check branch.
        mIsHasSurface = true;
        initCameraParams();
    }

    public void playBeep() {
        if (mBeepManager != null) {
            mBeepManager.playBeepSoundAndVibrate();
        }
    }

    public void setBeepSoundResourse(int resourceId) {
        if (mBeepManager != null) {
            mBeepManager.setBeepSoundResourse(resourceId);
        }
    }

    /**
     * Does nothing while the handler is null, which means no camera session is active.
     */
    public void resetScanParam(long delayTime) {
        HelperLog.i(TAG, "restartPreviewAfterDelay==========================" + delayTime);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(ScanUtils.RESTART_PREVIEW, delayTime);
        }
    }

    public void openLight(boolean isOpen) {
        if (mCameraManager != null) {
            if (isOpen) {
                mCameraManager.openLight();
            } else {
                mCameraManager.offLight();
            }
        }
    }

    /**
     * 打开相机并初始化解码处理
     */
    private void initCameraParams() {
        // Clears mHandler whenever the camera is closed, so the handler created below always
        // belongs to the driver opened here.
        createCarmeraManager();
        if (mScanPreSurfaceView == null || mScanPreSurfaceView.getHolder() == null) {
            if (mScanCallback != null) {
                mScanCallback.onCameraError();
            }
            Log.w(TAG, "No SurfaceHolder provided");
            return;
        }

        // Both onResume and surfaceCreated can lead to onHasPermission, so a second call is
        // ignored once the driver is open.
        if (mCameraManager.isOpen()) {
            Log.w(TAG, "initCameraParams() while already open -- late SurfaceView callback?");
            return;
        }
        // Any IOException or RuntimeException from opening the driver, creating the handler or
        // computing the crop reports onCameraError. This includes division by zero in getCrop when
        // the preview has no size yet.
        try {
            mCameraManager.openDriver(mScanPreSurfaceView.getHolder());
            // 768 is the decode mode passed to the handler. The crop below receives the camera
            // resolution's y as cameraWidth and x as cameraHeight, which swaps the axes.
            if (mHandler == null) {
                // 768: 解码模式
                mHandler = new CaptureActivityHandler(mScanManagerInterface, mCameraManager,
                        768);
            }
            // 计算扫描框相对于摄像头的坐标比例。
            mCropRect = getCrop(mCameraManager.getCameraResolution().y, mCameraManager.getCameraResolution().x);
        } catch (IOException ioe) {//初始化IO异常
            ioe.printStackTrace();
            if (mScanCallback != null) {
                mScanCallback.onCameraError();
            }
        } catch (RuntimeException e) {//初始化异常
            e.printStackTrace();
            HelperLog.w(TAG, "Unexpected error initializing camera");
            if (mScanCallback != null) {
                mScanCallback.onCameraError();
            }
        }
    }

    /**
     * 根据摄像头的最终分辨率（cameraWidth * cameraHeight），重新计算扫描框相对于相机的比例。
     *
     * @param cameraWidth  the cameraWidth to set
     * @param cameraHeight the cameraHeight to set
     */
    private Rect getCrop(int cameraWidth, int cameraHeight) {
        // A null result leaves mCropRect null.
        if (mScanPreSurfaceView == null || mScanCropView == null) {//界面初始化控件为空
            return null;
        }

        int x = 0, y = 0;
        int width = 0, height = 0;

        /** 获取扫描框的绝对位置 */
        int[] location = new int[2];
        mScanCropView.getLocationInWindow(location);// 获取扫描框在窗口中的位置
        x = location[0];
        // getLocationInWindow counts from the window top, so the status bar height is subtracted
        // to measure from below it.
        y = location[1] - getStatusBarHeight();

        /** 宽高 */
        width = mScanCropView.getWidth();
        height = mScanCropView.getHeight();

        /** 横纵比例 */
        int PreWidth = mScanPreSurfaceView.getWidth();//获取预览的宽度
        int PreHeight = mScanPreSurfaceView.getHeight();

        // Each crop edge is scaled linearly from preview pixels to camera pixels, with integer
        // truncation. For example, a crop at x=60 that is 600 wide, on a 720-wide preview with
        // cameraWidth 1080, gives left 90, width 900 and right 990.
        int leftWidthRatio = x * cameraWidth / PreWidth;
        int topHeightRatio = y * cameraHeight / PreHeight;
        int leftWithRatio = width * cameraWidth / PreWidth;
        int leftHeightRatio = height * cameraHeight / PreHeight;

        int targetLeft = leftWidthRatio;
        int targetTop = topHeightRatio;
        int targetRight = leftWidthRatio + leftWithRatio;
        int targetBottom = topHeightRatio + leftHeightRatio;

        return new Rect(targetLeft, targetTop, targetRight, targetBottom);
    }

    /**
     * The handler is stopped before the camera driver closes; mHandler is nulled so the next
     * session builds a new one.
     */
    private void onPauseScanCode() {
        if (null != mHandler) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        if (null != mBeepManager) {
            mBeepManager.close();
        }
        closeCarmeraManager();
    }

    private void createCarmeraManager() {
        if (mCameraManager == null) {
            mCameraManager = new CameraManager(mActivity);
        }
        // A handler created for an earlier, now closed driver is dropped here.
        if (!mCameraManager.isOpen()) {
            mHandler = null;
        }
    }

    private void closeCarmeraManager() {
        if (null != mCameraManager) {
            mCameraManager.closeDriver();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; the method carries on.
        if (holder == null) {
            HelperLog.w(TAG, "surfaceCreated() gave us a null surface!");
        }
        // Live scanning starts only after the callback confirms permission, which it does by
        // calling onHasPermission.
        if (!mIsHasSurface) {
            //请求打开相机
            if (null != mScanCallback) {
                mScanCallback.onPermissionsCheck();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated again.
        mIsHasSurface = false;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height resource id by reflection. Any
            // failure is printed and yields 0, so the crop is then not shifted.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int halfIdw = Integer.parseInt(field.get(obj).toString());
            return mActivity.getResources().getDimensionPixelSize(halfIdw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 图片扫描线程
     *
     */
    private DecodePhotoTask mDecodePhotoTask;

    /**
     * Runs on a background thread: it resolves the Uri to a file path, loads a downscaled bitmap
     * and runs a ZXing decode. The text, or null, is passed to the callback on the UI thread.
     */
    private class DecodePhotoTask extends AsyncTask<Void, Void, String> {

        private Uri mImageUri;
        private String mImagePath;
        private Activity mActivity;

        public DecodePhotoTask(Uri imageUri, String imagePath, Activity activity) {
            this.mImageUri = imageUri;
            this.mImagePath = imagePath;
            this.mActivity = activity;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (mImageUri == null) {
                return null;
            }
            // With no path given to the constructor, the Uri's own path is tried first.
            if (TextUtils.isEmpty(mImagePath)) {
                mImagePath = mImageUri.getPath();
            }
            if (TextUtils.isEmpty(mImagePath)) {
                return null;
            }
            // Only all-lowercase or all-uppercase image extensions skip the lookup. Any other
            // path, including a content Uri path, is resolved through the MediaStore DATA column.
            if (!mImagePath.endsWith(".jpg") && !mImagePath.endsWith(".jpeg") && !mImagePath.endsWith(".png")
                    && !mImagePath.endsWith(".bmp") && !mImagePath.endsWith(".gif") && !mImagePath.endsWith(".JPG")
                    && !mImagePath.endsWith(".JPEG") && !mImagePath.endsWith(".PNG") && !mImagePath.endsWith(".BMP")
                    && !mImagePath.endsWith(".GIF")) {
                mImagePath = exchageImagePath(mImageUri);
            }
            HelperLog.i(TAG, "mImagePath ： " + mImagePath);
            // The image is scaled to fit 720 by 960 and then recompressed, which limits memory use
            // before decoding.
            Bitmap mCompressedBitmap = ScanUtils.getCompressedBitmap(mImagePath, ScanUtils.CAMERA_DISPLAY_WIDTH_LARGE,
                    ScanUtils.CAMERA_DISPLAY_HEIGHT_LARGE);
            return scanningImage(mCompressedBitmap);
        }

        private String exchageImagePath(Uri imageUri) {
            String filePath = null;
            if (imageUri == null) {
                return filePath;
            }
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                // An empty cursor makes getString throw. The catch below turns this into a null
                // path, and then getCompressedBitmap returns null.
                Cursor cursor = mActivity.managedQuery(imageUri, proj, null, null, null);
                if (cursor == null) {
                    return null;
                }
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HelperLog.i(TAG, "exchageImagePath uri :" + imageUri.getPath() + " , result path : " + filePath);
            return filePath;
        }

        // 扫描完成後调用方法
        @Override
        protected void onPostExecute(String result) {
            // The true flag marks an image decode; result is null when no path, bitmap or code was
            // found.
            HelperLog.i(TAG, "scan result :" + result);
            if (mScanCallback != null) {
                mScanCallback.onScanResult(true, result);
            }
        }

        /**
         * 扫描图片
         *
         * @param mBitmap
         * @return
         */
        private String scanningImage(Bitmap mBitmap) {
            if (mBitmap == null) {
                return null;
            }
            String resultStr = null;
            Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
            // The UTF-8 hint controls how the decoder interprets the bytes of the barcode text.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            RGBLuminanceSource source = new RGBLuminanceSource(mBitmap);

            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                MultiFormatReader multiFormatReader = new MultiFormatReader();
                com.google.zxing.Result result = multiFormatReader.decode(bitmap, hints);
                HelperLog.d(TAG, "scan code result : " + result);
                if (result != null) {
                    resultStr = result.getText();
                }
            } catch (NotFoundException e) {
                // When no code is found the exception is only printed and null is returned.
                e.printStackTrace();
            }
            // The bitmap is recycled here, after decoding, and cannot be used afterwards.
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            return resultStr;
        }

    }

}
