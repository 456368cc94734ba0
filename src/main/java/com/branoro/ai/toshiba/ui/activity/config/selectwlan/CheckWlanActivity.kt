/*
 * Runs one step of device setup: it marks the first two steps of the progress bar as done and asks
 * whether the router connection was checked, with Yes and No buttons. getBundleExtras must store
 * the incoming bundle and the BLE flag before initViewsAndEvents runs, because initSteps and the
 * Next button both read mBundle. Either answer enables Next, which passes the same bundle on to
 * the BLE or the WPS path. Two help links log an analytics event tagged with the stored model
 * number and then open an external page.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.base.BaseActivity
import com.branoro.ai.toshiba.databinding.ActivityCheckWlanBinding
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Contract
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Presenter
import com.branoro.ai.toshiba.util.DataReportUtils
import com.branoro.iot.sdk.utils.ResourcesSpUtil

/**
 * Page asking whether the wireless LAN router connection has been checked
 */
class CheckWlanActivity : BaseActivity<WPSConfigStep1Presenter, ActivityCheckWlanBinding>(), WPSConfigStep1Contract.View {
    private val binding get() = getBinding()

    override fun initViewsAndEvents() {
        binding.toolbar.setToolbarVM(lazyToolbarVM.get())
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE)
        // Reads pageName from mBundle, so the extras must already be stored.
        initSteps()
        initOnClick()
    }

    /**
     * Load step
     */
    private fun initSteps() {
        val tvOne = findViewById<TextView>(R.id.tv_one)
        val tvTwo = findViewById<TextView>(R.id.tv_two)
        val tvThree = findViewById<TextView>(R.id.tv_three)
        val imgLine1 = findViewById<ImageView>(R.id.img_line1)
        val imgLine2 = findViewById<ImageView>(R.id.img_line2)
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete)
        // Clears the label so that only the completion background shows for this step.
        tvOne.text = ""
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete)
        tvTwo.text = ""
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected)
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected)
        // Step three gets a different background, so it reads as the current step rather than a
        // finished one.
        tvThree.setBackgroundResource(R.drawable.circle_ffe2)

        // A missing key returns the "" default and so never matches; only launches from the relink
        // device list switch the labels and the content text to relink wording, and other launches
        // keep the layout's text.
        if (mBundle.getString("pageName", "") == "RelinkDeviceListPage") {

            val tvOneInfo = findViewById<TextView>(R.id.tv_one_info)
            val tvFourInfo = findViewById<TextView>(R.id.tv_four_info)

            tvOneInfo.text = getString(R.string.relink_step_one)

            tvFourInfo.text = getString(R.string.home_appliances_relink_title)

            binding.tvContent.text = getString(R.string.check_relink_wlan_label)
        }
    }

    /**
     * Button click event
     */
    private fun initOnClick() {
        // Both answer buttons set the same flag, so Next only checks that an answer was given, not
        // which one.
        binding.imgNo.setOnClickListener {
            isClick = true
            binding.imgNo.setImageResource(R.mipmap.btn_no)
            binding.imgNoTip.visibility = View.VISIBLE
            binding.imgYes.setImageResource(R.mipmap.btn_un_yes)
            binding.imgYesTip.visibility = View.GONE
            // The Next button gets its active background as soon as any answer is chosen.
            binding.btnNext.setBackgroundResource(R.mipmap.selector_control_btn_background)
        }
        binding.imgYes.setOnClickListener {
            isClick = true
            binding.imgYes.setImageResource(R.mipmap.btn_yes)
            binding.imgYesTip.visibility = View.VISIBLE
            binding.imgNo.setImageResource(R.mipmap.btn_un_no)
            binding.imgNoTip.visibility = View.GONE
            binding.btnNext.setBackgroundResource(R.mipmap.selector_control_btn_background)
        }

        binding.tvUrl1.setOnClickListener {
            // The event carries the ModelNumber value read from ResourcesSpUtil, so reports can be
            // grouped by model.
            DataReportUtils.getInstance()
                .logEventPFControl("PF-DR_ReadSupplementExplain", "Read \"SSIDの確認方法はこちら\"", ResourcesSpUtil.getInstance().getString("ModelNumber"))
            gotoUrl("https://www.vendor-media.example/jp/media/nw/wr.jpg")
        }
        binding.tvUrl2.setOnClickListener {
            DataReportUtils.getInstance()
                .logEventPFControl("PF-DR_ReadSupplementExplain", "Read \"無線LANルーターへの接続方法はこちら\"", ResourcesSpUtil.getInstance().getString("ModelNumber"))
            gotoUrl("https://faq.vendor-support.example/answer.html?id=2215")
        }

        binding.btnNext.setOnClickListener {
            // Taps before a Yes or No choice do nothing; after one, isBle picks the next page.
            if (isClick == true) {
                if (isBle) {
                    // The same bundle is forwarded, so later pages still see pageName and
                    // is_ble_type.
                    readyGo(SelectWlanActivity::class.java, mBundle)
                } else {
                    readyGo(ConfigWpsGuideActivity::class.java, mBundle)
                }
            }
        }
    }

    /**
     * External browsing page，Browse HTML page
     */
    private fun gotoUrl(url: String) {
        val intent = Intent()
        // An implicit ACTION_VIEW intent with the parsed URI lets the system choose the app that
        // opens the link.
        intent.action = Intent.ACTION_VIEW
        val contentUrl = Uri.parse(url)
        intent.data = contentUrl
        startActivity(intent)
    }

    override fun initInjector() {
        activityComponent.inject(this)
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        //Get the information passed by the previous page
        if (extras != null) {
            mBundle = extras
            // If the key is absent, getBoolean returns false, which sends Next to the WPS guide.
            isBle = extras.getBoolean("is_ble_type")
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_check_wlan
    }

    /**
     * Set to true by either answer button and never reset in this class.
     */
    private var isClick = false

    /**
     * Assigned only from non-null extras and read later by initSteps and the Next button.
     */
    private lateinit var mBundle: Bundle

    private var isBle: Boolean = false
}
