/*
 * Checks that the camera step fetches the requirements and maximum picture size for one photo
 * code. The view model comes from a generated factory wrapped by createFactory, and it is built
 * from navigation arguments. One canned files-types reply holds two entries, and only one of them
 * has a size. The upgradeType and promotion arguments together choose the auto or manual path, and
 * the test asserts which one was requested.
 */
package com.quararo.calsavo.activatepremium

import androidx.lifecycle.SavedStateHandle
import api.remote.CalsavoApi
import app.config.DriverAppConfig
import app.di6.PhotoRequirementsFetcher
import backend.AppStack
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

/** Premium upgrade camera: the photo's requirements (text and the picture's size) are fetched for its code. */
@RunWith(RobolectricTestRunner::class)
class PhotoRequirementsViewModelTest {

    private val server = MockWebServer()

    @Before
    fun startBackend() {
        // Only the CALSAVO_IDCARD entry carries MaxWidth and MaxHeight, so the size checks prove
        // the matching entry was picked.
        server.enqueue(MockResponse().setBody(
            """{"s":true,"FileTypes":[{"Code":"CALSAVO_AUTO_SELFIE","Title":"Selfie","Requirements":"Face fully visible"},""" +
                """{"Code":"CALSAVO_IDCARD","Title":"ID card","MaxWidth":1600,"MaxHeight":1200,"Requirements":"All four corners visible"}]}"""))
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun open(upgradeType: String, photoCode: String, promotion: String): PhotoRequirementsViewModel {
        val api = AppStack(RuntimeEnvironment.getApplication()).api<CalsavoApi>()
        // The inner create takes a lambda that supplies the fetcher; get() yields the factory,
        // whose create turns a SavedStateHandle into the view model.
        val factory = PhotoRequirementsViewModelFactory.createFactory(
            app.calsavo.navargs.PhotoRequirementsViewModelFactory.create { PhotoRequirementsFetcher(api) }
        ).get()
        return factory.create(SavedStateHandle(mapOf(
            "upgradeType" to upgradeType,
            "photoCode" to photoCode,
            "promotion" to promotion,
        )))
    }

    private fun settle(done: () -> Boolean) {
        // Polls for up to five seconds, draining the main looper before each check.
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theCameraGetsTheRequirementsOfItsPhoto() {
        // manual with promotion UPGRADE keeps the manual path.
        val viewModel = open("manual", "CALSAVO_IDCARD", "UPGRADE")
        viewModel.getRequirements().observeForever { }

        settle { viewModel.getRequirements().value != null }

        // The !! is only reached after settle; if the value never arrived it fails here.
        val requirements = viewModel.getRequirements().value!!
        assertEquals("All four corners visible", requirements.requirements)
        assertEquals(1600, requirements.maxWidth)
        assertEquals(1200, requirements.maxHeight)
        assertEquals("/api/v2/calsavo/account/upgrade/manual/files-types", server.takeRequest().requestUrl?.encodedPath)
    }

    @Test
    fun aFailedInquiryAsksForTheAutomaticRequirements() {
        // Although upgradeType is manual, INQUIRY_FAILED sends the request to the auto path, and
        // the selfie entry's text is shown.
        val viewModel = open("manual", "CALSAVO_AUTO_SELFIE", "INQUIRY_FAILED")
        viewModel.getRequirements().observeForever { }

        settle { viewModel.getRequirements().value != null }

        assertEquals("Face fully visible", viewModel.getRequirements().value?.requirements)
        assertEquals("/api/v2/calsavo/account/upgrade/auto/files-types", server.takeRequest().requestUrl?.encodedPath)
    }
}
