/*
 * Drives PhotoReviewer end to end on Robolectric, with every collaborator answering fixed results.
 * One remote rule for car_front comes in as JSON, each on-device check returns a canned result,
 * and uploads are recorded rather than sent. A test sets labels, builds a reviewer and registers
 * an Outcome on its LiveData. It then calls send, which runs processPhoto and pumps the main
 * looper until doneLive or resultLive fires. Acceptance shows as one doneLive emission with no
 * upload, and rejection as the rule's message plus an upload to the rule's bucket.
 */
package com.quararo.photo_review

import analytics.EventParams
import analytics.EventTracker
import android.graphics.Bitmap
import android.net.Uri
import app.config.AppConfig
import app.config.DriverAppConfig
import app.driverid.DriverIdProvider
import app.local.CounterLocalRepository
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.ml.model.ImageClassifier
import app.ml.model.ModelResult
import app.ml.model.TextResult
import app.ml.model.UriHandler
import app.ml.model.UriPicker
import app.ml.model.UriResolverOne
import app.ml.result.BlockText
import app.ml.result.BlockTextResult
import app.ml.result.ClassificationResult
import app.ml.result.ConfidenceText
import app.ml.result.ConfidenceTextResult
import app.ml.rules.FaceResult
import app.notifications.PreferenceSaveUseCase
import app.notifications.PreferenceSyncUseCase
import app.notifications2.NotificationLocalStore
import app.photo.tracking.PhotoActionTracker
import app.remoteconfig.ImageVerificationRulesLoader
import app.settings.country.MccProvider
import app.settings.usecase.RepositoryCallUseCase
import app.storage.PreferencesManager
import app.upload.FileUploader
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import preview.PreviewFrame

/**
 * Sending a photo-control photo: the remote rule of its code decides, through the on-device
 * checks, whether it goes to the upload or comes back with the rule's message.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoReviewerTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The single rule the reviewer loads asks for label Car at 0.8 or more, text A123 and no face,
     * and runs plate_model at size 224 with a threshold of 0.5. Rejected shots go to bucket
     * rejects with the message Show the plate, and retry_count 2 caps the rejections, as the third
     * test shows.
     */
    private val rules = """[{"code":"car_front","errormessage":"Show the plate","face":false,"retry_count":2,
        "bucketId":"rejects","labels":[{"name":"Car","percentage":0.8}],"text":["A123"],
        "preprocessing":[{"code":"plate_model","img_size":224,"percentage":0.5}]}]"""

    /**
     * The labeler reads this on every call, so a test can change it before building the reviewer.
     * The first test expects this lower-case car at 0.9 to satisfy the rule's Car at 0.8, while
     * the second test's 0.5 does not.
     */
    private var labels = listOf(ConfidenceText("car", 0.9f))
    /**
     * Each upload is kept as a bucket-to-path pair. JUnit makes a new test instance per test, so
     * the list starts empty in each.
     */
    private val uploads = mutableListOf<Pair<String, String>>()

    private val parameters = object : SystemParameterSource {
        // Answers the rules JSON only for the imageVerificationRules key, and null for any other
        // key.
        override fun getParameter(key: String) = SystemParameter(key, rules).takeIf { key == "imageVerificationRules" }
    }
    private val classifier = object : ImageClassifier {
        // Every model run reports 0.7, which is above the rule's preprocessing threshold of 0.5.
        override suspend fun classifyUri(name: String, inputSize: Int, uri: Uri) =
            ModelResult.Success(ClassificationResult(name, inputSize, 0.7f))

        override suspend fun classifyBitmapWithRotation(name: String, inputSize: Int, bitmap: Bitmap, rotation: Int) = TODO()
    }
    private val faces = object : UriHandler {
        override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<TextResult> = TODO()
        // No face is found, which matches the rule's face false.
        override suspend fun recognizeUri(uri: Uri): ModelResult<TextResult> = ModelResult.Success(FaceResult(false))
    }
    private val texts = object : UriPicker {
        override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<TextResult> = TODO()
        // The rule asks for A123, and the first test expects this lower-case a123, inside a longer
        // line, to satisfy it.
        override suspend fun recognizeUri(uri: Uri): ModelResult<TextResult> =
            ModelResult.Success(BlockTextResult(listOf(BlockText("PLATE a123 RUS"))))
    }
    private val labeler = object : UriResolverOne {
        override suspend fun detect(bitmap: Bitmap, rotation: Int): ModelResult<TextResult> = TODO()
        override suspend fun recognizeUri(uri: Uri): ModelResult<TextResult> = ModelResult.Success(ConfidenceTextResult(labels))
    }
    private val storage = object : FileUploader {
        override suspend fun upload(bucket: String, file: File, path: String) {
            uploads += bucket to path
        }
    }
    private val noAnalytics = object : EventTracker {
        // Accepts every event and drops it.
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    /**
     * Installed before each test body, so it is in place before any reviewer is built.
     */
    @Before
    fun installConfig() = AppConfig.install(DriverAppConfig(context))

    /**
     * Builds a fresh reviewer for car_front, with its counters kept in a NotificationLocalStore
     * over the app's preferences. Driver id 42 and country 250 become part of a rejected upload's
     * path, as in ImageVerification/250/42/car_front_.
     */
    private fun reviewer(): PhotoReviewer {
        val store = NotificationLocalStore(PreferencesManager(context))
        val counters = CounterLocalRepository()
        return PhotoReviewer(
            photoCode = "car_front",
            getMLRules = RepositoryCallUseCase(ImageVerificationRulesLoader(parameters)),
            getCounter = PreferenceSyncUseCase(store, counters),
            setCounter = PreferenceSaveUseCase(store, counters),
            firebaseModelDetector = classifier,
            faceDetector = faces,
            imageLabelingDetector = labeler,
            textRecognitionDetector = texts,
            firebaseStorageUploader = storage,
            analytics = PhotoActionTracker(noAnalytics),
            getDriverId = object : DriverIdProvider { override suspend fun getDriverId() = 42 },
            getMcc = object : MccProvider { override suspend fun resolveCountry() = 250 },
        )
    }

    /**
     * Writes a real 4×4 JPEG to a temp file, so processPhoto gets a readable image file.
     */
    private fun photo(): File = File.createTempFile("photo", ".jpg").also {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    /**
     * Observes both LiveData from construction: done counts every doneLive delivery, and message
     * keeps the latest resultLive value. observeForever also delivers a value the LiveData already
     * holds, so build this right after the reviewer.
     */
    private class Outcome(reviewer: PhotoReviewer) {
        var done = 0
        var message: String? = null

        init {
            reviewer.doneLive.observeForever { done++ }
            reviewer.resultLive.observeForever { message = it }
        }
    }

    private fun send(reviewer: PhotoReviewer, outcome: Outcome) {
        // done is compared against its value from before this send, and message is cleared, so
        // repeated sends on one Outcome each wait for their own result.
        val doneBefore = outcome.done
        outcome.message = null
        reviewer.processPhoto(photo(), PreviewFrame(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0))
        // Polls for up to 5 seconds, idling the main looper so posted LiveData values reach the
        // observers. On timeout it returns without failing and leaves the assertions to report it.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && outcome.done == doneBefore && outcome.message == null) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun aPhotoThatPassesTheRuleChecksGoesToTheUpload() {
        val reviewer = reviewer()
        val outcome = Outcome(reviewer)

        send(reviewer, outcome)

        assertEquals(1, outcome.done)
        assertNull(outcome.message)
        // An accepted photo is not uploaded; only rejected shots are.
        assertEquals(emptyList<Any>(), uploads)
    }

    @Test
    fun aPhotoMissingALabelComesBackWithTheRuleMessageAndIsKeptForReview() {
        // car at 0.5 falls below the rule's Car at 0.8, so the label check fails.
        labels = listOf(ConfidenceText("car", 0.5f))
        val reviewer = reviewer()
        val outcome = Outcome(reviewer)

        send(reviewer, outcome)

        assertEquals(0, outcome.done)
        assertEquals("Show the plate", outcome.message)
        assertEquals(1, uploads.size)
        assertEquals("rejects", uploads[0].first)
        // The path begins with the fixed prefix, then mcc 250, driver 42 and the photo code; only
        // this prefix is checked.
        assert(uploads[0].second.startsWith("ImageVerification/250/42/car_front_")) { uploads[0].second }
    }

    @Test
    fun afterTheRetryCountOfRejectedShotsTheNextOneIsAcceptedUnchecked() {
        // With no labels at all, every checked shot is rejected.
        labels = emptyList()
        val reviewer = reviewer()
        val outcome = Outcome(reviewer)

        send(reviewer, outcome)
        send(reviewer, outcome)
        // Both sends so far were rejected, which matches retry_count 2.
        assertEquals(0, outcome.done)

        send(reviewer, outcome)
        // The third send is accepted without checks: done reaches 1 and no third upload is added,
        // so only the two rejected shots remain.
        assertEquals(1, outcome.done)
        assertEquals(2, uploads.size)
    }
}
