/*
 * Search screen that looks up a user account and then shares this screen's appliance with that
 * user. onActionClick sends the typed key to the presenter. The result comes back through
 * backStatus, which starts shareMyDevice, and a successful invite ends in backIndex. The btnStatus
 * flag is set by the text watcher and gates backStatus. getBundleExtras must run before these
 * callbacks, because they read applianceId and extras.
 */
package com.branoro.ai.toshiba.ui.activity.findusers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityFindUserBinding;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

/**
 * Describe: 查找用户
 */

public class FindUserActivity
        extends BaseActivity<FindUserPresenter, ActivityFindUserBinding>
        implements FindUserContract.View {

    /**
     * Preference key under which backIndex stores the invited user's email, alongside the
     * back_home flags.
     */
    public static final String SHARE_ACCOUNT = "find_user_share_account";
    /**
     * True only while the trimmed search text is non-empty; it drives the button background and
     * makes backStatus ignore results once the field is cleared.
     */
    private boolean btnStatus;
    private String applianceId;
    /**
     * Kept so backIndex can read modelNumber for the report event.
     */
    private Bundle extras;

    @Override
    protected void initInjector() {
        // Fills mPresenter and lazyToolbarVM, which initViewsAndEvents and onActionClick use right
        // after.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        // Exposes this activity to the data-binding layout as its act variable.
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initEditListener();
    }

    private void initEditListener() {
        getBinding().editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the "user not found" tip that a failed search shows.
                getBinding().tvTipFindUser.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so input of only spaces such as "  "
                // counts as empty and sets btnStatus false.
                if (getBinding().editSearch.getText().toString().trim().length() > 0) {
                    btnStatus = true;
                } else {
                    btnStatus = false;
                }
                changeBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void changeBtnStatus() {
        if (btnStatus) {
            getBinding().btnShared.setBackgroundResource(R.mipmap.selector_control_btn_background);
        } else {
            getBinding().btnShared.setBackgroundResource(R.mipmap.selector_un_control_btn_background);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the currently focused view to close the soft keyboard.
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void onActionClick(){
        String key = getBinding().editSearch.getText().toString();
        // The check is untrimmed, so a key of only spaces still searches, but backStatus then
        // returns early because btnStatus is false.
        if (!TextUtils.isEmpty(key)) {
            mPresenter.search(key);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_user;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        this.extras = extras;
        // Stored once here and passed on to shareMyDevice when a search succeeds.
        applianceId = extras.getString("applianceId");
    }

    /**
     * 后台回调
     */
    @Override
    public void backStatus(Bundle b) {
        // Drops a result that arrives after the user has emptied the field.
        if (!btnStatus) {
            return;
        }
        // A null bundle is how the presenter signals a failed search; a non-null one supplies the
        // userID and userEmail used for the invite.
        if (b != null) {
            hideKeyboard();
            mPresenter.shareMyDevice(b.getString("userID"), applianceId, b.getString("userEmail"));
        } else {
            getBinding().tvTipFindUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回首页
     */
    @Override
    public void backIndex(String str) {
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess",
                "\u5171\u6709\u5143\u304c\u5171\u6709\u3092\u5b9f\u884c\u3059\u308b", extras.getString("modelNumber"));

        // Saves the back-home flags and the invited account, then readyGoThenKill opens the main
        // activity in place of this one.
        ResourcesSpUtil.getInstance().save("back_home", "1");
        ResourcesSpUtil.getInstance().save("back_home_type", "1");
        ResourcesSpUtil.getInstance().save(SHARE_ACCOUNT, str);
        readyGoThenKill(MainFragmentActivity.class);

    }
}
