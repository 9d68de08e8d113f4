/*
 * Opens the photo step of the premium upgrade with a temporary gallery file and one canned
 * files-types reply. It checks that the photo's bytes end up at the path the view model exposes,
 * that its requirements text is shown, and which upgrade path was asked. The promotion argument,
 * not upgradeType alone, decides between the auto and manual files-types URL. The server is
 * queue-based with a single enqueued response, so only the first request in each test gets an
 * answer.
 */
package com.quararo.calsavo.activatepremium

import analytics.EventParams
import analytics.EventTracker
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import api.remote.CalsavoApi
import app.config.DriverAppConfig
import app.di6.PhotoRequirementsFetcher
import backend.AppStack
import calsavo.analytics.Analytics
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Premium upgrade: the gallery photo is taken into the app and the photo's requirements are shown. */
@RunWith(RobolectricTestRunner::class)
class ActivatePhotoViewModelTest {

    private val server = MockWebServer()
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    @Before
    fun startBackend() {
        // The reply lists two file types; the view model has to pick the one whose Code matches
        // the photoCode argument, CALSAVO_AUTO_SELFIE, and show its requirements.
        server.enqueue(MockResponse().setBody(
            """{"s":true,"FileTypes":[{"Code":"CALSAVO_IDCARD","Title":"ID card","Requirements":"All four corners visible"},""" +
                """{"Code":"CALSAVO_AUTO_SELFIE","Title":"Selfie","Requirements":"Face fully visible"}]}"""))
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * The gallery file is passed as a file URI string, the form the view model reads from
     * gallery_file_path.
     */
    private fun open(promotion: String, photo: File): ActivatePhotoViewModel {
        val app = RuntimeEnvironment.getApplication()
        val api = AppStack(app).api<CalsavoApi>()
        val args = SavedStateHandle(mapOf(
            "upgradeType" to "auto",
            "photoCode" to "CALSAVO_AUTO_SELFIE",
            "gallery_file_path" to Uri.fromFile(photo).toString(),
            "promotion" to promotion,
        ))
        return ActivatePhotoViewModel(args, app, Analytics(noAnalytics), PhotoRequirementsFetcher(api))
    }

    private fun settle(done: () -> Boolean) {
        // The deadline is five seconds; the do-while always makes at least one pass even if done
        // is already true.
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Four known bytes let the copy be compared byte for byte; deleteOnExit removes the temp file
     * when the JVM ends.
     */
    private fun galleryPhoto(): File = File.createTempFile("gallery", ".jpg").apply {
        writeBytes(byteArrayOf(1, 2, 3, 4))
        deleteOnExit()
    }

    @Test
    fun theGalleryPhotoIsCopiedAndItsRequirementsShown() {
        val viewModel = open("UPGRADE", galleryPhoto())
        // Active observers are attached so that LiveData built from transformations compute their
        // values; the bodies are empty because the test reads value directly.
        viewModel.photoPath.observeForever { }
        viewModel.statusText.observeForever { }

        settle { viewModel.statusText.value != null }

        assertEquals("Face fully visible", viewModel.statusText.value?.requirements)
        // The exposed path must hold the same four bytes as the gallery file.
        assertEquals(listOf<Byte>(1, 2, 3, 4), File(viewModel.photoPath.value!!).readBytes().toList())
        // With promotion UPGRADE and upgradeType auto, the requirements come from the v2 auto
        // files-types path.
        assertEquals("/api/v2/calsavo/account/upgrade/auto/files-types", server.takeRequest().requestUrl?.encodedPath)
    }

    @Test
    fun aFailedUpgradeAsksForTheManualRequirements() {
        // Same upgradeType auto, but UPGRADING_FAILED switches the request to the manual path.
        val viewModel = open("UPGRADING_FAILED", galleryPhoto())
        viewModel.statusText.observeForever { }

        settle { viewModel.statusText.value != null }

        assertEquals("/api/v2/calsavo/account/upgrade/manual/files-types", server.takeRequest().requestUrl?.encodedPath)
    }
}
