/*
 * Shows a photo picked from the gallery as a preview while the upgrade flow runs. The photo path,
 * title and requirements text, loading state and errors all come from a view model built by an
 * injected factory; each is bound to the views by its own observer. The OK button saves the shown
 * path, together with the photo code from the navigation arguments, into an activity-scoped view
 * model and then goes to the start screen. The retake button goes to photo-source selection,
 * carrying the same arguments.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import app.TypefaceHelper
import app.activity.exitImmersiveMode
import app.calsavo.navargs.decodeSampledBitmap
import app.ui.binding2.FragmentGalleryPhotoPreviewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import javax.inject.Inject
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode
import kotlinx.coroutines.launch
import preview.applyPreviewMatrix
import ui.BaseViewFragment

class GalleryPhotoPreviewFragment : BaseViewFragment(R.layout.fragment_gallery_photo_preview) {
    /**
     * The lazy factory for previewViewModel reads this field, so it must be injected before
     * onViewCreated first touches the view model.
     */
    @Inject
    lateinit var viewModelFactory: ActivatePhotoViewModel.ViewModelFactory

    /**
     * Supplies upgradeType, photoCode and promotion, which are passed on to both navigation
     * targets.
     */
    private val dataViewModel: GalleryPhotoPreviewArgs by navArgs()
    private val previewViewModel: ActivatePhotoViewModel by viewModels {
        // The view model is built from a SavedStateHandle taken from the creation extras
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                // The cast is unchecked because the injected factory always builds an
                // ActivatePhotoViewModel, whatever modelClass is asked for.
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }
    /**
     * This model is scoped to the activity, so the path saved here is still there after this
     * fragment is left.
     */
    private val actionViewModel: CalsavoUpgradeViewModel by activityViewModels()

    /**
     * The binding is tied to requireView(), so it is only valid while the fragment's view exists.
     */
    private val binding: FragmentGalleryPhotoPreviewBinding by viewBinding {
        FragmentGalleryPhotoPreviewBinding.bind(requireView())
    }

    /**
     * These getters run findViewById on every access rather than caching the view.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById(R.id.toolbar)
    private val progressIndicator: LinearProgressIndicator get() = binding.root.findViewById(R.id.progress_indicator)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        requireActivity().exitImmersiveMode()

        TypefaceHelper.applyFontsToViews(
            false,
            binding.root
        )
        observeToolbarAndProgress()
        observeImageUrl()
        observeSubtitle()
        bindButtonsEnabled()
        observeErrors()
    }

    override fun getTargetView(): View = binding.bOk

    private fun onOkClicked(view: View) {
        navigateIfDestinationExists(
            GalleryPhotoPreviewDirections.toSelectPhotoSource(
                upgradeType = dataViewModel.upgradeType,
                photoCode = dataViewModel.photoCode,
                promotion = dataViewModel.promotion
            )
        )
    }

    private fun onPhotoClicked(
        path: String,
        view: View
    ) {
        val photoCode = PhotoRequirementCode.fromCode(dataViewModel.photoCode)
        // The enum is built from the raw code before the path is stored under it.
        actionViewModel.setPhotoPath(path, photoCode, true)
        navigateIfDestinationExists(
            GalleryPhotoPreviewDirections.toStart(
                dataViewModel.upgradeType,
                dataViewModel.promotion
            )
        )
    }

    private fun bindButtonsEnabled() {
        // Retake reuses onOkClicked, so it leads to photo-source selection.
        binding.bRetake.setOnClickListener { onOkClicked(it) }
        // Both buttons are disabled for as long as loading is true.
        previewViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.bRetake.isEnabled = !isLoading
            binding.bOk.isEnabled = !isLoading
        }
    }

    private fun observeErrors() {
        previewViewModel.error.observe(viewLifecycleOwner) { error ->
            val message = requireContext().getErrorMessage(error)
            // If getErrorMessage returns null for an error, no snackbar is shown.
            if (message != null) {
                showSnackbar(message)
            }
        }
    }

    private fun observeImageUrl() {
        previewViewModel.photoPath.observe(viewLifecycleOwner) { url ->
            if (url.isNullOrBlank()) return@observe
            // The coroutine is bound to the view lifecycle, so it is cancelled if the view is
            // destroyed mid-decode. If decoding returns null, the previous image is kept.
            viewLifecycleOwner.lifecycleScope.launch {
                decodeSampledBitmap(url)?.let { bitmap ->
                    binding.ivPreview.applyPreviewMatrix(bitmap, false)
                    binding.ivPreview.setImageBitmap(bitmap.bitmap)
                }
            }
            // The listener is replaced on each new path, so OK always saves the latest path.
            binding.bOk.setOnClickListener { view ->
                onPhotoClicked(
                    url,
                    view
                )
            }
        }
    }

    private fun observeSubtitle() {
        previewViewModel.statusText.observe(viewLifecycleOwner) { upgradeInfo ->
            binding.tvRequirements.text = upgradeInfo?.requirements ?: ""
        }
    }

    private fun observeToolbarAndProgress() {
        // statusText is also observed in observeSubtitle. Here only the title is used, and a null
        // value gives an empty title.
        previewViewModel.statusText.observe(viewLifecycleOwner) { upgradeInfo ->
            toolbar.setBackNavigationTitle(
                upgradeInfo?.title ?: "",
                { requireActivity().onBackPressed() }
            )
        }
        previewViewModel.loading.observe(viewLifecycleOwner) {
            // GONE removes the indicator from the layout instead of only hiding it.
            progressIndicator.visibility = if (it) View.VISIBLE else View.GONE
        }
    }
}
