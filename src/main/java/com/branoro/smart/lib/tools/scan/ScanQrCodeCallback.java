package com.branoro.smart.lib.tools.scan;

/**
 * What the scanning screen is told by the scan manager.
 */
public interface ScanQrCodeCallback {

    /**
     * @param fromImage true when the code was read from a picked image, false from the camera
     * @param result    the code's text, or null when no code was found in the image
     */
    void onScanResult(boolean fromImage, String result);

    /**
     * The camera is about to be opened: check the camera permission, then call
     * ScanQrCodeManager.onHasPermission.
     */
    void onPermissionsCheck();

    void onCameraError();
}
