/*
 * Shows a screen asking for camera access and returns a result to the caller once access exists.
 * start() packs title, description, request code and finish flag into intent extras and launches
 * this activity for result with the same request code. The lazy fields read those extras back, and
 * onCreate hands them to NoCameraPermissionFragment. When a permission dialog result or another
 * activity's result comes back, the activity checks the CAMERA grant itself and finishes with OK
 * data if it holds.
 */
package com.quararo.camera_permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.activity.finishWithData
import app.activity.finishWithOkData
import app.intent.createIntent
import permissions.PermissionUtils.isGranted
import app.ui.extensions.replaceFragment
import app.ui.helpers.getIntExtraOrNull
import app.ui.helpers.inflateBinding
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.camera_permission_impl.databinding.ActivityNoCameraPermissionBinding
import javax.inject.Inject
import permission.flow.PermissionAnalytics

class NoCameraPermissionActivity : BaseActivity() {
    @Inject
    lateinit var analytics: PermissionAnalytics

    private val title by lazy {
        intent.getStringExtra("title") ?: ""
    }
    private val description by lazy {
        intent.getStringExtra("description") ?: ""
    }
    private val requestCode by lazy {
        // A missing request_code extra falls back to 0.
        intent.getIntExtraOrNull("request_code") ?: 0
    }
    private val finishOnCancel by lazy {
        // start() and the fragment use this same key; when it is absent, a back press finishes
        // with data.
        intent.getBooleanExtra("finish_of_cancel", true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This decides by the live permission state rather than by resultCode, so any returning
        // result closes the screen once CAMERA is granted.
        if (isGranted(this, Manifest.permission.CAMERA)) {
            analytics.reportOkAccess(Manifest.permission.CAMERA)
            finishWithOkData()
        }
    }

    override fun onBackPressed() {
        if (finishOnCancel) {
            finishWithData()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null binding ends onCreate without adding the fragment.
        val binding = inflateBinding(ActivityNoCameraPermissionBinding::inflate, false) ?: return

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            val fragment = NoCameraPermissionFragment.create(title, description, requestCode, finishOnCancel)
            replaceFragment(binding.fragmentContainer.id, fragment)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        analytics.onRequestPermissionsResult(this, arrayOf(*permissions), grantResults)
        if (isGranted(this, Manifest.permission.CAMERA)) {
            finishWithOkData()
        }
    }

    companion object {

        fun start(activity: Activity, title: String, description: String, requestCode: Int, finishOnCancel: Boolean) {
            val intent = createIntent(
                "title" to title,
                "description" to description,
                "request_code" to requestCode,
                "finish_of_cancel" to finishOnCancel
            )
            intent.setClass(activity, NoCameraPermissionActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
