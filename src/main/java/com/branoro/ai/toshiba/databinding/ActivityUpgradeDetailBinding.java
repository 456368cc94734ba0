/*
 * Typed view holder for activity_upgrade_detail. It exposes a button, an ImageView, the nested
 * toolbar binding and fifteen TextViews. Six of the TextViews are tvTitle* views, each alongside a
 * matching value view, and the others are tvNewVersion, tvOldVersion and tvTxt. No bindable
 * variable is declared, so there is no setAct or getAct, and callers fill the views through the
 * public final fields. Instances come from the inflate overloads or from bind on an existing view.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivityUpgradeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnBeginUpgrade;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvOldVersion;

  @NonNull
  public final TextView tvProductNo;

  @NonNull
  public final TextView tvTitleAddDate;

  @NonNull
  public final TextView tvTitleArea;

  @NonNull
  public final TextView tvTitleModel;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleProductNo;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvTxt;

  @NonNull
  public final TextView tvType;

  /**
   * Parameters follow the field order, not the layout order. Because most of them share the
   * TextView type, a subclass that passes two of them in swapped positions still compiles but
   * fills the wrong fields.
   */
  protected ActivityUpgradeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnBeginUpgrade, ImageView imgIcon,
      ToolbarCommonBinding toolbar, TextView tvAddDate, TextView tvArea, TextView tvModel,
      TextView tvName, TextView tvNewVersion, TextView tvOldVersion, TextView tvProductNo,
      TextView tvTitleAddDate, TextView tvTitleArea, TextView tvTitleModel, TextView tvTitleName,
      TextView tvTitleProductNo, TextView tvTitleType, TextView tvTxt, TextView tvType) {
    // _localFieldCount sizes the base class's observed-field table.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBeginUpgrade = btnBeginUpgrade;
    this.imgIcon = imgIcon;
    this.toolbar = toolbar;
    this.tvAddDate = tvAddDate;
    this.tvArea = tvArea;
    this.tvModel = tvModel;
    this.tvName = tvName;
    this.tvNewVersion = tvNewVersion;
    this.tvOldVersion = tvOldVersion;
    this.tvProductNo = tvProductNo;
    this.tvTitleAddDate = tvTitleAddDate;
    this.tvTitleArea = tvTitleArea;
    this.tvTitleModel = tvTitleModel;
    this.tvTitleName = tvTitleName;
    this.tvTitleProductNo = tvTitleProductNo;
    this.tvTitleType = tvTitleType;
    this.tvTxt = tvTxt;
    this.tvType = tvType;
  }

  @NonNull
  public static ActivityUpgradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component overload of the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_upgrade_detail and attaches it to root only if attachToRoot is
    // true.
    return ViewDataBinding.<ActivityUpgradeDetailBinding>inflateInternal(inflater, R.layout.activity_upgrade_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpgradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given: root is null and attachToRoot is false, so the caller attaches the
    // returned view.
    return ViewDataBinding.<ActivityUpgradeDetailBinding>inflateInternal(inflater, R.layout.activity_upgrade_detail, null, false, component);
  }

  public static ActivityUpgradeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpgradeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated activity_upgrade_detail view instead of inflating a new one.
    return (ActivityUpgradeDetailBinding)bind(component, view, R.layout.activity_upgrade_detail);
  }
}
