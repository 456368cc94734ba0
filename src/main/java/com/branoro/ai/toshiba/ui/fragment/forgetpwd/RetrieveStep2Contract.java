/*
 * Contract for the second password-reset step. The presenter checks the emailed code against the
 * email, and the view receives the resulting verify ID through onSuccess.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface RetrieveStep2Contract {

    interface View extends BaseView {
        void onSuccess(String s);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void checkVerifyCode(String verifyCode, String email);
    }
}
