/*
 * Declares the final registration step: a presenter call that sends the verify id, password and
 * email, and the view callbacks for success and failure.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface RegisterStep3Contract {

    interface View extends BaseView {

        void onRegisterSuccess();

        void onFailed();
    }

    abstract class Presenter extends BasePresenter<RegisterStep3Contract.View> {

        public abstract void register(String verifyId, String originPassword, String email);
    }

}
