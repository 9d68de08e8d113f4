/*
 * Drives FileUploadService under Robolectric against one HTTPS MockWebServer that plays both the
 * backend and the upload host. The init block builds the upload chain: the backend URL property,
 * AppStack, a DohHttpClient with pass-through tooling, and FileUploader wrapped in FileUploader2.
 * That chain shares the host app's UploadStateRepository, which the service reaches through the
 * app's DependencyProvider. upload() writes a temp file, starts the service with a PhotoResponse
 * extra, and pumps the main looper until code "p-7" reaches progress 100 or ten seconds pass.
 * Tests then check the Content-Range headers the host saw, the final UploadState and whether the
 * service stopped itself.
 */
package com.priravik.driver.feature.fileuploader

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.auth.RefreshTokenAuthenticator
import app.config.DriverAppConfig
import app.di10.CoreModule
import app.cache2.CacheStore
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.model.Language
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.ManifestProvidersRunner
import app.handlers.MessageChannels
import app.network.NetworkStateInterceptor
import app.network.RequestErrorLogger
import app.network.SignatureInterceptor
import app.network.UniqueKeyInterceptor
import app.network.ApiRequestInterceptor
import app.network.doh.DohHttpClient
import app.resources3.StringIds
import backend.AppStack
import backend.Tls
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import com.priravik.remote.dto.PhotoResponse
import java.io.File
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tooling.ToolingInterceptor

/**
 * A photo handed to FileUploadService is uploaded as the app's FileUploader does it: the backend's
 * permission names the upload host and token, the hello gives the session key, and the file goes in
 * ranges; the service follows the upload's state to 100 and stops.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = FileUploadServiceTest.HostApp::class)
class FileUploadServiceTest {

    /**
     * The test's init block sets upload before any service starts; getUploader before that would
     * hit an unset lateinit. Language and font scale serve the service's localized texts.
     */
    class HostApp : Application(), IgnoreController, FileUploadService.DependencyProvider, LocaleContextHelper.LocaleDependencies {
        override val repository = UploadStateRepository()
        override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
        override val fontScaleStore = ItemLoader(FontScaleRepository(PreferenceMigrationStore(this, SharedPreferencesStorage(this), emptySet())), FontScalePreference(CacheStore()))
        lateinit var upload: FileUploader2
        override fun component(): Any = this
        override fun getUploader() = upload
    }

    /** The backend's upload permission and the upload host: answers as the app expects, keeps the ranges sent. */
    private class Uploads(var permissionStatus: Int, var lastRangeCode: Int = 308) : Dispatcher() {
        val ranges = mutableListOf<String>()
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl!!.encodedPath
            // The same server with path /up/ and no query; it is handed back as FileUploadHost, so
            // the upload calls come here too under /up/.
            val host = request.requestUrl!!.newBuilder().encodedPath("/up/").query(null).build()
            return when {
                // permissionStatus goes into Status: the passing tests use 0, and the refused test
                // uses 5.
                path.endsWith("/file/upload/permission") ->
                    json("""{"Success":true,"Status":$permissionStatus,"Note":"refused","Token":"t-1","FileUploadHost":"$host"}""")
                path == "/up/v2/hello" -> json("""{"Success":true,"SessionKey":"s-1","MaxContentLength":1000000}""")
                // The path carries "s-1", the SessionKey the hello answer gave.
                path == "/up/upload/s-1" -> {
                    val range = request.getHeader("Content-Range")!!
                    ranges += range
                    // next is the range's last byte plus one. For "bytes 262144-299999/300000",
                    // next is 300000, and the header ends with "/300000", so this last range gets
                    // lastRangeCode; every earlier range gets 308.
                    val next = range.substringAfter('-').substringBefore('/').toInt() + 1
                    json("""{"Success":true,"NextByte":$next}""").setResponseCode(if (range.endsWith("/$next")) lastRangeCode else 308)
                }
                else -> MockResponse().setResponseCode(404)
            }
        }

        private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
    }

    private val app = org.robolectric.RuntimeEnvironment.getApplication() as HostApp
    private val uploads = Uploads(permissionStatus = 0)
    private val server = MockWebServer().apply {
        // The server uses the Tls server context, and the client below trusts it through
        // Tls.clientContext and Tls.trustManager; false means no tunnel proxy.
        useHttps(Tls.serverContext.socketFactory, false)
        dispatcher = uploads
        // The server is started during construction, so server.url is ready when init runs.
        start(InetAddress.getLoopbackAddress(), 0)
    }

    init {
        // The backend URL is set before AppStack(app) is created.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        val stack = AppStack(app)
        val base = OkHttpClient.Builder().sslSocketFactory(Tls.clientContext.socketFactory, Tls.trustManager).build()
        // Passes every request through unchanged and ignores all tooling callbacks.
        val tooling = object : ToolingInterceptor {
            override fun intercept(chain: okhttp3.Interceptor.Chain) = chain.proceed(chain.request())
            override fun onResponse(response: okhttp3.Response) = Unit
            override fun onRequestText(text: String) = Unit
            override fun onResponseText(text: String) = Unit
            override fun onFailure(e: Throwable?) = Unit
        }
        // Logins and logouts from the authenticator call error(), so any token refresh during a
        // test fails it; the analytics tracker accepts every event.
        val doh = DohHttpClient(
            app, base, object : remoteconfig.RemoteConfig { override suspend fun getString(key: String) = "" },
            NetworkStateInterceptor(NetworkStateMonitor.create(app)), ApiRequestInterceptor(app, stack.signer, stack.arguments),
            UniqueKeyInterceptor(), SignatureInterceptor(stack.signer), tooling, CoreModule.provideLoggingInterceptor(stack.config),
            RequestErrorLogger({ object : analytics.EventTracker { override fun logEventWithParams(name: String, params: analytics.EventParams?) = true } }, { stack.config }),
            RefreshTokenAuthenticator(stack.signer, stack.arguments, MessageChannels(), { error("no login") }, { error("no logout") }),
            stack.config,
        )
        // FileUploader2 records progress in app.repository, the same repository the service reads
        // through the host app.
        app.upload = FileUploader2(FileUploader(stack.api(), stack.retrofit, doh), app.repository)
    }

    @After
    fun stop() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun upload(size: Int): FileUploadService {
        // Bytes 0 to size-1 are cast to Byte, wrapping every 256; the temp file is deleted when
        // the JVM exits.
        val file = File.createTempFile("photo", ".jpg").apply { deleteOnExit(); writeBytes(ByteArray(size) { it.toByte() }) }
        val photo = PhotoResponse().apply { code = "p-7"; typeName = "Licence"; path = file.path }
        val intent = Intent(app, FileUploadService::class.java).putExtra("item", photo)
        // Creates the service and delivers the intent with flags 0 and startId 1.
        val service = Robolectric.buildService(FileUploadService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 10_000
        // Requires a state for "p-7" from the first check on. The loop sleeps, then idles the main
        // looper so posted work runs, and it ends at progress 100 or the deadline; the tests then
        // assert on whatever state was reached.
        while (service.getUploadState("p-7")!!.progress < 100 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return service
    }

    @Test
    fun aPhotoIsSentInRangesAndTheServiceStopsOnceItIsUploaded() {
        val service = upload(300_000)

        // 300000 bytes go as a first range of 262144 bytes and a last range ending at byte 299999.
        // That last range is answered with 308, and the upload still completes.
        assertEquals(listOf("bytes 0-262143/300000", "bytes 262144-299999/300000"), uploads.ranges)
        // The expected second field is the code's hashCode shifted left by one.
        assertEquals(FileUploadService.UploadState("Licence", "p-7".hashCode() shl 1, 100, null), service.getUploadState("p-7"))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theHostsCreatedAnswerToTheLastRangeCompletesTheUpload() {
        // A 10-byte file is one range, "bytes 0-9/10", which is the last one and so gets 201.
        uploads.lastRangeCode = 201
        val service = upload(10)

        assertEquals(listOf("bytes 0-9/10"), uploads.ranges)
        assertEquals(FileUploadService.UploadState("Licence", "p-7".hashCode() shl 1, 100, null), service.getUploadState("p-7"))
    }

    @Test
    fun aRefusedPermissionFailsTheUploadWithNothingSent() {
        // With Status 5, no range is sent, and the state's error is the localized uploadFailed
        // string.
        uploads.permissionStatus = 5
        val service = upload(10)

        assertTrue(uploads.ranges.isEmpty())
        assertEquals(app.getString(StringIds.uploadFailed), service.getUploadState("p-7")!!.error)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
