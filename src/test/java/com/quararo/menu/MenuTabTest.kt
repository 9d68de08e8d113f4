package com.quararo.menu

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The main screen's Menu tab under DriverApp, for a driver the stand-in holds no photo of: the
 * server's main groups are listed, the profile row with the photo placeholder.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MenuTabTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun group(code: String, vararg items: Pair<String, String>) = buildJsonObject {
        put("Code", code)
        put("Items", buildJsonArray { items.forEach { (id, title) -> add(buildJsonObject { put("Id", id); put("Title", title) }) } })
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    @Test
    fun theMenuTabShowsTheServersGroupsAndThePhotoPlaceholder() {
        session.login()
        session.backend.menus["main"] = listOf(group("PROFILE", "PROFILE" to "Ivan Petrov"), group("help", "FAQ" to "Questions and answers"))
        // As the permissions wizard leaves it, then opened as the wizard opens it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
        val activity = screen!!.get()

        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.MENU.labelRes).performClick()
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().firstOrNull { it.isVisible }
            ?.view?.findViewById<RecyclerView>(R.id.menuList)
        fun texts() = list()?.let { views(it) }.orEmpty().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        session.settle { texts().containsAll(listOf("Ivan Petrov", "Questions and answers")) }

        // The profile row: the driver's name beside the photo.
        val row = views(list()!!).filterIsInstance<TextView>().single { it.text.toString() == "Ivan Petrov" }.parent as View
        val photo = row.findViewById<ImageView>(R.id.photo)
        assertTrue(photo.isShown)
        assertEquals(R.drawable.photo_placeholder, shadowOf(photo.drawable).createdFromResId)
    }
}
