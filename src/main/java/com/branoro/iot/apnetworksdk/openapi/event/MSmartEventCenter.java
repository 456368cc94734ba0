/*
 * Keeps one process-wide registry of external listeners and one of internal dispatchers. External
 * events are posted to the main thread and handed to every listener registered at the moment the
 * posted task runs. Internal events are offered synchronously, on the caller's thread, to
 * dispatchers one by one until one returns a non-null error message. Both registries are
 * copy-on-write sets, so a registration from any thread, even during a dispatch loop, does not
 * disturb the iteration already in progress.
 */
package com.branoro.iot.apnetworksdk.openapi.event;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartEventListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 事件中心。
 * 用于注册、注销SDK事件，并进行分发。
 *
 */

public class MSmartEventCenter {

    private static final MSmartEventCenter INSTANCE = new MSmartEventCenter();

    /**
     * Set semantics mean that registering the same listener twice keeps one entry, so it is
     * notified once per event.
     */
    private final Set<MSmartEventListener> mEventListenerSet;

    private final Set<MSmartEventDispatcher> mInternalEventDispatcher;

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread, after
     * dispatchSDKEvent has returned.
     */
    private final Handler mMainHandler;

    public static MSmartEventCenter getInstance() {
        return INSTANCE;
    }

    private MSmartEventCenter() {
        mEventListenerSet = new CopyOnWriteArraySet<>();
        mInternalEventDispatcher = new CopyOnWriteArraySet<>();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 注册一个SDK事件监听者。
     * 当SDK事件中心有事件分发时，会由注册到事件中心的监听者进行事件处理。
     *
     * @param listener 事件监听者
     */
    public void registerSDKEvent(MSmartEventListener listener) {
        if (listener != null) {
            mEventListenerSet.add(listener);
        }
    }

    /**
     * 注销一个SDK事件监听者。
     * 当SDK事件中心不再需要进行事件通知时，可以将监听者注销。
     *
     * @param listener 事件监听者
     */
    public void unRegisterSDKEvent(MSmartEventListener listener) {
        if (listener != null) {
            mEventListenerSet.remove(listener);
        }
    }

    public void registerEventDispatcher(MSmartEventDispatcher eventDispatcher) {
        if (eventDispatcher != null) {
            mInternalEventDispatcher.add(eventDispatcher);
        }
    }

    public void unRegisterEventDispatcher(MSmartEventDispatcher eventDispatcher) {
        if (eventDispatcher != null) {
            mInternalEventDispatcher.remove(eventDispatcher);
        }
    }

    /**
     * 分发外发事件
     * <p>
     * 事件在主线程上通知给所有已注册的监听者。
     *
     * @param event 需要分发的事件
     */
    public void dispatchSDKEvent(final MSmartEvent event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MSmartEventListener listener : mEventListenerSet) {
                    listener.onSDKEventNotify(event);
                }
            }
        });
    }

    /**
     * Returns null when no dispatcher is registered or every one returns null; dispatchers are
     * asked in the insertion order of the copy-on-write set.
     */
    public MSmartErrorMessage dispatchInternalEvent(final MSmartEvent event) {
        for (MSmartEventDispatcher eventDispatcher : mInternalEventDispatcher) {
            MSmartErrorMessage dispatchResult = eventDispatcher.dispatchSDKEvent(event);
            if (dispatchResult != null) {
                // 当某个dispatcher消费了事件，不再进行事件分发
                return dispatchResult;
            }
        }
        return null;
    }
}
