/*
 * Wires the main service layout: three image views inside a card forward their clicks to the act
 * fragment, and a title bar binding is nested in the card. The constructor maps eight slots, keeps
 * the card and the images, makes one click listener per image tagged with source ids 1 to 3, and
 * requests a first full bind. executeBindings attaches those listeners only when the 0x4 bit is
 * set, which invalidateAll does, and then refreshes the nested toolbar. Clicks come back through
 * _internalCallbackOnClick, which reads mAct at click time, so a fragment set or cleared later
 * takes effect without attaching the listeners again.
 */
package com.branoro.ai.toshiba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFramentMainServiceBindingImpl extends ActivityFramentMainServiceBinding implements com.branoro.ai.toshiba.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 the card, 2 to 4 the images, 5 the toolbar include, and 6
        // and 7 the two progress views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The toolbar include hangs off view 1, the card, and fills slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"item_title_index"},
            new int[] {5},
            new int[] {com.branoro.ai.toshiba.R.layout.item_title_index});
        // The two progress views are found by id and placed in slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.circular_sp_bar, 6);
        sViewsWithIds.put(com.branoro.ai.toshiba.R.id.circular_sp_bar2, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback62;

    public ActivityFramentMainServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFramentMainServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the single observed nested toolbar.
        super(bindingComponent, root, 1
            , (com.branoro.ai.toshiba.ui.view.SectorProgressView) bindings[6]
            , (com.branoro.ai.toshiba.ui.view.SectorProgressView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.branoro.ai.toshiba.databinding.ItemTitleIndexBinding) bindings[5]
            );
        this.devicemenuContainer.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback63 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 2);
        mCallback64 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 3);
        // The three listeners carry source ids 2, 3 and 1; _internalCallbackOnClick maps 1 to
        // onFoodManagement, 2 to onRecipe and 3 to onBestArt.
        mCallback62 = new com.branoro.ai.toshiba.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 full-pass bit, which is what makes the next executeBindings
                // attach the click listeners.
                mDirtyFlags = 0x4L;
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
        switch (variableId) {
            // Id 2 is act; a value that is neither a MainServiceFragment nor null throws
            // ClassCastException at the cast. Any other id returns false and changes nothing.
            case 2 :
                setAct((com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment Act) {
        // Stores the fragment, sets bit 0x2, notifies property 2 and asks for a rebind.
        // executeBindings acts only on 0x4, so this rebind leaves the listeners alone; they read
        // mAct when clicked.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.branoro.ai.toshiba.databinding.ItemTitleIndexBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.branoro.ai.toshiba.databinding.ItemTitleIndexBinding Toolbar, int fieldId) {
        // Only field id 0 sets the toolbar bit; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step, so a change marked during binding lands
        // in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment act = mAct;
        // Example: after construction the mask is 0x4 and the listeners are set once; a later
        // setAct leaves only 0x2, which skips this block and just rebinds the toolbar.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback62);
            this.mboundView3.setOnClickListener(mCallback63);
            this.mboundView4.setOnClickListener(mCallback64);
        }
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handler Function
        switch(sourceId) {
            // Id 2 comes from mCallback63 on mboundView3. Each case reads mAct at click time and
            // does nothing when it is null, so a click before setAct, or after act is cleared, is
            // dropped.
            case 2: {
                // act != null
                boolean act_null = false;
                // act
                com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment act = mAct;
                // act != null
                act_null = (act) != (null);
                if (act_null) {


                    act.onRecipe();
                }
                break;
            }
            // Id 3 comes from mCallback64 on mboundView4.
            case 3: {
                // act != null
                boolean act_null = false;
                // act
                com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment act = mAct;
                // act != null
                act_null = (act) != (null);
                if (act_null) {


                    act.onBestArt();
                }
                break;
            }
            // Id 1 comes from mCallback62 on mboundView2, the first image.
            case 1: {
                // act != null
                boolean act_null = false;
                // act
                com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment act = mAct;
                // act != null
                act_null = (act) != (null);
                if (act_null) {


                    act.onFoodManagement();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): act
        flag 2 (0x4L): null
    flag mapping end*/
}
