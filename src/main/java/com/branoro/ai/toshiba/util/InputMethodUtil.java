package com.branoro.ai.toshiba.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

/**
 * Soft keyboard helpers.
 */
public class InputMethodUtil {

    /**
     * Hides the soft keyboard from the activity's focused view, if any.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the activity's layout; each time the soft keyboard comes up, its height is posted
     * as event 121, which the plug-in page passes on as "KeyboardShow".
     */
    public static void addOnSoftKeyBoardVisibleListener(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                // Less than a fifth of the screen is taken as the navigation bar, not a keyboard.
                boolean nowVisible = keyboardHeight > screenHeight / 5;
                if (nowVisible && !visible) {
                    EventBus.getDefault().post(new EventCenter<Integer>(121, keyboardHeight));
                }
                visible = nowVisible;
            }
        });
    }
}
