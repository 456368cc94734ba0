/*
 * Defines the contract for the type-picker screen: the view shows the type list, refreshes it and
 * toggles an error state, and the presenter loads the categories when given a Context.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import android.content.Context;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;

import java.util.List;

public interface SelectTypeContract {

    interface Model extends BaseModel{
    }

    interface View extends BaseView {
        void initUI(List<DeviceTypeBean> list);

        void notifyDataSetChanged();

        // --- UI显示部分
        void toggleShowError(boolean showError, String msg, android.view.View.OnClickListener onClickListener);

    }

    abstract class Presenter extends BasePresenter<View> {
        /* === 供view层调用的业务部分 === */
        public abstract void getCategoryList(Context context);

    }


}
