/*
 * Binds itself as the layout's action target and supplies the fragment_change_email_step4 layout;
 * it takes no input and makes no requests.
 */
package com.branoro.ai.toshiba.ui.fragment.account.changemail;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep4Binding;

/**
 * 更改邮箱
 *
 */
public class ChangeEmailStep4Fragment extends BaseFragment<BasePresenter, FragmentChangeEmailStep4Binding> {
    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_change_email_step4;
    }

    public void gotoMainPage() {
    }
}
