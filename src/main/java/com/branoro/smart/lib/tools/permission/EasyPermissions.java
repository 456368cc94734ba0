package com.branoro.smart.lib.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The rationale and "go to settings" dialogs are drawn by the requester: they
 * are asked for through {@link PermissionWithDialogCallbacks#onDialog}, and the dialog goes on
 * with the request by calling {@link DialogCallback#onGranted()}.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface PermissionWithDialogCallbacks extends PermissionCallbacks {
        /**
         * Show the dialog of type rationaleId for the request requestCode.
         */
        void onDialog(int requestCode, int rationaleId, DialogCallback dialogCallback);
    }

    public interface DialogCallback {
        void onGranted();
    }

    /**
     * An empty perms list gives true. The loop stops at the first missing permission.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms; when the system says a reason should be shown first, the dialog of type
     * rationaleId is asked for and the request goes on from its onGranted.
     */
    public static void requestPermissions(final Activity activity, int rationaleId, final int requestCode, final String[] perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // The rationale is shown if any permission wants one.
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        // Without PermissionWithDialogCallbacks the rationale is skipped and the system prompt
        // comes at once.
        if (showRationale && activity instanceof PermissionWithDialogCallbacks) {
            ((PermissionWithDialogCallbacks) activity).onDialog(requestCode, rationaleId, new DialogCallback() {
                // If the dialog never calls onGranted, no request is made and no result arrives.
                @Override
                public void onGranted() {
                    // Same perms and requestCode, so the result reaches onRequestPermissionsResult
                    // as a direct request would.
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Splits the result into granted and denied permissions and reports each non-empty list to
     * the receivers that take PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // grantResults must be at least as long as permissions. A cancelled request gives empty
        // arrays and reports nothing.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            // Receivers that don't implement PermissionCallbacks are skipped. Each receiver gets
            // the granted list before the denied one, and all receivers share the same list
            // objects.
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * True when one of the denied perms may no longer be asked for ("don't ask again").
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // shouldShowRequestPermissionRationale is also false for a permission never asked for.
            // Only the perms from onPermissionsDenied give a meaningful answer.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the requesting activity for the dialog of type rationaleId for the request requestCode;
     * its onGranted opens this app's settings page, whose return comes as settingsRequestCode.
     */
    public static void goSettingsPermissions(final Context context, int rationaleId, int requestCode, final int settingsRequestCode) {
        // Anything else as context gets no dialog and no settings page.
        if (context instanceof PermissionWithDialogCallbacks) {
            ((PermissionWithDialogCallbacks) context).onDialog(requestCode, rationaleId, new DialogCallback() {
                @Override
                public void onGranted() {
                    // context must be an Activity for the cast below. The return arrives in
                    // onActivityResult with settingsRequestCode, not as a permission result, so
                    // callers must check again with hasPermissions.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    ((Activity) context).startActivityForResult(intent, settingsRequestCode);
                }
            });
        }
    }
}
