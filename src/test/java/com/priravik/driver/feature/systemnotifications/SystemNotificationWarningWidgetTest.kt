/*
 * Builds the warning banner on a themed application context, changes its criticality and clicks
 * it, then checks which of its navigate and close icons show, which title it gives and which
 * callback a click reaches.
 */
package com.priravik.driver.feature.systemnotifications

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.content.SystemNotificationEntity.Criticality
import app.resources3.StringIds
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The system-notification warning banner: what each criticality lets the driver do. */
@RunWith(RobolectricTestRunner::class)
class SystemNotificationWarningWidgetTest {

    /**
     * The widgets inflate from this application context, so an AppCompat theme is set on it before
     * either test builds one.
     */
    private val context = RuntimeEnvironment.getApplication().apply {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @Test
    fun highWarningOffersNavigationAndCannotBeClosed() {
        val widget = SystemNotificationWarningWidget(context)
        var clicks = 0
        widget.onClick = { clicks++ }

        // High shows the navigate icon and hides the close one, and the click on the container
        // reaches onClick once, so clicks ends at 1.
        widget.setNotificationCriticality(Criticality.High)
        widget.findViewById<View>(R.id.container).performClick()

        assertEquals(View.VISIBLE, widget.findViewById<ImageView>(R.id.ivNavigate).visibility)
        assertEquals(View.GONE, widget.findViewById<ImageView>(R.id.ivClose).visibility)
        assertEquals(context.getString(StringIds.warningTitleHigh), widget.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals(1, clicks)
    }

    @Test
    fun mediumWarningCanBeClosedAndLowLeavesTheBannerAsItWas() {
        val widget = SystemNotificationWarningWidget(context)
        var closed = false
        widget.onCloseClick = { closed = true }

        widget.setNotificationCriticality(Criticality.Medium)
        // Low after Medium keeps Medium's title and the hidden navigate icon, as the asserts below
        // check.
        widget.setNotificationCriticality(Criticality.Low)
        // The close icon still answers a click here, and the click reaches onCloseClick.
        widget.findViewById<View>(R.id.ivClose).performClick()

        assertEquals(View.GONE, widget.findViewById<ImageView>(R.id.ivNavigate).visibility)
        assertEquals(context.getString(StringIds.warningTitleMedium), widget.findViewById<TextView>(R.id.tvTitle).text)
        assertTrue(closed)
    }
}
