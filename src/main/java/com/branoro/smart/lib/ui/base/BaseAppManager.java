package com.branoro.smart.lib.ui.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Stack of the live activities: BaseAppCompatActivity adds itself when created and removes itself
 * when it finishes or is destroyed.
 */
public class BaseAppManager {

    private static BaseAppManager instance = null;
    /**
     * Static, yet guarded by the synchronized methods of the one instance.
     */
    private static final List<Activity> mActivities = new LinkedList<Activity>();

    private BaseAppManager() {
    }

    public static BaseAppManager getInstance() {
        if (null == instance) {
            synchronized (BaseAppManager.class) {
                if (null == instance) {
                    instance = new BaseAppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The activity on top of the stack, or null when there is none.
     */
    public synchronized Activity getForwardActivity() {
        // The activity added last is the top.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Finishes every activity in the stack.
     */
    public synchronized void clear() {
        // The index is taken from the size after each removal, since finish calls removeActivity
        // again on this thread; that second removal finds nothing.
        for (int i = mActivities.size() - 1; i > -1; i = mActivities.size() - 1) {
            Activity activity = mActivities.remove(i);
            activity.finish();
        }
    }

    /**
     * Finishes every activity but the one on top.
     */
    public synchronized void clearToTop() {
        // Stops once one activity is left; with one or none, nothing is finished.
        for (int i = mActivities.size() - 2; i > -1; i = mActivities.size() - 2) {
            Activity activity = mActivities.remove(i);
            activity.finish();
        }
    }
}
