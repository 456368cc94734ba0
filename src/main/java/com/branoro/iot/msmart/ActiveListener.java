/*
 * Single-method callback that receives one value of type T through onActive.
 */
package com.branoro.iot.msmart;

public interface ActiveListener<T extends Object> {
  /** Description: 活跃回调 */
  void onActive(T t);
}
