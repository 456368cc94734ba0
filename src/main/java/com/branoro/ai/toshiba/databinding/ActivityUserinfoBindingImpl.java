/*
 * Binds the user-info screen: it copies eight string properties of a UserInfoVM into text views
 * and routes ten clickable views to handler methods on the activity. Setters and property-change
 * callbacks only set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes a snapshot of those bits and re-reads and rewrites only the texts whose bits are set. The
 * constructor must finish creating the listeners before invalidateAll runs, because the first pass
 * attaches them. The included toolbar binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.generated.callback.OnClickListener;

/**
 * Each OnClickListener built below holds this object and a source id, and forwards every click to
 * _internalCallbackOnClick with that id.
 */
public class ActivityUserinfoBindingImpl extends ActivityUserinfoBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 35 slots. Slots 0 to 19 hold views with bindings, slot 20 holds the toolbar
        // include (placed inside the view at slot 1), and slots 21 to 34 hold views that have only
        // an id.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {20},
            new int[] {R.layout.toolbar_common});
        // Maps the ids of views with no expressions to their slots, so mapBindings can place them
        // in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_label_info, 21);
        sViewsWithIds.put(R.id.tv_step_label, 22);
        sViewsWithIds.put(R.id.tv_step_info, 23);
        sViewsWithIds.put(R.id.v_line, 24);
        sViewsWithIds.put(R.id.iv_sex_arrow, 25);
        sViewsWithIds.put(R.id.iv_birthday_arrow, 26);
        sViewsWithIds.put(R.id.iv_address_arrow, 27);
        sViewsWithIds.put(R.id.iv_marital_status, 28);
        sViewsWithIds.put(R.id.iv_professional_arrow, 29);
        sViewsWithIds.put(R.id.tv_title_family_size, 30);
        sViewsWithIds.put(R.id.iv_family_member_no, 31);
        sViewsWithIds.put(R.id.iv_children_no_arrow, 32);
        sViewsWithIds.put(R.id.iv_house_arrow, 33);
        sViewsWithIds.put(R.id.ll_btn_content, 34);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    /**
     * The RelativeLayouts at even slots 2 to 16 are the clickable rows. Each row gets only a click
     * listener, so it has no public field.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    // listeners
    private final View.OnClickListener mCallback69;
    private final View.OnClickListener mCallback67;
    private final View.OnClickListener mCallback74;
    private final View.OnClickListener mCallback72;
    private final View.OnClickListener mCallback70;
    private final View.OnClickListener mCallback68;
    private final View.OnClickListener mCallback76;
    private final View.OnClickListener mCallback75;
    private final View.OnClickListener mCallback73;
    private final View.OnClickListener mCallback71;

    public ActivityUserinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a 35-element array whose indices
        // match the slots used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityUserinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2 because slot 0 is the toolbar and slot 1 is userInfo, which
        // are the two cases onFieldChange handles.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[21]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[24]
            );
        // mapBindings found these views by the tags that the layout gives them; the tags are
        // cleared once each view has been matched.
        this.btnAction.setTag(null);
        this.btnSkip.setTag(null);
        this.contentContainer.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Links the included toolbar binding to this one, so its rebinding is driven from here.
        setContainedBinding(this.toolbar);
        this.tvFamilyMemberNo.setTag(null);
        this.txtAddress.setTag(null);
        this.txtBirthday.setTag(null);
        this.txtChildrenNoArrow.setTag(null);
        this.txtHouse.setTag(null);
        this.txtMaritalStatus.setTag(null);
        this.txtProfessional.setTag(null);
        this.txtSex.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it
        // instead of mapping the tree again.
        setRootTag(root);
        // listeners
        mCallback69 = new OnClickListener(this, 3);
        mCallback67 = new OnClickListener(this, 1);
        mCallback74 = new OnClickListener(this, 8);
        mCallback72 = new OnClickListener(this, 6);
        mCallback70 = new OnClickListener(this, 4);
        mCallback68 = new OnClickListener(this, 2);
        mCallback76 = new OnClickListener(this, 10);
        mCallback75 = new OnClickListener(this, 9);
        mCallback73 = new OnClickListener(this, 7);
        mCallback71 = new OnClickListener(this, 5);
        // This must come after the listeners are created, because the 0x800 pass it schedules
        // attaches them. Called earlier, it would set null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // userInfo
        if (43 == variableId) {
            setUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) variable);
        }
        // act
        else if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo) {
        // Moves the observation on local field 1 from the old view model to the new one, so that
        // property changes on the new one reach onChangeUserInfo. Bit 0x2 is part of every text
        // mask, so replacing the object rewrites all eight texts.
        updateRegistration(1, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity Act) {
        // Nothing is registered for act, and no mask in executeBindings tests bit 0x4. Handlers
        // read mAct at click time, so a new act takes effect on the next click even before any
        // rebind.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included toolbar, so that binding follows the same
        // lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeUserInfo((com.branoro.ai.toshiba.bean.vm.UserInfoVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ToolbarCommonBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfo(com.branoro.ai.toshiba.bean.vm.UserInfoVM UserInfo, int fieldId) {
        // Field id 0 means all properties changed, which is treated like a new object (0x2). Each
        // known property sets its own bit: sex 0x8, birthYear 0x10, address 0x20, maritalStatus
        // 0x40, jobNature 0x80, familySize 0x100, childStatus 0x200, apartmentStatus 0x400. Any
        // other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // userInfo.sex
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // userInfo.birthYear
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // userInfo.address
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // userInfo.maritalStatus
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // userInfo.jobNature
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // userInfo.familySize
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // userInfo.childStatus
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // userInfo.apartmentStatus
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoSex = null;
        com.branoro.ai.toshiba.bean.vm.UserInfoVM userInfo = mUserInfo;
        java.lang.String userInfoJobNature = null;
        com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
        java.lang.String userInfoMaritalStatus = null;
        java.lang.String userInfoChildStatus = null;
        java.lang.String userInfoFamilySize = null;
        java.lang.String userInfoAddress = null;
        java.lang.String userInfoApartmentStatus = null;
        java.lang.String userInfoBirthYear = null;

        // 0xffa covers 0x2, 0x800 and every property bit. When only the toolbar bit (0x1) or the
        // act bit (0x4) is set, no getter on the view model is called.
        if ((dirtyFlags & 0xffaL) != 0) {


            // 0x80a is 0x800, 0x8 and 0x2 together. If only birthYear changed, the flags are 0x10,
            // and 0x10 & 0x80a is 0, so sex is not read again and txtSex is left alone.
            if ((dirtyFlags & 0x80aL) != 0) {

                    // When the view model is null, each value stays null, and the matching text
                    // view is given null text below.
                    if (userInfo != null) {
                        // read userInfo.sex
                        userInfoSex = userInfo.getSex();
                    }
            }
            if ((dirtyFlags & 0x882L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.jobNature
                        userInfoJobNature = userInfo.getJobNature();
                    }
            }
            if ((dirtyFlags & 0x842L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.maritalStatus
                        userInfoMaritalStatus = userInfo.getMaritalStatus();
                    }
            }
            if ((dirtyFlags & 0xa02L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.childStatus
                        userInfoChildStatus = userInfo.getChildStatus();
                    }
            }
            if ((dirtyFlags & 0x902L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.familySize
                        userInfoFamilySize = userInfo.getFamilySize();
                    }
            }
            if ((dirtyFlags & 0x822L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.address
                        userInfoAddress = userInfo.getAddress();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.apartmentStatus
                        userInfoApartmentStatus = userInfo.getApartmentStatus();
                    }
            }
            if ((dirtyFlags & 0x812L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.birthYear
                        userInfoBirthYear = userInfo.getBirthYear();
                    }
            }
        }
        // Listeners are attached only on a full invalidate. They never need rebinding, because
        // each one reads mAct when it fires.
        if ((dirtyFlags & 0x800L) != 0) {

            this.btnAction.setOnClickListener(mCallback75);
            this.btnSkip.setOnClickListener(mCallback76);
            this.mboundView10.setOnClickListener(mCallback71);
            this.mboundView12.setOnClickListener(mCallback72);
            this.mboundView14.setOnClickListener(mCallback73);
            this.mboundView16.setOnClickListener(mCallback74);
            this.mboundView2.setOnClickListener(mCallback67);
            this.mboundView4.setOnClickListener(mCallback68);
            this.mboundView6.setOnClickListener(mCallback69);
            this.mboundView8.setOnClickListener(mCallback70);
        }
        // Each setText uses the same mask that guarded the read of its value. A view is therefore
        // written only in a pass that actually fetched its value, and never with a stale null.
        if ((dirtyFlags & 0x902L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFamilyMemberNo, userInfoFamilySize);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAddress, userInfoAddress);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBirthday, userInfoBirthYear);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtChildrenNoArrow, userInfoChildStatus);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHouse, userInfoApartmentStatus);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMaritalStatus, userInfoMaritalStatus);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtProfessional, userInfoJobNature);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSex, userInfoSex);
        }
        // The included toolbar's pending bindings run after this binding's own views are written.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to rows as follows: 1 is mboundView2 (sex), 2 is mboundView4 (birth
        // year), 3 is mboundView6 (address), 4 is mboundView8 (marital status), 5 is mboundView10
        // (job), 6 is mboundView12 (family member count), 7 is mboundView14 (child status), 8 is
        // mboundView16 (house), 9 is btnAction (save) and 10 is btnSkip (skip). If no act is set,
        // the click is dropped.
        switch(sourceId) {
            case 3: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onAddressClick();
                }
                break;
            }
            case 1: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onSexSelectClick();
                }
                break;
            }
            case 8: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onHouseSelectClick();
                }
                break;
            }
            case 6: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onEditFamilyMemberNo();
                }
                break;
            }
            case 4: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onMaritalSelectClick();
                }
                break;
            }
            case 2: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onSelectBirthYear();
                }
                break;
            }
            case 10: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.skipModify();
                }
                break;
            }
            case 9: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onSaveClick();
                }
                break;
            }
            case 5: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    act.onSelectJobClick();
                }
                break;
            }
            case 7: {
                // act
                com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity act = mAct;
                // act != null
                boolean actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {
                    // This is the only handler that receives the clicked view, here the
                    // child-status row.
                    act.onSelectChildStatusPopWindow(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
