/*
 * Dagger module that supplies the OkHttpClient used for analytics transfer. It derives the client
 * from the injected base client through newBuilder, so OkHttp shares the base's connection pool
 * and dispatcher. Timeouts come from the config snapshot held in ConfigRepository at call time and
 * are each capped at 10 seconds. Config changes made after a client is built do not affect that
 * client.
 */
package analytics.config

import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import repository.ConfigRepository
import tooling.ToolingInterceptor
import java.util.concurrent.TimeUnit

@Module
interface HttpClientModule {
    companion object {
        @Provides
        fun provideHttpClient(
            base: OkHttpClient,
            configRepository: ConfigRepository,
            toolingInterceptor: ToolingInterceptor,
        ): OkHttpClient {
            // A single read of the current value. A null config, transfer config or timeout sends
            // all three timeouts to their defaults.
            val config = configRepository.config.value
            val timeout = config?.analyticsTransferConfig?.timeout
            // A missing timeout falls back to the default below. A negative value would make the
            // builder throw.
            val readMillis = timeout?.readMillis ?: READ_TIMEOUT_MILLIS
            val connectMillis = timeout?.connectMillis ?: CONNECT_TIMEOUT_MILLIS
            // Example: a configured read of 30000 ms is capped to 10000, a read of 2500 stays
            // 2500, and a null one becomes 10000.
            val writeMillis = timeout?.writeMillis ?: WRITE_TIMEOUT_MILLIS

            // Configured timeouts are capped at the defaults below
            return base.newBuilder()
                .connectTimeout(connectMillis.coerceAtMost(CONNECT_TIMEOUT_MILLIS), TimeUnit.MILLISECONDS)
                .readTimeout(readMillis.coerceAtMost(READ_TIMEOUT_MILLIS), TimeUnit.MILLISECONDS)
                .writeTimeout(writeMillis.coerceAtMost(WRITE_TIMEOUT_MILLIS), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(toolingInterceptor)
                .build()
        }

        /**
         * These three constants serve both as the fallbacks and as the upper caps.
         */
        private const val CONNECT_TIMEOUT_MILLIS: Long = 10_000L
        private const val READ_TIMEOUT_MILLIS: Long = 10_000L
        private const val WRITE_TIMEOUT_MILLIS: Long = 10_000L
    }
}
