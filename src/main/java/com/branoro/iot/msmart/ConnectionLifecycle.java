/*
 * Two-method contract with no arguments or results: start and stop.
 */
package com.branoro.iot.msmart;

public interface ConnectionLifecycle {
  void start();

  void stop();
}
