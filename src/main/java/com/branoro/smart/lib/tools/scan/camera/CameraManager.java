package com.branoro.smart.lib.tools.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera: opens it on the preview surface (portrait), hands preview frames to the decode
 * handler one at a time, and switches the torch.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point cameraResolution;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * The camera is opened only on the first call; later calls reuse it and only set the surface
     * and orientation again.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // open answers null on a device without a back camera, which is reported as
            // IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("Camera.open() failed");
            }
        }
        camera.setPreviewDisplay(holder);
        // the screen is portrait; frames stay landscape and DecodeHandler turns them
        camera.setDisplayOrientation(90);
        // Read once per open; each frame message carries these numbers, e.g. 1280 and 720 for a
        // 1280x720 preview.
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // A released camera no longer previews, so startPreview works again after a new
            // openDriver.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a frame from reaching the decode handler after
            // the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame width and height in
     * arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Without a camera or a running preview nothing is requested, and no frame message
        // follows.
        if (camera != null && previewing) {
            // One-shot: one frame per call, and the receiver must ask again for the next.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    // The size sent is the one read in openDriver, not one taken from the frame
                    // data.
                    if (handler != null && cameraResolution != null) {
                        handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Preview size in camera pixels (x the long side).
     */
    public Point getCameraResolution() {
        // Null until openDriver has run.
        return cameraResolution;
    }

    /**
     * A new Size each call, so a caller may change it.
     */
    public synchronized Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public synchronized void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        // Without an open camera the torch call does nothing.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
