/*
 * Asks the user to confirm sending logs, then shows a progress dialog while the presenter zips and
 * uploads them, and receives progress and the result through the contract view callbacks. The
 * confirm action records an analytics event, closes the prompt, creates the progress dialog and
 * only then calls logZip. This order makes the dialog exist before the presenter can report back.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log

import android.view.View
import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.base.BaseActivity
import com.branoro.ai.toshiba.databinding.ActivityUploaderLogBinding
import com.branoro.ai.toshiba.ui.activity.uploader_log.dalog.UpLoaderLogProgressBarDialog
import com.branoro.ai.toshiba.util.DataReportUtils
import com.branoro.ai.toshiba.util.ToastUtil
import com.branoro.iot.sdk.utils.DefaultDialogUtil
import com.branoro.iot.sdk.utils.DisplayUtil

/**
 * 发送log
 */
class UploaderLogActivity : BaseActivity<UploaderLogPresenter, ActivityUploaderLogBinding>(),
    UploaderLogContract.View {
    private val binding get() = getBinding()
    /**
     * A new instance is created on each confirmed upload, and every view callback below reads it,
     * so those callbacks rely on the confirm handler in onUploadLog having run first.
     */
    private lateinit var upLoaderLogProgressBarDialog: UpLoaderLogProgressBarDialog

    override fun getContentViewLayoutID(): Int = R.layout.activity_uploader_log

    override fun initViewsAndEvents() {
        binding.act = this
        binding.toolbar.toolbarVM = lazyToolbarVM.get()
        lazyToolbarVM.get().leftIconVisible = View.VISIBLE
    }

    override fun initInjector() {
        activityComponent.inject(this)
    }

    fun onUploadLog() {
        DefaultDialogUtil.showDefaultDialog(
            mContext, getString(R.string.uploader_log_dialog_title),
            getString(R.string.uploader_log_dialog_msg),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)), mContext.getString(R.string.send), getString(R.string.cancel),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            DisplayUtil.px2sp(mContext, mContext.resources.getDimension(R.dimen.x30)),
            { dialogOne, _ ->
                DataReportUtils.getInstance().logEventPFControl("PF-SUPPORT_Use", "ログ送信")
                dialogOne?.dismiss()
                upLoaderLogProgressBarDialog = UpLoaderLogProgressBarDialog(mContext)
                upLoaderLogProgressBarDialog.show()
                mPresenter.logZip(mContext)
            }, null)
    }

    override fun onMaxProgress(maxValue: Long) {
        upLoaderLogProgressBarDialog.maxValue = maxValue
    }

    override fun onProgress(value: Long) {
        // The progress value is narrowed to Int for the dialog, while maxValue is passed on as a
        // Long.
        upLoaderLogProgressBarDialog.setCallback(value.toInt())
    }

    override fun onUploaderSuccess() {
        upLoaderLogProgressBarDialog.dismiss()
        ToastUtil.showToast(R.string.uploader_done)
        // The screen closes after a successful upload, so the user goes back to the previous one.
        this.finish()
    }

    override fun onFailure(code: String) {
        upLoaderLogProgressBarDialog.dismiss()
        // Code "-1" shows the upload error message and "0" shows the no-network message. Any other
        // code closes the dialog without a toast.
        if (code == "-1") {
            ToastUtil.showToast(mContext.getString(R.string.uploader_error))
        } else if (code == "0") {
            ToastUtil.showToast(mContext.getString(R.string.not_network))
        }
    }

}
