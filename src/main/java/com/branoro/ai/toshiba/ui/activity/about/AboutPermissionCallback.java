/*
 * Permission callback for the About screen. On a grant it submits CopyLogsRunnable to the
 * activity's single-thread executor, so log folders are copied off the main thread and one job at
 * a time. A denial is ignored. For every showType it shows a one-button explanation dialog, and
 * confirming it calls callback.onGranted to continue the request.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;

import java.util.List;

class AboutPermissionCallback implements BaseActivity.PermissionCallback {
    /**
     * The activity supplies the executor, the strings and the context for the dialog.
     */
    final AboutActivity activity;

    AboutPermissionCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hasPermission(List<String> hasPermsList) {
        // Runs on the executor's worker thread, so repeated grants queue their copies instead of
        // running them in parallel.
        activity.mExecuteService.execute(new CopyLogsRunnable(this));
    }
    @Override
    public void noPermission(List<String> noPermsList, List<String> noPermNeverShowList, Boolean b) {

    }
    @Override
    public void showDialog(int showType, EasyPermissions.DialogCallback callback) {
        // The negative label is empty, so the dialog offers only the confirm button.
        DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, activity.getString(R.string.app_main),
                activity.getString(R.string.dialog_base_permission), DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                activity.getString(R.string.ok_string), "",
                DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)),
                (float) 0.0, (dialogInterface, i) -> callback.onGranted(), null);
    }

}
