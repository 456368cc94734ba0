// Stand-in for Weex's com.taobao.weex.ui.action.BasicComponentData (Weex SDK, not served by any registry).
package com.taobao.weex.ui.action;

/** What a page says of a component when adding it: its ref, type and parent's ref. */
public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public String mParentRef;

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }
}
