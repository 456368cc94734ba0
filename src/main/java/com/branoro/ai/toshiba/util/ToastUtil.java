/*
 * Shows messages in one shared custom-layout Toast, with a view inflated from the foreground
 * activity's inflater on every call. The short, long and custom-duration entry points resolve
 * string resources through the application and then call show. show drops empty text, creates the
 * Toast on first use, and afterwards either reshows the same text or swaps in a new view and text.
 * cancelToast hides whatever the shared instance is currently showing.
 */
package com.branoro.ai.toshiba.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.smart.lib.ui.base.BaseAppManager;

/**
 * <p>
 * Toast控制中心
 * </p>
 */
public class ToastUtil {

    /**
     * Millisecond timestamps of the previous and current call, compared in show to throttle
     * repeats of identical text.
     */
    private static long oneTime;
    private static long twoTime;
    /**
     * Single Toast reused by every call; it stays null until the first non-empty message arrives.
     */
    private static Toast toast;
    private static String oldMsg;

    public static void showToast(String text) {
        show(text, 0);
    }

    public static void showToast(int textId) {
        String text = MainApplication.getInstance().getString(textId);
        show(text, 0);
    }

    public static void showToastLong(String text) {
        show(text, 1);
    }

    public static void showToastLong(int textId) {
        String text = MainApplication.getInstance().getString(textId);
        show(text, 1);
    }

    public static void showToastDuration(String text, int duration) {
        show(text, duration);
    }

    public static void showToastDuration(int textId, int duration) {
        String text = MainApplication.getInstance().getString(textId);
        show(text, duration);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * duration goes straight to setDuration, so the 0 and 1 passed by the wrappers match
     * Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    private static void show(final String msg, int duration) {
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        View view = BaseAppManager.getInstance().getForwardActivity().getLayoutInflater().inflate(R.layout.item_toast_view, null);
        TextView textView = view.findViewById(R.id.tv_content);
        if(toast == null) {
            toast = new Toast(MainApplication.getInstance());
            textView.setText(msg);
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        } else {
            twoTime = System.currentTimeMillis();
            if(msg.equals(oldMsg)) {
                // For the same text as last time, the toast is shown again only if more
                // milliseconds than duration have passed since the previous call, so a burst of
                // identical calls does not keep restarting it.
                if(twoTime - oneTime > duration) {
                    toast.show();
                }
            } else {
                oldMsg = msg;
                textView.setText(msg);
                toast.setView(view);
                toast.setDuration(duration);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
}
