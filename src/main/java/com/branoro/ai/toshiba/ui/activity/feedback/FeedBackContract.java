/*
 * Groups the feedback screen's view callback, an abstract presenter bound to that view, and an
 * empty model interface.
 */
package com.branoro.ai.toshiba.ui.activity.feedback;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface FeedBackContract {

    interface View extends BaseView {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
    }

    interface Model {

    }
}
