// Stand-in for Weex's com.taobao.weex.ui.component.AbstractEditComponent (Weex SDK, not served by any
// registry): a text input; its "value" and "placeholder" attributes and its "input" event.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts a text field whose every edit fires an "input" event carrying the new text. In this stub,
 * only the value and placeholder attributes are handled. Weex also handles attributes such as
 * maxlength and type, and fires change, focus and blur events.
 */
public abstract class AbstractEditComponent extends WXComponent<WXEditText> {
    public AbstractEditComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        final WXEditText editText = new WXEditText(context);
        appleStyleAfterCreated(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getEvents().contains("input")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("value", s.toString());
                    fireEvent("input", params);
                }
            }
        });
        return editText;
    }

    /** Sets up the new text field; subclasses add their own settings. */
    protected void appleStyleAfterCreated(WXEditText editText) {
        editText.setBackground(null);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "value":
                getHostView().setText(param == null ? "" : param.toString());
                return true;
            case "placeholder":
                getHostView().setHint(param == null ? "" : param.toString());
                return true;
        }
        return super.setProperty(key, param);
    }
}
