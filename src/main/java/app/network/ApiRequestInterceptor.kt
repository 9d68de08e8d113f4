/*
 * Turns each request to a non-static host into an authenticated API call. intercept first loads
 * per-URL NetworkArguments, blocking the OkHttp thread with runBlocking. addQueryParameters then
 * resolves the target URL and adds the identity and signature-pair parameters, and a fixed set of
 * headers plus a cleaned User-Agent is attached. Hosts matched by isStaticHost pass through
 * unchanged. UniqueKeyInterceptor reads and removes the X-ID-UNIQUE-KEY header, which carries a
 * new UUID on every call.
 */
package app.network

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import device.getDeviceId
import kotlinx.coroutines.runBlocking
import logging.Logger
import network.NetworkArguments
import network.NetworkArgumentsProvider
import network.RequestHelper
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiRequestInterceptor(
    private val context: Context,
    private val requestHelper: RequestHelper,
    private val networkArgumentsProvider: NetworkArgumentsProvider
) : Interceptor {

    companion object {
        fun getUserAgent(): String {
            // If the property is null, blank or the lookup throws, the fixed default name is used.
            return runCatching {
                System.getProperty("http.agent")?.let {
                    // Keeps only printable ASCII and tab, the characters OkHttp accepts in header
                    // values, so header() cannot throw on this value; a model name with Cyrillic
                    // letters simply loses them.
                    it.filter { char -> char in ' '..'~' || char == '\t' }
                }?.takeIf { it.isNotBlank() && it.isNotEmpty() }
            }.getOrNull() ?: "ExampleAppAndroid"
        }
    }

    private fun Request.Builder.setUserAgent() = apply {
        removeHeader("User-Agent")
        header("User-Agent", getUserAgent())
    }

    private fun addQueryParameters(url: HttpUrl, networkArguments: NetworkArguments): HttpUrl {
        val (rt, r) = requestHelper.nextSignaturePair()

        // newBuilder(newUrl) resolves newUrl against the original URL and returns null if newUrl
        // is not a valid link. In that case the original URL is returned with none of these
        // parameters. setQueryParameter replaces any existing value with the same name.
        return url.newBuilder(networkArguments.newUrl)?.setQueryParameter("appName", networkArguments.appName)
            ?.setQueryParameter("imei", getDeviceId(context) ?: "")
            ?.setQueryParameter("udid", networkArguments.userId)
            ?.setQueryParameter("rt", rt)
            ?.setQueryParameter("r", r)
            ?.build() ?: url
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()

        if (oldRequest.url.isStaticHost()) {
            return chain.proceed(oldRequest)
        }

        val networkArguments = try {
            runBlocking {
                networkArgumentsProvider.fetchArguments(
                    oldRequest.url.toString().removePrefix("http://127.0.0.1/")
                )
            }
        } catch (err: Throwable) {
            // Records the URL whose arguments failed to load in Crashlytics before rethrowing the
            // error.
            FirebaseCrashlytics.getInstance().log("MainInterceptor crashing: oldRequest.url = ${oldRequest.url}")
            throw err
        }
        Logger.log("oldRequest.url = ${oldRequest.url}")

        return chain.proceed(
            oldRequest.newBuilder()
                .url(addQueryParameters(oldRequest.url, networkArguments))
                .header("X-ID-UNIQUE-KEY", UUID.randomUUID().toString())
                .header("X-Phone-UdId", networkArguments.userId)
                .header("X-Driver-Token", networkArguments.token.value)
                .header("X-Driver-RequestTimeout", "20")
                .header("X-WebSocket", networkArguments.webSocketConnected.toString())
                .header("Content-Type", "application/json")
                .header("Application-Theme", if (networkArguments.theme.isDark) "dark" else "light")
                .header("User-Pid", networkArguments.pseudoId)
                .header("traceparent", networkArguments.traceParent)
                .setUserAgent()
                .build()
        )
    }
}
