/*
 * Lifecycle hooks for a task, onStart and onFinish, generic in the task's result type V.
 */
package com.branoro.iot.msmart.common.task;

public interface TaskCallbacks<V> {
    void onStart();
    void onFinish();
}
