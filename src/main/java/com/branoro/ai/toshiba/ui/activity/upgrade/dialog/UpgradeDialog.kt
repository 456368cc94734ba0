/*
 * Shows a non-cancellable upgrade message dialog whose layout is fixed once at construction by a
 * type code, then filled by one of two setters. Type 1 shows the version label with start-aligned
 * body text, type 2 hides the label and centres the body, and any other value keeps the inflated
 * layout. initData sets title, label and body directly, while initPushData picks a success or
 * failure title from a status string and sets only the body.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.databinding.DialogUpgradeBinding

/**
 * 升级弹框
 */
class UpgradeDialog(context: Context, type: Int) :
    Dialog(context, R.style.common_dialog_style_x) {
    val binding: DialogUpgradeBinding =
        DialogUpgradeBinding.inflate(LayoutInflater.from(context))
    val mContext = context

    init {
        setContentView(binding.root)
        setCancelable(false)
        initView(type)
    }

    fun initView(type: Int) {
        when (type) {
            1 -> {
                binding.tvNewVersion.visibility = View.VISIBLE
                binding.dialogInfo.gravity = Gravity.START
            }
            2 -> {
                binding.tvNewVersion.visibility = View.GONE
                binding.dialogInfo.gravity = Gravity.CENTER
            }
        }
        // The confirm button only dismisses the dialog and reports nothing back to the caller.
        binding.dialogConfirm.setOnClickListener { dismiss() }
    }

    fun initData(title: String, label: String, content: String) {
        binding.dialogTitle.text = title
        binding.tvNewVersion.text = label
        binding.dialogInfo.text = content
    }

    fun initPushData(resultStatus: String, content: String) {
        if (resultStatus == "device_update_success") {
            binding.dialogTitle.text = mContext.getString(R.string.upgrade_dialog_success)
        } else {
            binding.dialogTitle.text = mContext.getString(R.string.upgrade_dialog_fail)
        }
        binding.dialogInfo.text = content
    }
}
