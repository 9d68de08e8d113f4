/*
 * Builds OkHttpClients whose hostname resolution goes through DNS-over-HTTPS, with the server URLs
 * and the hosts excluded from plain resolution read from remote config. cachedClient, with a small
 * disk cache, and dnsResolver are handed to PublicDohMultiply, and dohBaseClient installs that
 * PublicDohMultiply as the Dns of a copy of base. The two public builders then derive clients from
 * dohBaseClient by adding interceptors in a fixed order. Properties initialize top to bottom, so
 * each must stay below the ones it reads.
 */
package app.network.doh

import android.content.Context
import app.auth.RefreshTokenAuthenticator
import app.config.AppConfig
import app.network.ApiRequestInterceptor
import app.network.NetworkStateInterceptor
import app.network.RequestErrorLogger
import app.network.SignatureInterceptor
import app.network.UniqueKeyInterceptor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.doh.DnsServer
import okhttp3.doh.PublicDohMultiply
import okhttp3.logging.HttpLoggingInterceptor
import remoteconfig.RemoteConfig
import tooling.ToolingInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * OkHttp clients that resolve hosts through DNS-over-HTTPS servers taken from remote config
 */
class DohHttpClient(
    context: Context,
    private val base: OkHttpClient,
    private val getRemoteConfig: RemoteConfig,
    private val responseCodeInterceptor: NetworkStateInterceptor,
    private val mainInterceptor: ApiRequestInterceptor,
    private val counterInterceptor: UniqueKeyInterceptor,
    private val sigInterceptor: SignatureInterceptor,
    private val toolingInterceptor: ToolingInterceptor,
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val requestAnalyticsInterceptor: RequestErrorLogger,
    private val authenticator: RefreshTokenAuthenticator,
    private val configurationApk: AppConfig
) {

    /**
     * 1024 * 1024 gives a 1,048,576-byte HTTP cache under cacheDir/dns; this client is only passed
     * to PublicDohMultiply, never to the clients built below.
     */
    private val cachedClient = base.newBuilder()
        .cache(Cache(File(context.cacheDir, "/dns"), 1024 * 1024))
        .apply {
            // The tooling interceptor sits at exactly one level, application when crash reporting
            // is on and network otherwise; buildAuthenticatedClient repeats the same split.
            if (configurationApk.isCrashReportingEnabled) {
                addInterceptor(toolingInterceptor)
            } else {
                addNetworkInterceptor(toolingInterceptor)
            }
        }
        .addNetworkInterceptor(loggingInterceptor)
        .build()

    private val dnsResolver = object : Dns {
        // Hosts the system resolver must not resolve
        private val hostBlackList by lazy(LazyThreadSafetyMode.NONE) {
            // runBlocking holds the resolving thread until remote config returns the value.
            val hostsString = runBlocking { getRemoteConfig.getString("doh_hosts") }
            val gson = Gson()
            val collectionType = object : TypeToken<List<String>>() {}.type
            // Malformed JSON yields null, which lookup treats as excluding no host.
            runCatching {
                gson.fromJson<List<String>>(hostsString, collectionType)
            }.getOrNull()
        }

        override fun lookup(hostname: String): List<InetAddress> {
            // If the list is ["x"], lookup("x") returns an empty list instead of system addresses;
            // every other hostname goes to Dns.SYSTEM.
            return if (hostBlackList?.contains(hostname) == true) {
                ArrayList()
            } else {
                Dns.SYSTEM.lookup(hostname).toMutableList()
            }
        }
    }

    val dohMultiply = PublicDohMultiply(cachedClient, dnsResolver).apply {
        // The lambda re-reads remote config each time PublicDohMultiply invokes it, so changed
        // server lists are picked up without rebuilding this object.
        dnsServerProvider = { getFirebaseDnsList() }
    }

    private fun getFirebaseDnsList(): List<DnsServer> {
        // Expects a JSON array of URL strings; two entries give two DnsServer objects in the same
        // order.
        val hostsString = runBlocking { getRemoteConfig.getString("dns_servers") }
        val gson = Gson()
        val collectionType = object : TypeToken<List<String>>() {}.type
        val dnsUrls = runCatching {
            gson.fromJson<List<String>>(hostsString, collectionType)
        }.getOrNull()

        // Unparsable config gives an empty server list, while a parsed entry that is not a valid
        // http or https URL makes toHttpUrl throw IllegalArgumentException for the whole call.
        if (dnsUrls != null) {
            return dnsUrls.map { url ->
                DnsServer(url.toHttpUrl())
            }
        }
        return emptyList()
    }


    /**
     * Must stay after dohMultiply, or this initializer would read it before it is assigned; it
     * starts from base, so it has none of cachedClient's cache or interceptors.
     */
    private val dohBaseClient = base.newBuilder()
        .dns(dohMultiply)
        .build()

    /**
     * newBuilder copies dohBaseClient's settings, so each built client shares its DoH resolver;
     * for buildClientWith(a, b) the application interceptors run analytics, a, b.
     */
    fun buildClientWith(vararg interceptors: Interceptor): OkHttpClient {
        return dohBaseClient.newBuilder().apply {
            // keep analytics first
            addInterceptor(requestAnalyticsInterceptor)
            interceptors.forEach {
                addInterceptor(it)
            }
        }.build()
    }

    /**
     * Application order is response code, analytics, main, then tooling if crash reporting is on;
     * network order is counter, signature, tooling if crash reporting is off, then logging. OkHttp
     * asks the authenticator for new credentials on a 401 response.
     */
    fun buildAuthenticatedClient(): OkHttpClient {
        return dohBaseClient.newBuilder()
            .addInterceptor(responseCodeInterceptor)
            .addInterceptor(requestAnalyticsInterceptor)
            .addInterceptor(mainInterceptor)
            .apply {
                if (configurationApk.isCrashReportingEnabled) {
                    addInterceptor(toolingInterceptor)
                }
            }
            .addNetworkInterceptor(counterInterceptor)
            .addNetworkInterceptor(sigInterceptor)
            .apply {
                if (!configurationApk.isCrashReportingEnabled) {
                    addNetworkInterceptor(toolingInterceptor)
                }
            }
            .addNetworkInterceptor(loggingInterceptor)
            .authenticator(authenticator)
            .build()
    }

}
