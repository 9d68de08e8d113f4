package com.quararo.photo_review

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.PhotoReviewNavigator
import app.resources3.StringIds
import backend.DriverServicesEndpoints.Photo
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.screen.photo_review_impl.R
import com.quararo.take_photo.TakePhotoAllActivity
import com.quararo.take_photo.TakePhotoLandActivity
import com.quararo.take_photo.TakePhotoPortActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A photo of the photo control, from its list to its preview and source sheet under DriverApp
 * against the backend stand-in: the camera (any, landscape or portrait) has no device here, and
 * the app says so on the list.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PreviewPhotoActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    @org.junit.After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /** The review's list opened by its navigator; its first row tapped opens the preview, whose source sheet shows. */
    private fun openPreview(photo: Photo): Pair<PhotoReviewListActivity, PreviewPhotoActivity> {
        session.backend.services.reviews["car"] = listOf(photo)
        val intent = PhotoReviewNavigator().getEntryPointIntent(app, "car", "Car check", false)
        val list = Robolectric.buildActivity(PhotoReviewListActivity::class.java, intent).setup().also { screens += it }.get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        session.settle { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        val preview = Robolectric.buildActivity(PreviewPhotoActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent)
            .setup().also { screens += it }.get()
        return list to preview
    }

    /** The rows of the source sheet, laid out. */
    private fun sources(preview: PreviewPhotoActivity): List<View> {
        val sheet = preview.supportFragmentManager.findFragmentByTag("photo_sources") as PhotoSourcesFragment
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun takingAPhotoWithNoCameraShowsAnErrorOnTheList() {
        session.login()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val screens = mapOf(0 to TakePhotoAllActivity::class.java, 1 to TakePhotoLandActivity::class.java, 2 to TakePhotoPortActivity::class.java)
        for ((orientation, screen) in screens) {
            val (list, preview) = openPreview(Photo("car_front", "Front of the car", "Required", orientation = orientation))
            sources(preview)[0].performClick()
            val shot = shadowOf(preview).nextStartedActivityForResult.intent
            assertEquals(screen.name, shot.component?.className)

            val camera = Robolectric.buildActivity(screen, shot).setup().also { this.screens += it }.get()
            session.settle { camera.isFinishing }
            shadowOf(preview).receiveResult(shot, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
            assertEquals(true, preview.isFinishing)
            // Back on the list, the error is shown.
            this.screens.first { it.get() === list }.pause().stop().restart().start().resume()
            session.settle { list.window.decorView.texts().contains(app.getString(StringIds.unknownError)) }
            this.screens.toList().forEach { it.pause().stop().destroy() }
            this.screens.clear()
        }
    }
}
