/*
 * Ties a fragment's start-up to two signals, the view being ready and the first visible hint, and
 * then turns later hints and resumes into visible and hidden callbacks. The flags isFirstResume,
 * isFirstVisible and isPrepared stop these callbacks from firing too early or twice at start.
 * onFirstUserVisible waits until initPrepare has been reached from both onActivityCreated and the
 * first visible hint, in either order. EventBus registration pairs onCreate with onDestroy.
 * Subclasses supply the layout, their setup in initViewsAndEvents and the handlers.
 */
package com.branoro.ai.toshiba.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Fragment base: binds the layout of getContentViewLayoutID, subscribes to the EventBus when
 * isBindEventBusHere, and reports when the user first sees the fragment, sees it again and stops
 * seeing it (onFirstUserVisible / onUserVisible / onUserInvisible).
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext = null;

    protected ViewDataBinding binding;

    /**
     * Lets onResume skip the resume that follows creation, so onUserVisible does not fire beside
     * the first-visible path.
     */
    private boolean isFirstResume = true;
    /**
     * Stays true until the first visible hint; until then a hidden hint reports nothing, since the
     * user has not seen the fragment yet.
     */
    private boolean isFirstVisible = true;
    /**
     * Set by whichever of the two initPrepare calls comes first; the second call runs
     * onFirstUserVisible.
     */
    private boolean isPrepared;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 skips data binding: binding stays null and the Fragment default view,
        // null unless overridden, is returned.
        if (getContentViewLayoutID() != 0) {
            binding = DataBindingUtil.inflate(inflater, getContentViewLayoutID(), container, false,
                    DataBindingUtil.getDefaultComponent());
            return binding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume returns early, leaving the first showing to initPrepare.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Later resumes, for example coming back from another activity, report the page again only
        // while its hint says it is shown.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, the page on screen gets this hint before its view exists, so initPrepare
        // only sets isPrepared and onActivityCreated then runs onFirstUserVisible; an off-screen
        // page gets onActivityCreated first and onFirstUserVisible on its first swipe-in.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            // Reached only after a first showing; a hidden hint before it is ignored.
            onUserInvisible();
        }
    }

    /**
     * onFirstUserVisible runs once both the view is ready and the fragment is visible.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same check as onCreate so registration and removal pair up; isBindEventBusHere
        // must give the same answer both times.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The intent that opens target; subclasses route some targets elsewhere.
     */
    protected Intent getGoIntent(Class<?> target) {
        return new Intent(getActivity(), target);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // Goes through getGoIntent so an override's routing applies to every readyGo and
        // readyGoThenKill call.
        Intent intent = getGoIntent(clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        // Finishes the host only after startActivity; getActivity() must not be null here, so call
        // this only while attached.
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are dropped before they reach onEventComing.
        if (null != eventCenter) {
            onEventComing(eventCenter);
        }
    }

    /**
     * Return 0 to skip data binding.
     */
    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract View getLoadingTargetView();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComing(EventCenter eventCenter);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
