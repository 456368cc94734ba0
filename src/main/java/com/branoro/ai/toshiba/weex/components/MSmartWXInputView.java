/*
 * Extends the Weex edit component so that its text field is single-line, with a Done key that
 * drops focus.
 */
package com.branoro.ai.toshiba.weex.components;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branoro.ai.toshiba.util.HelperLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.AbstractEditComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

@Component(lazyload = false)
public class MSmartWXInputView extends AbstractEditComponent {
    public MSmartWXInputView(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    @Deprecated
    public MSmartWXInputView(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean lazy, BasicComponentData basicComponentData) {
        // Deprecated overload that ignores instanceId.
        this(instance, parent, lazy,basicComponentData);
    }

    @Override
    protected void appleStyleAfterCreated(WXEditText wxEditText) {
        super.appleStyleAfterCreated(wxEditText);
        wxEditText.setSingleLine();
        wxEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        wxEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                HelperLog.e("==="+v.getText().toString());
                // Every editor action is logged, but only Done clears focus. Returning false lets
                // the platform's default action handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus();
                }
                return false;
            }
        });

    }

}
