/*
 * Shows the firmware upgrade details for one appliance, built from the Info object serialized
 * under "info" in the launch extras. getBundleExtras must cast and store it before
 * initViewsAndEvents calls initDetailInfo, which fills the icon, the text fields and the version
 * labels from it. Only the first entry in versions supplies the current and new versions and the
 * description shown in the dialog. The start button moves on to UpgradeGuideActivity only when the
 * appliance is reported online.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.base.BaseActivity
import com.branoro.ai.toshiba.bean.Info
import com.branoro.ai.toshiba.databinding.ActivityUpgradeDetailBinding
import com.branoro.ai.toshiba.ui.activity.upgrade.dialog.UpgradeDialog
import com.branoro.iot.sdk.utils.DOFLogUtils

/**
 *  Upgrade information details page
 *
 */
class UpgradeDetailActivity : BaseActivity<UpgradeDetailPresenter, ActivityUpgradeDetailBinding>() {
    private val binding get() = getBinding()
    override fun initViewsAndEvents() {
        binding.toolbar.setToolbarVM(lazyToolbarVM.get())
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE)
        initDetailInfo()
        initClick()

    }

    override fun initInjector() {
        activityComponent.inject(this)
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        //Get the information passed by the previous page
        if (extras != null) {
            mBundle = extras
        }
        DOFLogUtils.i("upgrade_info", "gradeInfo: " + mBundle.getSerializable("info"))
        // The cast expects the "info" entry to be an Info; the same bundle is passed on later to
        // the guide page.
        upgradeInfo = mBundle.getSerializable("info") as Info

    }

    /**
     * Loading upgrade information
     */
    private fun initDetailInfo() {
        val type = upgradeInfo.applianceType

        DOFLogUtils.i("upgrade_info", "device type=" + type)
        // The checks run in order and the first substring match wins; for example, a type of "ACA"
        // matches "AC" before "CA" and gets the AC icon. A type that matches none of them keeps
        // the layout's default image.
        if (type.contains("AC")) {
            Glide.with(mContext).load(R.mipmap.edit_icon_ac).into(binding.imgIcon)

        } else if (type.contains("CA")) {
            Glide.with(mContext).load(R.mipmap.edit_icon_fridge).into(binding.imgIcon)

        } else if (type.contains("DB") || type.contains("DA")) {
            Glide.with(mContext).load(R.mipmap.edit_icon_washer).into(binding.imgIcon)

        } else if (type.contains("BF")) {
            Glide.with(mContext).load(R.mipmap.edit_icon_oven).into(binding.imgIcon)

        } else if (type.contains("EA")) {
            Glide.with(mContext).load(R.mipmap.edit_icon_rice_coocker).into(binding.imgIcon)
        }

        binding.tvType.text = upgradeInfo.category
        binding.tvAddDate.text = upgradeInfo.activeTime
        binding.tvModel.text = upgradeInfo.modelName
        binding.tvProductNo.text = upgradeInfo.productModel
        binding.tvName.text = upgradeInfo.applianceName
        binding.tvArea.text = upgradeInfo.place

        // Only the exact string "1" counts as online; any other value leaves isNext false and
        // swaps in the inactive button background.
        if (upgradeInfo.isOnline == "1") {
            isNext = true
        } else {
            binding.btnBeginUpgrade.setBackgroundResource(R.mipmap.selector_un_control_btn_background)
        }
        // Cached so the version dialog can reuse the new version without reading the list again.
        newVersion = upgradeInfo.versions[0].newVersion

        // Both labels use the same about_version format string, so the two versions display the
        // same way.
        binding.tvOldVersion.text = String.format(mContext.getString(R.string.about_version), upgradeInfo.versions[0].currentVersion)
        binding.tvNewVersion.text = String.format(mContext.getString(R.string.about_version), newVersion)
    }

    /**
     * Initialize click events
     */
    private fun initClick() {
        binding.tvTxt.setOnClickListener { //upgrade prompt
            val dialog = UpgradeDialog(mContext, 1)
            val title = mContext.getString(R.string.upgrade_update_dialog_title_txt)
            val content = String.format(mContext.getString(R.string.about_version), newVersion)
            // The dialog body shows the first version entry's upgradeDesc under the formatted
            // new-version line.
            dialog.initData(title, content, upgradeInfo.versions[0].upgradeDesc)
            dialog.show()
        }
        binding.btnBeginUpgrade.setOnClickListener { //Start Upgrading

            // isNext is nullable, so comparing with true treats both null and false as not ready.
            if (isNext == true) {
                readyGo(UpgradeGuideActivity::class.java, mBundle)
                // Finishing after forwarding removes this page from the back stack.
                finish()
            }
        }
    }

    /**
     * Starts false and becomes true only in initDetailInfo for an online appliance.
     */
    private var isNext: Boolean? = false

    private var newVersion: String? = null

    private lateinit var mBundle: Bundle

    private lateinit var upgradeInfo: Info

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_upgrade_detail
    }
}
