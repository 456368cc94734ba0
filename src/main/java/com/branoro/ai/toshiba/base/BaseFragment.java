/*
 * Base for the app's data-bound fragments that ties a Dagger-injected presenter to the fragment
 * lifecycle. It also sends navigation, permission requests and loading dialogs through shared
 * helpers. onCreate runs initInjector before handing the fragment to the presenter, onPause
 * dismisses any default dialog, and onDestroy releases the presenter. getFragmentComponent builds
 * a per-fragment component from the application component and a module that wraps this fragment.
 */
package com.branoro.ai.toshiba.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.injector.component.DaggerFragmentComponent;
import com.branoro.ai.toshiba.injector.component.FragmentComponent;
import com.branoro.ai.toshiba.injector.module.FragmentModule;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.ProgressDialog;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import javax.inject.Inject;

/**
 * <p>Description：Fragment父类</p>
 */
public abstract class BaseFragment<T extends BasePresenter, V extends ViewDataBinding> extends BaseLazyFragment {


    @Inject
    public T mPresenter;

    /**
     * Unchecked cast of the binding held by BaseLazyFragment, so a mismatched V only fails as a
     * ClassCastException where the caller uses the result.
     */
    public V getBinding() {
        return (V) binding;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initInjector must set mPresenter before the next step. The default body does nothing, so
        // unless mPresenter is set another way, a BaseView subclass would throw a
        // NullPointerException at initVM.
        initInjector();
        if(this instanceof BaseView){
            mPresenter.initVM(this);
        }
    }

    protected void setTvTitle(int titleRes) {
        setTvTitle(getString(titleRes));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void setTvTitle(String title) {
        if (getActivity() instanceof BaseActivity) {
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    protected void initInjector() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissal errors are logged with the fragment's class name and swallowed, so onPause
        // still completes.
        try {
            DefaultDialogUtil.INSTANCE.dismissDialog();
        } catch (Exception e) {
            DOFLogUtils.e("BaseFragment onPause:" + getClass().getSimpleName() + ", error:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers fragments that never got a presenter. Clearing the field drops the
        // reference after the presenter's own teardown.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .applicationComponent(MainApplication.getInstance().getApplicationComponent())
                .fragmentModule(getFragmentModule())
                .build();

    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }

    @Override
    protected Intent getGoIntent(Class<?> target) {
        // A fragment target can't be started directly, so it is wrapped in ManagerFragmentActivity
        // with its fully qualified class name in the fragmentName extra. Any other class falls
        // through to the base intent.
        if (BaseFragment.class.isAssignableFrom(target)) {
            Intent i = new Intent(getActivity(), ManagerFragmentActivity.class);
            i.putExtra("fragmentName", target.getName());
            return i;
        }
        return super.getGoIntent(target);
    }

    public void performCodeWithPermission(int request, int permission, String[] permissions, BaseActivity.PermissionCallback callback) {
        // Outside a BaseActivity, or when detached, the request is dropped and the callback never
        // runs.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.performCodeWithPermission(request, permission, permissions, callback);
        }
    }

    public void showLoadingDialog() {
        ProgressDialog.INSTANCE.showDefLoadingDialog(mContext);
    }

    public void dismissLoadingDialog() {
        ProgressDialog.INSTANCE.dismissDialog();
    }

}
