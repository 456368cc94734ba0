package com.branoro.smart.lib.tools.scan;

import android.graphics.Rect;
import android.os.Handler;

import com.branoro.smart.lib.tools.scan.camera.CameraManager;

/**
 * What the decode side (CaptureActivityHandler, DecodeHandler) needs from the scan manager.
 */
public interface ScanManagerInterface {

    /**
     * A code was read from the camera preview.
     */
    void scanFinished(String scanResult);

    /**
     * The handler the decode results go to.
     */
    Handler getHandler();

    /**
     * The camera manager the decode side works with.
     */
    CameraManager getCameraManager();

    /**
     * The scan frame in camera preview coordinates.
     */
    Rect getCropRect();
}
