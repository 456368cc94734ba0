/*
 * Receives launches that carry a data URI: it shows a simple layout, logs the URI path, starts
 * WelcomeActivity and closes itself. A launch without data logs nothing further and stays open on
 * that layout.
 */
package com.branoro.ai.toshiba.ui.activity.dispatcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.branoro.ai.toshiba.R
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomeActivity
import com.branoro.iot.sdk.utils.DOFLogUtils

class DisPatcherNoDisplayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DOFLogUtils.i("appLink====>DisPatcherNoDisplayActivity")
        setContentView(R.layout.account_ui_activity_appflip_enter)
        this.handleIntent(intent)

    }

    private fun handleIntent(intent: Intent) {
        if (intent.data != null) {

            DOFLogUtils.i("appLink====>handleIntent path： " +intent.data?.path)
            // Write jump to application page
            val intent = Intent(this, WelcomeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

}
