/*
 * Declares an empty class with no fields or methods.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

public class ShareDevicerModel {
}
