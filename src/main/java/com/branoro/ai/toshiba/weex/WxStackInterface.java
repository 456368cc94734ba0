package com.branoro.ai.toshiba.weex;

/**
 * @File: WxStackInterface.java
 * @Description: WEEX关闭栈界面
 */
public interface WxStackInterface {
    /**
     * WXActivityStackManager matches this tag to find which activity a pop returns to.
     */
    String getViewTag();
}
