/*
 * Settings model class with no fields or methods.
 */
package com.branoro.ai.toshiba.ui.activity.settings;

public class SettingsModel {
}
