package com.branoro.ai.toshiba.base;

import com.branoro.ai.toshiba.data.manager.DataManager;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of every contract: holds the view it is attached to, the data manager, and the
 * subscriptions it starts, which end with the presenter in onDestroy.
 */
public class BasePresenter<V> {
    protected V mView;
    protected DataManager mDataManager;
    private CompositeSubscription mCompositeSubscription;

    @Inject
    public BasePresenter() {
        // Taken from the singleton, not injected.
        mDataManager = DataManager.getInstance();
    }

    /**
     * Attaches the view; BaseActivity and BaseFragment call it when they implement BaseView.
     */
    public void initVM(V view) {
        mView = view;
    }

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Called from the host's onDestroy: unsubscribes what is still running and drops the view.
     */
    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Nulled so that a later addSubscription starts a fresh set; an unsubscribed
            // CompositeSubscription would unsubscribe anything added at once.
            mCompositeSubscription = null;
        }
        // Callbacks that finish after onDestroy see a null view.
        mView = null;
    }
}
