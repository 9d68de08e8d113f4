/*
 * Drives the photo review screens under DriverApp with a logged-in driver session whose backend
 * serves one photo for the review car. openPreview opens the list through its navigator, taps the
 * single row and builds PreviewPhotoActivity from the intent the list started. sources then reads
 * the rows of the photo_sources sheet. The gallery test follows a picked JPEG through display,
 * send, FileUploadService and its notification. The camera test runs each orientation's capture
 * screen and forwards its result back to the preview.
 */
package com.quararo.photo_review

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.PhotoReviewNavigator
import app.resources3.StringIds
import backend.DriverServicesEndpoints.Photo
import backend.LoggedInDriver
import backend.UploadHostTrust
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.fileuploader.FileUploadService
import com.priravik.remote.dto.PhotoResponse
import com.priravik.screen.photo_review_impl.R
import com.quararo.take_photo.TakePhotoAllActivity
import com.quararo.take_photo.TakePhotoLandActivity
import com.quararo.take_photo.TakePhotoPortActivity
import java.io.File
import kotlin.math.roundToInt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A photo of the photo control, from its list to its preview under DriverApp against the backend
 * stand-in: a photo picked in the gallery through the source sheet is sent and uploaded with its
 * notification; the camera (any, landscape or portrait) has no device here, and the app says so.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PreviewPhotoActivityTest {

    /**
     * Holds the login, the backend data and settle, which the tests call with a condition to wait
     * for.
     */
    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers to tear down after each test; the camera test empties the list itself between
     * orientations.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @org.junit.After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /** The review's list opened by its navigator; its first row tapped opens the preview, whose source sheet shows. */
    private fun openPreview(photo: Photo): Pair<PhotoReviewListActivity, PreviewPhotoActivity> {
        // Only this photo is listed under car, so the list settles at exactly one row.
        session.backend.services.reviews["car"] = listOf(photo)
        val intent = PhotoReviewNavigator().getEntryPointIntent(app, "car", "Car check", false)
        val list = Robolectric.buildActivity(PhotoReviewListActivity::class.java, intent).setup().also { screens += it }.get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView adds children only on layout, so each check measures and lays out at
        // 1080×1920 before counting.
        session.settle { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.childCount == 1 }
        rows.getChildAt(0).performClick()
        // Under Robolectric the row tap only records the started intent, so the preview is built
        // from that intent by hand.
        val preview = Robolectric.buildActivity(PreviewPhotoActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent)
            .setup().also { screens += it }.get()
        return list to preview
    }

    /** The rows of the source sheet, laid out. */
    private fun sources(preview: PreviewPhotoActivity): List<View> {
        // The cast fails the test if no sheet is shown under this tag.
        val sheet = preview.supportFragmentManager.findFragmentByTag("photo_sources") as PhotoSourcesFragment
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    /**
     * Collects the texts of all TextViews depth-first, in child order.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aGalleryPhotoIsUploadedWithItsNotification() {
        // The returned handle is shut down at the end of this test.
        val uploads = UploadHostTrust.serve(session.backend)
        session.login()
        // As the driver allowed on the permissions wizard.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (_, preview) = openPreview(Photo("car_front", "Front of the car", "Required"))

        val rows = sources(preview)
        // The camera row comes first and the gallery row second, which is why the gallery is index
        // 1 below.
        assertEquals(listOf(StringIds.photoSourceCameraTitle, StringIds.photoSourceGalleryTitle).map(app::getString), rows.flatMap { it.texts() })
        rows[1].performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The gallery answers with the picture the driver chose.
        val picture = File(app.cacheDir, "picked.jpg").apply {
            // At 640×480 the picture is landscape, and the fit check below depends on that.
            outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val image = preview.findViewById<ImageView>(R.id.photoPreview)
        // Waits until the preview shows the image and its progress indicator is gone.
        session.settle { image.visibility == View.VISIBLE && preview.findViewById<View>(R.id.progressIndicator).visibility != View.VISIBLE }
        // The picture is drawn before it is sent: fitted to the view's width (a landscape picture), centred in its height.
        session.settle { image.drawable != null }
        // Mapping the drawable's bounds through the image matrix gives where the picture lands in
        // view coordinates.
        val drawn = RectF(image.drawable.bounds).also(image.imageMatrix::mapRect)
        // Fitted to the width means left is 0 and right is the view width; centred means its
        // middle sits at half the view height. For a view 1080 wide, the scale is 1080/640 =
        // 1.6875, so the picture is drawn 810 high.
        assertEquals(listOf(0, image.width, image.height / 2), listOf(drawn.left, drawn.right, drawn.centerY()).map { it.roundToInt() })
        // With a zero-size view the checks above would hold trivially, since every value would be
        // 0.
        assertTrue(image.width > 0)

        preview.findViewById<View>(R.id.buttonSend).performClick()
        // Sending finishes the preview.
        session.settle { preview.isFinishing }
        // The service started with the photo (the list's bind to it is recorded among the started too).
        val upload = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == FileUploadService::class.java.name && it.hasExtra("item") }
        // Robolectric does not run started services, so the service is created and given its
        // command here. It is not in screens, so it is destroyed by hand at the end.
        val controller = Robolectric.buildService(FileUploadService::class.java, upload).create().startCommand(0, 1)
        val service = controller.get()
        // Progress 100 marks the upload as complete, and its error must then be null.
        session.settle { service.getUploadState("car_front")?.progress == 100 }
        assertEquals(null, service.getUploadState("car_front")!!.error)
        // The stand-in got the preview's copy of the picture, whole.
        @Suppress("DEPRECATION")
        val sent = File(upload.getParcelableExtra<PhotoResponse>("item")!!.path!!)
        // Compares the bytes of the file named by the item's path with what the backend received
        // for car_front.
        assertArrayEquals(sent.readBytes(), session.backend.driverSession.uploaded["car_front"])
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        session.settle {
            notifications.allNotifications.any { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() == app.getString(StringIds.fileUploaded) }
        }
        // single also asserts that exactly one notification is left, and it must carry the photo's
        // title.
        val shown = notifications.allNotifications.single()
        assertEquals("Front of the car", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString())
        // The preview hands RESULT_OK back to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        controller.destroy()
        uploads.shutdown()
    }

    @Test
    fun takingAPhotoWithNoCameraShowsAnErrorOnTheList() {
        session.login()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Maps the photo's orientation value to the capture screen the preview must start: 0 any,
        // 1 landscape, 2 portrait.
        val screens = mapOf(0 to TakePhotoAllActivity::class.java, 1 to TakePhotoLandActivity::class.java, 2 to TakePhotoPortActivity::class.java)
        for ((orientation, screen) in screens) {
            val (list, preview) = openPreview(Photo("car_front", "Front of the car", "Required", orientation = orientation))
            // Row 0 is the camera source.
            sources(preview)[0].performClick()
            val shot = shadowOf(preview).nextStartedActivityForResult.intent
            assertEquals(screen.name, shot.component?.className)

            // this.screens is the field, because the local screens map shadows it.
            val camera = Robolectric.buildActivity(screen, shot).setup().also { this.screens += it }.get()
            // With no camera device, the capture screen finishes by itself.
            session.settle { camera.isFinishing }
            // Forwards whatever result code and data the capture screen set, so the preview
            // handles the failure as it would on a device.
            shadowOf(preview).receiveResult(shot, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
            assertEquals(true, preview.isFinishing)
            // Back on the list, the error is shown.
            this.screens.first { it.get() === list }.pause().stop().restart().start().resume()
            session.settle { list.window.decorView.texts().contains(app.getString(StringIds.unknownError)) }
            // Copies the list before destroying and then clears it, so the next orientation starts
            // with no screens open and close finds none left.
            this.screens.toList().forEach { it.pause().stop().destroy() }
            this.screens.clear()
        }
    }

    /**
     * Applied once around all tests of the class; the gallery test also calls its serve.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val uploadHost: TestRule = UploadHostTrust
    }
}
