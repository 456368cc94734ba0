/*
 * Lets the user type up to 1000 characters of feedback and shows a live character count. The send
 * icon is enabled only while the text has a non-whitespace character, and isCommit records that
 * state. onSubmit logs an analytics event and passes the trimmed text to the presenter. When the
 * presenter reports success, onSuccess shows a one-button dialog, and its OK button finishes the
 * activity.
 */
package com.branoro.ai.toshiba.ui.activity.feedback;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityFeedBackBinding;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;

/**
 * Screen for sending user feedback about the app.
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter, ActivityFeedBackBinding> implements
        FeedBackContract.View {

    /**
     * true:to commit data to server
     * false:always await user input feedback
     */
    private boolean isCommit;

    @Override
    protected void initInjector() {
        // Fills mPresenter and lazyToolbarVM, which initViewsAndEvents and onSubmit read later.
        getActivityComponent().inject(this);
    }

    @Override
    public void onSuccess() {
        // Dialog with an empty title and a single OK button (the second label is empty and its
        // listener is null); the button text size is converted from a pixel dimension to sp.
        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "", getString(R.string.tip_invited_user_waiting_for_confirm),
                0f, DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)), mContext.getString(R.string.ok_string), "",
                DisplayUtil.px2sp(mContext,mContext.getResources().getDimension(R.dimen.x30)), 0f, (dialog, which) -> finish(), null);

    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        // Starts disabled because the field is empty until the user types.
        getBinding().imgNext.setBackgroundResource(R.mipmap.btn_send_msg_disable);

        initTextChangedListener();


    }

    private void initTextChangedListener() {
        // Shows the starting count before the first edit fires the watcher.
        getBinding().tvContentLength.setText(String.valueOf(getBinding().etContent.getText().toString().length()));
        // Caps input at 1000 characters, so the count shown never exceeds 1000.
        InputFilter[] filters = {new InputFilter.LengthFilter(1000)};
        getBinding().etContent.setFilters(filters);
        getBinding().etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, final int start, int before, int count) {
                // Strip spaces when the content consists of whitespace only
                if (s.toString().contains(" ")) {
                    // Only text made entirely of whitespace is rewritten. For example, "   "
                    // splits into an empty array and becomes "", while " \n" becomes "\n", because
                    // only spaces are removed.
                    if (s.toString().trim().length() == 0) {
                        String[] str = s.toString().split(" ");
                        String str1 = "";
                        for (int i = 0; i < str.length; i++) {
                            str1 += str[i];
                        }
                        // setText runs this watcher again, and that second pass stops because the
                        // new text has no spaces.
                        getBinding().etContent.setText(str1);
                        // start can be past the shortened text, so it is clamped to the new
                        // length.
                        getBinding().etContent.setSelection(Math.min(start, str1.length()));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                getBinding().tvContentLength.setText(String.valueOf(length));
                // Needs at least one non-whitespace character. For example, "  a" enables sending
                // and "\n" keeps it disabled.
                if (  length != 0 && !getBinding().etContent.getText().toString().trim().equals("")) {
                    isCommit = true;
                    getBinding().imgNext.setBackgroundResource(R.mipmap.btn_send_msg_enable);

                } else {
                    isCommit = false;
                    getBinding().imgNext.setBackgroundResource(R.mipmap.btn_send_msg_disable);
                }
            }
        });
    }

    /**
     * request server to commit this feedBack message;
     */
    public void onSubmit() {
        // Ignores taps while the send icon is disabled.
        if (!isCommit) return;
        DataReportUtils.getInstance().logEventPFControl("PF-SUPPORT_Use", "アプリについてご意見・ご要望を送信");
        mPresenter.commitFeedBack(getBinding().etContent.getText().toString().trim());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feed_back;
    }
}
