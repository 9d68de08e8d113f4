/*
 * Calls HttpClientModule.provideHttpClient with a plain OkHttpClient, a config repository and a
 * pass-through tooling interceptor, then reads the timeouts and network interceptors of the client
 * it returns. The repository holds either a config carrying the given Timeout or null.
 */
package analytics.config

import com.priravik.analytics.data.models.AnalyticsTransferConfig
import com.priravik.analytics.data.models.AppStartInfo
import com.priravik.analytics.data.models.PriravikAnalyticsConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import repository.ConfigRepository
import tooling.ToolingInterceptor

class HttpClientModuleTest {

    /**
     * Passes every request on unchanged and ignores its callbacks, so only its presence in the
     * client is checked.
     */
    private val tooling = object : ToolingInterceptor {
        override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request())
        override fun onResponse(response: Response) {}
        override fun onRequestText(text: String) {}
        override fun onResponseText(text: String) {}
        override fun onFailure(e: Throwable?) {}
    }

    private fun repository(timeout: AnalyticsTransferConfig.Timeout?) = object : ConfigRepository {
        override val config: StateFlow<PriravikAnalyticsConfig?> = MutableStateFlow(
            timeout?.let {
                PriravikAnalyticsConfig(
                    "td_android", "user", AppStartInfo("1.0", 1, "", 0L, null, ""),
                    AnalyticsTransferConfig(AnalyticsTransferConfig.Batch(1, 1), emptyList(), it),
                )
            }
        )
    }

    @Test
    fun configuredTimeoutsAreCappedAtTenSecondsAndTheToolingInterceptorIsAdded() {
        val client = HttpClientModule.provideHttpClient(
            OkHttpClient(), repository(AnalyticsTransferConfig.Timeout(30_000, 5_000, 10_000)), tooling
        )
        // Of 30000, 5000 and 10000 ms, the 30000 value comes back as the 10000 cap and the others
        // are kept.
        assertEquals(10_000, client.connectTimeoutMillis)
        assertEquals(5_000, client.readTimeoutMillis)
        assertEquals(10_000, client.writeTimeoutMillis)
        // The tooling interceptor is the client's only network interceptor.
        assertEquals(listOf(tooling), client.networkInterceptors)
    }

    @Test
    fun withoutConfigEveryTimeoutIsTenSeconds() {
        // With a null config every timeout falls back to the 10000 ms cap.
        val client = HttpClientModule.provideHttpClient(OkHttpClient(), repository(null), tooling)
        assertEquals(10_000, client.connectTimeoutMillis)
        assertEquals(10_000, client.readTimeoutMillis)
        assertEquals(10_000, client.writeTimeoutMillis)
    }
}
