/*
 * Takes a captured photo, stamps EXIF metadata into the file, then judges it against the ML rule
 * whose code matches photoCode and reports the outcome through LiveData: doneLive when the photo
 * is accepted, resultLive with the rule's message when it is rejected. processPhoto sets the
 * shared state (currentFile, timestampMillis, logEnabled) that processFile and saveProcessedImage
 * read later. processFile runs the checks in a fixed order: model checks, face, text, labels. The
 * first failing stage stops the chain and goes to saveProcessedImage. A counter stored per rule
 * code limits retries. loadBitmap and saveResizedPhoto build a rotated preview for the screen.
 */
package com.quararo.photo_review

import analytics.EventParams
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppState
import app.config.AppConfig
import app.content.Amount
import app.driverid.DriverIdProvider
import app.livedata.PendingLiveData
import app.ml.model.ImageClassifier
import app.ml.model.ModelResult
import app.ml.model.UriHandler
import app.ml.model.UriPicker
import app.ml.model.UriResolverOne
import app.ml.rules.MlResult
import app.ml.rules.MlRule
import app.ml.rules.checks
import app.ml.rules.confidence
import app.ml.rules.hasFace
import app.ml.rules.id
import app.ml.rules.isEmpty
import app.ml.rules.labelRule
import app.ml.rules.labels
import app.ml.rules.match
import app.ml.rules.message
import app.ml.rules.minCount
import app.ml.rules.name
import app.ml.rules.requiresFace
import app.ml.rules.textRule
import app.notifications.PreferenceSaveUseCase
import app.notifications.PreferenceSyncUseCase
import app.photo.tracking.PhotoActionTracker
import app.settings.country.MccProvider
import app.settings.usecase.RepositoryCallUseCase
import app.upload.FileUploader
import preview.PreviewFrame
import ui.CoroutineViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * View model bound to one photoCode. Each processPhoto call overwrites the mutable fields below,
 * so a second call made before the first finishes changes the state the first one reads.
 */
class PhotoReviewer(
    private val photoCode: String,
    private val getMLRules: RepositoryCallUseCase,
    private val getCounter: PreferenceSyncUseCase,
    private val setCounter: PreferenceSaveUseCase,
    private val firebaseModelDetector: ImageClassifier,
    private val faceDetector: UriHandler,
    private val imageLabelingDetector: UriResolverOne,
    private val textRecognitionDetector: UriPicker,
    private val firebaseStorageUploader: FileUploader,
    private val analytics: PhotoActionTracker,
    private val getDriverId: DriverIdProvider,
    private val getMcc: MccProvider,
) : CoroutineViewModel() {

    /**
     * Takes photoCode at creation, because the constructor needs it and the other dependencies
     * come from the factory's implementation.
     */
    interface PhotoReviewerFactory {
        fun create(photoCode: String): PhotoReviewer
    }

    /**
     * The methods here only ever set this to false, and only after a preview has been published.
     */
    private val _runningState = MutableLiveData(false)
    val runningState: LiveData<Boolean> = _runningState

    /**
     * Published by loadBitmap and saveResizedPhoto once a bitmap decodes.
     */
    private val _preview = PendingLiveData<PreviewFrame>()
    val preview: LiveData<PreviewFrame> = _preview

    // The rule's message for a photo that failed the checks; shown by the screen.
    private val _resultLive = PendingLiveData<String>()
    val resultLive: LiveData<String> = _resultLive

    /**
     * Emits when there is no rule for photoCode, when the retry limit is reached, or when every
     * check passes.
     */
    private val _doneLive = PendingLiveData<Unit>()
    val doneLive: LiveData<Unit> = _doneLive

    /**
     * Compared against the next file given to processPhoto to spot a repeat run on the same file.
     */
    private var currentFile: File? = null
    /**
     * Captured once per processPhoto call, so the error events and the upload path share the same
     * value.
     */
    private var timestampMillis = 0L
    /**
     * False when processPhoto gets the same File as the previous call. In that case the
     * retry-limit check, the counter increment, error tracking and the upload are all skipped.
     */
    private var logEnabled = true

    fun loadBitmap(
        path: String,
        degrees: Int = -1,
    ) = launchSafely {
        val result = withContext(Dispatchers.IO) {
            // A degrees value of -1 means "read it from EXIF". Any failure to read the EXIF gives
            // 0.
            val rotation = if (degrees == -1) {
                runCatching { ExifInterface(path).rotationDegrees }
                    .getOrDefault(0)
            } else {
                degrees
            }

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inPurgeable = true
            }

            // decodeFile returns null for an unreadable file. Then nothing is published and
            // runningState stays as it was.
            val bitmap = BitmapFactory.decodeFile(path, options)
            bitmap?.createPreview(rotation)
        }

        if (result != null) {
            _preview.value = result
            _runningState.value = false
        }
    }

    fun processPhoto(file: File, data: PreviewFrame) = launchSafely {
        // File equality compares paths. So calling twice with File("/a.jpg") gives true, then
        // false on the second call.
        logEnabled = currentFile != file
        currentFile = file
        timestampMillis = System.currentTimeMillis()

        val buildInfo = AppConfig.config

        // Runs on IO because ExifInterface reads and rewrites the file. The orientation comes from
        // the preview's rotation, and the artist tag carries the app version name and code.
        withContext(Dispatchers.IO) {
            ExifInterface(file).apply {
                setAttribute(ExifInterface.TAG_EXIF_VERSION, "0221")
                setAttribute(
                    ExifInterface.TAG_ORIENTATION,
                    orientationToExifValue(data.rotation),
                )
                setAttribute(
                    ExifInterface.TAG_ARTIST,
                    "Example App Android " +
                        buildInfo.getVersionName("") +
                        " (" + buildInfo.versionCode + ")",
                )
                setAttribute(ExifInterface.TAG_SOFTWARE, getDefaultMcc())
                saveAttributes()
            }
        }

        val config = getMLRules.load()
        // Takes the first rule with a matching code. If none matches, the photo is accepted
        // without any checks.
        val rule = config.rules.firstOrNull { it.code == photoCode }
        if (rule != null) {
            processFile(rule, file)
        } else {
            _doneLive.value = Unit
        }
    }

    fun saveResizedPhoto(
        src: Uri,
        resolver: ContentResolver,
        outPath: String,
        width: Int,
        height: Int,
    ) = launchSafely {
        // EXIF and pixels are read through two separate streams, because use closes the first
        // stream once the rotation is read.
        val preview: PreviewFrame? = withContext(Dispatchers.IO) {
            // A missing stream or an EXIF error gives rotation 0.
            val exifRotation = runCatching {
                resolver
                    .openInputStream(src)
                    ?.use { ExifInterface(it).rotationDegrees }
            }
                .getOrNull()
                ?: 0

            val sourceBitmap = resolver
                .openInputStream(src)
                ?.use {
                    try {
                        val options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = false
                            inPurgeable = true
                        }
                        BitmapFactory.decodeStream(it, null, options)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        null
                    }
                }

            // The resized copy is written unrotated as a JPEG at quality 100. Its rotation is then
            // recorded only as an EXIF tag, while the screen preview is built from the full bitmap
            // turned by exifRotation.
            sourceBitmap?.let { bitmap: Bitmap ->
                val resized = bitmap.createPreview(
                    0,
                    width,
                    height,
                )

                FileOutputStream(outPath).use { out ->
                    resized.bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        out,
                    )
                }

                // The file is reopened after compress because the freshly written JPEG carries no
                // orientation of its own.
                ExifInterface(outPath).apply {
                    rotate(exifRotation)
                    saveAttributes()
                }

                bitmap.createPreview(exifRotation)
            }
        }

        if (preview != null) {
            _preview.value = preview
            _runningState.value = false
        }
    }

    private suspend fun processFile(
        rule: MlRule,
        file: File,
    ) {
        // The file URI is passed to every detector, so each one reads the same saved file.
        val uri = Uri.fromFile(file)
        var counts = getCounter.sync(
            Amount.CountType.PhotoControl(code = rule.code),
        )

        // Retry limit reached: reset the counter and accept the photo without checks.
        if (logEnabled && counts.value >= rule.minCount && rule.minCount != 0) {
            // With minCount 3, attempts one to three on new files raise the stored value from 0 to
            // 3. The fourth sees 3 ≥ 3, resets it to 0 and accepts. A minCount of 0 turns counting
            // off entirely.
            setCounter.save(counts.copy(value = 0))
            _doneLive.value = Unit
            return
        }

        // analyticsData collects each stage's outcome for the final event. analyticsError is
        // shared by every failing detector, so later errors overwrite code_error. retry holds the
        // count before this attempt's increment.
        val analyticsData = EventParams().apply {
            put("st_drive", AppState.statusText)
            put("code", rule.code)
            put("retry", counts.value.toString())
        }

        val analyticsError = EventParams().apply {
            put("code", rule.code)
            put("retry", counts.value.toString())
            put("timestamp", timestampMillis.toString())
        }

        // The increment happens before any check runs, so a failed attempt still counts. The value
        // only returns to 0 on a full pass or when the limit is hit.
        if (logEnabled && rule.minCount != 0) {
            setCounter.save(counts.copy(value = counts.value + 1))
        }

        val preprocessingResults = runPreprocessing(
            rule = rule,
            uri = uri,
            analyticsData = analyticsData,
            analyticsError = analyticsError,
        )

        // A failing model check ends the chain before face, text or label detection runs.
        if (hasLowConfidenceLabel(rule, preprocessingResults)) {
            saveProcessedImage(rule = rule, file = file, analyticsData = analyticsData)
            return
        }

        val hasFace = detectFace(
            rule = rule,
            uri = uri,
            analyticsData = analyticsData,
            analyticsError = analyticsError,
        )

        if (!hasFace) {
            saveProcessedImage(rule, file, analyticsData)
            return
        }

        val textResult = runTextRecognition(
            rule = rule,
            uri = uri,
            analyticsData = analyticsData,
            analyticsError = analyticsError,
        )

        if (!textResult) {
            saveProcessedImage(rule, file, analyticsData)
            return
        }

        val labelResult = runLabeling(
            rule = rule,
            uri = uri,
            analyticsData = analyticsData,
            analyticsError = analyticsError,
        )

        if (labelResult) {
            // Status "1" marks a pass. The counter reset lets the next photo for this code start a
            // fresh series of retries.
            analyticsData.put("status", "1")
            analytics.trackPhotoValidated(analyticsData)
            setCounter.save(counts.copy(value = 0))
            _doneLive.value = Unit
        } else {
            saveProcessedImage(rule, file, analyticsData)
        }
    }

    private suspend fun runPreprocessing(
        rule: MlRule,
        uri: Uri,
        analyticsData: EventParams,
        analyticsError: EventParams,
    ): List<MlResult> {
        // Runs the classifier once per check, passing check.id as the input size. A model error
        // becomes a score of -1, which hasLowConfidenceLabel always treats as a failure.
        val results = rule.checks.map { check ->
            val output = firebaseModelDetector.classifyUri(
                uri = uri,
                name = check.name,
                inputSize = check.id,
            )

            val score = when (output) {
                is ModelResult.Success -> {
                    output.data.confidence
                }

                is ModelResult.Error -> {
                    if (logEnabled) {
                        analyticsError.put("model_name", check.name)
                        analyticsError.put("code_error", output.error.toString())
                        analytics.trackPhotoError(analyticsError)
                    }
                    -1f
                }
            }

            MlResult(
                name = check.name,
                confidence = score,
            )
        }

        // The formatted scores are stored under "preprocessing" whether or not they pass.
        analyticsData.put("preprocessing", MlResult.format(results))
        return results
    }

    // True when any model check is missing, failed, or scored below its threshold.
    private fun hasLowConfidenceLabel(
        rule: MlRule,
        results: List<MlResult>,
    ): Boolean = rule.checks.any { check ->
        val result = results.firstOrNull { it.name == check.name }
        // With a threshold of 0.8, a score of 0.75 fails the photo. A rule with no checks returns
        // false, so the chain continues.
        result == null || result.confidence == -1f || result.confidence < check.confidence
    }

    private suspend fun detectFace(
        rule: MlRule,
        uri: Uri,
        analyticsData: EventParams,
        analyticsError: EventParams,
    ): Boolean {
        // Rules that don't require a face skip detection and pass. A detector error counts as no
        // face.
        if (!rule.requiresFace) return true

        return when (val result = faceDetector.recognizeUri(uri)) {
            is ModelResult.Success -> {
                val hasFace = result.data.hasFace
                analyticsData.put("face", if (hasFace) "1" else "0")
                hasFace
            }

            is ModelResult.Error -> {
                analyticsData.put("face", "0")

                if (logEnabled) {
                    analyticsError.put("code_error", result.error.toString())
                    analytics.trackPhotoError(analyticsError)
                }

                false
            }
        }
    }

    private suspend fun runTextRecognition(
        rule: MlRule,
        uri: Uri,
        analyticsData: EventParams,
        analyticsError: EventParams,
    ): Boolean {
        // An empty text rule passes. Otherwise every required text must be matched: a rule with 2
        // texts where only 1 is found returns false.
        if (rule.textRule.isEmpty) return true

        return when (val result = textRecognitionDetector.recognizeUri(uri)) {
            is ModelResult.Success -> {
                val matches = result.data
                    .match(rule.textRule)
                    .texts
                    .size == rule.textRule.texts.size

                analyticsData.put("text", if (matches) "1" else "0")
                matches
            }

            is ModelResult.Error -> {
                analyticsData.put("text", "0")

                if (logEnabled) {
                    analyticsError.put("code_error", result.error.toString())
                    analytics.trackPhotoError(analyticsError)
                }

                false
            }
        }
    }

    private suspend fun runLabeling(
        rule: MlRule,
        uri: Uri,
        analyticsData: EventParams,
        analyticsError: EventParams,
    ): Boolean {
        // Uses the same all-must-match rule as text recognition. It also records every detected
        // label with its confidence, whether or not they match.
        if (rule.labelRule.isEmpty) return true

        return when (val result = imageLabelingDetector.recognizeUri(uri)) {
            is ModelResult.Success -> {
                val imgLabels = result.data
                val matches = imgLabels
                    .match(rule.labelRule)
                    .labels
                    .size == rule.labelRule.labels.size
                val labels = imgLabels
                    .labels
                    .map { label ->
                        MlResult(label.name, label.confidence)
                    }

                analyticsData.put("labels", MlResult.format(labels))
                matches
            }

            is ModelResult.Error -> {
                analyticsData.put("labels", "")

                if (logEnabled) {
                    analyticsError.put("code_error", result.error.toString())
                    analytics.trackPhotoError(analyticsError)
                }

                false
            }
        }
    }

    private suspend fun saveProcessedImage(
        rule: MlRule,
        file: File,
        analyticsData: EventParams,
    ) {
        // Tagging and upload need both logEnabled and a non-blank rule name. The message below is
        // posted in every case.
        if (logEnabled) {
            val ruleName = rule.name.takeIf { it.isNotBlank() }
            if (ruleName != null) {
                analyticsData.put("timestamp", timestampMillis.toString())
                analyticsData.put("status", "0")

                // With no MCC this produces ImageVerification/0/<driverId>/<code>_<timestamp>.png,
                // using the timestamp set in processPhoto.
                val path = buildString {
                    append("ImageVerification/")
                    append(getMcc.getMcc() ?: "0")
                    append('/')
                    append(getDriverId.getDriverId())
                    append('/')
                    append(rule.code)
                    append('_')
                    append(timestampMillis)
                    append(".png")
                }

                withContext(Dispatchers.IO) {
                    // The event parameters are written into the EXIF user comment before the
                    // upload, so the uploaded file carries them.
                    ExifInterface(file).apply {
                        setAttribute(
                            ExifInterface.TAG_USER_COMMENT,
                            analyticsData.toString(),
                        )
                        saveAttributes()
                    }
                }

                // The rule name is passed as the uploader's first argument, separate from the
                // storage path.
                firebaseStorageUploader.upload(ruleName, file, path)

                // The same event used for passes is sent, here with status "0" and the timestamp
                // added.
                analytics.trackPhotoValidated(analyticsData)
            }
        }

        _resultLive.value = rule.message
    }

    /**
     * Only exact quarter turns are mapped. Any other angle, such as 45, becomes
     * ORIENTATION_UNDEFINED.
     */
    private fun orientationToExifValue(orientation: Int): String =
        when (orientation) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> ExifInterface.ORIENTATION_UNDEFINED
        }.toString()

    /**
     * Always returns "0", so the Software tag written by processPhoto is "0".
     */
    private suspend fun getDefaultMcc(): String = 0.toString()
}
