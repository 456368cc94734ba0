/*
 * Settings screen contract with a nested View interface that declares no methods.
 */
package com.branoro.ai.toshiba.ui.activity.settings;

public interface SettingsContract {
    interface View {
    }
}
