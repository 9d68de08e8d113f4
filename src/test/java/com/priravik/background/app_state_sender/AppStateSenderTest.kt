/*
 * Runs AppStateSender with in-memory host, network log and method invocation stores, plus fixed
 * config, country, user id and position sources. It checks both what is uploaded and what is
 * cleared. Remote config returns the bucket only for NO_LOGIN_MONITORING_URL. The test finds the
 * upload on disk under the temp dir's firebase-storage folder, in a folder named after the bucket
 * with every character outside letters, digits, dot, underscore and dash turned into an
 * underscore. With an empty bucket nothing is looked up, but the host, the logs and the
 * invocations must still be cleared.
 */
package com.priravik.background.app_state_sender

import app.cache2.CacheStore
import app.config.AppConfig
import app.config.BuildType
import app.factory2.MethodInvocationClearer
import app.factory2.MethodInvocationReader
import app.factory2.MethodInvocationRepository
import app.factory2.MethodInvoke
import app.hosts.HostRemover
import app.hosts.LoginRequest
import app.hosts.MemoryUrlReader
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.settings.country.MccProvider
import app.upload.FileUploader2
import app.userid.GetUserId
import java.io.File
import java.util.zip.ZipFile
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import network.logs.NetworkLog
import network.logs.NetworkLogClearer
import network.logs.NetworkLogLoader
import network.logs.NetworkLogRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfig

@RunWith(RobolectricTestRunner::class)
class AppStateSenderTest {

    /**
     * One CacheStore backs the network log, method and position repositories, so the sender and
     * the assertions read the same state.
     */
    private val store = CacheStore()
    /**
     * The saved host becomes the current URL, which the sender must clear.
     */
    private val hosts = LoginRequest().apply { saveHost("https://host.test/") }
    private val networkLogs = NetworkLogRepository(store).apply {
        // One logged request to the saved host, expected later inside network.json.
        saveLogs(listOf(NetworkLog(NetworkLog.Request("https://host.test/api", emptyMap(), "{}", "d1"), null)))
    }
    private val methods = MethodInvocationRepository(store).apply {
        setInvocations(listOf(MethodInvoke("login", mapOf("callsign" to 7))))
    }

    /**
     * Fixed release config with version 1.0, code 1 and crash reporting on.
     */
    private val config = object : AppConfig {
        override fun getVersionName(suffix: String) = "1.0"
        override val versionCode = 1
        override val baseUrls = emptyList<String>()
        override val flavor = ""
        override val buildType: BuildType = BuildType.Release
        override val apiKey = ""
        override val userAgent = ""
        override val applicationId = "app"
        override val isCrashReportingEnabled = true
    }

    /**
     * Each collaborator is a Provider that builds a new object on each get(). The ones reading
     * hosts, logs and invocations wrap the shared instances above, so clearing through them is
     * visible to the test.
     */
    private fun sender(bucket: String, exception: Throwable?) = AppStateSender(
        exception,
        RuntimeEnvironment.getApplication(),
        config,
        Provider { FileUploader2() },
        Provider { object : RemoteConfig { override suspend fun getString(key: String) = if (key == "NO_LOGIN_MONITORING_URL") bucket else "" } },
        Provider { object : MccProvider { override suspend fun resolveCountry() = 250 } },
        Provider { GetPositionUseCase(PositionCacheRepository(store)) },
        Provider { object : GetUserId { override suspend fun resolveUserId() = "udid-1" } },
        Provider { MemoryUrlReader(hosts) },
        Provider { HostRemover(hosts) },
        Provider { NetworkLogLoader(networkLogs) },
        Provider { NetworkLogClearer(networkLogs) },
        Provider { MethodInvocationReader(methods) },
        Provider { MethodInvocationClearer(methods) },
    )

    @Test
    fun stateGoesUpAsOneArchiveUnderTheUserAndTheBuffersAreDrained() = runBlocking {
        // nanoTime makes each run's upload folder new, so single() finds exactly one file there.
        val bucket = "gs://crash-logs-${System.nanoTime()}"
        sender(bucket, IllegalStateException("boom")).execute()

        val uploaded = File(System.getProperty("java.io.tmpdir"), "firebase-storage")
            .resolve(bucket.replace(Regex("[^A-Za-z0-9._-]"), "_"))
            .walkTopDown().single { it.isFile }
        // The archive sits in a folder named after the user id, two levels below host-detect-logs.
        assertEquals("udid-1", uploaded.parentFile.name)
        assertEquals("host-detect-logs", uploaded.parentFile.parentFile.parentFile.name)
        ZipFile(uploaded).use { zip ->
            val entries = zip.entries().toList().associate { it.name to zip.getInputStream(it).reader().readText() }
            assertEquals(setOf("network.json", "stacktrace.json", "base_info.json", "exceptions.txt"), entries.keys)
            assertTrue(entries.getValue("network.json").contains("\"nativeHost\":\"https://host.test/\""))
            assertTrue(entries.getValue("network.json").contains("https://host.test/api"))
            assertTrue(entries.getValue("stacktrace.json").contains("\"name\":\"login\""))
            // udid and mcc appear side by side in that order, with mcc as a number.
            assertTrue(entries.getValue("base_info.json").contains("\"udid\":\"udid-1\",\"mcc\":250"))
            // exceptions.txt starts with the exception's toString.
            assertTrue(entries.getValue("exceptions.txt").startsWith("java.lang.IllegalStateException: boom"))
        }
        // After execute, the current host, the network logs and the invocations are all gone.
        assertNull(hosts.getCurrentUrl())
        assertTrue(NetworkLogLoader(networkLogs).getLogs().isEmpty())
        assertTrue(MethodInvocationReader(methods).getInvocations().isEmpty())
    }

    @Test
    fun withoutAnAddressTheBuffersAreOnlyDrained() = runBlocking {
        // An empty bucket and no exception: no upload is looked for, only the clearing is checked.
        sender(bucket = "", exception = null).execute()

        assertNull(hosts.getCurrentUrl())
        assertTrue(NetworkLogLoader(networkLogs).getLogs().isEmpty())
        assertTrue(MethodInvocationReader(methods).getInvocations().isEmpty())
    }
}
