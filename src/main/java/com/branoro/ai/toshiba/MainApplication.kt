package com.branoro.ai.toshiba

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import com.branoro.ai.toshiba.data.local.PreferencesManager
import com.branoro.ai.toshiba.injector.component.ApplicationComponent
import com.branoro.ai.toshiba.injector.component.DaggerApplicationComponent
import com.branoro.ai.toshiba.injector.module.ApplicationModule
import com.branoro.ai.toshiba.push.SDKEventHandle
import com.branoro.ai.toshiba.service.TimeService
import com.branoro.ai.toshiba.util.BizUtils
import com.branoro.ai.toshiba.weex.MJNavigatorModule
import com.branoro.ai.toshiba.weex.MSmartUriAdapter
import com.branoro.ai.toshiba.weex.WXImageAdapter
import com.branoro.ai.toshiba.weex.components.MSmartContentWheelView
import com.branoro.ai.toshiba.weex.components.MSmartDateWheelView
import com.branoro.ai.toshiba.weex.components.MSmartImageView
import com.branoro.ai.toshiba.weex.components.MSmartPDFView
import com.branoro.ai.toshiba.weex.components.MSmartVideoView
import com.branoro.ai.toshiba.weex.components.MSmartWXBarChart
import com.branoro.ai.toshiba.weex.components.MSmartWXBarChartView
import com.branoro.ai.toshiba.weex.components.MSmartWXBarChartWeek
import com.branoro.ai.toshiba.weex.components.MSmartWXCustomSeekBar
import com.branoro.ai.toshiba.weex.components.MSmartWXInputView
import com.branoro.ai.toshiba.weex.components.MSmartWXPieChartView
import com.branoro.ai.toshiba.weex.components.MSmartWXTextView
import com.branoro.ai.toshiba.weex.components.MSmartWXWeb
import com.branoro.ai.toshiba.weex.modules.BridgeModule
import com.branoro.ai.toshiba.weex.modules.PickerModule
import com.branoro.iot.interface_sdk.openapi.MSmartSDK
import com.branoro.iot.msmart.MSConfig
import com.branoro.iot.msmart.MSInterface
import com.branoro.iot.sdk.SDKContext
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.taobao.weex.InitConfig
import com.taobao.weex.WXSDKEngine
import java.io.File
import java.lang.ref.WeakReference

/**
 * The application: builds the Dagger graph, starts the device SDKs and Weex, binds the timer
 * service and tracks the started activities.
 *
 * The cloud the SDKs talk to is set by the Java system property `cloud.url`
 * (e.g. "http://127.0.0.1:8080"); without it the SDKs keep their own hosts.
 */
class MainApplication : Application() {

    /**
     * Set in onCreate before anything else runs; getApplicationComponent throws if it is read
     * before that.
     */
    private lateinit var applicationComponent: ApplicationComponent

    /**
     * Copy of the "hasread" preference, loaded in onCreate. setIsread changes only this field, not
     * the stored preference.
     */
    private var isread = false

    private var pluginTest = false

    /**
     * Started minus stopped activities. Above zero means some activity of the app is on screen.
     */
    private var startedActivities = 0

    /**
     * Held weakly so a finished activity is not kept alive by the application.
     */
    private var currentActivity: WeakReference<Activity>? = null

    /**
     * bindService needs a connection object. Neither callback keeps the binder.
     */
    private val timeServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance() already works for code reached from the setup below.
        instance = this
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
        applicationComponent.inject(this)
        // getParam returns an untyped value, hence the cast. It is false when the preference was
        // never stored.
        isread = PreferencesManager.getInstance().getParam("hasread", false) as Boolean

        // Null when the property is not set. TextUtils.isEmpty below treats null and "" alike.
        val cloud = System.getProperty("cloud.url")
        // The SDK is initialised first; the host and https flag are then set on it.
        MSmartSDK.getInstance().initSDKWithAppID(this, APP_ID, APP_KEY, APP_SRC, BizUtils.getVersionName(this))
        if (!TextUtils.isEmpty(cloud)) {
            val uri = Uri.parse(cloud)
            MSmartSDK.getInstance().setServerHost(uri.encodedAuthority)
            // Case-insensitive, so "HTTPS" also counts. Any other scheme, such as "http", turns
            // https off.
            SDKContext.getInstance().setHttps("https".equals(uri.scheme, ignoreCase = true))
        }
        val config = MSConfig(APP_ID, APP_KEY)
        // Unlike the host above, msmart gets the whole URL with its scheme, or null when the
        // property is unset.
        config.serverHost = cloud
        // The app hands msmart only its session, as the access token (UserModelManager): the overseas OEM mode
        // derives the session key and IV from it, for the cloud's keys and the serials it sends.
        MSInterface.getInstance().initSDK(this, MSInterface.WorkMode.OVERSEAS_OEM, config)
        MSmartSDK.getInstance().registerSDKEventListener(SDKEventHandle.getInstances())
        // Plug-in zips: the download turns http into https (Utility.getHttps); a file of the set cloud keeps its scheme.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator { url ->
            val kept = Uri.parse(url)
            FileDownloadUrlConnection(if (cloud != null && kept.encodedAuthority == Uri.parse(cloud).encodedAuthority)
                kept.buildUpon().scheme(Uri.parse(cloud).scheme).build().toString() else url)
        }.commit()

        initWeex()
        TimeService.bindService(this, timeServiceConnection)
        // Registered in onCreate, before any activity starts, so the counter starts at zero and
        // misses no start or stop.
        registerActivityLifecycleCallbacks(activityTracker)
    }

    /**
     * Registers the plug-in pages' modules and components. Where a class stands in for a Weex
     * built-in (navigator, picker, web, input) it takes the built-in's name.
     */
    private fun initWeex() {
        // The adapters go into InitConfig, so they must be set here, before the modules and
        // components are registered.
        WXSDKEngine.initialize(this, InitConfig.Builder()
                .setImgAdapter(WXImageAdapter())
                .setURIAdapter(MSmartUriAdapter())
                .build())
        // The registered names are the ones plug-in pages use. Renaming one breaks every page that
        // uses the old name.
        WXSDKEngine.registerModule("bridgeModule", BridgeModule::class.java)
        WXSDKEngine.registerModule("picker", PickerModule::class.java)
        WXSDKEngine.registerModule("navigator", MJNavigatorModule::class.java)
        WXSDKEngine.registerComponent("web", MSmartWXWeb::class.java)
        WXSDKEngine.registerComponent("input", MSmartWXInputView::class.java)
        WXSDKEngine.registerComponent("msmart-content-wheel-view", MSmartContentWheelView::class.java)
        WXSDKEngine.registerComponent("msmart-date-wheel-view", MSmartDateWheelView::class.java)
        WXSDKEngine.registerComponent("msmart-image-view", MSmartImageView::class.java)
        WXSDKEngine.registerComponent("msmart-pdf-view", MSmartPDFView::class.java)
        WXSDKEngine.registerComponent("msmart-video-view", MSmartVideoView::class.java)
        WXSDKEngine.registerComponent("msmart-wx-bar-chart", MSmartWXBarChart::class.java)
        WXSDKEngine.registerComponent("msmart-wx-bar-chart-view", MSmartWXBarChartView::class.java)
        WXSDKEngine.registerComponent("msmart-wx-bar-chart-week", MSmartWXBarChartWeek::class.java)
        WXSDKEngine.registerComponent("msmart-wx-custom-seek-bar", MSmartWXCustomSeekBar::class.java)
        WXSDKEngine.registerComponent("msmart-wx-pie-chart-view", MSmartWXPieChartView::class.java)
        WXSDKEngine.registerComponent("msmart-wx-text-view", MSmartWXTextView::class.java)
    }

    private val activityTracker = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            startedActivities++
        }

        override fun onActivityResumed(activity: Activity) {
            // Replaced on every resume, so this is the most recently resumed activity, not
            // necessarily the one in front.
            currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // Cleared only when the destroyed activity is the one held. An older activity dying
            // after a newer one resumed leaves the newer one in place.
            if (currentActivity?.get() === activity) {
                currentActivity = null
            }
        }
    }

    fun getApplicationComponent(): ApplicationComponent = applicationComponent

    /**
     * Root of the plug-ins, their zips and the file cache; ends with a separator.
     */
    fun getRootPath(): String = applicationInfo.dataDir + File.separator + "Toshiba" + File.separator

    /**
     * True while no activity of the app is started (the app is not on screen).
     */
    fun isBackgroundProcess(): Boolean = startedActivities <= 0

    /**
     * The last resumed activity that is not destroyed yet, or null.
     */
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    /**
     * Whether the user has read the terms (kept beside the "hasread" preference).
     */
    fun setIsread(isread: Boolean) {
        this.isread = isread
    }

    /**
     * Plug-in test mode, which opens the plug-in page without a plug-in; off.
     */
    fun isPluginTest(): Boolean = pluginTest

    companion object {
        private const val APP_ID = "YOUR_APP_ID"
        private const val APP_KEY = "YOUR_APP_KEY"
        private const val APP_SRC = "203"

        /**
         * getInstance throws UninitializedPropertyAccessException if called before onCreate.
         */
        private lateinit var instance: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication = instance
    }
}
