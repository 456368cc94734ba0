/*
 * Minimal view contract for a screen that can show and dismiss a loading dialog.
 */
package com.branoro.ai.toshiba.base;

public interface BaseView {
    /**
     * 显示加载中
     */
    void showLoadingDialog();

    /**
     * 关闭进度框
     */
    void dismissLoadingDialog();
}
