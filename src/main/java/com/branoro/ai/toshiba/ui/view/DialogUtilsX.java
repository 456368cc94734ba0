/*
 * Static helpers that show and dismiss alert, loading and progress dialogs and toasts. Each kind
 * of dialog lives in one static field, so a new request either replaces or reuses the previous
 * instance. Some loading dialogs also get a delayed Message to timeHandler carrying that exact
 * instance, which closes it later if it is still up. Most methods return early for a finishing
 * Activity and swallow any Throwable, so a failure shows nothing instead of crashing.
 */
package com.branoro.ai.toshiba.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.smart.lib.ui.dialog.CommonDialog;
import com.branoro.smart.lib.ui.dialog.LoadingDialog;
import com.branoro.smart.lib.ui.dialog.UpdateDialog;

public class DialogUtilsX {

    // Dismisses the loading dialog carried in the message once its timeout has passed
    static Handler timeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog loadingD = (LoadingDialog) msg.obj;
            if (loadingD != null){
                if (loadingD.isShowing()){
                    Context context = builtOn(loadingD);
                    if (context instanceof Activity){
                        if (!((Activity)context).isFinishing()){
                            loadingD.dismiss();
                        }
                    }
                }
            }
        }
    };

    private static final int SHORT_LOADING_TIME = 12 * 1000;
    /**
     * Delay in milliseconds, 30 seconds, used by the two-argument showLoadingDialog and by
     * showFullBgLoadingDialog.
     */
    private static final int LONG_LOADING_TIME = 30 * 1000;

    /**
     * Shared by showLoadingDialog, showFullBgLoadingDialog and dismissLoadingDialog; the multi
     * dialog below is a separate slot with its own dismiss method.
     */
    private static LoadingDialog loadingDialog;
    private static UpdateDialog updateDialog;
    private static LoadingDialog loadingMutilDialog;
    private static ProgressDialog progressDialog;


    public static void showAlertTips(Context context, String dialog_title,
                                     String dialog_tips, String btn_text, final int taskType, final UpdateDialog.CardMoreDialogCallback callback) {
        try {
            // A previous alert is closed only if it is still showing, so at most one alert from
            // this class is visible.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            updateDialog = new UpdateDialog(context);
            updateDialog.setValue(dialog_title, dialog_tips, btn_text, taskType, callback);
            updateDialog.show();
        } catch (Throwable tr) {
        }
    }

    public static CommonDialog.Builder getDialogBuilder(Context context) {
        return new CommonDialog.Builder(context);
    }

    public static void showToast(String msg){
        ToastUtil.showToast(msg);
    }

    public static void showAlertTips(Context context, String dialog_title,
                                     String dialog_tips, String btn_text) {
        try {
            if (updateDialog != null) {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            }

            updateDialog = new UpdateDialog(context);
            final UpdateDialog.CardMoreDialogCallback callback = new UpdateDialog.CardMoreDialogCallback() {
                @Override
                public void onDialogCallback(int position, boolean isCheck) {

                }
            };
            // Task type 5 with a callback that does nothing, for callers that only need the
            // message shown.
            updateDialog.setValue(dialog_title, dialog_tips, btn_text, 5, callback);
            updateDialog.show();
        } catch (Throwable tr) {
        }
    }

    public static void showShortToast(Context context, String msg) {
        try {
            // Only an Activity can be finishing; any other context still gets the toast.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {

                    return;
                }
            }
            ToastUtil.showToast(msg);
        } catch (Throwable tr) {
        }
    }

    public static void showMutiLoadingDialog(Context context, String tip) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        try {
            if (loadingMutilDialog != null) {
                if (loadingMutilDialog.isShowing()) {
                    loadingMutilDialog.dismiss();
                }
            }
            // May return the same instance that was just dismissed when the context matches, so
            // that instance is shown again with the new tip.
            loadingMutilDialog = getLoadingDialog(context);
            loadingMutilDialog.setTip(tip);
            loadingMutilDialog.show();
        } catch (Throwable tr) {
        }
    }

    public static void showFullBgLoadingDialog(Context context, String tip) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = new LoadingDialog(context);
            // Type 1 selects the LoadingDialog's full-background mode, per this method's name.
            loadingDialog.setDialogType(1);
            if (tip != null){
                loadingDialog.setTip(tip);
            }
            loadingDialog.show();

            // The message holds this instance, not the field. If it is replaced at 10 s, the old
            // message fires at 30 s on an already dismissed dialog, which fails the isShowing
            // check, while the new dialog keeps its own timer.
            Message msg = new Message();
            msg.obj = loadingDialog;
            timeHandler.sendMessageDelayed(msg, LONG_LOADING_TIME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overloads, this one schedules no timeout, so the dialog stays until
     * dismissLoadingDialog is called.
     */
    public static void showLoadingDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (loadingDialog == null) {

                loadingDialog = new LoadingDialog(context);
                loadingDialog.setTip(context.getResources().getString(R.string.loading));
                loadingDialog.show();
            } else {
                // Reuses the dialog when it was built for the same Activity, even if it is already
                // hidden; any other Activity gets a fresh one.
                if (loadingDialog.getLoadingDialogContext() == context) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setTip(context.getResources().getString(R.string.loading));
                    loadingDialog.show();
                }
            }
        } catch (Throwable tr) {
        }
    }

    public static void showLoadingDialog(Context context, String tip) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    // Same Activity and still showing: only the tip changes and no new timeout is
                    // queued, so the first call's 30-second timer still governs.
                    if (loadingDialog.getLoadingDialogContext() == context) {
                        if (!loadingDialog.getTip().equals(tip)){
                            loadingDialog.setTip(tip);
                        }
                        return;
                    }
                    // A dialog from another Activity is closed before being replaced, so it is not
                    // left on screen.
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = new LoadingDialog(context);
            if (tip != null) {
                loadingDialog.setTip(tip);
            }
            loadingDialog.show();

            Message msg = new Message();
            msg.obj = loadingDialog;
            timeHandler.sendMessageDelayed(msg, LONG_LOADING_TIME);
        } catch (Throwable tr) {
        }
    }

    /**
     * time is the auto-dismiss delay in milliseconds. A non-Activity context passes the guard, but
     * the handler will not close such a dialog.
     */
    public static void showLoadingDialog(Context context, String tip, long time) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
            loadingDialog = new LoadingDialog(context);
            if (tip != null) {
                loadingDialog.setTip(tip);
            }
            loadingDialog.show();

            Message msg = new Message();
            msg.obj = loadingDialog;
            timeHandler.sendMessageDelayed(msg, time);
        } catch (Throwable tr) {
        }
    }


    public static void dismissLoadingDialog(Context context) {
        try {
            // The cast means a null or non-Activity context throws, and the catch turns that into
            // doing nothing.
            if (!((Activity) context).isFinishing()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable tr) {
        }
    }

    public static void dismissMutilLoadingDialog(Context context) {
        try {
            if (!((Activity) context).isFinishing()) {
                if (loadingMutilDialog != null && loadingMutilDialog.isShowing()) {
                    loadingMutilDialog.dismiss();
                }
            }
        } catch (Throwable tr) {
        }
    }

    public static LoadingDialog getLoadingDialog(Context context) {

        // Locks on the caller's context object, so calls with different contexts do not exclude
        // each other.
        synchronized (context) {
            if (null == loadingMutilDialog) {
                loadingMutilDialog = new LoadingDialog(context);
            } else {
                // Compares against the dialog's getContext(), and rebuilds on any mismatch.
                if (context != loadingMutilDialog.getContext()) {
                    loadingMutilDialog = new LoadingDialog(context);
                }
            }
        }
        return loadingMutilDialog;
    }

    /**
     * The context a dialog was built with; the dialog's own context wraps it in its theme.
     */
    private static Context builtOn(Dialog dialog) {
        // Assumes the dialog's context is a ContextWrapper; otherwise the cast throws.
        return ((ContextWrapper) dialog.getContext()).getBaseContext();
    }

    public static ProgressDialog getProgressDialog(Context context) {

        // The dialog is reused while the caller is the Activity it was built with. Any other
        // context gets a new dialog bound to that context.
        if (progressDialog == null || builtOn(progressDialog) != context) {
            // The second check under the lock keeps two threads that raced past the first check
            // with the same context from both building a dialog.
            synchronized (context) {
                if (progressDialog == null || builtOn(progressDialog) != context) {
                    progressDialog = new ProgressDialog(context);
                }
            }

        }
        return progressDialog;
    }

    public static void showProgress(Context context, String msg) {
         // Reassigns the shared field to the reused or newly built dialog, so dimissProgress
         // always sees the latest one.
         progressDialog = DialogUtilsX.getProgressDialog(context);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setMessage(msg);

        // Outside touches cannot close the spinner; it stays until dimissProgress is called.
        progressDialog.setCanceledOnTouchOutside(false);

        // The context must be an Activity for this cast. A dialog that is already showing is not
        // shown again, so repeated calls only change its message.
        if (!((Activity) context).isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dimissProgress(Context context) {
        try {
            // Only a NullPointerException is caught, so a null context is absorbed while a
            // non-Activity context is not.
            if (!((Activity) context).isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }
}
