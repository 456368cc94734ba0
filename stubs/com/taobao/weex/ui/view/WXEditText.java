// Stand-in for Weex's com.taobao.weex.ui.view.WXEditText (Weex SDK, not served by any registry).
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.EditText;

public class WXEditText extends EditText {
    public WXEditText(Context context) {
        super(context);
    }
}
