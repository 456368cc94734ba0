/*
 * Hosts one fragment that the launching intent names. initViewsAndEvents binds the layout, hides
 * the toolbar settings icon and passes the intent to the injected presenter. The presenter then
 * calls back into initUI with the fragment to show. initUI applies the optional background and
 * toolbar extras and swaps the fragment into content_frame. mPresenter and lazyToolbarVM are
 * filled in by the members injector, so both must be injected before initViewsAndEvents,
 * setToolBarVisible or getToolBarVM runs.
 */
package com.branoro.ai.toshiba.ui.activity.managerfragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.databinding.ActivityManagerfragmentBinding;
import com.branoro.ai.toshiba.util.HelperLog;

public class ManagerFragmentActivity extends BaseActivity<ManagerFragmentPresenter,ActivityManagerfragmentBinding>
        implements ManagerFragmentContract.View {

    public ManagerFragmentActivity(){
        super();
    }

    /**
     * A null fragment leaves the screen untouched. Otherwise the background_color extra is read as
     * a color resource id, because it goes through getColor, and the white resource is used when
     * the extra is absent.
     */
    public void initUI(Fragment fragment){
        mContext=this;
        if (fragment != null){
            Intent m = getIntent();
            HelperLog.i("",""+m.toString());
            if (m.hasExtra("background_color")){
                setBackgroundColor(getResources().getColor(m.getIntExtra("background_color",0)));
            }else {
                setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (m.hasExtra("toolBarVisible")){
                int is_show = m.getIntExtra("toolBarVisible",0);
                // The toolBarVisible value is forwarded as is, and the toolbar is left alone when
                // the extra is missing.
                setToolBarVisible(is_show);
            }
            // replace removes whatever fragment already sits in content_frame.
            // commitAllowingStateLoss lets the commit run even after the state is saved, but that
            // change is then not restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    protected void onResume() {
        HelperLog.i("","");
        super.onResume();

    }



    public void showMsg(String str,int level){

    }

    public void showCardDialog(String title, String content, String buttonText){

    }

    public void setBackgroundColor(int color){

    }

    public void setToolBarVisible(int isShow){
        HelperLog.i("", "");
        lazyToolbarVM.get().setVisibility(isShow);
    }

    /**
     * Hands the URL to any activity that handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException when no such activity exists.
     */
    public void toActionView(String url){
        Intent intent= new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.icSetting.setVisibility(View.GONE);
        // The presenter reads fragmentName from this same intent and ends up calling initUI.
        mPresenter.init(getIntent());
    }

    @Override
    protected void initInjector() {
        HelperLog.i("","");
        getActivityComponent().inject(this);
    }

    /**
     * Makes the toolbar back icon visible and has it close this activity.
     */
    public void getLeftBack(){
        getBinding().toolbar.icBack.setVisibility(View.VISIBLE);
        getBinding().toolbar.icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initStatusBar(){
        initStatusBars();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_managerfragment;
    }

    /**
     * Puts the resolved string into the custom toolbar title and does not call the Activity
     * version.
     */
    @Override
    public void setTitle(int resid){
        HelperLog.i("",""+getString(resid));
        getBinding().toolbar.tvTitle.setText(getString(resid));
    }

    public void setTitleText(String string){
        getBinding().toolbar.tvTitle.setText(string);
    }

    public CommonToolbarVM getToolBarVM(){
        HelperLog.i("","");
        return  lazyToolbarVM.get();
    }
}
