/*
 * Common base for view models, giving each one the data-binding observable support of
 * BaseObservable.
 */
package com.branoro.ai.toshiba.bean.vm;

import androidx.databinding.BaseObservable;

public class BaseVM extends BaseObservable {
}
