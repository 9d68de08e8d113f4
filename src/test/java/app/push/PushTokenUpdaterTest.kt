package app.push

import air.SetPushTokenRepository
import android.content.Context
import api.remote.MessageApi
import app.config.DriverAppConfig
import app.timer2.LocalRepository
import app.userid.GetUserId
import com.priravik.remote.dto.push.SetPushTokenInfo
import feedback.FeedbackRepository
import feedback.repository.FeedbackTextReader
import feedback.repository.FeedbackWriter
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A new push token is kept on the device and registered with the server, with this install's ids and the device. */
@RunWith(RobolectricTestRunner::class)
class PushTokenUpdaterTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<SetPushTokenInfo>()
    private val messageApi = Proxy.newProxyInstance(MessageApi::class.java.classLoader, arrayOf(MessageApi::class.java)) { _, method, args ->
        check(method.name == "setPushToken") { method.name }
        sent += args[0] as SetPushTokenInfo
        Unit
    } as MessageApi
    private val attribution = FeedbackRepository(Proxy.newProxyInstance(
        api.remote.FeedbackApi::class.java.classLoader, arrayOf(api.remote.FeedbackApi::class.java)) { _, m, _ -> error(m.name) } as api.remote.FeedbackApi)
    private val updater = PushTokenUpdater(
        app, SetPushTokenRepository(messageApi), LocalRepository(app), FeedbackTextReader(attribution),
        DriverAppConfig(app), object : GetUserId { override suspend fun resolveUserId() = "install-7" },
    )

    private fun storedToken() = app.getSharedPreferences("push_token", Context.MODE_PRIVATE).getString("token", null)

    @Test
    fun aNewTokenIsStoredAndSentWithTheInstallIdAndTheDevice() = runBlocking {
        FeedbackWriter(attribution).send("af-1")

        updater.updatePushToken("fcm-token-1", isAllowed = true)

        assertEquals("fcm-token-1", storedToken())
        val info = sent.single()
        assertEquals("fcm-token-1", info.token)
        assertEquals("install-7", info.udid)
        assertEquals("af-1", info.appsflyerId)
        assertNull(info.reason)
        assertEquals(app.packageName, info.metadata.packageName)
        assertEquals(android.os.Build.VERSION.SDK_INT, info.metadata.systemApiLevel)
    }

    @Test
    fun aBlockedTokenIsSentMarkedAndAnEmptyOneOnlyClearsTheStoredToken() = runBlocking {
        updater.updatePushToken("fcm-token-2", isAllowed = false)
        updater.updatePushToken("", isAllowed = true)

        assertEquals(listOf("USERBLOCKED"), sent.map { it.reason })
        assertEquals("", storedToken())
    }
}
