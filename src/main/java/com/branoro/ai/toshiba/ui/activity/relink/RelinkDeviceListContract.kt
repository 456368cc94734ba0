package com.branoro.ai.toshiba.ui.activity.relink

import android.content.Context

import com.branoro.ai.toshiba.base.BasePresenter
import com.branoro.ai.toshiba.base.BaseView

/**
 * @description Joint interface class
 */
class RelinkDeviceListContract {

    /**
     *  View Interface
     */
    interface View : BaseView {
        //Refresh the device list data
        fun notifyDataSetChangedForMyDevices(myDevices: List<Any>)
        /**
         * dismiss dialog
         */
        override fun dismissLoadingDialog()
    }

    /**
     *  Presenter Interface
     */
    abstract class Presenter : BasePresenter<View>() {
        /**
         * Refresh device operation
         */
        abstract fun refreshMyDeices(context: Context)
    }
}
