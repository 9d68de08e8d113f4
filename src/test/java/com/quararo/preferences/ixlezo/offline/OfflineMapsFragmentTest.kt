package com.quararo.preferences.ixlezo.offline

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.PreferencesNavigator
import backend.DriverServicesEndpoints.MapSource
import backend.LoggedInDriver
import backend.Tls
import backend.UploadHostTrust
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.preferences.general.PreferencesActivity
import com.quararo.preferences.ixlezo.IxleZoActivity
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * The offline maps page of the maps settings, opened as the settings open it, under DriverApp with
 * a driver logged in: a map the stand-in offers is downloaded from its map server, then selected
 * (its delete question), then deleted; the map of the driver's city, once downloaded, is offered
 * for use, and the settings then show the offline map in use; offered once, it is not offered
 * again on screens opened after it is declined and deleted.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OfflineMapsFragmentTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val tiles = ByteArray(100_000) { (it % 251).toByte() }
    private val md5 = MessageDigest.getInstance("MD5").digest(tiles).joinToString("") { "%02x".format(it) }
    private val maps = MockWebServer().apply {
        useHttps(Tls.serverContext.socketFactory, false)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(Buffer().write(tiles))
        }
    }

    // The device's storage: one mounted volume holding the app's files.
    private val root by lazy { File(app.getExternalFilesDir(null)!!.path.substringBefore("Android/data")) }

    // The download runs on worker threads: what fails there fails the test.
    private val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

    @Before
    fun offerTheMap() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        maps.start(InetAddress.getLoopbackAddress(), 0)
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED)
        // The map of the city of base 7, the driver's.
        session.backend.services.offlineMaps += MapSource("7", "Springfield", maps.url("/7.mbtiles").toString(), tiles.size.toLong(), md5)
    }

    @After
    fun stopTheMapServer() {
        maps.shutdown()
        assertEquals(emptyList<Throwable>(), uncaught.toList())
    }

    /** Opens the offline page and downloads the map on offer; the first row of its list. */
    private fun download(): () -> View? {
        val activity = Robolectric.buildActivity(IxleZoActivity::class.java, IxleZoActivity.createIntent(app, true)).setup().also { session.screens += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOfflineMaps)!!
        fun row(): View? { list.measure(0, 0); list.layout(0, 0, 1080, 1920); return list.getChildAt(0) }
        session.settle { row()?.let(::texts) == listOf("Available offline maps", "Springfield", "Springfield", "97 KB", "Download") }
        row()!!.findViewById<View>(R.id.btnMap)!!.performClick()
        return ::row
    }

    @Test
    fun aMapOnOfferIsDownloadedThenSelectedThenDeleted() {
        session.login()
        val row = download()
        session.settle { row()?.let(::texts) == listOf("Downloaded maps", "Springfield", "Springfield", "Update", "Delete") }
        val file = root.walk().single { it.name.endsWith(".mbtiles") }
        assertEquals(md5, MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) })

        row()!!.findViewById<View>(R.id.btnDelete)!!.performClick()
        session.settle { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.containsAll(listOf("Springfield", "Delete this map?")) == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive)!!.performClick()
        session.settle { row()?.let(::texts)?.lastOrNull() == "Download" }
        assertEquals(false, file.exists())
    }

    @Test
    fun theMapOfTheDriversCityOnceDownloadedIsTheMapInUse() {
        session.login(baseId = 7)
        val row = download()
        // The app offers the map of the driver's city (the login's place) for use.
        val offer = "An offline map of Springfield is downloaded. Use it?"
        session.settle { ShadowDialog.getShownDialogs().any { it.isShowing && offer in texts(it.window!!.decorView) } }
        ShadowDialog.getShownDialogs().last { offer in texts(it.window!!.decorView) }.findViewById<View>(R.id.buttonPositive)!!.performClick()
        session.settle { row()?.let(::texts)?.firstOrNull() == "Downloaded maps" }

        // The settings show the offline map in use.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreferencesNavigator().openPreferencesForResult(host)
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
            .also { session.screens += it }.setup().get().supportFragmentManager.findFragmentByTag("TAG") as PreferenceFragmentCompat
        session.settle { settings.findPreference<SwitchPreferenceCompat>("use_offline_map")?.isChecked == true }
    }

    @Test
    fun theMapOfTheDriversCityIsOfferedOnceAndNotAgainAfterDelete() {
        session.login(baseId = 7)
        val row = download()
        val offer = "An offline map of Springfield is downloaded. Use it?"
        fun offers() = ShadowDialog.getShownDialogs().filter { offer in texts(it.window!!.decorView) }
        session.settle { offers().any { it.isShowing } && row()?.let(::texts)?.lastOrNull() == "Delete" }
        // Not now: the driver keeps the online map.
        offers().single().findViewById<View>(R.id.buttonNeutral)!!.performClick()
        // The dialog's dismissal runs on the main thread before the driver's next tap.
        shadowOf(Looper.getMainLooper()).idle()

        row()!!.findViewById<View>(R.id.btnDelete)!!.performClick()
        session.settle { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.contains("Delete this map?") == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive)!!.performClick()
        session.settle { row()?.let(::texts)?.lastOrNull() == "Download" }
        // Screens opened afterwards, the settings and their offline maps page, offer it no more.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreferencesNavigator().openPreferencesForResult(host)
        Robolectric.buildActivity(PreferencesActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).also { session.screens += it }.setup()
        val list = Robolectric.buildActivity(IxleZoActivity::class.java, IxleZoActivity.createIntent(app, true)).also { session.screens += it }.setup().get().findViewById<RecyclerView>(R.id.rvOfflineMaps)!!
        session.settle { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.getChildAt(0)?.let(::texts)?.lastOrNull() == "Download" }
        assertEquals(listOf(false), offers().map { it.isShowing })
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val mapHost: TestRule = UploadHostTrust
    }
}
