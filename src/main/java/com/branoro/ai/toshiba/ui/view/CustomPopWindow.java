/*
 * Wraps a PopupWindow around a layout that is inflated and bound through data binding, so callers
 * reach the layout's views through getBiding. PopupWindowBuilder collects the layout id, size,
 * animation and listener. Each call to create builds a new popup from those settings. Item clicks
 * in the layout go to onItemClick, which forwards them to the listener and then dismisses the
 * popup.
 */
package com.branoro.ai.toshiba.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Popup built from a data-binding layout; its items call onItemClick, which hands the tapped view
 * and its id to the menu listener and closes the popup.
 */
public class CustomPopWindow<V extends ViewDataBinding> extends PopupWindow {
    private V biding;
    /**
     * Null is allowed; item clicks then only dismiss the popup.
     */
    private BasePopupWindow.MenuItemClickListener onMenuItemClickListener;

    private CustomPopWindow(Context context) {
        super(context);
    }

    public V getBiding() {
        return biding;
    }

    /**
     * Click handler of the pop_* layouts' items.
     */
    public void onItemClick(View view, int id) {
        if (onMenuItemClickListener != null) {
            // The listener runs before dismiss, so it sees the popup still showing and receives
            // the popup itself as its first argument.
            onMenuItemClickListener.onMenuItemClick(this, view, id);
        }
        dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private int layoutId;
        /**
         * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a popup whose size is never set fits its
         * content.
         */
        private int width = -2;
        private int height = -2;
        /**
         * -1 means unset; create then leaves the window's default animation in place.
         */
        private int animationStyle = -1;
        private BasePopupWindow.MenuItemClickListener onMenuItemClickListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnMenuItemClickListener(BasePopupWindow.MenuItemClickListener onMenuItemClickListener) {
            this.onMenuItemClickListener = onMenuItemClickListener;
            return this;
        }

        public <V extends ViewDataBinding> CustomPopWindow<V> create() {
            CustomPopWindow<V> popWindow = new CustomPopWindow<>(context);
            View contentView = LayoutInflater.from(context).inflate(layoutId, null);
            // V is inferred from the caller's assignment target, so it must match the binding
            // class generated for layoutId.
            popWindow.biding = DataBindingUtil.bind(contentView);
            popWindow.onMenuItemClickListener = onMenuItemClickListener;
            popWindow.setContentView(contentView);
            popWindow.setWidth(width);
            popWindow.setHeight(height);
            if (animationStyle != -1) {
                popWindow.setAnimationStyle(animationStyle);
            }
            // Focusable plus outside-touchable lets a tap outside the content dismiss the popup;
            // the fully transparent drawable below gives the window a background that shows
            // nothing.
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            return popWindow;
        }
    }
}
