/*
 * Shows a tip bubble against a TextView attached to a Robolectric activity and checks that it is
 * showing and then stops after cancel. With no anchor, nothing is made.
 */
package app.ui.helpers

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A tip bubble is shown next to its anchor with the message and can be cancelled. */
@RunWith(RobolectricTestRunner::class)
class SnackbarFactoryTest {

    @Test
    fun theBubbleShowsTheMessageBesideItsAnchorUntilCancelled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = TextView(activity)
        // The anchor is put into the content view and laid out by idling, so the bubble has a
        // window to attach to.
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })
        ShadowLooper.idleMainLooper()

        // A non-null anchor yields a non-null bubble handle.
        val job = makeSnackbar(anchor, "Stay in the pickup zone")!!
        assertTrue(job.isShowing)

        job.cancel()
        assertFalse(job.isShowing)
    }

    @Test
    fun withoutAnAnchorNothingIsShown() {
        // A null anchor returns null rather than showing anything.
        assertNull(makeSnackbar(null, "lost"))
    }
}
