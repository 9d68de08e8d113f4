/*
 * Calls WebViewJsBridge's methods directly, as a page would, on a bare AppCompatActivity that is
 * given an AppCompat theme before setup, since AppCompat views need one at creation. The clip is
 * read back from ClipboardManager.
 */
package com.quararo.web

import android.content.ClipboardManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What the in-app browser's page asks through its "NativeAndroid" bridge: copy a text, close the page. */
@RunWith(RobolectricTestRunner::class)
class WebViewJsBridgeTest {

    @Test
    fun thePageCopiesATextToTheClipboardAndClosesItsScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar) }
            .setup().get()
        val bridge = WebViewJsBridge(activity)

        // Copying keeps the text exactly and labels the clip "VCARD_INFO", and it does not finish
        // the activity.
        bridge.copyToClipboard("BEGIN:VCARD\nFN:Driver\nEND:VCARD")
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("BEGIN:VCARD\nFN:Driver\nEND:VCARD", clip.getItemAt(0).text.toString())
        assertEquals("VCARD_INFO", clip.description.label.toString())
        assertFalse(activity.isFinishing)

        // Closing the page finishes the host activity.
        bridge.closePage()
        assertTrue(activity.isFinishing)
    }
}
