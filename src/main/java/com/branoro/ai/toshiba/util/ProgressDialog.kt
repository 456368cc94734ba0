/*
 * Keeps at most one shared loading AlertDialog. Every show overload calls the three-argument
 * version, which closes any current dialog before it builds and shows a new one with the given
 * message. The overloads use the loading string as the default message and true as the default
 * cancelability.
 */
package com.branoro.ai.toshiba.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.branoro.ai.toshiba.R
import com.branoro.iot.sdk.utils.DOFLogUtils

object ProgressDialog {
    var dialog: AlertDialog? = null

    fun showDefLoadingDialog(context: Context) {
        showLoadingDialog(context, context.resources.getString(R.string.loading), true)
    }

    fun showLoadingDialog(context: Context, message: String) {
        showLoadingDialog(context, message, true)
    }

    fun showLoadingDialog(context: Context, isCancelable: Boolean) {
        showLoadingDialog(context, context.resources.getString(R.string.loading), isCancelable)
    }

    fun showLoadingDialog(context: Context, message: String, isCancelable: Boolean) {
        dismissDialog()
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(isCancelable)
        dialog = builder.create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        tvMsg?.setText(message)
        dialog?.setView(view)
        dialog?.show()
    }

    fun dismissDialog() {
        // Dismiss runs only when a dialog exists and is showing. Any exception thrown by dismiss
        // is logged and not rethrown.
        if (dialog != null && dialog?.isShowing!!) {
            try {
                dialog?.dismiss()
            } catch (e: java.lang.Exception) {
                DOFLogUtils.e("ProgressDialog dismiss ex: " + e.message)
            }
        }
    }
}
