/*
 * Pairs the last reset step's view and presenter: reset submits the verifyId, new password and
 * email, and onSuccess is the view's callback.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface RetrieveStep3Contract {
    interface View extends BaseView {

        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void reset(String verifyId, String retrievepassword, String mEmail);
    }
}
