/*
 * Generated-style Dagger factory for the analytics OkHttpClient. Each get() resolves the three
 * providers and delegates to HttpClientModule.provideHttpClient. The result is checked for null
 * with the standard Dagger message, so every call yields a new client built from the current
 * config snapshot.
 */
package analytics.config

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import repository.ConfigRepository
import tooling.ToolingInterceptor

class HttpClientProvider(
    private val base: Provider<OkHttpClient>,
    private val configRepository: Provider<ConfigRepository>,
    private val toolingInterceptor: Provider<ToolingInterceptor>,
) : Factory<OkHttpClient> {
    override fun `get`(): OkHttpClient = provideHttpClient(base.`get`(),
        configRepository.`get`(), toolingInterceptor.`get`())

    public companion object {
        // Static constructor wrapper; @JvmStatic exposes it to Java callers.
        @JvmStatic
        public fun create(
            base: Provider<OkHttpClient>,
            configRepository: Provider<ConfigRepository>,
            toolingInterceptor: Provider<ToolingInterceptor>,
        ): HttpClientProvider = HttpClientProvider(base, configRepository, toolingInterceptor)

        // checkNotNull throws a NullPointerException carrying the given message if the module ever
        // returns null.
        public fun provideHttpClient(
            base: OkHttpClient,
            configRepository: ConfigRepository,
            toolingInterceptor: ToolingInterceptor,
        ): OkHttpClient = Preconditions.checkNotNull(
            HttpClientModule.provideHttpClient(base, configRepository, toolingInterceptor),
            "Cannot return null from a non-@Nullable @Provides method")
    }
}
