/*
 * Extends the activation contract's View without adding any methods.
 */
package com.branoro.ai.toshiba.ui.activity.config.active;

public interface ActiveDeviceView extends ActiveDeviceContract.View {

}
