/*
 * Defines the two roles of the fragment-hosting screen. The presenter has one init step that reads
 * an intent. The view offers the callbacks the presenter can drive, and getResources is already
 * provided by Activity.
 */
package com.branoro.ai.toshiba.ui.activity.managerfragment;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface ManagerFragmentContract {

    interface View extends BaseView {

        void initUI(Fragment fragment);

        void showMsg(String str,int level);

        void showCardDialog(String title,String content,String buttonText);

        void setBackgroundColor(int color);

        void setToolBarVisible(int visibility);

        Resources getResources();

        void toActionView(String url);


        void onFinish();



    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void init(Intent intent);
    }
}
