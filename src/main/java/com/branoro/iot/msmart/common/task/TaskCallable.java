/*
 * A Callable for tasks that also offer a separate execute() entry point with no result.
 */
package com.branoro.iot.msmart.common.task;

import java.util.concurrent.Callable;

public interface TaskCallable<V> extends Callable<V> {

    void execute();

}
