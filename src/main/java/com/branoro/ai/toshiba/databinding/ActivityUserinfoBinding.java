/*
 * Holds typed references to the views of the R.layout.activity_userinfo layout, plus two bindable
 * variables: a UserInfoVM and the UserInfoActivity that click handlers are sent to. Each static
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with that layout id,
 * and those return the concrete subclass. The subclass implements the abstract setters. The
 * getters only read the protected fields that those setters write. Views that have an id but no
 * expression still get a field here, so callers can reach them without a lookup by id.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity;

public abstract class ActivityUserinfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivAddressArrow;

  @NonNull
  public final ImageView ivBirthdayArrow;

  @NonNull
  public final ImageView ivChildrenNoArrow;

  @NonNull
  public final ImageView ivFamilyMemberNo;

  @NonNull
  public final ImageView ivHouseArrow;

  @NonNull
  public final ImageView ivMaritalStatus;

  @NonNull
  public final ImageView ivProfessionalArrow;

  @NonNull
  public final ImageView ivSexArrow;

  @NonNull
  public final LinearLayout llBtnContent;

  @NonNull
  public final LinearLayout llLabelInfo;

  /**
   * A nested binding for an included layout, not a plain view; its pending work is run from this
   * binding's own rebinding pass.
   */
  @NonNull
  public final ToolbarCommonBinding toolbar;

  @NonNull
  public final TextView tvFamilyMemberNo;

  @NonNull
  public final TextView tvStepInfo;

  @NonNull
  public final TextView tvStepLabel;

  @NonNull
  public final TextView tvTitleFamilySize;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtBirthday;

  @NonNull
  public final TextView txtChildrenNoArrow;

  @NonNull
  public final TextView txtHouse;

  @NonNull
  public final TextView txtMaritalStatus;

  @NonNull
  public final TextView txtProfessional;

  @NonNull
  public final TextView txtSex;

  @NonNull
  public final View vLine;

  /**
   * Written only by the subclass's setUserInfo and may be null, in which case every bound text is
   * given null.
   */
  @Bindable
  protected UserInfoVM mUserInfo;

  /**
   * Read when a click arrives rather than during rebinding, so a null value makes the clicks do
   * nothing.
   */
  @Bindable
  protected UserInfoActivity mAct;

  /**
   * _localFieldCount is the number of observable objects the base class tracks for this binding.
   * All view references are already resolved by the caller, and this constructor only stores them.
   */
  protected ActivityUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, AppCompatButton btnSkip, ConstraintLayout contentContainer,
      ImageView ivAddressArrow, ImageView ivBirthdayArrow, ImageView ivChildrenNoArrow,
      ImageView ivFamilyMemberNo, ImageView ivHouseArrow, ImageView ivMaritalStatus,
      ImageView ivProfessionalArrow, ImageView ivSexArrow, LinearLayout llBtnContent,
      LinearLayout llLabelInfo, ToolbarCommonBinding toolbar, TextView tvFamilyMemberNo,
      TextView tvStepInfo, TextView tvStepLabel, TextView tvTitleFamilySize, TextView txtAddress,
      TextView txtBirthday, TextView txtChildrenNoArrow, TextView txtHouse, TextView txtMaritalStatus,
      TextView txtProfessional, TextView txtSex, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnSkip = btnSkip;
    this.contentContainer = contentContainer;
    this.ivAddressArrow = ivAddressArrow;
    this.ivBirthdayArrow = ivBirthdayArrow;
    this.ivChildrenNoArrow = ivChildrenNoArrow;
    this.ivFamilyMemberNo = ivFamilyMemberNo;
    this.ivHouseArrow = ivHouseArrow;
    this.ivMaritalStatus = ivMaritalStatus;
    this.ivProfessionalArrow = ivProfessionalArrow;
    this.ivSexArrow = ivSexArrow;
    this.llBtnContent = llBtnContent;
    this.llLabelInfo = llLabelInfo;
    this.toolbar = toolbar;
    this.tvFamilyMemberNo = tvFamilyMemberNo;
    this.tvStepInfo = tvStepInfo;
    this.tvStepLabel = tvStepLabel;
    this.tvTitleFamilySize = tvTitleFamilySize;
    this.txtAddress = txtAddress;
    this.txtBirthday = txtBirthday;
    this.txtChildrenNoArrow = txtChildrenNoArrow;
    this.txtHouse = txtHouse;
    this.txtMaritalStatus = txtMaritalStatus;
    this.txtProfessional = txtProfessional;
    this.txtSex = txtSex;
    this.vLine = vLine;
  }

  /**
   * Implementations must also register for property changes on the new object and schedule a
   * rebind, or later changes to it never reach the views.
   */
  public abstract void setUserInfo(@Nullable UserInfoVM userInfo);

  @Nullable
  public UserInfoVM getUserInfo() {
    return mUserInfo;
  }

  public abstract void setAct(@Nullable UserInfoActivity act);

  @Nullable
  public UserInfoActivity getAct() {
    return mAct;
  }

  /**
   * Same as the four-argument overload with the default DataBindingComponent. With attachToRoot
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_userinfo, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserinfoBinding>inflateInternal(inflater, R.layout.activity_userinfo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root view is detached and
   * carries no parent layout parameters.
   */
  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_userinfo, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserinfoBinding>inflateInternal(inflater, R.layout.activity_userinfo, null, false, component);
  }

  /**
   * Wraps a view that already exists. The view must be the root of a view tree inflated from
   * R.layout.activity_userinfo, because that layout id selects which binding class is built.
   */
  public static ActivityUserinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityUserinfoBinding)bind(component, view, R.layout.activity_userinfo);
  }
}
