/*
 * Shows a camera screen for taking one required photo, chosen by the photoCode navigation
 * argument. Emissions from the view model's getRequirements() drive camera creation, which takes
 * its size limits and config kind from them, and the requirement text. The photo code alone picks
 * the icon and whether the flash button shows. The camera controller exists only after the first
 * emission, so the flash and shutter listeners check isCameraReady first, and a captured file's
 * path goes with the other arguments to the preview destination.
 */
package com.quararo.calsavo.activatepremium

import app.activity.enterImmersiveMode
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.camera.CameraController as CameraManager
import app.camera.CameraParameters
import databinding.FragmentKasproPhotoCameraBinding
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode
import insets.doOnApplyWindowInsets
import javax.inject.Inject
import calsavo.R
import kotlin.properties.Delegates
import app.ui.extensions.navigateIfDestinationExists
import app.AppPreferences
import res.DrawableIds
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class CalsavoPhotoCameraFragment : BaseViewFragment(R.layout.fragment_calsavo_photo_camera) {

    private val args by navArgs<CalsavoPhotoCameraFragmentArgs>()
    private val binding by viewBinding { FragmentKasproPhotoCameraBinding.bind(requireView()) }

    /**
     * Set only when requirements are first emitted. Reading it earlier throws
     * IllegalStateException, so the flash and take photo taps wait for isCameraReady.
     */
    private var cameraManager by Delegates.notNull<CameraManager>()
    /**
     * Becomes true right after cameraManager is assigned and is never set back to false, so taps
     * before the first requirements emission do nothing.
     */
    private var isCameraReady = false
    @Inject
    lateinit var viewModelFactory: PhotoRequirementsViewModel.PhotoRequirementsViewModelAssistedFactory
    // The view model is built from the saved state handle carried by the creation extras.
    private val viewModel by viewModels<PhotoRequirementsViewModel> {
        object : ViewModelProvider.Factory {
            /**
             * The cast is needed because the assisted factory returns PhotoRequirementsViewModel
             * while Factory.create is generic in T; viewModels asks only for that class here.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }

    override fun getTargetView(): View = binding.flPhotoButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enterImmersiveMode()
        setupInsetsAndBack()
        // Camera setup and the requirement text each add their own observer to getRequirements().
        observeCameraSetup()
        setupRequirementIcon()
        observeRequirementText()
        setupFlashButton()
        setupTakePhotoButton()
    }

    private fun setupInsetsAndBack() {
        // Moves the back arrow down by the value insets.k() returns, recalculated each time insets
        // are applied.
        binding.root.doOnApplyWindowInsets { _, insets, _, _ ->
            binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = insets.k()
            }
        }
        binding.ivBack.setOnClickListener { findNavController().navigateUp() }
    }

    private fun observeCameraSetup() {
        viewModel.getRequirements().observe(viewLifecycleOwner) { requirements ->
            val maxWidth = requirements?.maxWidth ?: 2048
            val maxHeight = requirements?.maxHeight ?: 2048

            // Example: AutoSelfie gets a BasicCameraConfig with no flash setting, while IdCard,
            // AutoIdCard and any unmatched code get a FullCameraConfig seeded from the stored
            // flash preference.
            val cameraParameters = when (PhotoRequirementCode.fromCode(args.photoCode)) {
                PhotoRequirementCode.AutoDriverWithId -> CameraParameters.BasicCameraConfig(
                    width = maxWidth,
                    height = maxHeight,
                )

                PhotoRequirementCode.AutoIdCard -> CameraParameters.FullCameraConfig(
                    width = maxWidth,
                    height = maxHeight,
                    flashEnabled = AppPreferences.cameraFlashEnabled,
                )

                PhotoRequirementCode.AutoSelfie -> CameraParameters.BasicCameraConfig(
                    width = maxWidth,
                    height = maxHeight,
                )

                PhotoRequirementCode.Driver -> CameraParameters.BasicCameraConfig(
                    width = maxWidth,
                    height = maxHeight,
                )

                PhotoRequirementCode.IdCard -> CameraParameters.FullCameraConfig(
                    width = maxWidth,
                    height = maxHeight,
                    flashEnabled = AppPreferences.cameraFlashEnabled,
                )

                else -> CameraParameters.FullCameraConfig(
                    width = maxWidth,
                    height = maxHeight,
                    flashEnabled = AppPreferences.cameraFlashEnabled,
                )
            }

            // Built inside the observer so the camera gets the size from the requirements; the
            // notNull field is assigned here on every emission.
            cameraManager = CameraManager(
                context = requireContext(),
                cameraView = binding.vCamera,
                focusView = binding.vFocus,
                initialCamera = cameraParameters
            )
            isCameraReady = true
            // Ties start and stop to the view lifecycle; if the view is already started when this
            // observer is added, the lifecycle replays onStart, so the camera starts at once.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    cameraManager.startCamera()
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    cameraManager.stopCamera()
                }
            })
        }
    }

    private fun setupRequirementIcon() {
        // Codes without an icon here leave the image view as the layout sets it.
        val requirementIcon = when (PhotoRequirementCode.fromCode(args.photoCode)) {
            PhotoRequirementCode.AutoDriverWithId -> DrawableIds.driverIcon
            PhotoRequirementCode.AutoIdCard -> DrawableIds.idCardIcon
            PhotoRequirementCode.AutoSelfie -> DrawableIds.selfieIcon
            PhotoRequirementCode.Driver -> DrawableIds.driverIcon
            PhotoRequirementCode.IdCard -> DrawableIds.idCardIcon
            else -> null
        }

        if (requirementIcon != null) {
            binding.ivRequirementIcon.setImageResource(requirementIcon)
        }
    }

    private fun observeRequirementText() {
        viewModel.getRequirements().observe(viewLifecycleOwner) { requirements ->
            binding.tvRequirements.text = requirements?.requirements ?: ""
        }
    }

    private fun setupFlashButton() {
        // Only IdCard and AutoIdCard show the flash button; other codes hide it, including
        // unmatched ones that still get a FullCameraConfig.
        binding.bFlash.isVisible = when (PhotoRequirementCode.fromCode(args.photoCode)) {
            is PhotoRequirementCode.IdCard, is PhotoRequirementCode.AutoIdCard -> true
            else -> false
        }

        binding.bFlash.setImageResource(
            if (AppPreferences.cameraFlashEnabled) DrawableIds.flashOnIcon else DrawableIds.flashOffIcon
        )

        binding.bFlash.setOnClickListener {
            if (!isCameraReady) return@setOnClickListener
            // The stored preference, not the camera, decides the direction: if it is off, torch
            // mode is set and on is saved; if it is on, flash is disabled and off is saved; the
            // icon follows either way.
            val areFlashesEnabled = AppPreferences.cameraFlashEnabled
            if (!areFlashesEnabled) {
                cameraManager.setTorchMode()
                AppPreferences.enableCameraFlash(requireContext())
                binding.bFlash.setImageResource(DrawableIds.flashOnIcon)
            } else {
                cameraManager.disableFlash()
                AppPreferences.disableCameraFlash(requireContext())
                binding.bFlash.setImageResource(DrawableIds.flashOffIcon)
            }
        }
    }

    private fun setupTakePhotoButton() {
        binding.bTakePhoto.setOnClickListener {
            if (!isCameraReady) return@setOnClickListener
            // Disabled before capture so a second tap cannot start another takePicture; it is not
            // re-enabled here, because the capture callback navigates away.
            binding.bTakePhoto.isEnabled = false
            cameraManager.takePicture { file ->
                if (view == null) return@takePicture
                // Passes upgradeType, photoCode and promotion on unchanged and adds the captured
                // file's absolute path for the preview screen.
                navigateIfDestinationExists(
                    action = PhotoCameraDirections.actionCameraToPreview(
                        upgradeType = args.upgradeType,
                        photoCode = args.photoCode,
                        filePath = file.absolutePath,
                        promotion = args.promotion,
                    ),
                )
            }
        }
    }
}
