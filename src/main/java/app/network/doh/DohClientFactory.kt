/*
 * Dagger factory that produces DohHttpClient instances from twelve injected Providers. The static
 * create wraps the providers in a factory, and each later get() resolves every provider at that
 * moment and hands the values to newInstance. Because newInstance always calls the DohHttpClient
 * constructor, each get() yields a new client that builds its own OkHttpClients and DNS cache
 * setup.
 */
package app.network.doh

import javax.inject.Provider
import android.content.Context
import app.auth.RefreshTokenAuthenticator
import app.config.AppConfig
import app.network.ApiRequestInterceptor
import app.network.NetworkStateInterceptor
import app.network.RequestErrorLogger
import app.network.SignatureInterceptor
import app.network.UniqueKeyInterceptor
import dagger.internal.Factory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import remoteconfig.RemoteConfig
import tooling.ToolingInterceptor

/**
 * Each parameter is a Provider rather than a value, so nothing is resolved until get() runs; the
 * names and their order match DohHttpClient's constructor parameters one to one.
 */
class DohClientFactory(
    private val context: Provider<Context>,
    private val base: Provider<OkHttpClient>,
    private val getRemoteConfig: Provider<RemoteConfig>,
    private val responseCodeInterceptor: Provider<NetworkStateInterceptor>,
    private val mainInterceptor: Provider<ApiRequestInterceptor>,
    private val counterInterceptor: Provider<UniqueKeyInterceptor>,
    private val sigInterceptor: Provider<SignatureInterceptor>,
    private val toolingInterceptor: Provider<ToolingInterceptor>,
    private val loggingInterceptor: Provider<HttpLoggingInterceptor>,
    private val requestAnalyticsInterceptor: Provider<RequestErrorLogger>,
    private val authenticator: Provider<RefreshTokenAuthenticator>,
    private val configurationApk: Provider<AppConfig>,) : Factory<DohHttpClient> {

    /**
     * Named arguments keep this call readable, but newInstance passes them on to DohHttpClient by
     * position, so its parameter order must stay identical to the constructor's or values of the
     * same type could be swapped silently.
     */
    override fun get(): DohHttpClient = newInstance (
            context = context.get(),
            base = base.get(),
            getRemoteConfig = getRemoteConfig.get(),
            responseCodeInterceptor = responseCodeInterceptor.get(),
            mainInterceptor = mainInterceptor.get(),
            counterInterceptor = counterInterceptor.get(),
            sigInterceptor = sigInterceptor.get(),
            toolingInterceptor = toolingInterceptor.get(),
            loggingInterceptor = loggingInterceptor.get(),
            requestAnalyticsInterceptor = requestAnalyticsInterceptor.get(),
            authenticator = authenticator.get(),
            configurationApk = configurationApk.get(),)

    companion object {
        // JvmStatic makes create a real static method on DohClientFactory for Java callers; it
        // passes the providers to the constructor by position, so any reordering of the
        // constructor's parameters must be mirrored here.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            base: Provider<OkHttpClient>,
            getRemoteConfig: Provider<RemoteConfig>,
            responseCodeInterceptor: Provider<NetworkStateInterceptor>,
            mainInterceptor: Provider<ApiRequestInterceptor>,
            counterInterceptor: Provider<UniqueKeyInterceptor>,
            sigInterceptor: Provider<SignatureInterceptor>,
            toolingInterceptor: Provider<ToolingInterceptor>,
            loggingInterceptor: Provider<HttpLoggingInterceptor>,
            requestAnalyticsInterceptor: Provider<RequestErrorLogger>,
            authenticator: Provider<RefreshTokenAuthenticator>,
            configurationApk: Provider<AppConfig>,): DohClientFactory = DohClientFactory (
                context,
                base,
                getRemoteConfig,
                responseCodeInterceptor,
                mainInterceptor,
                counterInterceptor,
                sigInterceptor,
                toolingInterceptor,
                loggingInterceptor,
                requestAnalyticsInterceptor,
                authenticator,
                configurationApk,)

        // Builds the client straight from already resolved values, bypassing the providers;
        // nothing is cached, so two calls give two separate DohHttpClient objects.
        fun newInstance(
            context: Context,
            base: OkHttpClient,
            getRemoteConfig: RemoteConfig,
            responseCodeInterceptor: NetworkStateInterceptor,
            mainInterceptor: ApiRequestInterceptor,
            counterInterceptor: UniqueKeyInterceptor,
            sigInterceptor: SignatureInterceptor,
            toolingInterceptor: ToolingInterceptor,
            loggingInterceptor: HttpLoggingInterceptor,
            requestAnalyticsInterceptor: RequestErrorLogger,
            authenticator: RefreshTokenAuthenticator,
            configurationApk: AppConfig,): DohHttpClient = DohHttpClient (
                context,
                base,
                getRemoteConfig,
                responseCodeInterceptor,
                mainInterceptor,
                counterInterceptor,
                sigInterceptor,
                toolingInterceptor,
                loggingInterceptor,
                requestAnalyticsInterceptor,
                authenticator,
                configurationApk,)
    }

}
