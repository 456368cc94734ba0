/*
 * Contract for the first password-reset step. The presenter sends a verification code to an email
 * address, and the view's onSuccess is called once that request succeeds.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface RetrieveStep1Contract {

    interface View extends BaseView {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 重置密码第一步
         *
         * @param email 邮箱地址
         */
        public abstract void sendVerifyCode(String email);
    }
}
