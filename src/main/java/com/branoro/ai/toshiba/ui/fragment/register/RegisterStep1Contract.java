/*
 * Pairs the first registration step's view and presenter: checkEmail answers through
 * onCheckSuccess with an email status, and sendVerifyCode answers through onSendSuccess.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface RegisterStep1Contract {
    interface View extends BaseView {
        void onCheckSuccess(String s);

        void onSendSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void checkEmail(String s);

        public abstract void sendVerifyCode(String s);
    }
}
