/*
 * Splash screen that decides where the app starts. initViewsAndEvents starts the presenter's
 * splash work. loadView runs initRootPath on a background thread, then after a one-second delay on
 * the main thread goes to the introduction on first run, or starts automatic login. The presenter
 * answers through goMain or goEntrance. Both paths end in checkVersion, except when the privacy
 * agreement was already accepted, which goes to login. checkVersion shows a one-time upgrade or
 * login introduction for version names starting with "2", and otherwise opens the main screen or
 * the privacy screen. permissionsCheck is reached only after a settings screen returns with
 * request code 1000.
 */
package com.branoro.ai.toshiba.ui.activity.welcome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.FileUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelcomeActivity extends BaseActivity<WelcomePresenter, ViewDataBinding> implements WelcomeContract.View {
    /**
     * Set in getBundleExtras and passed unchanged to MainFragmentActivity when checkVersion goes
     * to the main screen.
     */
    private Bundle extras;
   private static final String TAG = "WelcomeActivity";
    /**
     * Runs the startup work from loadView; a second executor handles log copying so the two don't
     * queue behind each other.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ExecutorService mExecuteService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so navigation happens on the UI thread; onDestroy clears its
     * pending callbacks.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadView() {
        // Runs synchronously on the calling thread before the background work is submitted.
        loadTime();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.initRootPath();

                // Posted only after initRootPath returns, so the one-second delay starts when that
                // work ends, not when loadView was called.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults to false, so a fresh install always goes to the introduction
                        // first.
                        boolean hasRead = (boolean) PreferencesManager.getInstance().getParam("hasread", false);
                        HelperLog.e("hasRead=" + hasRead);
                        if (!hasRead) {
                            readyGoThenKill(IntroductionActivity.class);
                        } else {
                            mPresenter.tryLogin();
                        }

                        // Old-file cleanup is started only after navigation was requested, so it
                        // does not hold back the screen change.
                        File file = new File(FileUtils.CUSPATH);
                        mPresenter.clearOldFiles(file);

                    }
                }, 1000);
            }
        });
    }

    /**
     * 从当年第一天开始，逐天逐小时推进日历，直到跨入下一年
     */
    private void loadTime() {

        // 日历对象
        Calendar c = Calendar.getInstance();
        // 设置为 1 月 1 日
        c.set(6, 1);
        c.set(Calendar.HOUR_OF_DAY, 1);
        // 获取当前年份
        int currentYear = c.get(Calendar.YEAR);
        // 依次加一天开始循环，直到年份不是同一年停止。
        while (c.get(Calendar.YEAR) == currentYear) {
            // Field 6 is Calendar.DAY_OF_YEAR. With the added hour, each pass moves the time
            // forward 25 hours, so a 365-day year is left after about 351 passes.
            c.add(6, 1);
            c.add(Calendar.HOUR_OF_DAY, 1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) { // 不是任务栈根且由桌面图标启动时，直接关闭
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Finishing here, when a launcher tap reaches a task that already exists, lets that
            // task show instead of starting the startup flow over.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
            }
        }
    }

    @Override
    public void goMain() {
        checkVersion(true);
    }

    private void checkVersion(boolean isGoMain) {
        String versionName = BizUtils.getVersionName(MainApplication.getInstance());
        // "upgrade" is set to true just before the introduction opens, so the upgrade or login
        // introduction appears at most once; "is_show" is only read in this code.
        boolean upgrade = (boolean) PreferencesManager.getInstance().getParam("upgrade", false);
        boolean isShow = (boolean) PreferencesManager.getInstance().getParam("is_show", false);
        // 版本号以2开头且尚未展示过升级介绍时走这里
        if (versionName.startsWith("2") && !upgrade && !isShow) {
            PreferencesManager.getInstance().setParam("upgrade", true);
            Bundle bundle = new Bundle();
            // The caller decides the introduction type: goMain leads to the upgrade introduction,
            // goEntrance to the login one.
            if (isGoMain) {
                bundle.putInt(IntroductionActivity.INTRODUCE_TYPE, IntroductionActivity.UPGRADE_INTRODUCE);
            } else {
                bundle.putInt(IntroductionActivity.INTRODUCE_TYPE, IntroductionActivity.LOGIN_EAIL);
            }
            readyGoThenKill(IntroductionActivity.class, bundle);
            // Applied right after the launch so the next screen fades in instead of using the
            // default animation.
            overridePendingTransition(R.anim.fade_activity_show, R.anim.fade_activity_hide);
        } else {
            // Only the main-screen route forwards the launch extras; the privacy route opens with
            // none.
            if (isGoMain)
                readyGoThenKill(MainFragmentActivity.class, extras);
            else
                readyGoThenKill(PrivacyAgreeActivity.class);
        }
    }

    @Override
    public void goEntrance() {
        // An earlier agreement skips checkVersion and goes straight to login.
        boolean hasagree = (boolean) PreferencesManager.getInstance().getParam("hasagree", false);

        if (hasagree) {
            readyGoThenKill(LoginActivity.class);
        } else {
            checkVersion(false);
        }
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
    }

    @Override
    protected void initViewsAndEvents() {
            mPresenter.initSplash();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stores the launch bundle so checkVersion can forward it to the main screen.
        HelperLog.e(extras.toString());
        this.extras = extras;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }


    /**
     * Built in noPermission and put into the message of the second dialog, so it holds the text
     * from the last permanent denial.
     */
    private String deniedPermsString;



    private void permissionsCheck() {
        // The 1 matches the first case in showDialog, and 1001 is passed again when the settings
        // screen is opened.
        performCodeWithPermission(
                1,
                1001,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted) {
                        // Granting permissions starts the splash again, as initViewsAndEvents
                        // already did.
                        mPresenter.initSplash();
                        // The copy runs on its own executor so the splash flow continues. Each of
                        // the three log folders under the internal files directory is mirrored to
                        // a folder of the same name at the root of external storage.
                        mExecuteService.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 将内部日志目录拷贝到外部存储
                                FileUtils.copyFolder(MSmartSDK.getInstance().getContext().getFilesDir() + File.separator + "TsSDKOverseasLog", Environment.getExternalStorageDirectory() + File.separator + "TsSDKOverseasLog");
                                FileUtils.copyFolder(MSmartSDK.getInstance().getContext().getFilesDir() + File.separator + "TsOverseasLog", Environment.getExternalStorageDirectory() + File.separator + "TsOverseasLog");
                                FileUtils.copyFolder(MSmartSDK.getInstance().getContext().getFilesDir() + File.separator + "Toshiba_log", Environment.getExternalStorageDirectory() + File.separator + "Toshiba_log");
                            }
                        });
                    }

                    @Override
                    public void noPermission(List<String> deniedPermissions, List<String> rejectedPermissions, Boolean forever) {
                        // Only a permanent denial leads anywhere; otherwise the callback does
                        // nothing and startup stays where it is.
                        if(forever){
                            StringBuilder deniedPemrsStringBuilder = new StringBuilder();
                            // Storage and location each add at most one line, so denying both read
                            // and write storage still lists storage once.
                            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    || deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                deniedPemrsStringBuilder.append("\n写真、メディア、ファイルへのアクセス\n"); }
                            if (deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    || deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                deniedPemrsStringBuilder.append("\n位置情報へのアクセス\n"); }
                            deniedPermsString = deniedPemrsStringBuilder.toString();

                            // The 2 selects the second case in showDialog; 1000 is the value
                            // onActivityResult checks to run permissionsCheck again.
                            EasyPermissions.goSettingsPermissions(WelcomeActivity.this, 2, 1001, 1000);
                        }
                    }

                    @Override
                    public void showDialog(int code, EasyPermissions.DialogCallback callback) {
                        switch (code){
                            case 1:
                                // The single confirm button calls callback.onGranted, which lets
                                // the permission request go on; the empty second label means no
                                // second button text.
                                DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                                        getString(R.string.app_main),
                                        getString(R.string.dialog_base_permission),
                                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                        mContext.getString(R.string.ok_string),
                                        "",
                                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                        0,
                                        (dialog, which) -> callback.onGranted(), null);
                                break;
                            case 2:
                                DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                                        getString(R.string.app_main),
                                        getString(R.string.dialog_rationale_ask_again,deniedPermsString),
                                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                        mContext.getString(R.string.ok_string),
                                        "",
                                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                        0.0f,
                                        (dialog, which) -> callback.onGranted(), null);

                                break;
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen opened in noPermission repeats the permission check,
        // which loops while permissions stay permanently denied.
        if (requestCode == 1000) {
            permissionsCheck();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed navigation, so it cannot open another screen after this
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }


}
