/*
 * Adds an onSuccess hook to the task callbacks; like the others, it takes no result value.
 */
package com.branoro.iot.msmart.common.task;

public interface TaskHandler<V> extends TaskCallbacks<V> {

    void onSuccess();

}
