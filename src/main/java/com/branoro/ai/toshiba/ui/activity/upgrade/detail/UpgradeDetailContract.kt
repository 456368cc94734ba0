/*
 * Defines the MVP contract for the upgrade detail screen: the callbacks the View receives for
 * image paths, bitmaps, success and error, plus a Presenter type that adds nothing to
 * BasePresenter.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail

import com.branoro.ai.toshiba.base.BasePresenter
import com.branoro.ai.toshiba.base.BaseView

interface UpgradeDetailContract {

    /**
     *  View Interface
     */
    interface View : BaseView {
        fun getImagePath(imgPath: String, type: Int)
        fun imageBitmap(imgPath: String, position: Int)
        fun onSuccess(state: String)
        fun onError(info: String)
    }

    /**
     *  Presenter Interface
     */
    abstract class Presenter : BasePresenter<View>()
}
