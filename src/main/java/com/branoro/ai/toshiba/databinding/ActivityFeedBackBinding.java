/*
 * Declares the typed view holder for the feedback screen layout: five final view fields and one
 * bindable FeedBackActivity reference, which the concrete subclass sets through setAct. Every
 * static inflate and bind overload hands the activity_feed_back layout resource to the AndroidX
 * data binding base class. ActivityFeedBackBindingImpl then fills the view fields from its mapped
 * views and routes clicks on imgNext to the stored activity.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  /**
   * The view references are final; the subclass fills them once from its mapped view array, so
   * they cannot be swapped after construction.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final AppCompatButton imgNext;

  @NonNull
  public final LinearLayout llContentLength;

  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvContentLength;

  /**
   * Readable through getAct, but only the subclass writes it; setAct is abstract so that the
   * subclass can also mark the binding dirty when it changes.
   */
  @Bindable
  protected FeedBackActivity mAct;

  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, AppCompatButton imgNext, LinearLayout llContentLength,
      ToolbarCommonBinding toolbar, TextView tvContentLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.imgNext = imgNext;
    this.llContentLength = llContentLength;
    this.toolbar = toolbar;
    this.tvContentLength = tvContentLength;
  }

  public abstract void setAct(@Nullable FeedBackActivity act);

  @Nullable
  public FeedBackActivity getAct() {
    return mAct;
  }

  /**
   * Inflates activity_feed_back under the given parent, using the process-wide default binding
   * component.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_feed_back instead of inflating a new one; the cast
   * assumes the view really comes from that layout.
   */
  public static ActivityFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
  }
}
