/*
 * Connects the Wi-Fi selection screen to its activity and SelectWlanVM view model. The constructor
 * maps 19 view slots, attaches the included toolbar, and builds five click listeners. Each
 * listener reports a source id to _internalCallbackOnClick, which calls the matching activity
 * method at click time. A dirty-flag word, guarded by the instance lock, is shared by all methods:
 * setters and observer callbacks OR bits into it, and executeBindings takes a snapshot and clears
 * it. executeBindings then uses masks to decide whether to copy the SSID into txtSsid, the
 * password into etPwd, and whether to attach the listeners, before binding the toolbar.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySelectWlanBindingImpl extends ActivitySelectWlanBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 19 slots. The LinearLayout in slot 1 includes toolbar_common, whose
        // binding is stored in slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_common"},
            new int[] {11},
            new int[] {com.branoro.ai.toshiba.R.layout.toolbar_common});
        // Views with ids but no expressions are mapped to slots 10 and 12 to 18 so the parent can
        // expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.next_icon_info, 10);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_old_icon, 12);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.tv_wlan_label, 13);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_arrow_right, 14);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.txt_title_ssid, 15);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.rl_password, 16);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.txt_title_pwd, 17);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.img_router, 18);
    }
    // views
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback45;
    /**
     * Each listener wraps this object with a source id. The field suffixes 41 to 45 pair with ids
     * 1 to 5.
     */
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback41;

    public ActivitySelectWlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 19-entry array that the private constructor casts slot by slot
        // into the parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySelectWlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observed local fields: the toolbar at 0 and the view model at 1, which
        // match the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // Tags are cleared on the views that later receive text or click listeners, after the
        // parent has captured them.
        this.btnNext.setTag(null);
        this.etPwd.setTag(null);
        this.imgEye.setTag(null);
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rlSsid.setTag(null);
        setContainedBinding(this.toolbar);
        this.tvWlanLinkSSID.setTag(null);
        this.tvWlanLinkUrl.setTag(null);
        this.txtSsid.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 5);
        // The listeners must exist before invalidateAll below, because the first executeBindings
        // attaches them under bit 0x20.
        mCallback43 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        mCallback42 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback44 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 4);
        mCallback41 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 appears in every mask executeBindings tests (0x3a, 0x2a, 0x32, 0x20). A
                // full invalidation therefore rereads the SSID and password and reattaches all
                // five listeners.
                mDirtyFlags = 0x20L;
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
        // Variable id 2 is the activity and id 45 is the view model; any other id returns false.
        if (2 == variableId) {
            setAct((com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity) variable);
        }
        else if (45 == variableId) {
            setViewModel((com.branoro.ai.toshiba.bean.vm.SelectWlanVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x4 appears in none of executeBindings' masks, so this rebind changes no view. A
            // new activity takes effect on the next click, because the click handler reads mAct
            // when it runs.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.branoro.ai.toshiba.bean.vm.SelectWlanVM ViewModel) {
        // Local field 1 now observes the new view model instead of the old one, so its property
        // changes arrive in onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 appears in both 0x2a and 0x32, so a new view model rereads both the SSID and
            // the password.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ToolbarCommonBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.branoro.ai.toshiba.bean.vm.SelectWlanVM) object, fieldId);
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
    private boolean onChangeViewModel(com.branoro.ai.toshiba.bean.vm.SelectWlanVM ViewModel, int fieldId) {
        // Field id 0 sets 0x2 and rereads both values. Per the flag mapping, id 38 sets 0x8 for
        // the SSID and id 47 sets 0x10 for the password, and other ids return false. For example,
        // a password change sets 0x10: 0x10 & 0x32 is nonzero, so etPwd updates, while 0x10 & 0x2a
        // is 0, so txtSsid stays untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A change that arrives during the
            // binding sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity act = mAct;
        com.branoro.ai.toshiba.bean.vm.SelectWlanVM viewModel = mViewModel;
        java.lang.String viewModelSsid = null;
        java.lang.String viewModelWifiPassword = null;

        // 0x3a collects every bit that needs a view model read. If viewModel is null, both strings
        // stay null and are written to the views as null.
        if ((dirtyFlags & 0x3aL) != 0) {

            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.ssid
                    viewModelSsid = viewModel.getSsid();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.wifiPassword
                    viewModelWifiPassword = viewModel.getWifiPassword();
                }
            }
        }
        // Only a full invalidation, bit 0x20, attaches listeners, so they are set once rather than
        // on each property change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnNext.setOnClickListener(mCallback45);
            this.imgEye.setOnClickListener(mCallback42);
            this.rlSsid.setOnClickListener(mCallback41);
            this.tvWlanLinkSSID.setOnClickListener(mCallback43);
            this.tvWlanLinkUrl.setOnClickListener(mCallback44);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Text flows only from the view model to etPwd; nothing here writes the user's typing
            // back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, viewModelWifiPassword);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSsid, viewModelSsid);
        }
        // The toolbar binding runs last, after this layout's own views have been updated.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Act
        com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity act = mAct;
        // act.onUrl
        boolean actOnUrlJavaLangObjectNull = false;
        // act.goToWlanSetting
        boolean actGoToWlanSettingJavaLangObjectNull = false;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act.next
        boolean actNext = false;
        // act.togglePassword
        boolean actTogglePassword = false;
        // act.onLinkUrl
        boolean actOnLinkUrlJavaLangObjectNull = false;



        // mAct is read at click time, and a null activity means no call is made. Otherwise
        // sourceId picks one action: 1 from rlSsid calls goToWlanSetting, 2 from imgEye calls
        // togglePassword with the clicked view, 3 from tvWlanLinkSSID calls onUrl, 4 from
        // tvWlanLinkUrl calls onLinkUrl, and 5 from btnNext calls next. An unknown id sets no
        // flag.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            switch(sourceId) {
                case 1: {
                    actGoToWlanSettingJavaLangObjectNull = true;
                    break;
                }
                case 3: {
                    actOnUrlJavaLangObjectNull = true;
                    break;
                }
                case 2: {
                    actTogglePassword = true;
                    break;
                }
                case 4: {
                    actOnLinkUrlJavaLangObjectNull = true;
                    break;
                }
                case 5: {
                    actNext = true;
                    break;
                }
            }
        }
        // At most one flag is true, so this chain makes no more than one call.
        if (actGoToWlanSettingJavaLangObjectNull) {
            // act != null
            // act.goToWlanSetting
            act.goToWlanSetting();
        }
        else if (actOnUrlJavaLangObjectNull) {
            // act != null
            // act.onUrl
            act.onUrl();
        }
        else if (actTogglePassword) {
            // act != null
            // act.togglePassword
            act.togglePassword(callbackArg_0);
        }
        else if (actOnLinkUrlJavaLangObjectNull) {
            // act != null
            // act.onLinkUrl
            act.onLinkUrl();
        }
        else if (actNext) {
            // act != null
            // act.next
            act.next();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): Act
        flag 3 (0x8L): viewModel.ssid
        flag 4 (0x10L): viewModel.wifiPassword
        flag 5 (0x20L): null
    flag mapping end*/
}
