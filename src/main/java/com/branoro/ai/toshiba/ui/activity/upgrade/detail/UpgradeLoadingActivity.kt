/*
 * Drives the firmware-upgrade screen in two modes, chosen by the issue_result extra: an empty
 * value means the upgrade is in progress, while SUCCESS or FAILED shows a result. getBundleExtras
 * reads the Info and the result, and initViewsAndEvents picks status2, status3 or status5 and asks
 * the presenter to load the images, which come back through imageBitmap by position. In progress
 * mode the third image starts upgradeDevice, and onSuccess then polls upgradePolling every 5
 * seconds. getImagePath types 3 and 4, or an "issue fail" error, pass the bundle with the result
 * set to readyGo for this same class and finish, so the next instance shows the result. onDestroy
 * cancels the polling task and any pending handler posts.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.base.BaseActivity
import com.branoro.ai.toshiba.bean.Info
import com.branoro.ai.toshiba.databinding.ActivityUpgradeLoadingBinding
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity
import com.branoro.iot.sdk.utils.DOFLogUtils
import com.branoro.iot.sdk.utils.DisplayUtil
import com.branoro.smart.lib.ui.base.BaseAppManager
import com.branoro.smart.lib.ui.eventbus.EventCenter

import de.greenrobot.event.EventBus

import java.util.Timer
import java.util.TimerTask

class UpgradeLoadingActivity : BaseActivity<UpgradeDetailPresenter, ActivityUpgradeLoadingBinding>(), UpgradeDetailContract.View {
    /**
     * Only the exact text "issue fail" ends the flow as FAILED; any other error restarts polling,
     * so a failed poll is retried 5 seconds later rather than shown.
     */
    override fun onError(info: String) {
        if (info == "issue fail") {
            mBundle.putString(ISSUE_RESULT, "FAILED")
            readyGo(UpgradeLoadingActivity::class.java, mBundle)
            finish()
        }else{
            setTimer(upgradeInfo.applianceCode,"${upgradeInfo.versions[0].firmwareNo}${upgradeInfo.versions[0].newVersion}")
        }
    }

    private class InternalHandler : Handler()

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity; imageBitmap uses it to touch views from whatever thread delivers the image.
     */
    private val MHANDLER = InternalHandler()

    private val ISSUE_RESULT = "issue_result"
    /**
     * Empty for the in-progress screen, otherwise the result passed in by the instance that
     * relaunched this activity.
     */
    private lateinit var issueResult: String
    private lateinit var mBundle: Bundle
    private lateinit var upgradeInfo: Info
    /**
     * Kept so a running poll can be cancelled before a new one starts and in onDestroy.
     */
    private var task: TimerTask? = null

    private fun setTimer(applianceCode: String, protocolVersion: String) {

        // Cancelling first keeps a single active poll when onError and onSuccess call this
        // repeatedly; a cancelled TimerTask cannot be rescheduled, so a new one is built each
        // time.
        stopTimerTask()
        task = object : TimerTask() {
            override fun run() {
                DOFLogUtils.i("upgrade_info", "相隔5s固件轮询接口开始")
                // Runs on the Timer's background thread, not the UI thread.
                mPresenter.upgradePolling(applianceCode, protocolVersion)
            }
        }
        // Each call creates a new Timer; the first run is immediate (delay 0) and later runs
        // follow every 5000 ms.
        Timer().schedule(task,0,5000)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_upgrade_loading
    }

    /**
     * Reads issueResult and upgradeInfo, which are lateinit and only assigned in getBundleExtras,
     * so that must have run first.
     */
    override fun initViewsAndEvents() {
        getBinding().toolbar.toolbarVM = lazyToolbarVM.get()
        lazyToolbarVM.get().setLeftIconVisible(View.GONE)
        getBinding().btnBeginUpgrade.text = mContext.getString(R.string.wash_dialog_close)
        getBinding().btnBeginUpgrade.visibility = View.VISIBLE

        DOFLogUtils.w("upgrade_info", "issueResult: $issueResult<======>${issueResult.isNotEmpty()}")
        // A non-empty value other than SUCCESS or FAILED matches no branch and loads no images.
        if (issueResult.isNotEmpty()) {
            when (issueResult) {
                "SUCCESS" -> {
                    getImagePath(upgradeInfo.status3, 1)
                }
                "FAILED" -> {
                    getImagePath(upgradeInfo.status5, 1)
                }
            }
        } else {
            getImagePath(upgradeInfo.status2, 1)
        }

       scrollViewListener()
    }

    private fun scrollViewListener() {

        // Clears the activity stack to its top before opening the main screen, so the back key
        // does not return to the upgrade flow.
        getBinding().btnBeginUpgrade.setOnClickListener {
            BaseAppManager.getInstance().clearToTop()
            readyGo(MainFragmentActivity::class.java)
            finish()
        }

        // Runs on every layout pass; when the content is taller than the viewport, the top margins
        // are cut to 80dp for the failed view or 40dp for the loading views, to reduce scrolling.
        getBinding().scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (canScroll()) {
                // Every other value, SUCCESS included, goes to the else branch and adjusts the
                // loading views.
                if (issueResult.isNotEmpty() && issueResult == "FAILED") {
                    val params = getBinding().imgFailedContentInfo.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = DisplayUtil.dip2px(mContext, 80f)
                    getBinding().imgFailedContentInfo.layoutParams = params
                } else {
                    val params = getBinding().imgLoading.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = DisplayUtil.dip2px(mContext, 40f)
                    getBinding().imgLoading.layoutParams = params

                    val params1 = getBinding().imgLoadingContentInfo.layoutParams as ViewGroup.MarginLayoutParams
                    params1.topMargin = DisplayUtil.dip2px(mContext, 40f)
                    getBinding().imgLoadingContentInfo.layoutParams = params1
                }
            }
        }
    }

    /**
     * 判断是否可以滑动
     *
     * @return true可以滚动，false不能滚动
     */
    private fun canScroll(): Boolean {

        val childAt = getBinding().scrollView.getChildAt(0)
        val childHeight = childAt.measuredHeight
        // The first child is the scroll content; for example a 1600px viewport over 1900px of
        // content returns true.
        return getBinding().scrollView.height < childHeight
    }


    override fun initInjector() {
        activityComponent.inject(this)
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        // Extras must be present: with null extras mBundle is never assigned and the next line
        // reads an uninitialised lateinit property.
        if (null != extras) {
            mBundle = extras
        }
        DOFLogUtils.i("upgrade_info", "gradeInfo: ${mBundle.getSerializable("info")}")
        upgradeInfo = mBundle.getSerializable("info") as Info
        // Defaults to an empty string, which selects the in-progress mode.
        issueResult = mBundle.getString(ISSUE_RESULT, "")
    }

    override fun getImagePath(imgPath: String, type: Int) {
        when (type) {
            1 -> {
                // Several images are stored as one ';'-separated string; "a;b;c" gives three
                // loadImage calls with positions 1, 2 and 3, and the full string is passed to each
                // call.
                if (imgPath.contains(";")) {
                    val pics = imgPath.split(";")
                    for (i in pics.indices) {
                        mPresenter.loadImage(imgPath, i + 1)
                    }

                } else {
                    //下载图片(不管有没有一个图片都该如此)
                    mPresenter.loadImage(imgPath, 1)
                }
            }
            // Types 2 to 4 act as polling states: 2 keeps polling, 3 and 4 replace this screen
            // with a result screen.
            2 -> {
                DOFLogUtils.w("upgrade_info", "轮询一直升级中状态")
            }
            3 -> {
                //轮询成功去显示成功的界面
                mBundle.putString(ISSUE_RESULT, "SUCCESS")
                readyGo(UpgradeLoadingActivity::class.java, mBundle)
                finish()
            }
            4 -> {
                mBundle.putString(ISSUE_RESULT, "FAILED")
                readyGo(UpgradeLoadingActivity::class.java, mBundle)
                finish()
            }
            else -> {
                // Any unknown type hands the unchanged bundle to readyGo, so the next instance
                // keeps the current mode.
                readyGo(UpgradeLoadingActivity::class.java, mBundle)
                finish()
            }
        }
    }

    override fun imageBitmap(imgPath: String, position: Int) {
        // Posting keeps view and Glide work on the handler's thread, whichever thread called this
        // method.
        MHANDLER.post {
            DOFLogUtils.i("upgrade_info", "是否是加载页面：${issueResult.isNotEmpty()}")
            if (issueResult.isNotEmpty()) {
                //成功 or 失败
                getBinding().llResult.visibility = View.VISIBLE
                when (issueResult) {
                    "SUCCESS" -> {
                        //图片加载 显示
                        getBinding().imgUpgradeLoadingSuccessTitle.visibility = View.VISIBLE
                        getBinding().imgUpgradeLoadingFailedTitle.visibility = View.GONE
                        // In result mode position 1 is the title image and any other position
                        // fills the content image.
                        if (position == 1) {
                            Glide.with(mContext).load(imgPath)
                                    .into(getBinding().imgUpgradeLoadingSuccessTitle)
                        } else {
                            //图片的详情
                            getBinding().imgSuccessContentInfo.visibility = View.VISIBLE
                            Glide.with(mContext).load(imgPath)
                                    .into(getBinding().imgSuccessContentInfo)
                        }
                    }
                    "FAILED" -> {
                        getBinding().imgUpgradeLoadingSuccessTitle.visibility = View.GONE
                        getBinding().imgUpgradeLoadingFailedTitle.visibility = View.VISIBLE
                        if (position == 1) {
                            Glide.with(mContext).load(imgPath)
                                    .into(getBinding().imgUpgradeLoadingFailedTitle)
                        } else {
                            //图片的详情
                            getBinding().imgFailedContentInfo.visibility = View.VISIBLE
                            Glide.with(mContext).load(imgPath)
                                    .into(getBinding().imgFailedContentInfo)
                        }
                    }
                }
            } else {
                //升级中
                getBinding().llLoading.visibility = View.VISIBLE
                DOFLogUtils.i("$position====>$imgPath")
                // In progress mode only positions 1 to 3 are shown; others only make llLoading
                // visible.
                when (position) {
                    1 ->
                        Glide.with(mContext).load(imgPath).into(getBinding().imgUpgradeLoadingTxtTitle)
                    2 ->
                        Glide.with(mContext).load(imgPath).into(getBinding().imgLoading)
                    3 -> {
                        // The upgrade command waits for the third image, so a status2 value with
                        // fewer than three ';'-separated parts never sends it; the protocol
                        // version joins firmwareNo and newVersion of the first version, for
                        // example "F1" and "2.0" give "F12.0".
                        Glide.with(mContext).load(imgPath).into(getBinding().imgLoadingContentInfo)

                        //请求接口(下发升级的接口)
                        mPresenter.upgradeDevice(upgradeInfo.applianceCode,"${upgradeInfo.versions[0].firmwareNo}${upgradeInfo.versions[0].newVersion}")

                    }
                }
            }
        }

    }

    /**
     * Called after the upgrade command is accepted; posts event code 123, then starts polling with
     * the same appliance code and protocol version as upgradeDevice.
     */
    override fun onSuccess(state: String) {
        //更新状态
        EventBus.getDefault().post(EventCenter<Any>(123))
         //下发升级成功,提示固件轮询
        setTimer(upgradeInfo.applianceCode,"${upgradeInfo.versions[0].firmwareNo}${upgradeInfo.versions[0].newVersion}")
    }

    private fun stopTimerTask() {
        if (task != null) {
            DOFLogUtils.i("upgrade_info", "相隔5s固件轮询接口取消")
            // Cancelling stops further runs of this task; the reference is kept, so a second call
            // cancels it again, which has no further effect.
            task!!.cancel()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post, so no image callback touches the binding after
        // the activity is destroyed.
        MHANDLER.removeCallbacksAndMessages(null)
        //取消定时器
        stopTimerTask()
    }
}
