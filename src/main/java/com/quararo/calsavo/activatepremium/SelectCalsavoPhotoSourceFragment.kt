/*
 * Shows a bottom sheet where the user takes a photo with the camera or picks one from the gallery,
 * then moves on to a gallery preview screen carrying the upgrade type, photo code and promotion
 * from its navigation arguments. The camera path navigates only when camera permission is already
 * granted. Otherwise it stores the type and code in an activity-scoped view model, where they
 * outlive this sheet, and opens the permission flow. The gallery path goes through an activity
 * result launcher, whose callback builds the preview action with the returned URI as a string.
 */
package com.quararo.calsavo.activatepremium

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.permission.analytics.CameraPermissionFeature
import databinding.FragmentSelectKasproPhotoSourceBinding
import javax.inject.Inject
import calsavo.GetPhotoContract
import app.calsavo.navargs.PhotoSourceViewModel
import app.calsavo.navargs.SelectCalsavoPhotoSourceFragmentArgs
import kasprores.LayoutIds
import app.ui.extensions.navigateIfDestinationExists
import permissions.PermissionUtils
import app.resources3.StringIds
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class SelectCalsavoPhotoSourceFragment : BaseBottomSheetFragment(LayoutIds.selectCalsavoPhotoSource) {

    @Inject
    lateinit var cameraPermissionFeature: CameraPermissionFeature

    private val args: SelectCalsavoPhotoSourceFragmentArgs by navArgs()
    private val viewModel: PhotoSourceViewModel by activityViewModels()
    private val binding by viewBinding(FragmentSelectKasproPhotoSourceBinding::bind)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment starts; a null URI leads to no navigation at all.
     */
    private val photoPickerLauncher = registerForActivityResult(GetPhotoContract()) { uri ->
        if (uri != null) {
            val action = PremiumGalleryActions.createGalleryPreview(args.upgradeType, args.photoCode, uri.toString(), args.promotion)
            navigateIfDestinationExists(action)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnChooseFromCamera.setOnClickListener {
            // Checked on every tap rather than once, so a permission granted after the sheet
            // opened is seen on the next tap.
            if (PermissionUtils.checkPermission(requireContext(), Manifest.permission.CAMERA)) {
                navigateIfDestinationExists(
                    PremiumGalleryActions.createGalleryPreviewFromPhoto(args.upgradeType, args.photoCode, args.promotion)
                )
            } else {
                // No camera access yet: keep the chosen type and ask for the permission
                viewModel.select(args.upgradeType, args.photoCode)
                // requestPermission set to true makes the flow also request the permission, with
                // 123 passed along as its request code.
                cameraPermissionFeature.openNoCameraPermission(
                    activity = requireActivity(),
                    title = getString(StringIds.cameraPermissionTitle),
                    description = getString(StringIds.cameraPermissionMessage),
                    requestCode = 123,
                    requestPermission = true
                )
            }
        }
        // Launched with Unit because the contract takes no input; the result arrives in the
        // callback registered above.
        binding.btnChooseFromGallery.setOnClickListener { photoPickerLauncher.launch(Unit) }
    }

    companion object
}
