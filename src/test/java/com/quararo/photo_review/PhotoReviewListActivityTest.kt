/*
 * Opens PhotoReviewListActivity with the intent PhotoReviewNavigator builds for the review car,
 * after the session backend was given two photos for it. Rows are read by measuring and laying out
 * the RecyclerView at 1080 by 1920 before every read, so its children exist to be counted. Tapping
 * the first row must start PreviewPhotoActivity for a result, with that photo's PhotoResponse
 * under photo_response.
 */
package com.quararo.photo_review

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.PhotoReviewNavigator
import backend.DriverServicesEndpoints.Photo
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.remote.dto.PhotoResponse
import com.priravik.screen.photo_review_impl.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The photo-control list opened by its navigator under DriverApp against the backend stand-in: the
 * review's photos are listed with their statuses, and a tapped one opens its preview.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PhotoReviewListActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theReviewsPhotosAreListedAndATappedOneOpensItsPreview() {
        session.login()
        // Each Photo is a code, a type name and a status; the rows show the name and the status.
        session.backend.services.reviews["car"] = listOf(Photo("car_front", "Front of the car", "Required"), Photo("licence", "Driving licence", "Checked"))
        val app = RuntimeEnvironment.getApplication()
        val intent = PhotoReviewNavigator().getEntryPointIntent(app, "car", "Car check", false)
        val activity = Robolectric.buildActivity(PhotoReviewListActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun rows(): List<Pair<String, String>> {
            // measure(0, 0) asks for an unspecified size, and the layout at 1080 by 1920 makes the
            // list create its rows. This is repeated on each read so settle sees rows that arrive
            // later.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .map { it.findViewById<TextView>(R.id.tvPhotoType).text.toString() to it.findViewById<TextView>(R.id.tvPhotoStatus).text.toString() }
        }
        session.settle { rows().size == 2 }
        // Rows keep the order the backend listed the photos in.
        assertEquals(listOf("Front of the car" to "Required", "Driving licence" to "Checked"), rows())

        list.getChildAt(0).performClick()
        // The preview is started for a result, so it is read from nextStartedActivityForResult.
        val preview = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PreviewPhotoActivity::class.java.name, preview.component?.className)
        // getParcelableExtra without a class argument is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals("car_front", preview.getParcelableExtra<PhotoResponse>("photo_response")?.code)
    }
}
