package com.priravik.driver

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.DriverAppConfig
import app.location.LocationProvidersReceiver
import app.order.provider.KeepScreenOnCallbacks
import app.peltedor.PelteDorCallbacks
import backend.BackendDispatcher
import com.quararo.login.StartActivity
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The program's start (README "Start"): the backend stand-in on a loopback MockWebServer, DriverApp
 * created as the manifest's application (with the manifest's providers, so Firebase and the app's
 * androidx.startup initializers start), then
 * the launcher activity; once its dialog shows (at most 20 seconds) the texts it shows are printed and a
 * PNG of the screen is written under target/.
 *
 * DriverApp starts (its component builds lazily), StartActivity shows the SplashFragment, and the
 * splash ends at the device check's dialog ("device not supported", "close"): the native "driver"
 * library does not load here, so that dialog is the expected end, and the check stays in force.
 * The splash's work runs on background threads: the test waits for the dialog, up to 20 seconds
 * (a cold JVM took more than 4).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DriverAppStartTest {

    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        ShadowLog.stream = System.out
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun startShowsTheLauncherScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is DriverApp)

        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The splash's work runs on background threads and posts back to the main thread: let
        // the main looper run until a dialog shows, for at most 20 seconds of real time.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog()?.isShowing != true) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        // A dialog shown over the screen (e.g. the splash's "device not supported") has a window of its own.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { collectTexts(it, texts) }
        println("DriverAppStart: ${activity.javaClass.simpleName} shows $texts")
        println("DriverAppStart: fragments ${fragmentsOf(activity.supportFragmentManager)}")

        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        // The dialog's window is drawn over the screen, centred, as the device shows it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { it.width > 0 }?.let { dialog ->
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            canvas.translate((width - dialog.width) / 2f, (height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val png = File("target/DriverAppStart.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("DriverAppStart: wrote ${png.absolutePath}")

        assertTrue("the launcher screen shows no text", texts.isNotEmpty())
        assertTrue("the splash ends at the device check's dialog", ShadowDialog.getLatestDialog()?.isShowing == true)
        // androidx.startup ran the app's initializers: the location managers listen for provider
        // changes, and the keep-screen-on and pre-assigned-order callbacks follow the activities.
        val app = RuntimeEnvironment.getApplication()
        assertTrue("the location managers did not start", shadowOf(app).registeredReceivers.any { it.broadcastReceiver is LocationProvidersReceiver })
        val callbacks = ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks")
        assertTrue("the activity callbacks are not registered", callbacks.any { it is KeepScreenOnCallbacks } && callbacks.any { it is PelteDorCallbacks })
    }

    private fun fragmentsOf(manager: FragmentManager): List<String> =
        manager.fragments.flatMap { fragment: Fragment ->
            listOf(fragment.javaClass.simpleName) + fragmentsOf(fragment.childFragmentManager).map { "  $it" }
        }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
