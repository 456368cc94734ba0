/*
 * Pairs a view that toggles a loading dialog and receives an image location with a presenter that
 * fetches a guide image for a given position.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.base;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface ProcessBaseContract {

    interface View extends BaseView{

        void showLoadingDialog(boolean showOrHide);

        void imageBitmap(String target,int resID) ;
    }

    abstract class Presenter extends BasePresenter<View>{


        public abstract void downloadImg(String source,int position);

    }
}
