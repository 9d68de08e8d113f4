/*
 * Renders the camera permission prompt from its arguments bundle and drives the permission
 * request. create() stores title, description, request code and finish flag under the same keys
 * that the lazy fields read back. onViewCreated sets up the toolbar, description and fonts, then
 * registers a view-lifecycle observer. On every resume, bindView relabels the help button by the
 * current grant state and points its click at PermissionRequester, which asks for CAMERA with the
 * given request code.
 */
package com.quararo.camera_permission

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.finishWithData
import app.orderdetail.IdIds
import app.res.values.FontManager
import app.resources3.StringIds
import app.ui.helpers.setBackNavigationTitle
import com.priravik.screen.camera_permission_impl.R
import com.priravik.screen.camera_permission_impl.databinding.FragmentNoCameraPermissionBinding
import javax.inject.Inject
import permission.flow.PermissionAnalytics
import permission.flow.PermissionRequester
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class NoCameraPermissionFragment : BaseViewFragment(R.layout.fragment_no_camera_permission) {
    @Inject
    lateinit var permissionAnalytics: PermissionAnalytics

    private val title by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("title", "") ?: ""
    }
    private val description by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("description", "") ?: ""
    }
    private val requestCode by lazy(LazyThreadSafetyMode.NONE) {
        // Without the key the request code is 1; create() always writes it.
        requireArguments().getInt("request_code", 1)
    }
    private val finishOnCancel by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean("finish_of_cancel", true)
    }

    private val binding by viewBinding {
        FragmentNoCameraPermissionBinding.bind(requireView())
    }

    /**
     * This is built on the first bindView call, after the fragment is attached, because
     * requireActivity throws when the fragment is detached.
     */
    private val permissionHelper by lazy(LazyThreadSafetyMode.NONE) {
        PermissionRequester(
            requireActivity(),
            permissionAnalytics,
            requestCode,
            Manifest.permission.CAMERA
        )
    }

    private fun bindView() {
        // The label is recomputed on each call, so it switches once the grant changes.
        binding.helpButton.text =
            getString(if (permissionHelper.isPermissionGranted()) StringIds.grantedButtonText else StringIds.requestButtonText)
        binding.helpButton.setOnClickListener {
            permissionHelper.requestPermission()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FontManager.applyToHierarchy(binding.root)

        // Back navigation follows the same finishOnCancel rule as the activity's onBackPressed.
        binding.appBar.root.findViewById<Toolbar>(IdIds.toolbar).setBackNavigationTitle(title, {
            if (finishOnCancel) {
                requireActivity().finishWithData()
            } else {
                requireActivity().onBackPressed()
            }
        })
        binding.descriptionView.text = description

        // Observes the view lifecycle so bindView runs on every resume, not just once.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Running on resume lets the label catch up with a grant that changed while the
                // screen was paused.
                bindView()
            }
        })
    }

    companion object {
        /**
         * These keys must match the lazy readers above, or those readers fall back to their
         * defaults.
         */
        fun create(title: String, description: String, requestCode: Int, finishOnCancel: Boolean): NoCameraPermissionFragment {
            return NoCameraPermissionFragment().apply {
                arguments = bundleOf(
                    "title" to title,
                    "description" to description,
                    "request_code" to requestCode,
                    "finish_of_cancel" to finishOnCancel
                )
            }
        }
    }
}
