/*
 * Pairs the second registration step's view and presenter: checkVerifyCode takes the code and the
 * email, and the view is called back through onCheckSuccess or onFail.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface RegisterStep2Contract {
    interface View extends BaseView {
        void onCheckSuccess(String s);

        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void checkVerifyCode(String s, String email);
    }
}
