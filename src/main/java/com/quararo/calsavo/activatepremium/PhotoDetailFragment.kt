/*
 * Shows one photo from the navigation arguments full screen. Close goes back, and upload moves on
 * to choosing a photo source, carrying the upgrade type, photo code and promotion forward.
 * onViewCreated enters immersive mode and ties the close button's top margin to window insets. It
 * then starts loading the preview and binds the buttons. Paths starting with "http" go to Coil
 * with fit-center scaling, and any other path is decoded to a sampled bitmap and drawn through a
 * matrix.
 */
package com.quararo.calsavo.activatepremium

import app.activity.enterImmersiveMode
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import databinding.FragmentPhotoDetailBinding
import app.ui.extensions.navigateIfDestinationExists
import insets.doOnApplyWindowInsets
import calsavo.R
import app.calsavo.navargs.PhotoDetailFragmentArgs
import app.calsavo.navargs.decodeSampledBitmap
import preview.applyPreviewMatrix
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class PhotoDetailFragment : BaseViewFragment(R.layout.fragment_photo_detail) {
    private val args by navArgs<PhotoDetailFragmentArgs>()

    /**
     * The binding is built from requireView(), so it may only be read once the view exists, which
     * holds for onViewCreated, the click handlers and the preview coroutine.
     */
    private val binding: FragmentPhotoDetailBinding by viewBinding {
        FragmentPhotoDetailBinding.bind(requireView())
    }

    private fun bindClickListeners() = with(binding) {
        ivClose.setOnClickListener {
            onCloseClick()
        }
        bUpload.setOnClickListener {
            onUploadClick()
        }
    }

    private fun onCloseClick() {
        findNavController().navigateUp()
    }

    private fun onUploadClick() {
        navigateIfDestinationExists(
            PhotoSourceActions.toSelectPhotoSource(
                upgradeType = args.upgradeType,
                photoCode = args.photoCode,
                promotion = args.promotion,
            ),
        )
    }

    private fun loadPreview() {
        // The block does not run while the lifecycle is below STARTED, so the image view is only
        // touched once the fragment is started.
        lifecycleScope.launchWhenStarted {
            // Remote images are loaded by Coil; local files are decoded and placed with a matrix
            if (args.filePath.startsWith(prefix = "http")) {
                binding.ivPreview.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.ivPreview.load(args.filePath)
            } else {
                val url = args.filePath
                val previewResponse = decodeSampledBitmap(url)
                // When decoding returns null the image view stays empty and nothing is reported.
                previewResponse?.let { response ->
                    binding.ivPreview.scaleType = ImageView.ScaleType.MATRIX
                    // The scale type is switched to MATRIX first because ImageView only honours
                    // its image matrix in that mode.
                    binding.ivPreview.applyPreviewMatrix(response, false)
                    binding.ivPreview.setImageBitmap(response.bitmap)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enterImmersiveMode()
        // The margin is set inside the insets callback rather than once, so it follows whatever
        // insets are dispatched to this view.
        view.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            binding.ivClose.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = windowInsets.k()
            }
        }
        loadPreview()
        bindClickListeners()
    }

    override fun getTargetView(): View {
        return binding.bUpload
    }
}
