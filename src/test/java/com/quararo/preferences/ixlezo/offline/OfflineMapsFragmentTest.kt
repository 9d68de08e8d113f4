package com.quararo.preferences.ixlezo.offline

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.DriverServicesEndpoints.MapSource
import backend.LoggedInDriver
import backend.Tls
import backend.UploadHostTrust
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.preferences.ixlezo.IxleZoActivity
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * The offline maps page of the maps settings, opened as the settings open it, under DriverApp with
 * a driver logged in: a map the stand-in offers is downloaded from its map server, then selected
 * (its delete question), then deleted.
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

    @Test
    fun aMapOnOfferIsDownloadedThenSelectedThenDeleted() {
        val tiles = ByteArray(100_000) { (it % 251).toByte() }
        val maps = MockWebServer().apply {
            useHttps(Tls.serverContext.socketFactory, false)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody(Buffer().write(tiles))
            }
            start(InetAddress.getLoopbackAddress(), 0)
        }
        // The device's storage: one mounted volume holding the app's files.
        val root = File(app.getExternalFilesDir(null)!!.path.substringBefore("Android/data"))
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED)
        val md5 = MessageDigest.getInstance("MD5").digest(tiles).joinToString("") { "%02x".format(it) }
        session.backend.services.offlineMaps += MapSource("7", "Springfield", maps.url("/7.mbtiles").toString(), tiles.size.toLong(), md5)
        session.login()
        val activity = Robolectric.buildActivity(IxleZoActivity::class.java, IxleZoActivity.createIntent(app, true)).setup().also { session.screens += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOfflineMaps)
        fun row(): View? { list.measure(0, 0); list.layout(0, 0, 1080, 1920); return list.getChildAt(0) }

        session.settle { row()?.let(::texts) == listOf("Available offline maps", "Springfield", "Springfield", "97 KB", "Download") }
        row()!!.findViewById<View>(R.id.btnMap).performClick()
        session.settle { row()?.let(::texts) == listOf("Downloaded maps", "Springfield", "Springfield", "Update", "Delete") }
        val file = root.walk().single { it.name.endsWith(".mbtiles") }
        assertEquals(md5, MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) })

        row()!!.findViewById<View>(R.id.btnDelete).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts)?.containsAll(listOf("Springfield", "Delete this map?")) == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        session.settle { row()?.let(::texts)?.lastOrNull() == "Download" }
        assertEquals(false, file.exists())
        maps.shutdown()
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val mapHost: TestRule = UploadHostTrust
    }
}
