/*
 * Drives camera decoding on the main thread. The constructor starts a decode thread and the
 * preview, then asks the camera for one frame at a time, sent to that thread's DecodeHandler.
 * DECODE_SUCCEEDED passes the text to the scan manager and stops asking, while DECODE_FAILED asks
 * for the next frame. RESTART_PREVIEW starts the cycle again, the state field gates restarts, and
 * quitSynchronously stops the preview and the decode thread.
 */
package com.branoro.smart.lib.tools.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.smart.lib.tools.scan.camera.CameraManager;
import com.branoro.smart.lib.tools.scan.decode.DecodeHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the scan on the main thread: starts the preview, hands frames one at a time to a
 * DecodeHandler on its own thread, and reports a read code to the scan manager.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * decodeMode bits: one-dimensional bar codes, QR codes (768 = both).
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;

    /**
     * PREVIEW means a frame request is outstanding, SUCCESS means none is and a restart may ask
     * for one, and DONE means the handler has quit.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanManagerInterface scanManager;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(ScanManagerInterface scanManager, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.scanManager = scanManager;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(scanManager, decodeMode);
        decodeThread.start();
        // Set to SUCCESS so that the restart call below passes its check and issues the first
        // frame request.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case ScanUtils.RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case ScanUtils.DECODE_SUCCEEDED:
                // Back to SUCCESS so that a later RESTART_PREVIEW can begin a new scan; no new
                // frame is requested until then.
                state = State.SUCCESS;
                scanManager.scanFinished((String) message.obj);
                break;
            case ScanUtils.DECODE_FAILED:
                state = State.PREVIEW;
                // getHandler may block until the decode thread has created its handler.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), ScanUtils.DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // QUIT goes to the decode thread's own queue; join waits at most 500 ms, and an interrupt
        // just ends the wait.
        Message.obtain(decodeThread.getHandler(), ScanUtils.QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // the decode thread ends on its own
        }
        // Results the decode thread posted before quitting are dropped, so they cannot reach the
        // scan manager after shutdown.
        removeMessages(ScanUtils.DECODE_SUCCEEDED);
        removeMessages(ScanUtils.DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so a restart while a frame is already requested, or after quit,
        // does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ScanUtils.DECODE);
        }
    }

    /**
     * The thread the DecodeHandler runs on.
     */
    private static final class DecodeThread extends Thread {
        private final ScanManagerInterface scanManager;
        private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        /**
         * Opens once run has created the handler, so getHandler never returns it before it is set
         * from the other thread.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(ScanManagerInterface scanManager, int decodeMode) {
            this.scanManager = scanManager;
            Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
            // For example, decodeMode 0x300 (768) sets both bits and yields the nine
            // one-dimensional formats plus QR_CODE; 0 leaves the set empty.
            if ((decodeMode & BARCODE_MODE) != 0) {
                formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                        BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128, BarcodeFormat.ITF));
            }
            if ((decodeMode & QRCODE_MODE) != 0) {
                formats.add(BarcodeFormat.QR_CODE);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }

        Handler getHandler() {
            try {
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                // handler is set before the latch opens
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new DecodeHandler(scanManager, hints);
            handlerInitLatch.countDown();
            Looper.loop();
        }
    }
}
