// Stand-in for Weex's com.taobao.weex.appfram.navigator.IActivityNavBarSetter (Weex SDK, not served by any registry).
package com.taobao.weex.appfram.navigator;

/** The app's handler of a page's navigation-bar calls; each returns whether it handled the call. */
public interface IActivityNavBarSetter {
    boolean push(String param);

    boolean setNavBarRightItem(String param);

    boolean clearNavBarRightItem(String param);

    boolean setNavBarLeftItem(String param);

    boolean clearNavBarLeftItem(String param);

    boolean setNavBarMoreItem(String param);

    boolean clearNavBarMoreItem(String param);

    boolean setNavBarTitle(String param);
}
