package app.network.doh

import Ti.a_2
import android.content.Context
import app.auth.RefreshTokenAuthenticator
import app.config.AppConfig
import app.network.ApiRequestInterceptor
import app.network.NetworkStateInterceptor
import app.network.RequestErrorLogger
import app.network.SignatureInterceptor
import app.network.UniqueKeyInterceptor
import gh.d_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import remoteconfig.RemoteConfig
import tooling.ToolingInterceptor

/**
 * Resolves no dependency at construction. Each provider is asked only when get() runs.
 */
class DohClientFactory(
    private val context: a_2<Context>,
    private val base: a_2<OkHttpClient>,
    private val getRemoteConfig: a_2<RemoteConfig>,
    private val responseCodeInterceptor: a_2<NetworkStateInterceptor>,
    private val mainInterceptor: a_2<ApiRequestInterceptor>,
    private val counterInterceptor: a_2<UniqueKeyInterceptor>,
    private val sigInterceptor: a_2<SignatureInterceptor>,
    private val toolingInterceptor: a_2<ToolingInterceptor>,
    private val loggingInterceptor: a_2<HttpLoggingInterceptor>,
    private val requestAnalyticsInterceptor: a_2<RequestErrorLogger>,
    private val authenticator: a_2<RefreshTokenAuthenticator>,
    private val configurationApk: a_2<AppConfig>,) : d_2<DohHttpClient> {

    /**
     * Every call pulls all twelve dependencies again and builds a new DohHttpClient. That client
     * has its own cache client, DoH resolver and host list.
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
        // Wraps the providers without calling them, so no dependency is created until get() is
        // called.
        @JvmStatic
        fun create(
            context: a_2<Context>,
            base: a_2<OkHttpClient>,
            getRemoteConfig: a_2<RemoteConfig>,
            responseCodeInterceptor: a_2<NetworkStateInterceptor>,
            mainInterceptor: a_2<ApiRequestInterceptor>,
            counterInterceptor: a_2<UniqueKeyInterceptor>,
            sigInterceptor: a_2<SignatureInterceptor>,
            toolingInterceptor: a_2<ToolingInterceptor>,
            loggingInterceptor: a_2<HttpLoggingInterceptor>,
            requestAnalyticsInterceptor: a_2<RequestErrorLogger>,
            authenticator: a_2<RefreshTokenAuthenticator>,
            configurationApk: a_2<AppConfig>,): DohClientFactory = DohClientFactory (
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

        // Passes arguments by position to the DohHttpClient constructor. The order must follow its
        // parameter list, and because all twelve types differ, a swap fails to compile.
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
