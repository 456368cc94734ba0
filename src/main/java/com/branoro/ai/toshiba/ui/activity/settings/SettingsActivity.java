/*
 * Settings screen that shows a toolbar with a back icon and opens the introduction, about and
 * privacy screens, logging each opening as an analytics event. A scan result that arrives with
 * REQUEST_SCAN_CODE and RESULT_OK is shown in a confirm dialog. Confirming that dialog passes the
 * scanned text on to WXEntryActivity.
 */
package com.branoro.ai.toshiba.ui.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivitySettingsBinding;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity;
import com.branoro.ai.toshiba.ui.activity.about.AboutActivity;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;

public class SettingsActivity extends BaseActivity<SettingsPresenter, ActivitySettingsBinding> {

    /**
     * Request code that onActivityResult compares against to tell a QR scan result apart from
     * other results.
     */
    private static final int REQUEST_SCAN_CODE = 1006;

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        // Dagger Lazy returns the same instance on each get(), so the toolbar bound here is the
        // same object whose left icon is changed next.
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass. Other request codes and any result other than RESULT_OK are
        // ignored here once the base class has seen them.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            String result = data.getStringExtra(ScanQrCodeActivity.KEY_RESULT_CODE);
            // The x30 dimension is converted from pixels to sp for all four text sizes. Only the
            // positive button has a listener, which opens the scanned path; the negative button
            // passes null.
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, getString(R.string.qr_sucess), result,
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.ok_string), getString(R.string.cancel),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    (dialog, which) -> dialogClickWeex(result), null);
        }
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_settings;
    }

    /**
     * @方法描述：跳转介绍页面的方法
     */
    public void jumpIntroduce() {
        DataReportUtils.getInstance().logEventPFControl("PF-APPINFO_Read", "Open \"このアプリでできること\"");
        Bundle introduceBundle = new Bundle();
        // The type extra selects how IntroductionActivity behaves, and this screen always sends
        // JUST_INTRODUCE.
        introduceBundle.putInt(IntroductionActivity.INTRODUCE_TYPE, IntroductionActivity.JUST_INTRODUCE);
        readyGo(IntroductionActivity.class, introduceBundle);
        // Android applies these fade animations only when this is called after the activity is
        // started, so it must stay after readyGo.
        overridePendingTransition(R.anim.fade_activity_show, R.anim.fade_activity_hide);
    }

    /**
     * @方法描述：跳转关于页面的方法
     */
    public void jumpAbout() {
        DataReportUtils.getInstance().logEventPFControl("PF-APPINFO_Read", "Open \"アプリについて\"");
        readyGo(AboutActivity.class);
    }

    /**
     * @方法描述：跳转隐私政策页面的方法
     */
    public void jumpPrivacy() {
        DataReportUtils.getInstance().logEventPFControl("PF-APPINFO_Read", "Open \"利用規約とプライバシーポリシー\"");
        readyGo(PrivacyActivity.class);
    }

    /*扫码回调*/
    private void dialogClickWeex(String result) {
        // Starts from mContext rather than this activity, with the scanned text carried under the
        // scan_weex_path extra.
        Intent intent = new Intent(mContext, WXEntryActivity.class);
        intent.putExtra("scan_weex_path", result);
        mContext.startActivity(intent);
    }
}
