/*
 * Shows an upgrade guide screen built from the serialized Info in the launch bundle.
 * getBundleExtras must run before initViewsAndEvents, because the latter reads upgradeInfo.status1
 * and asks the presenter to load one image per semicolon-separated segment. The presenter answers
 * through imageBitmap, which posts to the handler and sends position 1 to the title image and any
 * other position to the content image. The begin button posts event 123, opens the loading screen
 * with the same bundle and finishes this screen.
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
import com.branoro.iot.sdk.utils.DOFLogUtils
import com.branoro.iot.sdk.utils.DisplayUtil
import com.branoro.smart.lib.ui.eventbus.EventCenter

import de.greenrobot.event.EventBus

class UpgradeGuideActivity : BaseActivity<UpgradeDetailPresenter, ActivityUpgradeLoadingBinding>(), UpgradeDetailContract.View {
    private val binding get() = getBinding()
    private lateinit var mBundle: Bundle
    private lateinit var upgradeInfo: Info
    /**
     * Created with the activity, so posted work runs on that thread's looper, letting presenter
     * callbacks update views there.
     */
    private val MHANDLER: Handler = InternalHandler()
    private class InternalHandler : Handler()
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_upgrade_loading
    }

    override fun initViewsAndEvents() {
        binding.toolbar.toolbarVM = lazyToolbarVM.get()
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE)
        val image = upgradeInfo.status1
        getImagePath(image, 0)
        scrollViewListener()
    }

    private fun scrollViewListener() {
        //跳升级中界面
        binding?.let {
            it.btnBeginUpgrade.setOnClickListener {
                EventBus.getDefault().post(EventCenter<Any>(123))
                readyGo(UpgradeLoadingActivity::class.java, mBundle)
                finish()
            }
        }
        binding?.let {
            // This listener runs on every layout pass and stays registered, so the margin is
            // reapplied whenever the content is taller than the scroll view.
            it.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
                if (canScroll()) {
                    //说明可以滚动
                    val layoutParams:ViewGroup.MarginLayoutParams = binding.imgGuideContentInfo.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = (DisplayUtil.dip2px(mContext, 40.0f))
                    binding.imgGuideContentInfo.layoutParams = layoutParams
                }
            }
        }

    }

    /**
     * Compares the scroll view's height with its first child's measured height, e.g. a 900px view
     * holding a 1200px child returns true.
     */
    private fun canScroll(): Boolean {

        val childAt = binding.scrollView.getChildAt(0)
        val childHeight = childAt.measuredHeight
        return binding.scrollView.height < childHeight
    }

    override fun initInjector() {
        activityComponent.inject(this)
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        // mBundle is assigned only when extras are non-null, and the reads below depend on it.
        extras?.let {
            mBundle = it
        }
        val upgrade_info = "upgrade_info"
        DOFLogUtils.i(upgrade_info, "gradeInfo: ${mBundle.getSerializable("info")}")
        upgradeInfo = mBundle.getSerializable("info") as Info
    }

    override fun onError(info: String) {
    }

    override fun onSuccess(state: String) {
    }

    override fun getImagePath(imgPath: String, type: Int) {
        // A path without a semicolon loads nothing; "a;b;c" gives positions 1, 2 and 3, each call
        // passing the whole string.
        if (imgPath.contains(";")) {
            val size = imgPath.split(";").size
            for (i in 0..size - 1) {
                mPresenter.loadImage(imgPath, i + 1)
            }
        }
    }

    override fun imageBitmap(imgPath: String, position: Int) {
        MHANDLER.post {
            binding.llGuide.visibility = View.VISIBLE
            if (position == 1) {
                Glide.with(mContext)
                        .load(imgPath)
                        .into(binding.imgUpgradeTxtTitle)
            } else {
                Glide.with(mContext)
                        .load(imgPath)
                        .into(binding.imgGuideContentInfo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending image posts so none run after the activity is destroyed.
        MHANDLER.removeCallbacksAndMessages(null)
    }

}
