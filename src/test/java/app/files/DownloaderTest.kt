/*
 * Runs Downloader against a MockWebServer, collects its DownloadState flow into a list and writes
 * into a DownloadMapFileEntry inside a temporary folder. The first download fetches the whole
 * body. The test then cuts the file to five bytes and downloads again, checking the Range header
 * it sends and that the 206 body is appended after the kept bytes.
 */
package app.files

import app.storage.cache.DownloadMapFileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import offlinemap.MapDirectory
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An offline map downloads into its ".download" file, and a broken-off download goes on from where it stopped. */
@RunWith(RobolectricTestRunner::class)
class DownloaderTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()

    // Map URLs are fetched over https; the test server speaks plain http.
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            // Only the scheme changes; host, port and path of the server URL stay as they are.
            chain.proceed(request.newBuilder().url(request.url.newBuilder().scheme("http").build()).build())
        }
        .build()

    /**
     * Lazy, because folder.root can only be used once the rule has set up the folder for the
     * running test.
     */
    private val entry by lazy {
        DownloadMapFileEntry(
            MapDirectory(folder.root, false), "osm", "ab12", "city.mbtiles",
            RuntimeEnvironment.getApplication().contentResolver
        )
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Each call builds a fresh Downloader and blocks until the flow completes. The lambda returns
     * the same entry every time, so both downloads write one file.
     */
    private fun download(): List<DownloadState> = runBlocking {
        Downloader(client, Dispatchers.IO)
            .download(CachedUrl(server.url("/city.zip").toString())) { entry }
            .toList()
    }

    @Test
    fun aMapFileIsWrittenAndAPartialOneIsContinued() {
        // The ETag "v1" is expected back in the final Cached state.
        server.enqueue(MockResponse().setBody("0123456789").setHeader("ETag", "v1"))
        val states = download()

        assertEquals("0123456789", entry.file.readText())
        // The file being written is named from the three parts joined by dashes, plus ".download".
        assertEquals("osm-ab12-city.mbtiles.download", entry.file.name)
        assertTrue(states.first() is DownloadState.Queued)
        assertEquals(100f, states.filterIsInstance<DownloadState.DownloadProgress>().last().progress)
        assertEquals("v1", (states.last() as DownloadState.Cached).etag)

        // Leaves five bytes on disk for the second run to continue from.
        entry.file.writeText("01234")
        // Takes the first request off the server's record, so the next takeRequest returns the
        // resumed one.
        server.takeRequest()
        server.enqueue(MockResponse().setResponseCode(206).setBody("56789"))
        val resumed = download()

        // The offset 5 equals the bytes already on disk, and the open end asks for the rest.
        assertEquals("bytes=5-", server.takeRequest().getHeader("Range"))
        // The five kept bytes plus the five appended ones give the full ten characters.
        assertEquals("0123456789", entry.file.readText())
        assertEquals(100f, resumed.filterIsInstance<DownloadState.DownloadProgress>().last().progress)
        assertTrue(resumed.last() is DownloadState.Cached)
    }

    @Test
    fun aServerErrorEndsTheDownloadAsFailed() {
        server.enqueue(MockResponse().setResponseCode(500))

        assertTrue(download().last() is DownloadState.Failed)
    }
}
