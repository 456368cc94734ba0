/*
 * Picks the fragment to show from the intent's fragmentName extra, creates it by class name
 * through HelperReflect and passes it to the view's initUI.
 */
package com.branoro.ai.toshiba.ui.activity.managerfragment;

import android.content.Intent;

import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.HelperReflect;

import javax.inject.Inject;

public class ManagerFragmentPresenter extends ManagerFragmentContract.Presenter{

    private final String TAG="ManagerFragmentPresenter";
    @Inject
    public ManagerFragmentPresenter(){

    }

    @Override
    public void init(Intent m){
        String fragmentName=m.getStringExtra("fragmentName");
        HelperLog.i(TAG,"the fragment class name is->"+fragmentName);
        // A missing extra does nothing. Any result that is not a BaseFragment, null included since
        // instanceof fails on null, is only logged, and the activity is left with no content.
        if (null != fragmentName){
            Object ob= HelperReflect.getObject(fragmentName);
            if (ob instanceof BaseFragment){
                BaseFragment mf=(BaseFragment)ob;
                mView.initUI(mf);
            }else {
                HelperLog.e(TAG," the fragment class is not exit!!!");
            }
        }
    }
}
