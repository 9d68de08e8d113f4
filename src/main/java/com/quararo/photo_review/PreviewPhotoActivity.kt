/*
 * Shows a preview of one requested photo or PDF described by a PhotoResponse and hands that
 * response back to the caller. The user can replace the file from the camera, the gallery or a PDF
 * picker. The response comes from saved state or the intent and is then changed in place as files
 * are picked, rotated or commented on. Picker results arrive in onActivityResult, which stores the
 * new file in photoFile and the response path, then asks the PhotoReviewer view model to decode or
 * resize it. The view model's LiveData drive the preview, progress and error UI, while a busy flag
 * blocks taps during work.
 */
package com.quararo.photo_review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.priravik.driver.feature.fileuploader.FileUploadService
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.PhotoResponse
import com.priravik.screen.photo_review_impl.R
import com.priravik.screen.photo_review_impl.databinding.ActivityPreviewPhotoBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import remote.RemoteRepository
import app.camera2.startTakePhoto
import app.documents.getDisplayName
import app.documents.isPdf
import app.contracts.UiEvent
import app.ui.helpers.copyUriToFile
import app.ui.helpers.createTempCacheFile
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.pickFile
import app.ui.helpers.pickImageFromGallery
import app.ui.helpers.launchWithErrorLogging
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import app.res.values.FontManager
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import app.intent.createIntent
import app.push2.PushNotificationFilter
import app.permission.analytics.CameraPermissionFeature
import app.camera.ScopeHolder
import preview.PreviewFrame
import preview.applyPreviewMatrix
import app.activity.finishWithData
import app.activity.finishWithOkData
import app.navigation12.Screen
import app.photo.tracking.PhotoActionTracker
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the source listener so that a choice made in PhotoSourcesFragment comes back through
 * onSourceSelected.
 */
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class PreviewPhotoActivity : BaseActivity(), PhotoSourcesFragment.SourceSelectionListener {

    @Inject
    lateinit var analytics: PhotoActionTracker

    @Inject
    lateinit var viewModelFactory: PhotoReviewer.PhotoReviewerFactory

    /**
     * Assigned in onCreate from saved state first, then from the intent. This one instance is
     * mutated (path, rotation, comment, displayFileName) and is what back navigation and sending
     * return.
     */
    private lateinit var photoResponse: PhotoResponse
    /**
     * Starts as File(path or empty), so exists() tells whether a file is already attached. It is
     * replaced after each successful pick.
     */
    private lateinit var photoFile: File
    /**
     * Read from the intent extra directly rather than from photoResponse, so it ignores saved
     * state; empty when the extra or its code is missing.
     */
    private val code: String by lazy {
        intent?.getParcelableExtra<PhotoResponse>(EXTRA_PHOTO_RESPONSE)?.code ?: ""
    }
    /**
     * Created lazily by the injected factory with the code above as its argument.
     */
    private val viewModel: PhotoReviewer by viewModelExtrasFactory { viewModelFactory.create(code) }

    /**
     * Set by showLoading and onPreviewClick, cleared by hideProgress. onTakeClick, onSendClick and
     * onPreviewClick return early while it is true.
     */
    private var busy = false
    /**
     * Assigned only when the view model publishes a preview. Rotation and sending an image read
     * it, so they rely on an image having been loaded first.
     */
    private lateinit var preview: PreviewFrame

    @Inject
    lateinit var cameraPermissionFeature: CameraPermissionFeature

    @Inject
    lateinit var photoResolutionsRepository: ScopeHolder

    @Inject
    lateinit var takePhotoFeature: RemoteRepository

    private lateinit var binding: ActivityPreviewPhotoBinding


    /**
     * Analytics label of the last chosen source. It is empty until the user picks one and is sent
     * with the photo-send event.
     */
    private var source = ""

    /**
     * Each of these three records the analytics source before launching the matching picker, so
     * later events carry it.
     */
    private fun selectShot() {
        source = ANALYTICS_SOURCE_SHOT
        startCameraCapture()
    }

    private fun pickImage() {
        source = ANALYTICS_SOURCE_IMG
        pickImageFromGallery()
    }

    private fun pickPdf() {
        source = ANALYTICS_SOURCE_PDF
        pickFile()
    }

    /**
     * Reports where the review was opened from, together with the photo code: the config label
     * when the from-driver-info extra is true, otherwise the w label.
     */
    private fun sendAnalyticsSource() {
        val from = if (intent!!.getBooleanExtra(EXTRA_FROM_DRIVER_INFO, false)) {
            ANALYTICS_SOURCE_CONFIG
        } else {
            ANALYTICS_SOURCE_W
        }
        analytics.trackPhotoReview(from, photoResponse.code!!)
    }

    /**
     * Hands the current photoResponse back through finishWithData, so a rotation or a newly picked
     * path reaches the caller even without sending.
     */
    override fun onBackPressed() {
        finishWithData(EXTRA_ITEM to photoResponse)
    }

    /**
     * Tags copied from the picked file onto its compressed copy, because compression writes a new
     * file. A tag that the source lacks is skipped.
     */
    private val exifTags = arrayOf(
        "Make", "Model", "DateTime", "ImageWidth", "ImageLength", "PixelXDimension",
        "PhotographicSensitivity", "OffsetTimeDigitized", "PixelYDimension", "SubSecTimeOriginal",
        "DateTimeOriginal", "MakerNote", "SubSecTimeDigitized", "WhiteBalance", "DateTimeDigitized",
        "FocalLength", "ExposureTime", "OffsetTime", "OffsetTimeOriginal", "Flash", "SubSecTime",
        "FNumber", "LightSource", "ExposureBiasValue", "ExposureProgram", "ExposureMode", "Flash",
        "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef",
        "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "SubSecTime",
        "XResolution", "YResolution", "ApertureValue", "MaxApertureValue", "BrightnessValue",
        "LightSource", "ThumbnailImageLength", "ThumbnailImageWidth"
    )

    /**
     * Dispatches results by request code. On a non-OK result the activity closes with an emptied
     * path when no file is attached yet; otherwise it keeps the current file and only reports a
     * camera error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // This branch receives a File in the "file" extra, compresses it, carries over its
                // EXIF tags and loads it into the preview.
                1 -> {
                    showLoading()
                    val copyFile = data?.getSerializableExtra("file") as File
                    // The EXIF is read before compressing, so the tags come from the untouched
                    // file.
                    val oldExif = ExifInterface(copyFile)
                    lifecycleScope.launch {
                        // Falls back to the original file if compressing or copying the EXIF data fails
                        val toSend = try {
                            // A null width or height throws here and falls back to the
                            // uncompressed copy. A fixed size is added only when both are
                            // positive; for example, width 1280 with height 0 compresses at
                            // quality 80 only.
                            val width = photoResponse.width!!
                            val height = photoResponse.height!!
                            val cpFile = Compressor.compress(this@PreviewPhotoActivity, copyFile) {
                                if (width > 0 && height > 0) {
                                    addFixedSize(width, height)
                                }
                                quality(80)
                            }
                            // Writing the EXIF is file IO, so it runs on the IO dispatcher once
                            // the compressed file exists.
                            withContext(Dispatchers.IO) {
                                val newExif = ExifInterface(cpFile)
                                for (tag in exifTags) {
                                    oldExif.getAttribute(tag)?.also {
                                        newExif.setAttribute(tag, it)
                                    }
                                }
                                newExif.saveAttributes()
                            }
                            cpFile
                        } catch (e: CancellationException) {
                            throw e
                        } catch (_: Throwable) {
                            copyFile
                        }
                        // Whichever file is chosen becomes the current file and the response path
                        // before the view model decodes it. The picture then arrives through
                        // observeState.
                        photoFile = toSend
                        photoResponse.path = photoFile.absolutePath
                        // Driver photos drop their placeholder background before a real picture is
                        // shown; the other pick paths do the same.
                        if (photoResponse.isDriverPhoto) {
                            binding.photoPreview.background = null
                        }
                        viewModel.loadBitmap(photoResponse.path!!)
                    }
                }

                // This branch takes the data URI of the result; checking that it is a PDF and
                // copying it happen in handlePickedUri.
                225 -> {
                    val pdfUri = data?.data
                    handlePickedUri(pdfUri)
                }
                // For an image URI, a fresh cache file is created and its path stored first, then
                // the view model resizes the picked image into it at the requested width and
                // height. A null intent or URI leaves everything unchanged.
                218 -> {
                    if (data != null) {
                        val photoUri = data.data
                        if (photoUri != null) {
                            if (photoResponse.isDriverPhoto) {
                                binding.photoPreview.background = null
                            }
                            showLoading()
                            photoFile = createTempCacheFile("IMG_", ".jpg")
                            photoResponse.path = photoFile.absolutePath
                            val copyPath = photoFile.absolutePath
                            viewModel.saveResizedPhoto(
                                photoUri,
                                contentResolver,
                                copyPath,
                                photoResponse.width!!,
                                photoResponse.height!!
                            )
                        }
                    }
                }

                // 10 is the request code passed to openNoCameraPermission, so an OK result from
                // that screen retries the capture, which checks the permission again.
                10 -> startCameraCapture()
            }
        } else {
            // With no attached file there is nothing to show, so the path is cleared and the
            // activity closes, and a camera error is also posted as an app-wide error state. With
            // a file present the activity stays open and only shows a snackbar for a camera error.
            val hasCameraError = data?.getBooleanExtra("camera_error", false) == true
            if (!photoFile.exists()) {
                if (hasCameraError) {
                    appEventProvider.get().postEffect(UiEvent.ErrorState(Exception()))
                }
                photoResponse.path = ""
                finishWithData(EXTRA_ITEM to photoResponse)
            } else if (hasCameraError) {
                showSnackbar(getErrorMessage(Exception()))
            }
        }
    }

    /**
     * Maps the chooser's pick to the same launchers used when only one source is allowed.
     */
    override fun onSourceSelected(source: PhotoSource) {
        when (source) {
            is PhotoSource.CameraSource -> selectShot()
            is PhotoSource.GallerySource -> pickImage()
            is PhotoSource.PdfSource -> pickPdf()
        }
    }

    override fun getTargetView(): View = binding.divider

    /**
     * -1 opens the source chooser sheet, while the camera, file and PDF constants (0, 1, 2) launch
     * a picker directly; any other value does nothing. An exception from a launcher shows a
     * generic error and clears the path.
     */
    private fun handleImageSource(imageSource: Int) {
      try {
        when (imageSource) {
          -1 -> {
            // Logs the current source label, which is still empty on first open or holds the
            // previous pick.
            analytics.trackPhotoActionsSource(source)
            PhotoSourcesFragment.show(supportFragmentManager, photoResponse)
          }
          IMAGE_SOURCE_CAMERA -> selectShot()
          IMAGE_SOURCE_FILE -> pickImage()
          IMAGE_SOURCE_PDF -> pickPdf()
      }
  } catch (e: Exception) {
      showSnackbar(getString(R.string.error_popup_common))
      photoResponse.path = ""
  }
    }

    /**
     * Passes the response's code, size, name, orientation, camera options and file requirements to
     * the capture screen. Without camera permission it opens the permission screen with request
     * code 10, whose OK result comes back here through onActivityResult.
     */
    private fun startCameraCapture() {
        if (cameraPermissionFeature.hasCameraPermission()) {
            takePhotoFeature.startTakePhoto(
                activity = this,
                photoCode = photoResponse.code!!,
                width = photoResponse.width!!,
                height = photoResponse.height!!,
                fileName = photoResponse.typeName!!,
                orientation = photoResponse.getOrientation(),
                isUseFrontCamera = photoResponse.isUseFrontCamera(),
                canSwitchCameras = photoResponse.canSwitchCameras(),
                fileRequirements = photoResponse.fileRequirements
            )
        } else {
            cameraPermissionFeature.openNoCameraPermission(this, getString(R.string.error_photo_upload), getString(R.string.grant_camera_permission), 10, true)
        }
    }

    /**
     * Rebuilds the action area: fonts, rotate buttons (shown only for image previews), the action
     * button title, and the optional requirements, file comment and comment field. It runs again
     * for every new preview, and each run replaces the listeners.
     */
    private fun bindState(showPreview: Boolean) {
        listOf(binding.buttonAction, binding.buttonSend).forEach(FontManager::applyBold)
        listOf(binding.commentsEditText, binding.hint, binding.fileComment, binding.label, binding.requirements).forEach(FontManager::applyNormal)
        binding.rotateLeft.setOnClickListener(clickListener)
        binding.rotateRight.setOnClickListener(clickListener)
        binding.groupRotateButtons.isVisible = showPreview
        // The checks run in order, so a response where hasVariantUploadTypes is true gets the
        // chooser title even if gallery upload is also allowed.
        var actionTitle = R.string.do_action_photo
        if (photoResponse.hasVariantUploadTypes()) {
            actionTitle = R.string.select_image_source
        } else if (photoResponse.canUploadFromGallery()) {
            actionTitle = R.string.do_action_photo_gallery
        } else if (photoResponse.canUploadPdf()) {
            actionTitle = R.string.do_action_photo_pdf
        }
        binding.buttonAction.text = getString(actionTitle)
        binding.buttonAction.setOnClickListener { onTakeClick(it) }
        binding.buttonSend.setOnClickListener { onSendClick(binding, it) }
        binding.btnGroup.isVisible = true
        photoResponse.fileRequirements?.takeIf { it.isNotBlank() }?.let {
            binding.requirements.text = it
            binding.groupRequirements.isVisible = true
        }
        photoResponse.fileComment?.takeIf { it.isNotBlank() }?.let {
            binding.fileComment.text = it
            binding.groupFileComment.isVisible = true
        }
        // The comment field appears only when commentAvailable equals 1, prefilled with any saved
        // non-blank comment.
        if (photoResponse.commentAvailable == 1) {
            binding.layoutComments.isVisible = true
            photoResponse.comment?.takeIf { it.isNotBlank() }?.let {
                binding.commentsEditText.setText(it)
            }
        }
    }

    private val clickListener = View.OnClickListener { v -> onPreviewClick(v) }

    /**
     * Several upload types open the chooser. Otherwise the first allowed source, in camera,
     * gallery, PDF order, is launched directly; with none allowed, -1 opens the chooser.
     */
    private fun onTakeClick(view: View) {
        if (busy) return
        if (photoResponse.hasVariantUploadTypes()) {
            analytics.trackPhotoActions()
            handleImageSource(-1)
        } else {
            analytics.trackPhotoReshoot(photoResponse.code!!)
            val sourceIndex = when {
                photoResponse.canUploadFromCamera() -> IMAGE_SOURCE_CAMERA
                photoResponse.canUploadFromGallery() -> IMAGE_SOURCE_FILE
                photoResponse.canUploadPdf() -> IMAGE_SOURCE_PDF
                else -> -1
            }
            handleImageSource(sourceIndex)
        }
    }

    /**
     * Analytics runs in its own coroutine on the first resolution state, so it does not delay
     * sending. A Gson failure sends a null resolution payload.
     */
    private fun onSendClick(b: ActivityPreviewPhotoBinding, view: View) {
        if (busy) return
        lifecycleScope.launch {
            val resolutions = photoResolutionsRepository.stateFlow.first()
            analytics.trackPhotoSend(
                source,
                photoResponse.code!!,
                runCatching { Gson().toJson(resolutions) }.getOrNull()
            )
        }
        // The typed comment is copied only when non-blank, so an empty field does not wipe an
        // existing comment.
        photoResponse.loading.set(true)
        if (!b.commentsEditText.text.isNullOrBlank()) {
            photoResponse.comment = String.format("%s", b.commentsEditText.text)
        }
        showLoading()
        // Images go through the view model with the current preview, including its rotation, and
        // its done event then triggers sendToServer2. Other files are uploaded immediately.
        if (isImageFile(photoFile)) {
            viewModel.processPhoto(photoFile, preview)
        } else {
            sendToServer2()
        }
    }

    /**
     * Starts the background upload for the response and closes with an OK result that carries the
     * same response.
     */
    private fun sendToServer2() {
        FileUploadService.start(photoResponse, applicationContext)
        finishWithOkData(EXTRA_ITEM to photoResponse)
    }

    /**
     * A null or non-PDF URI ends in showFileMissing. Picking a file with the current display name
     * returns early and keeps the attachment. Otherwise the PDF is copied into a cache file off
     * the main thread and previewed, and a failed copy also ends in showFileMissing.
     */
    private fun handlePickedUri(uri: Uri?) {
        if (photoResponse.isDriverPhoto) {
            binding.photoPreview.background = null
        }

        if (uri == null || !contentResolver.isPdf(uri)) {
            hideProgress()
            showFileMissing()
            return
        }

        val displayName = contentResolver.getDisplayName(uri)
        // This return comes before showLoading, so there is no progress state to undo.
        if (photoResponse.displayFileName == displayName) return

        showLoading()
        lifecycleScope.launch {
            val cachedPdf = withContext(Dispatchers.IO) {
                val pdfFile = this@PreviewPhotoActivity.createTempCacheFile(
                    prefix = "PDF_",
                    suffix = ".pdf"
                )
                if (this@PreviewPhotoActivity.copyUriToFile(uri, pdfFile)) pdfFile else null
            }

            if (cachedPdf == null) {
                hideProgress()
                showFileMissing()
                return@launch
            }

            // The file, path and display name are replaced only after a successful copy, so a
            // failure leaves the previous attachment in place.
            photoFile = cachedPdf
            photoResponse.path = cachedPdf.absolutePath
            photoResponse.displayFileName = displayName

            loadPreview(cachedPdf, displayName)
        }
    }

    /**
     * Rebinds the UI without rotate buttons, renders the first page, and ends the progress state
     * when rendering returns null.
     */
    private suspend fun loadPreview(cachedPdf: File, displayName: String?) {
        bindState(false)

        val page = cachedPdf.renderFirstPage()
        if (page == null) {
            hideProgress()
            return
        }

        // A width of 0 means the view has not been laid out yet. The view is made visible and the
        // preview waits for its layout, so the matrix is computed against the real size.
        binding.photoPreview.isVisible = true
        if (binding.photoPreview.width == 0) {
            binding.photoPreview.doOnLayout {
                showPreview(displayName, page)
            }
        } else {
            showPreview(displayName, page)
        }
    }

    /**
     * Shows the file name with the rendered page and ends the loading state once the page is set.
     */
    private fun showPreview(displayName: String?, page: PreviewFrame) {
        showFileName(displayName)
        binding.photoPreview.isVisible = true
        showPreview(page)
        hideProgress()
    }

    /**
     * Both error and result messages end the loading state. An empty result string is replaced by
     * a message chosen by photo kind, checking car before driver before the generic one.
     */
    private fun observeErrors() {
        viewModel.error.observe(this) {
            getErrorMessage(it!!)?.also { showSnackbar(it) }
            hideProgress()
        }
        viewModel.resultLive.observe(this) { result ->
            if (result!!.isEmpty()) {
                val messageId = when {
                    photoResponse.isCarPhoto -> R.string.upload_image_car
                    photoResponse.isDriverPhoto -> R.string.upload_image_profile
                    else -> R.string.upload_image
                }
                showSnackbar(getString(messageId))
            } else {
                showSnackbar(result)
            }
            hideProgress()
        }
    }

    /**
     * Mirrors the view model's running flag onto the progress UI, which also toggles busy.
     */
    private fun observeSaveState() {
        viewModel.runningState.observe(this) {
            if (it!!) showLoading() else hideProgress()
        }
    }

    /**
     * Each published preview switches the screen into image mode: rotate buttons on, PDF name and
     * legacy preview off. Clearing displayFileName means a later PDF pick is not mistaken for the
     * current file, and the preview's rotation is copied into the response.
     */
    private fun observeState() {
        viewModel.preview.observe(this) {
            analytics.trackCurrentPhoto()
            bindState(true)
            binding.photoPreview.isVisible = true
            binding.groupRotateButtons.isVisible = true
            binding.pdfLegacyPreview.isVisible = false
            binding.pdfFileName.isVisible = false
            preview = it!!
            photoResponse.rotation = it.rotation
            photoResponse.displayFileName = ""
            // A view just made visible has no size until its next layout: the picture is fitted then.
            binding.photoPreview.doOnLayout { showPreview(preview) }
        }
    }

    /**
     * Image processing has finished at this point, so the upload starts and the activity closes.
     */
    private fun observeClose() {
        viewModel.doneLive.observe(this) {
            sendToServer2()
        }
    }

    /**
     * The busy check prevents overlapping rotations. After rotating, the matrix is reapplied and
     * the new rotation is stored in the response, so it is part of the returned result and the
     * saved state.
     */
    private fun onPreviewClick(v: View) {
        if (busy) return
        busy = true
        when (v.id) {
            R.id.rotateLeft -> {
                preview.rotateLeft()
                analytics.trackDirectCurrentPhoto(true)
            }

            R.id.rotateRight -> {
                preview.rotateRight()
                analytics.trackDirectCurrentPhoto(false)
            }
        }
        binding.photoPreview.applyPreviewMatrix(preview, photoResponse.isDriverPhoto)
        photoResponse.rotation = preview.rotation
        busy = false
    }

    /**
     * Driver photos use the view's own setPreview, while other photos get the matrix with the
     * driver flag false and the raw bitmap.
     */
    private fun showPreview(preview: PreviewFrame) {
        if (photoResponse.isDriverPhoto) {
            binding.photoPreview.background = null
            binding.photoPreview.setPreview(preview)
        } else {
            binding.photoPreview.applyPreviewMatrix(preview, false)
            binding.photoPreview.setImageBitmap(preview.bitmap)
        }
    }

    /**
     * Dims the image to alpha 119 of 255 and blocks further taps through busy.
     */
    private fun showLoading() {
        binding.photoPreview.imageAlpha = 119
        binding.progressIndicator.isVisible = true
        busy = true
    }

    private fun hideProgress() {
        binding.photoPreview.imageAlpha = 255
        binding.progressIndicator.isVisible = false
        busy = false
    }

    private fun showFileName(fileName: String?) {
        binding.pdfFileName.text = fileName
        binding.pdfFileName.isVisible = !fileName.isNullOrBlank()
    }

    /**
     * Without an attached file the message is posted app-wide and the activity closes with the
     * response. With an existing file it stays open and shows a snackbar.
     */
    private fun showFileMissing() {
        val message = getString(R.string.error_photo)
        if (!photoFile.exists()) {
            appEventProvider.get().postEffect(UiEvent.TextMessage(message))
            finishWithData(EXTRA_ITEM to photoResponse)
        } else {
            showSnackbar(message)
        }
    }

    private fun findToolbar(): Toolbar {
        return binding.root.findViewById(R.id.photoPreviewToolbar)
    }

    /**
     * Falls back to the upload-error string when typeName is null, and the toolbar's back action
     * returns the same result as onBackPressed.
     */
    private fun setupToolbar() {
        val toolbar = findToolbar()
        val title = photoResponse.typeName ?: getString(R.string.error_photo_upload)
        toolbar.setBackNavigationTitle(title, ::onBackPressed)
    }

    /**
     * Used when the attached file is a PDF. It clears the background when PDF upload is allowed
     * and renders through loadPreview, with failures logged by launchWithErrorLogging.
     */
    private fun loadPdfPreview() {
        if (photoResponse.canUploadPdf()) {
            binding.photoPreview.background = null
        }
        showLoading()
        lifecycleScope.launchWithErrorLogging {
            loadPreview(photoFile, photoResponse.displayFileName)
        }
    }

    /**
     * Saved state takes priority over the intent, so edits made before recreation persist. If
     * neither yields a response, the activity finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When inflateBinding returns null, onCreate stops here with nothing else set up.
        binding = inflateBinding(ActivityPreviewPhotoBinding::inflate, false) ?: return
        try {
            photoResponse =
                savedInstanceState?.getParcelable(EXTRA_PHOTO_RESPONSE) ?: intent!!.getParcelableExtra(EXTRA_PHOTO_RESPONSE)!!
            photoFile = File(photoResponse.path ?: "")
        } catch (e: Exception) {
            finish()
            return
        }
        // Analytics and the initial load run only on a fresh start. When the activity is
        // recreated, only a PDF preview is loaded again.
        if (savedInstanceState == null) {
            sendAnalyticsSource()
            if (!photoFile.exists()) {
                // With no file yet, the source chosen by the caller is launched; a missing extra
                // defaults to 0, the camera.
                handleImageSource(intent!!.getIntExtra(EXTRA_IMAGE_SOURCE, 0))
            } else if (isImageFile(photoFile)) {
                viewModel.loadBitmap(photoFile.absolutePath, photoResponse.rotation)
            } else if (isPdfFile(photoFile)) {
                loadPdfPreview()
            }
        } else if (photoFile.exists() && isPdfFile(photoFile)) {
            loadPdfPreview()
        }
        // Observers are registered last, and LiveData delivers any current value once the activity
        // is started.
        setupToolbar()
        observeSaveState()
        observeErrors()
        observeState()
        observeClose()
    }

    /**
     * Saves the mutated response so that recreation restores the path, rotation and comment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_PHOTO_RESPONSE, photoResponse)
    }

    /**
     * Binds push notification filtering to this screen on every start.
     */
    override fun onStart() {
        super.onStart()
        PushNotificationFilter.bindActivity(this, Screen.PreviewPhoto)
    }

    companion object {
        private const val EXTRA_PHOTO_RESPONSE = "photo_response"
        private const val EXTRA_IMAGE_SOURCE = "image_source_extra"
        private const val EXTRA_FROM_DRIVER_INFO = "from_driver_info"
        private const val EXTRA_ITEM = "item"

        private const val IMAGE_SOURCE_CAMERA = 0
        private const val IMAGE_SOURCE_FILE = 1
        private const val IMAGE_SOURCE_PDF = 2

        private const val ANALYTICS_SOURCE_W = "w"
        private const val ANALYTICS_SOURCE_CONFIG = "config"
        private const val ANALYTICS_SOURCE_IMG = "img"
        private const val ANALYTICS_SOURCE_SHOT = "shot"
        private const val ANALYTICS_SOURCE_PDF = "pdf"

        /**
         * Encodes the source as 0, 1 or 2, with -1 for null so the chooser opens. The screen is
         * launched for a result with request code 211, and the result carries the item extra.
         */
        fun start(activity: FragmentActivity, photoResponse: PhotoResponse, imageSource: PhotoSource?, fromDriverInfo: Boolean) {
            val sourceInt = when (imageSource) {
                PhotoSource.CameraSource -> IMAGE_SOURCE_CAMERA
                PhotoSource.GallerySource -> IMAGE_SOURCE_FILE
                PhotoSource.PdfSource -> IMAGE_SOURCE_PDF
                else -> -1
            }
            val intent = createIntent(
                EXTRA_PHOTO_RESPONSE to photoResponse,
                EXTRA_IMAGE_SOURCE to sourceInt,
                EXTRA_FROM_DRIVER_INFO to fromDriverInfo
            )
            intent.setClass(activity, PreviewPhotoActivity::class.java)
            activity.startActivityForResult(intent, 211)
        }
    }
}
