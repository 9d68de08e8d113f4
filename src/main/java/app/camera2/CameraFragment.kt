/*
 * Shows a CameraX preview for one photo of a given document type, saves a JPEG into a new file and
 * finishes the host activity with that file. Its state comes from an activity-scoped
 * CameraViewModel. One state observer draws the buttons and the inspection label. A second one,
 * added by startCamera after the camera provider future completes, rebinds the preview and capture
 * use cases when the chosen lens changes. Button clicks go back to the view model as CameraEvents,
 * and its CameraEffect stream opens the requirements dialog or runs takePhoto, which reads the
 * imageCapture field the binding step fills.
 */
package app.camera2

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.orders.MessageDialog
import app.camera.CameraController
import app.camera3.CameraEffect
import app.camera3.CameraEvent
import app.camera3.CameraState
import app.camera3.CameraViewModel
import app.camera3.FlashMode
import document.types.DocumentType
import app.ui.helpers.roundHalfEven
import com.google.common.util.concurrent.ListenableFuture
import databinding.FragmentCameraViewBinding
import designsystem.R as DesignR
import device.DeviceUtils
import app.res.values.FontManager
import insets.doOnApplyWindowInsets
import app.activity.finishWithData
import app.activity.finishWithOkData
import strings.R as StringsR
import takephoto.R
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import timber.log.Timber

class CameraFragment : BaseViewFragment(R.layout.fragment_camera_view) {

    /**
     * Must be set before the view model is first read, which happens in onViewCreated; otherwise
     * the lateinit access throws.
     */
    lateinit var viewModelFactory: CameraViewModel.CameraViewModelFactory

    /**
     * Must be set before any error, dialog or capture callback runs, since all of them log through
     * it without a check.
     */
    lateinit var analytics: CameraAnalytics

    /**
     * Scoped to the activity, so it outlives this fragment and is the same instance any other
     * fragment of that activity gets. Creation hands the SavedStateHandle built from the creation
     * extras to the injected factory.
     */
    private val viewModel: CameraViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }

    /**
     * Binds to requireView(), so it can only be read while the fragment's view exists. startCamera
     * and getDisplayRotation check view for null before touching it.
     */
    private val binding by viewBinding { fragment: CameraFragment ->
        FragmentCameraViewBinding.bind(fragment.requireView())
    }

    /**
     * Lazy and based on requireContext(), so its first read must happen while the fragment is
     * attached. When it is false, startCamera always picks the back camera, whatever the state
     * asks for.
     */
    private val hasFrontCamera: Boolean by lazy {
        DeviceUtils.hasSystemFeature(requireContext(), PackageManager.FEATURE_CAMERA_FRONT)
    }
    private val hasCamera: Boolean by lazy {
        DeviceUtils.hasSystemFeature(requireContext(), PackageManager.FEATURE_CAMERA)
    }

    /**
     * Lazy, so the provider is requested on first use, which is setupCamera. startCamera calls
     * get() only from the listener registered there, by which point the future has completed.
     */
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> by lazy { ProcessCameraProvider.getInstance(requireContext()) }


    /**
     * Null until the first state reaches startCamera. It is rebuilt each time the lens changes.
     * takePhoto uses a safe call on it, so a capture requested before then does nothing.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Compares the EXIF Orientation tag against 7. A missing tag reads as the default 0, which
     * gives false.
     */
    private fun isOrientationTransverse(exif: ExifInterface): Boolean =
        exif.getAttributeInt("Orientation", 0) == 7

    /**
     * Runs on every state emission and re-registers all three click listeners each time. Each
     * listener only forwards an event, so re-registering has no other effect.
     */
    private fun renderState(state: CameraState) {
        val flashViewEnabled = state.flashViewEnabled
        binding.bFlash.isEnabled = flashViewEnabled
        when (state.flashMode) {
            is FlashMode.Unavailable -> binding.bFlash.visibility = View.GONE
            is FlashMode.Off -> {
                binding.bFlash.visibility = View.VISIBLE
                binding.bFlash.setImageResource(DesignR.drawable.ic_flash_off)
            }
            is FlashMode.On -> {
                binding.bFlash.visibility = View.VISIBLE
                binding.bFlash.setImageResource(DesignR.drawable.ic_flash_on)
            }
        }
        binding.bFlash.setOnClickListener {
            viewModel.onEvent(CameraEvent.FlashClick)
        }

        binding.bTakePhoto.isEnabled = state.takePhotoViewEnabled
        binding.bTakePhoto.setOnClickListener {
            viewModel.onEvent(CameraEvent.CaptureClick)
        }

        binding.bSwitchCameras.visibility = if(state.canSwapCamera) View.VISIBLE else View.GONE
        binding.bSwitchCameras.isEnabled = state.swapViewEnabled
        binding.bSwitchCameras.setOnClickListener {
            viewModel.onEvent(CameraEvent.SwitchClick)
        }
    }

    /**
     * Start the camera as soon as the camera provider is available
     */
    private fun setupCamera() {
        cameraProviderFuture.addListener(
            { startCamera() },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Returns 0 when the fragment has no view or when the preview view is not yet attached to a
     * display.
     */
    private fun getDisplayRotation(): Int {
        if (view == null) return 0
        val display = binding.previewView.display
        return display?.rotation ?: 0
    }

    /**
     * Start the camera preview and ready it for capture
     */
    private fun startCamera() {
        // Guards the case where the provider future completes after the view is destroyed, since
        // viewLifecycleOwner would throw without a view.
        if (view == null) {
            return
        }
        // Remembers the lens that is currently bound. It is captured by the observer below, so
        // each state is compared against the previous choice and the camera is only rebound when
        // the lens changes.
        var cameraSelector: CameraSelector? = null
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val newSelector = if((state.isBack || hasFrontCamera.not())) CameraSelector.DEFAULT_BACK_CAMERA
            else CameraSelector.DEFAULT_FRONT_CAMERA
            val previewBuilder = Preview.Builder()
            // Holds the 0 or 1 value returned by findCameraIdFor, which is passed to
            // setTargetAspectRatio and reported to analytics on failure. It stays null when the
            // lens did not change.
            var cameraId: Int? = null
            if (cameraSelector != newSelector) {
                if (view == null) return@observe
                cameraId = findCameraIdFor(newSelector == CameraSelector.DEFAULT_FRONT_CAMERA)
                val targetRotation = getDisplayRotation()
                previewBuilder.setTargetAspectRatio(cameraId)
                previewBuilder.setTargetRotation(targetRotation)
                // Replaced on each lens change with maximum JPEG quality and the current display
                // rotation, so takePhoto always uses the instance bound to the current lens.
                imageCapture =
                    ImageCapture.Builder().setTargetAspectRatio(cameraId).setTargetRotation(targetRotation).setJpegQuality(100).build()
            }
            // Applied on every state, not only on a lens change. This lets the flash toggle take
            // effect without rebinding; 1 is the value logCameraError later treats as flash on.
            val flashModeValue = if (state.flashMode is FlashMode.On) 1 else 2
            imageCapture?.setFlashMode(flashModeValue)

            //Camera provider is now guaranteed to be available
            if(cameraSelector != newSelector) {
                cameraSelector = newSelector
                val cameraProvider = cameraProviderFuture.get()

                // Set up the view finder use case to display camera preview
                val preview = previewBuilder.build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)

                // Clears the previous lens's use cases first, because binding a second camera
                // selector to the same lifecycle would otherwise conflict.
                cameraProvider.unbindAll()

                // Bind use cases to camera
                runCatching {
                    cameraProvider.bindToLifecycle(viewLifecycleOwner, newSelector, preview, imageCapture)
                }.onFailure { t ->
                    analytics.logCameraError(cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA, hasCamera, hasFrontCamera, imageCapture?.getFlashMode() == 1, cameraId, imageCapture?.getJpegQuality())
                    // On a bind failure the activity is finished with camera_error set to true
                    // instead of a file, after logging which lens, flash state and aspect value
                    // were tried.
                    Timber.e(t)
                    activity?.finishWithData("camera_error" to true)
                }
            }
        }
    }

    @Throws(CameraAccessException::class)
    private fun findCameraIdFor(isFrontCamera: Boolean): Int {
        // Returns 1 or 0, not a camera id. It returns 1 when the first JPEG output size of the
        // first camera facing the requested way does not round to 1.33, and 0 otherwise. It also
        // returns 0 when the service, a matching camera, its stream map or its sizes are missing.
        val cameraManager = ContextCompat.getSystemService(requireContext(), CameraManager::class.java) ?: return 0
        val expectedLensFacing = if (isFrontCamera) {
            CameraCharacteristics.LENS_FACING_FRONT
        } else {
            CameraCharacteristics.LENS_FACING_BACK
        }
        val cameraCharacteristics = cameraManager.cameraIdList
            .map(cameraManager::getCameraCharacteristics)
            .firstOrNull { characteristics ->
            characteristics.get(CameraCharacteristics.LENS_FACING)?.toInt() == expectedLensFacing
        } ?: return 0
        val streamConfigMap = cameraCharacteristics.get(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
        ) ?: return 0
        val outputSizes = streamConfigMap.getOutputSizes(ImageFormat.JPEG)
            ?: return 0

        val outputSize = outputSizes.firstOrNull() ?: return 0

        // A 1920x1080 size gives 1.777…, which can never equal 1.33, so the result is 1. A
        // 4032x3024 size gives 1.333…, which leads to 0 if roundHalfEven rounds it to 1.33.
        val calc = (outputSize.width.toDouble() / outputSize.height).roundHalfEven()
        val is4TO3 = calc == 1.33
        val is16to9 = is4TO3.not()
        return if (is16to9) 1 else 0
    }

    private fun applyInsets() {
        val view = requireView()
        // The callback runs again whenever new insets are dispatched, so the margins and width
        // track changes such as rotation. The preview container is nullable in the binding and is
        // skipped when absent.
        view.doOnApplyWindowInsets { view, insets, _, _ ->
            view.updateLayoutParams<FrameLayout.LayoutParams> {
                bottomMargin = insets.h()
            }
            binding.previewContainer?.updateLayoutParams {
                width = insets.j()
            }
            binding.tvPhotoInspectionType.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = insets.i()
            }
        }
    }

    /**
     * Any document type not listed falls through to resource id 0.
     */
    private fun renderInspectionType(state: CameraState) {
        binding.tvPhotoInspectionType.text = state.inspectionTitle
        binding.ivInspectionType.setImageResource(
            when (state.inspectionType) {
                is DocumentType.BackViewType -> DesignR.drawable.ic_inspection_back_view
                is DocumentType.FrontViewType -> DesignR.drawable.ic_inspection_front_view
                is DocumentType.LeftSideType -> DesignR.drawable.ic_inspection_left_side
                is DocumentType.RightSideType -> DesignR.drawable.ic_inspection_right_side
                is DocumentType.ReviewType -> DesignR.drawable.ic_inspection_review
                is DocumentType.UnclassifiedType -> DesignR.drawable.ic_inspection_unclassified
                is DocumentType.SelfieType -> DesignR.drawable.ic_inspection_selfie
                is DocumentType.DriverPhotoType -> DesignR.drawable.ic_inspection_driver_photo
                is DocumentType.VehicleDocType -> DesignR.drawable.ic_inspection_vehicle_doc
                is DocumentType.LicenseType -> DesignR.drawable.ic_inspection_license
                is DocumentType.BrandPhotoType -> DesignR.drawable.ic_inspection_brand_photo
                else -> 0
            }
        )
    }

    private fun showRequirementsDialog(requirements: String) {
        MessageDialog.Builder(requireContext())
            .setTitleRes(StringsR.string.photo_requirements_title)
            .setMessage(requirements)
            .setPositiveTextRes(StringsR.string.ok)
            .setPositiveCallback {
                // Logged only when the positive button is pressed, not when the dialog is
                // dismissed some other way.
                analytics.logPhotoInfo()
            }
            .show()
    }

    /**
     * Take a photo into a new file and finish the activity with it
     */
    private fun takePhoto() {
        val photoFile = CameraController.createImageFile(requireContext())
        val mOutputFileOptionsBuilder = ImageCapture.Metadata()
        // Mirrors the saved image only for the front camera. When the state is still null, the
        // default is the back camera, so nothing is mirrored.
        mOutputFileOptionsBuilder.setReversedHorizontal(!(viewModel.stateLiveData.value?.isBack ?: true))
        val outputFileOptions =
            ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(
                mOutputFileOptionsBuilder
            ).build()
        // The callbacks run on the main thread, so they can touch the activity and the view model
        // directly.
        imageCapture?.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object :
                ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    Timber.tag("TAG").d("onImageSaved")
                    analytics.logPhotoShoot()
                    val isBack = viewModel.stateLiveData.value?.isBack ?: true
                    // Reads the EXIF of the file just written. The orientation is rewritten in
                    // place only for front-camera shots whose tag is 7.
                    val exif = ExifInterface(photoFile)
                    if (isBack.not() && isOrientationTransverse(exif)) {
                        // Front camera: replace the transverse orientation with a 270° rotation
                        exif.setAttribute("Orientation", "8")
                        exif.saveAttributes()
                    }
                    // Finishes the activity with an OK result that carries the file. Nothing here
                    // deletes the file, so the receiver owns it.
                    activity?.finishWithOkData("file" to photoFile)
                }

                override fun onError(error: ImageCaptureException) {
                    Timber.tag("TAG").e(error, "onError")
                    // Hands the failure back to the view model, which decides what state to show
                    // next. No file is returned.
                    viewModel.onEvent(CameraEvent.CaptureError)
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontManager.applyTo(view)
        // Insets are hooked before the camera starts, so the layout already has its margins when
        // the preview appears.
        applyInsets()
        // Only registers a listener. Binding happens later in startCamera, after the provider is
        // ready and the first state arrives.
        setupCamera()
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            renderInspectionType(state)
            renderState(state)
        }
        // Finish starts the capture, and the activity is finished only after the file is saved. A
        // Finish effect therefore does not close the screen by itself.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CameraEffect.ShowRequirements -> {
                    showRequirementsDialog(event.requirements)
                }
                is CameraEffect.Finish -> {
                    takePhoto()
                }
            }
        }
    }

    companion object {
        /**
         * Packs the arguments under fixed string keys. Any reader of these arguments must use the
         * same keys, so renaming a key here breaks that lookup.
         */
        fun newInstance(title: String,
                        photoType: String,
                        requirements: String,
                        useFrontCamera: Boolean,
                        canSwitchCameras: Boolean,
                        maxWidth: Int,
                        maxHeight: Int
        ): CameraFragment {

            val args = bundleOf(
                "title" to title,
                "photo_type" to photoType,
                "file_requirements" to requirements,
                "use_front_camera" to useFrontCamera,
                "can_switch_cameras" to canSwitchCameras,
                "max_width" to maxWidth,
                "max_height" to maxHeight
            )
            val fragment = CameraFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
