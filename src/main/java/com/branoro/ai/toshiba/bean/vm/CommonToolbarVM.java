/*
 * Backs a data-bound toolbar for one Activity. Bindable fields hold the title, subtitle, icons and
 * visibilities, and each setter for a bound value calls notifyPropertyChanged so bound views
 * re-read it. The chained setters setLeftArrow, setLogo and setShowTitle only store values, which
 * initActionBar later applies, so they must be called first. Title and left icon load lazily from
 * the Activity's manifest entry when unset, and left-icon clicks go to a supplied listener or else
 * finish the Activity.
 */
package com.branoro.ai.toshiba.bean.vm;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.util.HelperLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class CommonToolbarVM extends BaseVM {

    /**
     * The owning Activity: the source of the manifest label and icon, the context for resources,
     * and what a default left-icon click finishes.
     */
    private Activity mActivity;

    /**
     * Restricts these ints to the three View constants; SOURCE retention means only lint and the
     * IDE check it, nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    public @interface Visibility {
    }

    /**
     * The subtitle and both icons start hidden (GONE) until a setter shows them.
     */
    @Bindable
    @Visibility
    private int subTitleVisible = View.GONE;

    @Bindable
    @Visibility
    private int rightIconVisible = View.GONE;

    @Bindable
    @Visibility
    private int leftIconVisible = View.GONE;

    /**
     * Left at int's default 0, which equals View.VISIBLE, so the toolbar shows unless
     * setVisibility changes it.
     */
    @Bindable
    @Visibility
    private int visibility;

    @Bindable
    private CharSequence title;

    @Bindable
    private CharSequence subTitle;

    /**
     * Not bindable and read only by initActionBar, so setting it afterwards leaves an already
     * configured ActionBar unchanged.
     */
    private Drawable logo;

    @Bindable
    private Drawable leftIcon;

    @Bindable
    private Drawable rightIcon;

    private boolean leftArrow;

    private boolean showTitle = true;

    private View.OnClickListener onLeftIconClickListener;

    @Inject
    public CommonToolbarVM(Activity activity) {
        HelperLog.i("", activity.getClass().getSimpleName());
        this.mActivity = activity;
    }

    /**
     * Chained setters return this and notify no observers; their values matter only once
     * initActionBar runs.
     */
    public CommonToolbarVM setLeftArrow(boolean leftArrow) {
        HelperLog.i("", leftArrow + "");
        this.leftArrow = leftArrow;
        return this;
    }

    public CommonToolbarVM setLogo(Drawable logo) {
        HelperLog.i("", "");
        this.logo = logo;
        return this;
    }

    public CommonToolbarVM setShowTitle(boolean showTitle) {
        HelperLog.i("", showTitle + "");
        this.showTitle = showTitle;
        return this;
    }

    /**
     * Does nothing for a null ActionBar. Otherwise it enables the up arrow only when leftArrow is
     * set and the logo only when one was given, then sets the home, title and custom display
     * flags.
     */
    public void initActionBar(ActionBar actionBar) {
        HelperLog.i("", "");
        if (actionBar != null) {
            if (leftArrow) {
                HelperLog.i("", "");
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (logo != null) {
                HelperLog.i("", "");
                actionBar.setLogo(logo);
                actionBar.setDisplayUseLogoEnabled(true);
            }
            actionBar.setDisplayShowTitleEnabled(showTitle);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    public void onRightIconClick(View view) {
        HelperLog.i("", "");
    }

    /**
     * A supplied listener replaces the default entirely; without one, the click closes the
     * Activity.
     */
    public void onLeftIconClick(View view) {
        HelperLog.i("", "");
        if (onLeftIconClickListener != null) {
            onLeftIconClickListener.onClick(view);
        } else {
            mActivity.finish();
        }
    }

    public Drawable getRightIcon() {
        HelperLog.i("", "");
        return rightIcon;
    }

    public void setRightIcon(Drawable rightIcon) {
        HelperLog.i("", "");
        this.rightIcon = rightIcon;
        // Notifies registered callbacks with this fixed property id so bound views re-read the
        // icon.
        notifyPropertyChanged(35);
    }

    public CharSequence getSubTitle() {
        HelperLog.i("", "");
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        HelperLog.i("", "" + subTitle);
        this.subTitle = subTitle;
        notifyPropertyChanged(39);
    }

    /**
     * Lazily reads the title from the Activity's manifest label on first access. An activity with
     * no label of its own has labelRes 0, getString(0) throws Resources.NotFoundException, and the
     * title becomes an empty string. Either result is cached in the field without a change
     * notification.
     */
    public CharSequence getTitle() {
        if (title == null) {
            try {
                // Fall back to the activity label from the manifest
                int labelRes = mActivity.getPackageManager().getActivityInfo(mActivity.getComponentName(), PackageManager.GET_META_DATA).labelRes;
                title = mActivity.getString(labelRes);
                HelperLog.i("", "" + title);
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                title = "";
            }
        }
        return title;
    }

    /**
     * Writes straight to the given ActionBar rather than to the bound title, and unlike
     * initActionBar it does not check the ActionBar for null.
     */
    public void setActionBarTitle(ActionBar actionBar, String actionBarTitle) {
        HelperLog.i("", "" + actionBarTitle);
        actionBar.setTitle(actionBarTitle);
    }

    public void setTitle(CharSequence title) {
        HelperLog.i("", "" + title);
        this.title = title;
        notifyPropertyChanged(41);
    }

    @Visibility
    public int getSubTitleVisible() {
        HelperLog.i("", "");
        return subTitleVisible;
    }

    public void setSubTitleVisible(@Visibility int subTitleVisible) {
        HelperLog.i("", "" + subTitleVisible);
        this.subTitleVisible = subTitleVisible;
        notifyPropertyChanged(40);
    }

    @Visibility
    public int getRightIconVisible() {
        HelperLog.i("", "");
        return rightIconVisible;
    }

    public void setRightIconVisible(@Visibility int rightIconVisible) {
        HelperLog.i("", "rightIconVisible==" + rightIconVisible);
        this.rightIconVisible = rightIconVisible;
        notifyPropertyChanged(36);
    }

    /**
     * Lazily loads the Activity's manifest icon; if the lookup fails, for example icon 0 when none
     * is declared, it uses selector_toolbar_back instead. The result is cached, so later reads
     * skip the lookup.
     */
    public Drawable getLeftIcon() {
        HelperLog.i("", "");
        if (leftIcon == null) {
            try {
                // Fall back to the activity icon from the manifest
                int iconRes = mActivity.getPackageManager().getActivityInfo(mActivity.getComponentName(), PackageManager.GET_META_DATA).icon;
                leftIcon = ContextCompat.getDrawable(mActivity, iconRes);
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                leftIcon = ContextCompat.getDrawable(mActivity, R.drawable.selector_toolbar_back);
            }
        }
        return leftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        HelperLog.i("", "");
        this.leftIcon = leftIcon;
        notifyPropertyChanged(24);
    }

    /**
     * Resolves the resource and delegates to the Drawable overload, so the same notification
     * fires.
     */
    public void setLeftIcon(@DrawableRes int iconId) {
        HelperLog.i("", "");
        this.setLeftIcon(ContextCompat.getDrawable(mActivity, iconId));
    }

    public void setOnLeftIconClick(View.OnClickListener onLeftIconClickListener) {
        HelperLog.i("", "");
        this.onLeftIconClickListener = onLeftIconClickListener;
    }

    public void setVisibility(@Visibility int visibility) {
        HelperLog.i("", "visibility==" + visibility);
        this.visibility = visibility;
        notifyPropertyChanged(46);
    }

    @Visibility
    public int getVisibility() {
        HelperLog.i("", "");
        return visibility;
    }

    @Visibility
    public int getLeftIconVisible() {
        HelperLog.i("", "");
        return leftIconVisible;
    }

    public void setLeftIconVisible(@Visibility int leftIconVisible) {
        HelperLog.i("", "");
        this.leftIconVisible = leftIconVisible;
        notifyPropertyChanged(25);
    }

    /**
     * Resolves the string and goes through setTitle(CharSequence), which stores it and notifies
     * observers.
     */
    public void setTitle(@StringRes int id) {
        HelperLog.i("", "");
        this.setTitle(mActivity.getString(id));
    }
}
