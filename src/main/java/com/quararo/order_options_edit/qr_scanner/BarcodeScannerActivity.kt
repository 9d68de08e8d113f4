package com.quararo.order_options_edit.qr_scanner

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import app.ui.extensions.replaceFragment
import com.priravik.driver.R
import com.priravik.driver.ui.activities.BaseActivity
import scanner.BarcodeScannerFragment

/**
 * Scans a QR code for an order option's value. It hosts [BarcodeScannerFragment], which finishes
 * this activity with the code under "extra_qr_code_string"; the options screen reads it in
 * onActivityResult for request [REQUEST_CODE].
 */
class BarcodeScannerActivity : BaseActivity() {

    companion object factory {
        const val REQUEST_CODE = 234

        fun start(context: Context) {
            var current = context
            while (current !is Activity && current is ContextWrapper) {
                current = current.baseContext
            }
            val activity = current as Activity
            activity.startActivityForResult(Intent(activity, BarcodeScannerActivity::class.java), REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSafe(R.layout.activity_barcode_scanner, false, true)
        if (savedInstanceState == null) {
            replaceFragment(R.id.fragment_container, BarcodeScannerFragment(), false, "barcode_scanner")
        }
    }
}
