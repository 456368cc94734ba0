/*
 * Shows a Bluetooth-setup checklist with four checks: Bluetooth switched on, Bluetooth permissions
 * granted, location service on, and location permissions granted. Each row shows as done or as an
 * action, and the Next button only works when all four hold. A broadcast receiver turns system
 * Bluetooth and location changes into an EventBus event, and onEventComing answers it by calling
 * initView; onResume calls initView too, so returning from settings screens or permission prompts
 * also refreshes the rows. Tapping a row that is not done either opens a system settings screen or
 * starts a permission request. A stored refusal flag decides whether the permission rows request
 * again or send the user to the app's settings page. mBundle is filled only by getBundleExtras,
 * and both initSteps and the Next button read it.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SPUtils
import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.base.BaseActivity
import com.branoro.ai.toshiba.databinding.ActivitySettingBleBinding
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Contract
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Presenter
import com.branoro.ai.toshiba.util.DataReportUtils
import com.branoro.ai.toshiba.util.Utility
import com.branoro.iot.msmart.MSBLEDeviceManager
import com.branoro.iot.sdk.utils.DOFLogUtils
import com.branoro.iot.sdk.utils.DefaultDialogUtil
import com.branoro.iot.sdk.utils.DisplayUtil
import com.branoro.iot.sdk.utils.ResourcesSpUtil
import com.branoro.smart.lib.tools.permission.EasyPermissions
import com.branoro.smart.lib.ui.eventbus.EventCenter

import de.greenrobot.event.EventBus

/**
 * Acts as the View side of the WPS step-one contract, and its presenter comes from
 * activityComponent in initInjector.
 */
class SettingBleActivity : BaseActivity<WPSConfigStep1Presenter, ActivitySettingBleBinding>(), WPSConfigStep1Contract.View {
    private val binding get() = getBinding()

    /** 蓝牙开关位置开关权限用户的配置步骤{@link SettingBleActivity}*/
    /** 蓝牙开关*/
    private var isBleOff = false
    /** 蓝牙权限*/
    private var isBlePermission = false
    /** 位置开关*/
    private var isPositionOff = false
    /** 位置权限*/
    private var isPositionPermission = false

    /**
     * Set again on each initView call; the click handlers read it, so a row tap before the first
     * initView would find it uninitialised.
     */
    private lateinit var permsBle: Array<String>
    private lateinit var permsPosition: Array<String>

    /**
     * True only when the last initView found all four checks true; the Next click handler checks
     * it before navigating.
     */
    private var isClick: Boolean = false
    /**
     * Holds the extras received by getBundleExtras and passes them on unchanged to
     * CheckWlanActivity.
     */
    private lateinit var mBundle: Bundle
    /**
     * Created and registered in initViewsAndEvents and unregistered in onDestroy, so those two
     * calls bracket the registration.
     */
    private lateinit var receiver: BluetoothReceiver

    /**
     * Turns system broadcasts into the single event code EVENT_CODE_BLE_OFF_ON_STATUS, so the
     * activity handles a GPS change and a Bluetooth change the same way, by re-checking
     * everything.
     */
    private class BluetoothReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //监听GPS开关状态
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                DOFLogUtils.i("ble_config_info", "GPS定位切换状态")
                EventBus.getDefault().post(EventCenter<Int>(EVENT_CODE_BLE_OFF_ON_STATUS))
            }
            //监听蓝牙开关状态
            if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra becomes -1, which matches neither final state, so such a
                // broadcast posts nothing.
                val state =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                // ACTION_STATE_CHANGED also fires for the TURNING_ON and TURNING_OFF states; only
                // the final states are passed on, so one toggle triggers one refresh instead of
                // two.
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON) {
                    DOFLogUtils.i("ble_config_info", "蓝牙开关切换状态")
                    EventBus.getDefault().post(EventCenter<Int>(EVENT_CODE_BLE_OFF_ON_STATUS))
                }
            }
        }

    }

    /**
     * Runs when the receiver's event arrives through the base activity's EventBus handling; other
     * event codes only go to the superclass.
     */
    override fun onEventComing(eventCenter: EventCenter<*>?) {
        super.onEventComing(eventCenter)
        if (eventCenter!!.eventCode == EVENT_CODE_BLE_OFF_ON_STATUS) {
            //处理蓝牙开关位置开关权限用户的配置步骤
            initView()
        }
    }

    override fun initInjector() {
        activityComponent.inject(this)
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_setting_ble
    }

    /**
     * When extras are null, mBundle stays uninitialised, and the later reads in initSteps and the
     * Next click depend on it being set.
     */
    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        extras?.let {
            DOFLogUtils.w(
                "ble_config_info",
                "is ble: " + it.getBoolean(
                    "is_ble_type",
                    false
                )
            )
            mBundle = it
        }
    }

    /**
     * 页面可见时刷新各项设置状态
     */
    override fun onResume() {
        // Permission and settings changes made in system screens or permission dialogs send no
        // broadcast this receiver listens for, so each return to the page re-evaluates all four
        // checks here.
        super.onResume()
        initView()
    }


    /**
     * The receiver is registered before initSteps and initOnClick, so an event posted while those
     * run is still handled.
     */
    override fun initViewsAndEvents() {
        binding.toolbar.toolbarVM = lazyToolbarVM.get()
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE)
        receiver = BluetoothReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(receiver, intentFilter)
        // Draws the step indicator once; initView, not this, keeps the four rows current.
        initSteps()
        initOnClick()
    }

    /**
     * 初始化步骤栏
     */
    private fun initSteps() {
        // The step indicator marks steps one and two as complete with their lines selected, and
        // highlights step three as the current step.
        val tvOne = findViewById<TextView>(R.id.tv_one)
        val tvTwo = findViewById<TextView>(R.id.tv_two)
        val tvThree = findViewById<TextView>(R.id.tv_three)

        val lineOne = findViewById<ImageView>(R.id.img_line1)
        val lineTwo = findViewById<ImageView>(R.id.img_line2)

        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete)
        tvOne.text = ""
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete)
        tvTwo.text = ""
        lineOne.setImageResource(R.mipmap.icon_line_step_selected)
        lineTwo.setImageResource(R.mipmap.icon_line_step_selected)


        tvThree.setBackgroundResource(R.drawable.circle_ffe2)

        // A missing pageName becomes the empty string, which never matches, so the default labels
        // stay; only "RelinkDeviceListPage" switches to the relink texts.
        if (mBundle.getString("pageName", "") == "RelinkDeviceListPage") {
            val tvStep1 = findViewById<TextView>(R.id.tv_one_info)
            val tvStep4 = findViewById<TextView>(R.id.tv_four_info)

            tvStep1.text =getString(R.string.relink_step_one)
            tvStep4.text = getString(R.string.home_appliances_relink_title)
            binding.tvRelinkSettingBleLabelSub.text=getString(R.string.relink_setting_ble_label_sub)
        }

    }

    /**
     * Re-reads all four conditions, stores each in its flag and restyles its row: a met condition
     * shows grey "OK" text with a check icon, an unmet one shows red "sure" text with a next
     * arrow.
     */
    private fun initView() {
        DOFLogUtils.i(
            "ble_config_info",
            "蓝牙是否打开：${MSBLEDeviceManager.getInstance().isBleEnable}"
        )
        //蓝牙开关
        if (MSBLEDeviceManager.getInstance().isBleEnable) {
            // A true isBleOff means Bluetooth is enabled; the click handler only acts when it is
            // false.
            isBleOff = true
            binding.tvBleOffOnLabel.text = getString(R.string.setting_ok)
            binding.tvBleOffOnLabel.setTextColor(resources.getColor(R.color.text_7D7D))
            binding.imgBleOffOnIcon.setImageResource(R.mipmap.ble_check)
        } else {
            isBleOff = false
            binding.tvBleOffOnLabel.text = getString(R.string.sure)
            binding.tvBleOffOnLabel.setTextColor(resources.getColor(R.color.circle_red))
            binding.imgBleOffOnIcon.setImageResource(R.mipmap.ble_icon_next)
        }
        //蓝牙权限
        permsBle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 (API 31) and later, BLE scanning and connecting need BLUETOOTH_SCAN
            // and BLUETOOTH_CONNECT. Earlier versions check only ACCESS_COARSE_LOCATION here, so
            // on those devices this row and the location-permission row share a permission.
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }

        DOFLogUtils.i(
            "ble_config_info",
            "蓝牙权限是否获取：" + checkPermission(permsBle)
        )
        // Example: on Android 12 with BLUETOOTH_SCAN granted but BLUETOOTH_CONNECT denied,
        // checkPermission returns false and this row shows the red action style.
        if (checkPermission(permsBle)) {
            isBlePermission = true
            binding.tvBlePermissionLabel.text = getString(R.string.setting_ok)
            binding.tvBlePermissionLabel.setTextColor(resources.getColor(R.color.text_7D7D))
            binding.imgBlePermissionIcon.setImageResource(R.mipmap.ble_check)
        } else {
            isBlePermission = false
            binding.tvBlePermissionLabel.text = getString(R.string.sure)
            binding.tvBlePermissionLabel.setTextColor(resources.getColor(R.color.circle_red))
            binding.imgBlePermissionIcon.setImageResource(R.mipmap.ble_icon_next)
        }
        //位置开关
        DOFLogUtils.i("ble_config_info", "定位开关是否打开：" + checkGps())
        // Utility.isGpsOPen decides this check; the LocationManager broadcast is what triggers a
        // refresh when it changes.
        if (checkGps()) {
            isPositionOff = true
            binding.tvPositionOffOnLabel.text = getString(R.string.setting_ok)
            binding.tvPositionOffOnLabel.setTextColor(resources.getColor(R.color.text_7D7D))
            binding.imgPositionOffOnIcon.setImageResource(R.mipmap.ble_check)
        } else {
            isPositionOff = false
            binding.tvPositionOffOnLabel.text = getString(R.string.sure)
            binding.tvPositionOffOnLabel.setTextColor(resources.getColor(R.color.circle_red))
            binding.imgPositionOffOnIcon.setImageResource(R.mipmap.ble_icon_next)
        }
        //位置权限
        permsPosition = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        DOFLogUtils.i(
            "ble_config_info",
            "位置权限是否获取：" + checkPermission(permsPosition)
        )
        // Both coarse and fine location must be granted; with only coarse granted, this row stays
        // red.
        if (checkPermission(permsPosition)) {
            isPositionPermission = true
            binding.tvPositionPermissionLabel.text = getString(R.string.setting_ok)
            binding.tvPositionPermissionLabel.setTextColor(resources.getColor(R.color.text_7D7D))
            binding.imgPositionPermissionIcon.setImageResource(R.mipmap.ble_check)
        } else {
            isPositionPermission = false
            binding.tvPositionPermissionLabel.text = getString(R.string.sure)
            binding.tvPositionPermissionLabel.setTextColor(resources.getColor(R.color.circle_red))
            binding.imgPositionPermissionIcon.setImageResource(R.mipmap.ble_icon_next)
        }

        //下一步按钮置灰
        if (isBleOff && isPositionOff && isBlePermission && isPositionPermission) {
            // Example: if Bluetooth, both permission sets and GPS are all true, Next gets the
            // active background; if any one is false, it gets the greyed background and its taps
            // are ignored.
            isClick = true
            binding.btnNext.setBackgroundResource(R.mipmap.selector_control_btn_background)
        } else {
            isClick = false
            binding.btnNext.setBackgroundResource(R.mipmap.selector_un_control_btn_background)
        }
    }

    /**
     * 判断GPS定位是否打开
     */
    private fun checkGps(): Boolean {
        return Utility.isGpsOPen(mContext)
    }

    /**
     * 判断权限是否已全部获取
     */
    private fun checkPermission(perms: Array<String>): Boolean {

        // Returns true only when every permission in the array is granted, and an empty array
        // returns true. It stops at the first missing permission, so permissions after it are not
        // logged.
        for (i in perms.indices) {
            val hasPermission =
                ContextCompat.checkSelfPermission(mContext, perms[i]) == PackageManager.PERMISSION_GRANTED
            DOFLogUtils.w(
                "ble_config_info",
                "hasPermission:" + perms[i] + " ->" + hasPermission
            )
            if (!hasPermission) {
                return false
            }
        }
        return true
    }

    /**
     * 初始化页面点击事件
     */
    private fun initOnClick() {

        // Each row's listener does nothing once its flag is true, so a completed row cannot be
        // tapped again.
        binding.rlBleOffOn.setOnClickListener {
            if (!isBleOff) {
                DefaultDialogUtil.showDefaultDialog(
                    mContext, "", mContext.getString(R.string.dialog_ble_off_on_permission),
                    0f, DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    mContext.getString(R.string.dialog_sure_permission),
                    mContext.getString(R.string.dialog_cancel_permission),
                    DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    { dialog, which ->
                        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        // The intent only starts if some activity can handle it, which avoids an
                        // ActivityNotFoundException on devices without that settings screen.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    },
                    null
                )
            }
        }

        binding.rlBlePermission.setOnClickListener {
            if (!isBlePermission) {
                // The flag is false when unset. On the first tap the permissions are requested. If
                // the user denies without permanent denial, the callback stores true, and the next
                // tap shows the app-settings dialog instead.
                val isRefuseBlePermission = SPUtils.getInstance().getBoolean("is_refuse_ble_permission")
                if (isRefuseBlePermission) {
                    val message = getString(R.string.dialog_ble_location_permission)
                    jumpSettingPermission(message)
                } else {
                    // Calls the two-argument overload, which starts a request; the one-argument
                    // overload only tests permissions.
                    checkPermission(permsBle, "is_refuse_ble_permission")
                }
            }
        }
        binding.rlPositionOffOn.setOnClickListener {
            if (!isPositionOff) {
                // The positive button opens the system location source settings; onResume
                // refreshes the row when the user comes back.
                DefaultDialogUtil.showDefaultDialog(
                    mContext, mContext.getString(R.string.app_main), mContext.getString(R.string.dialog_location_permission),
                    DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    mContext.getString(R.string.sure),
                    mContext.getString(R.string.cancel),
                    DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                    { dialog, which ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    },
                    null
                )
            }
        }
        binding.rlPositionPermission.setOnClickListener {
            if (!isPositionPermission) {
                // Follows the same flag flow as the Bluetooth permission row, but uses its own key
                // so the two refusal states stay separate.
                val isRefusePositionPermission = SPUtils.getInstance().getBoolean("is_refuse_position_permission")
                if (isRefusePositionPermission) {
                    val message = getString(R.string.dialog_location_ble_permission)

                    jumpSettingPermission(message)

                } else {
                    checkPermission(permsPosition, "is_refuse_position_permission")
                }
            }
        }
        binding.btnNext.setOnClickListener {
            if (isClick) {
                // The same extras this page received are passed to the Wi-Fi check screen.
                readyGo(CheckWlanActivity::class.java, mBundle)
            }
        }
        binding.tvBleLinkUrl.setOnClickListener {
            onLinkUrl()
        }
    }

    /**
     * Shows a dialog whose positive button opens this app's own details page in system settings,
     * where the user can grant the permissions by hand.
     */
    private fun jumpSettingPermission(message: String) {
        DefaultDialogUtil.showDefaultDialog(
            mContext, mContext.getString(R.string.app_main), message,
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            mContext.getString(R.string.sure),
            mContext.getString(R.string.cancel),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            { dialog, which ->
                //需要去系统的应用界面，找到对应的权限手动打开
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme with this app's package name makes the details screen show
                // this app and not a list.
                intent.data = Uri.fromParts("package", mContext.packageName, null)
                startActivity(intent)
            },
            null
        )
    }


    /**
     * Requests the permissions through the base activity. spKey is both the SharedPreferences key
     * for the refusal flag and what picks the dialog text.
     */
    private fun checkPermission(perms: Array<String>, spKey: String) {
        var dialogTitle: String = getString(R.string.dialog_location_permission)
        // Only the Bluetooth key changes the text; any other key keeps the location permission
        // message.
        if (spKey == "is_refuse_ble_permission") {
            dialogTitle = getString(R.string.dialog_ble_location_permission)
        }

        performCodeWithPermission(
            1,
            1,
            perms,
            object : BaseActivity.PermissionCallback {

                // Called when the request succeeds; it only logs, and the row updates through the
                // initView call in onResume.
                override fun hasPermission(allPerms: MutableList<String>) {
                    DOFLogUtils.w(
                        "ble_config_info",
                        "allPerms == $allPerms"
                    )
                }

                override fun noPermission(
                    deniedPerms: MutableList<String>,
                    grantedPerms: MutableList<String>,
                    hasPermanentlyDenied: Boolean
                ) {
                    DOFLogUtils.w(
                        "ble_config_info",
                        "deniedPerms == $deniedPerms\ngrantedPerms: $grantedPerms\nhasPermanentlyDenied: $hasPermanentlyDenied"
                    )
                    // After a permanent denial the flag is reset to false and the user is sent to
                    // settings through EasyPermissions. After an ordinary denial the flag is set
                    // to true, so the next row tap goes through jumpSettingPermission.
                    if (hasPermanentlyDenied) {
                        SPUtils.getInstance().put(spKey, false)
                        EasyPermissions.goSettingsPermissions(this@SettingBleActivity, 0, 1, 0)
                    } else {
                        SPUtils.getInstance().put(spKey, true)
                    }
                }

                // Whatever dialogType is, the positive button opens the location source settings,
                // for either permission set. The callback argument is not used here.
                override fun showDialog(dialogType: Int, callback: EasyPermissions.DialogCallback) {
                    DefaultDialogUtil.showDefaultDialog(
                        mContext, mContext.getString(R.string.app_main), dialogTitle,
                        DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                        mContext.getString(R.string.sure),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
                        { dialog, which ->
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            }
                        },
                        null
                    )
                }
            })
    }


    /**
     * Reports a tap on the help link together with the stored model number, then opens the setup
     * help page in whatever app handles the link.
     */
    private fun onLinkUrl() {
        val modelNumber = ResourcesSpUtil.getInstance().getString("ModelNumber")
        DataReportUtils.getInstance().logEventPFControl(
            "PF-DR_ReadSupplementExplain",
            "Read \"各項目の設定方法はこちら\"", modelNumber
        )
        //在浏览器中打开设置说明页面
        val intent = Intent()
        intent.data = Uri.parse("https://support.example/app/setting/supplement/#Box01")
        // ACTION_VIEW with an https URI lets the system pick a browser or chooser; startActivity
        // is called without checking that a handler exists.
        intent.action = Intent.ACTION_VIEW
        startActivity(intent)
    }
    companion object {
        /**
         * Posted by BluetoothReceiver and matched in onEventComing; both sides must use this same
         * value for the refresh to happen.
         */
        const val EVENT_CODE_BLE_OFF_ON_STATUS = 1001
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initViewsAndEvents so the receiver does not
        // outlive the activity.
        unregisterReceiver(receiver)
    }
}
