/*
 * Declares the binding for the entry layout, whose only exposed member is the binding of an
 * included content_wx_main layout. The static factories inflate R.layout.activity_entry or bind an
 * existing view of it, falling back to DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;

public abstract class ActivityEntryBinding extends ViewDataBinding {
  /**
   * A binding of the included layout rather than a plain view; the included views are reached
   * through it.
   */
  @NonNull
  public final ContentWxMainBinding container;

  /**
   * The concrete binding passes in the already resolved included binding.
   */
  protected ActivityEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentWxMainBinding container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes inflateInternal's generic result to this class, so no cast
    // is needed.
    return ViewDataBinding.<ActivityEntryBinding>inflateInternal(inflater, R.layout.activity_entry, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEntryBinding>inflateInternal(inflater, R.layout.activity_entry, null, false, component);
  }

  @NonNull
  public static ActivityEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntryBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ActivityEntryBinding>bind(component, view, R.layout.activity_entry);
  }
}
