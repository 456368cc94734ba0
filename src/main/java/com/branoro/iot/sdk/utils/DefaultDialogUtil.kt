/*
 * Shows a non-cancelable two-button dialog with custom text sizes and keeps the most recent one in
 * a shared field so it can be dismissed later. Button sizes go through the public getButton API
 * after show(), while title and message sizes are reached by reflection into the dialog's
 * AlertController; if that fails, the error is logged and those texts keep default sizes.
 */
package com.branoro.iot.sdk.utils

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

object DefaultDialogUtil {
    /**
     * Holds only the latest dialog, because each showDefaultDialog call overwrites it, so
     * dismissDialog closes only that one.
     */
    var builder: AlertDialog? = null

    fun showDefaultDialog(
        context: Context,
        title: String?,
        message: String?,
        titleSize: Float,
        messageSize: Float,
        positive: String?,
        negative: String?,
        positiveSize: Float,
        negativeSize: Float,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, positiveListener)
            .setNegativeButton(negative, negativeListener)
            .setCancelable(false)
            .show()

        // The buttons exist only once show() has built the views, which is why sizing comes after
        // show().
        val buttonPositive = builder?.getButton(AlertDialog.BUTTON_POSITIVE)
        buttonPositive?.textSize = positiveSize
        val buttonNegative = builder?.getButton(AlertDialog.BUTTON_NEGATIVE)
        buttonNegative?.textSize = negativeSize
        try {
            // Resize title and message through the dialog's private AlertController views
            var field = AlertDialog::class.java.getDeclaredField("mAlert")
            field.isAccessible = true
            val mAlertController = field[builder]
            // An empty title or a size of zero or less keeps the default, so a titleSize of 0f
            // skips this block.
            if (!TextUtils.isEmpty(title) && titleSize > 0) {
                field = mAlertController.javaClass.getDeclaredField("mTitleView")
                field.isAccessible = true
                val mTitle = field.get(mAlertController) as TextView
                mTitle.textSize = titleSize
            }
            if (!TextUtils.isEmpty(message) && messageSize > 0) {
                field = mAlertController.javaClass.getDeclaredField("mMessageView")
                field.isAccessible = true
                val mMessage = field.get(mAlertController) as TextView
                mMessage.textSize = messageSize
            }
            builder?.create()
        } catch (pE: IllegalAccessException) {
            pE.printStackTrace()
            DOFLogUtils.e("默认弹框异常 IllegalAccessException " + pE.message)
        } catch (pE: NoSuchFieldException) {
            pE.printStackTrace()
            DOFLogUtils.e("默认弹框异常 NoSuchFieldException " + pE.message)
        }
    }


    fun dismissDialog() {
        // The isShowing check makes dismissing a never-shown or already-closed dialog do nothing.
        if (builder != null && builder!!.isShowing) {
            builder!!.dismiss()
        }
    }

}
