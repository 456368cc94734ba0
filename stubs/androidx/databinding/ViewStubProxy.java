// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry here serves.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Stands for a {@link ViewStub} in a binding until it is inflated; then holds the inflated root and,
 * for a data-binding layout, its binding, and rebinds the containing binding.
 */
public class ViewStubProxy {
    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private View mRoot;
    private ViewDataBinding mContainingBinding;

    private ViewStub.OnInflateListener mProxyListener = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            mRoot = inflated;
            mViewDataBinding = DataBindingUtil.bind(mContainingBinding.mBindingComponent,
                    inflated, stub.getLayoutResource());
            mViewStub = null;
            mContainingBinding.invalidateAll();
            mContainingBinding.forceExecuteBindings();
        }
    };

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener(mProxyListener);
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The inflated root, or null before the stub is inflated. */
    public View getRoot() {
        return mRoot;
    }

    /** The inflated layout's binding, or null before inflation or for a layout without binding. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }

    /** The stub, or null once it has been inflated. */
    public ViewStub getViewStub() {
        return mViewStub;
    }
}
