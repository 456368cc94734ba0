/*
 * Base class for popup windows whose content comes from a layout the subclass supplies. Both
 * constructors call initPopupWindow, which inflates that layout and binds ButterKnife fields. It
 * also binds data binding when the layout supports it, then sets touch, outside-touch, animation,
 * background and wrap-content size. Last, it calls initViewAndEvent for subclass setup. Subclasses
 * reach their views through getContentView or getBinding, and can report item clicks through the
 * stored MenuItemClickListener.
 */
package com.branoro.ai.toshiba.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

public abstract class BasePopupWindow<V extends ViewDataBinding> extends PopupWindow {

    protected ViewDataBinding binding;
    protected View contentView;
    protected Context context;
    protected BasePopupWindow.MenuItemClickListener onMenuItemClickListener;

    /**
     * The cast is unchecked, so V must match the binding class of the layout from
     * getPopWindowLayout. This returns null when that layout has no data binding.
     */
    public V getBinding() {
        return (V) binding;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Layout resource of the popup content.
     */
    protected abstract int getPopWindowLayout();

    /**
     * Whether touches outside the popup dismiss it.
     */
    protected boolean getOutsideTouchable() {
        return true;
    }

    /**
     * Initialization of view-related operations.
     */
    protected void initViewAndEvent() {

    }

    public interface MenuItemClickListener {
        boolean onMenuItemClick(PopupWindow popupWindow, View view, int position);
    }

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        initPopupWindow();
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopupWindow();
    }

    /**
     * This runs from the constructor, so subclass overrides of getPopWindowLayout,
     * getOutsideTouchable and initViewAndEvent run before the subclass's own field initializers.
     * They must not rely on those fields.
     */
    protected void initPopupWindow() {
        contentView = LayoutInflater.from(context).inflate(getPopWindowLayout(), null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setTouchable(true);

        setOutsideTouchable(getOutsideTouchable());
        // Reapplies the animation style the PopupWindow already holds.
        setAnimationStyle(getAnimationStyle());
        setBackgroundDrawable(new ColorDrawable(0x04f00000));

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // DataBindingUtil.bind throws IllegalArgumentException for a layout without data binding.
        // In that case binding is left null, while the ButterKnife-bound views above still work.
        try {
            binding = DataBindingUtil.bind(contentView);
        } catch (IllegalArgumentException e) {
            binding = null;
        }
        initViewAndEvent();


    }

    public void setOnMenuItemClickListener(MenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;

    }
}
