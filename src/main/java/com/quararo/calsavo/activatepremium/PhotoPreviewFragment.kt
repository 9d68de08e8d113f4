/*
 * Shows a locally stored photo and lets the user accept it or return to choosing a source.
 * Accepting stores the file path in the activity-scoped CalsavoUpgradeViewModel under the photo
 * code parsed from the arguments, then navigates to the start of the flow with the upgrade type
 * and promotion. Closing goes explicitly to the photo source screen with the same three arguments
 * instead of navigating up. Errors published by the shared model appear as snackbars.
 * onViewCreated applies fonts, records the screen, then sets up observation, preview loading and
 * click listeners.
 */
package com.quararo.calsavo.activatepremium

import app.activity.enterImmersiveMode
import calsavo.analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import databinding.FragmentPhotoPreviewBinding
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import javax.inject.Inject
import calsavo.R
import app.calsavo.navargs.PhotoPreviewFragmentArgs
import app.calsavo.navargs.decodeSampledBitmap
import preview.applyPreviewMatrix
import app.TypefaceHelper
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class PhotoPreviewFragment : BaseViewFragment(R.layout.fragment_photo_preview) {
    private val args by navArgs<PhotoPreviewFragmentArgs>()

    @Inject
    lateinit var analytics: Analytics

    /**
     * activityViewModels scopes the model to the host activity, so the path set here stays
     * available after this fragment is gone and is shared with other fragments in the same
     * activity using it.
     */
    private val sharedViewModel: CalsavoUpgradeViewModel by activityViewModels()

    private val binding: FragmentPhotoPreviewBinding by viewBinding {
        FragmentPhotoPreviewBinding.bind(requireView())
    }

    private fun bindClickListeners() = with(binding) {
        ivClose.setOnClickListener {
            onCloseClick()
        }
        bOk.setOnClickListener {
            onOkClick()
        }
    }

    private fun onCloseClick() {
        navigateIfDestinationExists(
            PreviewActions.toPhotoSource(
                upgradeType = args.upgradeType,
                photoCode = args.photoCode,
                promotion = args.promotion,
            ),
        )
    }

    private fun onOkClick() {
        // The argument holds a raw code, while setPhotoPath takes a PhotoRequirementCode, so it is
        // converted first.
        val photoCode = PhotoRequirementCode.fromCode(args.photoCode)
        sharedViewModel.setPhotoPath(
            path = args.filePath,
            photoCode = photoCode,
            replaced = false,
        )
        // The path is handed to the shared model before navigating, so it is already stored when
        // the start screen opens.
        navigateIfDestinationExists(
            PreviewActions.toStart(
                upgradeType = args.upgradeType,
                promotion = args.promotion,
            ),
        )
    }

    private fun observeResult() {
        // Bound to viewLifecycleOwner, so the observer stops with the view; a snackbar appears
        // only when getErrorMessage returns a message.
        sharedViewModel.error.observe(viewLifecycleOwner) {
            val context = requireContext()
            val errorMessage = getErrorMessage(context, it!!)
            errorMessage?.let { showSnackbar(message = it) }
        }
    }

    private fun loadPreview() {
        lifecycleScope.launchWhenStarted {
            val url = args.filePath
            // Unlike the detail screen, every path here goes through decodeSampledBitmap with no
            // "http" branch, and no scale type is set in this code.
            val previewResponse = decodeSampledBitmap(url)
            previewResponse?.let { response ->
                binding.ivPreview.applyPreviewMatrix(response, false)
                binding.ivPreview.setImageBitmap(response.bitmap)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enterImmersiveMode()

        TypefaceHelper.applyFontsToViews(false, binding.root)
        // The photo code from the arguments is passed as the tracked screen name.
        analytics.trackScreen(args.photoCode)
        observeResult()
        loadPreview()
        bindClickListeners()
    }

    override fun getTargetView(): View {
        return binding.bOk
    }
}
