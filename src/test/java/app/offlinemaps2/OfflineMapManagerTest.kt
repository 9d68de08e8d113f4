/*
 * Drives the real OfflineMapManager against an HTTPS MockWebServer that serves map files by path,
 * over a client stack built from the app's own interceptors. The init block marks an emulated
 * external volume as mounted, grants the notification permission and points the backend URL at the
 * server before AppStack is built. Each test hands a map to startDownload on the manager's first
 * folder and polls the map's own state until it settles. It then checks the file on disk, its md5,
 * the Range header of a resume and the notification text. stop clears the manager before the
 * server goes away.
 */
package app.offlinemaps2

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.auth.RefreshTokenAuthenticator
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.di10.CoreModule
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.handlers.MessageChannels
import app.model.Language
import app.network.ApiRequestInterceptor
import app.network.NetworkStateInterceptor
import app.network.RequestErrorLogger
import app.network.SignatureInterceptor
import app.network.UniqueKeyInterceptor
import app.network.doh.DohHttpClient
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.storage.PreferencesManager
import app.util.hash.md5Hex
import backend.AppStack
import backend.Tls
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.remote.dto.ixlezo.OfflineMap
import android.os.Environment
import java.io.File
import java.net.InetAddress
import org.robolectric.shadows.ShadowEnvironment
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import offlinemap.VerificationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.priravik.driver.ManifestProvidersRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tooling.ToolingInterceptor

/**
 * A region's offline map as the map manager fetches it: the download from the map server into the
 * storage volume's maps folder, its check against the map's md5, the state and notification it
 * reports, and its deletion.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = OfflineMapManagerTest.HostApp::class)
class OfflineMapManagerTest {

    /** The notifications' texts follow the app's language (Firebase from the manifest's providers logs their making). */
    class HostApp : Application(), IgnoreController, LocaleContextHelper.LocaleDependencies {
        /**
         * Returns the application itself as its component.
         */
        override fun component(): Any = this
        /**
         * Always English for Great Britain, so the notification texts compared below are made in
         * that language.
         */
        override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
        override val fontScaleStore = ItemLoader(FontScaleRepository(PreferenceMigrationStore(this, SharedPreferencesStorage(this), emptySet())), FontScalePreference(CacheStore()))
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    /**
     * 200 000 bytes cycling through 0..250, so each byte's value follows its offset modulo 251. A
     * part resumed at most wrong offsets therefore reads back different from tiles.
     */
    private val tiles = ByteArray(200_000) { (it % 251).toByte() }

    /** The map server: each map file by its path; "/broken" serves other bytes than the map's md5 names. */
    private val server = MockWebServer().apply {
        // Serves HTTPS with the test server context; false means no tunnel proxy is expected.
        useHttps(Tls.serverContext.socketFactory, false)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/maps/kazan.mbtiles" -> MockResponse().setBody(Buffer().write(tiles))
                // Slow enough to be paused midway; a range asked for is served from its first byte.
                "/maps/slow.mbtiles" -> request.getHeader("Range")?.let { range ->
                    val from = range.removePrefix("bytes=").removeSuffix("-").toInt()
                    MockResponse().setResponseCode(206).setBody(Buffer().write(tiles, from, tiles.size - from))
                } ?: MockResponse().setBody(Buffer().write(tiles)).throttleBody(8192, 50, java.util.concurrent.TimeUnit.MILLISECONDS)
                "/maps/broken.mbtiles" -> MockResponse().setBody(Buffer().write(ByteArray(1000)))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system pick a free port on loopback.
        start(InetAddress.getLoopbackAddress(), 0)
    }

    private val manager: OfflineMapManager

    init {
        // The device's storage: one mounted, emulated volume holding the app's files.
        val root = File(app.getExternalFilesDir(null)!!.path.substringBefore("Android/data"))
        ShadowEnvironment.setExternalStorageState(root, Environment.MEDIA_MOUNTED)
        ShadowEnvironment.setExternalStorageEmulated(root, true)
        // Granted so that map notifications can be posted and then read back in notified.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Set before AppStack is built here and cleared in stop. server.url gives the server's
        // base URL with its chosen port.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        val stack = AppStack(app)
        // Trusts the test TLS context, which pairs with the server's useHttps above.
        val base = OkHttpClient.Builder().sslSocketFactory(Tls.clientContext.socketFactory, Tls.trustManager).build()
        val tooling = object : ToolingInterceptor {
            override fun intercept(chain: okhttp3.Interceptor.Chain) = chain.proceed(chain.request())
            override fun onResponse(response: okhttp3.Response) = Unit
            override fun onRequestText(text: String) = Unit
            override fun onResponseText(text: String) = Unit
            override fun onFailure(e: Throwable?) = Unit
        }
        // The error logger's tracker accepts every event. The authenticator's login and logout
        // callbacks throw, so any request here that leads to a token refresh fails.
        val doh = DohHttpClient(
            app, base, object : remoteconfig.RemoteConfig { override suspend fun getString(key: String) = "" },
            NetworkStateInterceptor(NetworkStateMonitor.create(app)), ApiRequestInterceptor(app, stack.signer, stack.arguments),
            UniqueKeyInterceptor(), SignatureInterceptor(stack.signer), tooling, CoreModule.provideLoggingInterceptor(stack.config),
            RequestErrorLogger({ object : analytics.EventTracker { override fun logEventWithParams(name: String, params: analytics.EventParams?) = true } }, { stack.config }),
            RefreshTokenAuthenticator(stack.signer, stack.arguments, MessageChannels(), { error("no login") }, { error("no logout") }),
            stack.config,
        )
        manager = OfflineMapManager(app, NotificationHelper(app), stack.config, PreferencesManager(app), OfflineMapRepository(app, stack.config, doh))
    }

    @After
    fun stop() {
        // Clears the manager with cancel set, before the server it may still be downloading from
        // shuts down.
        manager.clearAll(true)
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun map(name: String, md5: String, size: Long) =
        OfflineMap(md5 = md5, name = name, url = server.url("/maps/$name.mbtiles").toString().replace("https:", "http:"), fileName = "$name.mbtiles", size = size)

    /**
     * Polls the map's state every 10 ms for up to 10 s and returns the last state either way. An
     * assertion on the result then shows where the map stopped.
     */
    private fun await(map: OfflineMap, done: (VerificationState) -> Boolean): VerificationState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done(map.state)) Thread.sleep(10)
        return map.state
    }

    /** Whether the map's notification shows [text]; it is posted just after the state changes. */
    private fun notified(text: String): Boolean {
        // Compares the "android.text" extra, a notification's body text, exactly against text. It
        // checks every posted notification every 10 ms for up to 5 s.
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            if (manager.allNotifications.any { it.extras.getCharSequence("android.text")?.toString() == text }) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun aRegionsMapIsDownloadedCheckedReportedAndDeleted() {
        // The map names the true md5 and size of tiles, so the check should pass.
        val kazan = map("kazan", md5, tiles.size.toLong())
        manager.enqueueAll(listOf(kazan))
        val place = manager.maps.first()

        manager.startDownload(kazan, place)

        // Loaded(false) is the state this finished, verified download is expected to reach.
        assertEquals(VerificationState.Loaded(false), await(kazan) { it.isLoaded() })
        // getFileInfo finds the stored file by its name. Its recorded md5 and its bytes must equal
        // the source's.
        val file = manager.getFileInfo("kazan.mbtiles")!!
        assertEquals(md5, file.md5)
        assertTrue(file.file.readBytes().contentEquals(tiles))
        // The expected text is the state's own string resource, formatted with the map name.
        assertTrue(notified(app.getString(VerificationState.Loaded(false).textRes, "kazan")))

        manager.deleteMap(kazan)
        // Deleting resets the map to Idle and removes the file, after which getFileInfo finds
        // nothing.
        assertEquals(VerificationState.Idle, kazan.state)
        assertFalse(file.file.exists())
        assertNull(manager.getFileInfo("kazan.mbtiles"))
    }

    /**
     * Lower-case hex md5 of tiles. It is declared below the init block, but it is still set during
     * construction, before any test reads it.
     */
    private val md5 = MessageDigest.getInstance("MD5").digest(tiles).joinToString("") { "%02x".format(it) }

    @Test
    fun aPausedDownloadKeepsItsPartAndResumesFromItsEnd() {
        val slow = map("slow", md5, tiles.size.toLong())
        val place = manager.maps.first()
        manager.startDownload(slow, place)
        // The partial file is the one in the folder whose name ends in ".download".
        fun part() = place.path.walk().firstOrNull { it.name.endsWith(".download") }
        val end = System.currentTimeMillis() + 10_000
        // Waits until at least 20 000 bytes, a tenth of the file, reach disk, which takes three
        // 8192-byte chunks or more.
        while ((part()?.length() ?: 0L) < 20_000 && System.currentTimeMillis() < end) Thread.sleep(5)

        manager.cancel(slow)
        // Cancelling a running download pauses it. With a tenth or more on disk, its progress must
        // lie strictly between 0 and 100.
        val paused = slow.state as VerificationState.Paused
        assertTrue(paused.toString(), paused.progress in 1..99)
        // Allows 300 ms for any late write or cleanup before the part's size is read and required
        // to be kept.
        Thread.sleep(300)
        val kept = part()!!.length()
        assertTrue(kept in 1 until tiles.size)
        assertTrue(slow.state is VerificationState.Paused)

        // The resume is expected to ask only for the bytes after the kept length.
        manager.resumeDownload(slow)
        assertEquals(VerificationState.Loaded(false), await(slow) { it.isLoaded() })
        assertTrue(manager.getFileInfo("slow.mbtiles")!!.file.readBytes().contentEquals(tiles))
        // The first recorded request is the throttled full download and the second is the resume.
        // The resume's header must be "bytes=" plus the kept length, for example "bytes=24576-".
        assertEquals("bytes=$kept-", server.takeRequest().let { server.takeRequest() }.getHeader("Range"))
    }

    @Test
    fun aFileThatFailsItsMd5IsDroppedAndReportedFailed() {
        // Names the md5 of "other" with the served length of 1000, so only the md5 check can fail.
        val broken = map("broken", md5Hex("other"), 1000)
        val place = manager.maps.first()
        manager.startDownload(broken, place)

        assertEquals(VerificationState.VerificationFailed(false), await(broken) { it is VerificationState.VerificationFailed })
        assertNull(manager.getFileInfo("broken.mbtiles"))
        // Neither the map file nor a .download part is left anywhere in the folder.
        assertEquals(emptyList<String>(), place.path.walk().filter { it.isFile }.map { it.name }.toList())
        assertTrue(notified(app.getString(VerificationState.VerificationFailed(false).textRes, "broken")))
    }
}
