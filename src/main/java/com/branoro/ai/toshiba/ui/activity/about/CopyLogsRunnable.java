/*
 * Background job that copies three log folders from the app's internal files directory to folders
 * of the same name at the root of external storage. Each copy runs one after another on the
 * calling thread, which is the About screen's single-thread executor.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import android.os.Environment;

import com.branoro.ai.toshiba.util.FileUtils;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;

import java.io.File;

class CopyLogsRunnable implements Runnable {

    /**
     * Stored reference to the callback that submitted this job.
     */
    final AboutPermissionCallback permissionCallback;

    CopyLogsRunnable(AboutPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void run() {
        // The source path is built from the SDK's context, so the SDK must be initialised before
        // this runs. Each folder keeps its name in the destination, for example files/Toshiba_log
        // is copied to the external root as Toshiba_log.
        FileUtils.copyFolder(MSmartSDK.getInstance().getContext().getFilesDir() + File.separator+"TsSDKOverseasLog",Environment.getExternalStorageDirectory() + File.separator+"TsSDKOverseasLog");
        FileUtils.copyFolder(MSmartSDK.getInstance().getContext().getFilesDir() + File.separator+"TsOverseasLog",Environment.getExternalStorageDirectory() + File.separator+"TsOverseasLog");
        FileUtils.copyFolder(MSmartSDK.getInstance().getContext().getFilesDir() + File.separator+"Toshiba_log",Environment.getExternalStorageDirectory() + File.separator+"Toshiba_log");
    }
}
