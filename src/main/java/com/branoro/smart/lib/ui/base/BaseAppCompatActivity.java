/*
 * Base screen whose onCreate runs a fixed setup: an optional fade, launch extras handed to the
 * subclass, EventBus registration, entry into BaseAppManager, an optional translucent status bar,
 * a data-bound layout and a connectivity receiver, then initViewsAndEvents. onDestroy undoes the
 * receiver, EventBus and manager steps. Every readyGo variant builds its intent through
 * getGoIntent, and toggleShowError swaps the loading target view for an error text in its parent.
 */
package com.branoro.smart.lib.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branoro.smart.lib.ui.eventbus.EventCenter;
import com.branoro.smart.lib.ui.netstatus.NetUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Base of every screen: binds the layout of getContentViewLayoutID, hands the launch extras to
 * getBundleExtras, keeps the activity in BaseAppManager's stack, subscribes to the EventBus when
 * isBindEventBusHere, reports network changes, and opens other screens through getGoIntent.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * 转场动画
     */
    public enum TransitionMode {
        /**
         * The only mode; both onCreate and finish apply the system fade animations for it.
         */
        FADE
    }

    protected Context mContext = null;

    protected ViewDataBinding binding;

    private TextView mErrorView;

    private View mErrorTarget;

    /**
     * Runs for each connectivity broadcast; availability decides which abstract callback runs, and
     * the connected case passes the network type from NetUtils.
     */
    private BroadcastReceiver mNetStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtils.isNetworkAvailable(context)) {
                onNetworkConnected(NetUtils.getAPNType(context));
            } else {
                onNetworkDisConnected();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Checked before super.onCreate; these subclass hooks run before mContext, extras or
        // binding are set, so their implementations must not rely on them.
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() == TransitionMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // Extras are handed over before the layout is bound, so getBundleExtras cannot touch
            // views or binding.
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            // onDestroy calls isBindEventBusHere again, so the hook must return the same value
            // both times for register and unregister to match.
            EventBus.getDefault().register(this);
        }
        BaseAppManager.getInstance().addActivity(this);
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A layout ID of 0 skips binding and leaves binding null.
        if (getContentViewLayoutID() != 0) {
            binding = DataBindingUtil.setContentView(this, getContentViewLayoutID());
        }
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the overload with an export flag is used; older versions lack it and take
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNetStateReceiver, netFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mNetStateReceiver, netFilter);
        }
        // Called last, so the binding, extras and receiver are all in place when the subclass
        // setup runs.
        initViewsAndEvents();
    }

    @Override
    public void finish() {
        super.finish();
        // Removed as soon as the activity finishes; onDestroy removes it again later.
        BaseAppManager.getInstance().removeActivity(this);
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() == TransitionMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered unconditionally in onCreate, so it is unregistered
        // unconditionally here.
        unregisterReceiver(mNetStateReceiver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
    }

    /**
     * The intent that opens cls; subclasses route some targets elsewhere.
     */
    protected Intent getGoIntent(Class<?> cls) {
        // The default is an explicit intent for cls; every readyGo variant goes through this
        // method.
        return new Intent(this, cls);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = getGoIntent(clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle, int flags) {
        Intent intent = getGoIntent(clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // finish runs after startActivity, so the new screen is launched before this one leaves
        // the stack.
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = getGoIntent(clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        if (null != msg && msg.length() > 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows msg in place of getLoadingTargetView (a click on it calls onClickListener), or puts the
     * target view back when showError is false.
     */
    protected void toggleShowError(boolean showError, String msg, View.OnClickListener onClickListener) {
        if (showError) {
            // The swap happens only once; later calls only change the text and listener on the
            // same error view.
            if (mErrorView == null) {
                View target = getLoadingTargetView();
                // Without a target inside a ViewGroup there is nowhere to put the error view, so
                // nothing is shown.
                if (target == null || !(target.getParent() instanceof ViewGroup)) {
                    return;
                }
                ViewGroup parent = (ViewGroup) target.getParent();
                mErrorView = new TextView(this);
                // The error view takes the target's layout params and index, so it fills the same
                // slot in the parent.
                mErrorView.setLayoutParams(target.getLayoutParams());
                int index = parent.indexOfChild(target);
                parent.removeView(target);
                parent.addView(mErrorView, index);
                mErrorTarget = target;
            }
            mErrorView.setText(msg);
            mErrorView.setOnClickListener(onClickListener);
        } else if (mErrorView != null) {
            // Reverses the swap at the same index and clears both fields, so a later error builds
            // a fresh view.
            ViewGroup parent = (ViewGroup) mErrorView.getParent();
            int index = parent.indexOfChild(mErrorView);
            parent.removeView(mErrorView);
            parent.addView(mErrorTarget, index);
            mErrorView = null;
            mErrorTarget = null;
        }
    }

    /**
     * Delivered on the main thread; a null event is dropped before it reaches onEventComing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(EventCenter eventCenter) {
        if (null != eventCenter) {
            onEventComing(eventCenter);
        }
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onEventComing(EventCenter eventCenter);

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
