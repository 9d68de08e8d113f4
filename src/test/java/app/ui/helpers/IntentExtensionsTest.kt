/*
 * Checks the Context helpers that build launcher PendingIntents, with and without push extras. It
 * also checks the Intent readers that return null for an int extra stored as -1 and for a long
 * extra that is missing.
 */
package app.ui.helpers

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentExtensionsTest {

    @Test
    fun aPushPendingIntentOpensTheLauncherWithThePushExtras() {
        val context = RuntimeEnvironment.getApplication()

        val pending = context.createPendingIntentWithExtras(
            screenCode = "orders", newTask = true, fromPush = true, pushMessageId = "m1", pushMessageType = "offer"
        )
        // The shadow exposes the Intent that the PendingIntent wraps.
        val intent = shadowOf(pending).savedIntent

        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertEquals(context.packageName, intent.`package`)
        assertEquals("orders", intent.getStringExtra("screen_code"))
        assertEquals("m1", intent.getStringExtra("extra_push_message_id"))
        // newTask = true sets FLAG_ACTIVITY_NEW_TASK.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The plain builder adds no push extra and no new-task flag.
        val plain = shadowOf(context.createPendingIntent(null, 1)).savedIntent
        assertFalse(plain.hasExtra("extra_notification_from_push"))
        assertEquals(0, plain.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun minusOneReadsAsAnAbsentExtra() {
        // The extra stored as -1 is read back as null, just like the missing key checked below.
        val intent = Intent().putExtra("count", 3).putExtra("missing", -1)

        assertEquals(3, intent.getIntExtraOrNull("count"))
        assertNull(intent.getIntExtraOrNull("missing"))
        assertNull(intent.getLongExtraOrNull("absent"))
    }
}
