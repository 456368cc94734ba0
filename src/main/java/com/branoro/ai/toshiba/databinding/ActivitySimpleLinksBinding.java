/*
 * Typed view holder for the activity_simple_links layout. It exposes two views, the nested toolbar
 * binding and a bindable SimpleLinksActivity reference. Callers get an instance from an inflate
 * overload, or from bind on a view that is already inflated. They then pass the activity to
 * setAct, and the concrete subclass decides how that reference reaches the views.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity;

public abstract class ActivitySimpleLinksBinding extends ViewDataBinding {
  @NonNull
  public final View nextIconInfo;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only a subclass's setAct writes this, so it stays null until setAct is called; getAct returns
   * it unchanged.
   */
  @Bindable
  protected SimpleLinksActivity mAct;

  /**
   * _localFieldCount sizes the base class's table of observed local fields, which here holds the
   * nested toolbar binding.
   */
  protected ActivitySimpleLinksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View nextIconInfo, ToolbarCommonBinding toolbar, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextIconInfo = nextIconInfo;
    this.toolbar = toolbar;
    this.tvLabel = tvLabel;
  }

  /**
   * Each subclass decides whether storing the activity also marks dirty bits and schedules a
   * rebind.
   */
  public abstract void setAct(@Nullable SimpleLinksActivity act);

  @Nullable
  public SimpleLinksActivity getAct() {
    return mAct;
  }

  @NonNull
  public static ActivitySimpleLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers without a custom component can use this form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_simple_links into root; the view is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivitySimpleLinksBinding>inflateInternal(inflater, R.layout.activity_simple_links, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached, with a null root and attachToRoot set
    // to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySimpleLinksBinding>inflateInternal(inflater, R.layout.activity_simple_links, null, false, component);
  }

  public static ActivitySimpleLinksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleLinksBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated elsewhere instead of inflating a new one, then casts the
    // result to this abstract type.
    return (ActivitySimpleLinksBinding)bind(component, view, R.layout.activity_simple_links);
  }
}
