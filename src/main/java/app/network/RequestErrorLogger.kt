/*
 * Sends a request_error analytics event for any response with status 400 or higher and for any
 * exception from the rest of the chain; the exception is rethrown after logging. The tracker and
 * config come through dagger Lazy, so neither is resolved before the first error.
 */
package app.network

import analytics.EventParams
import analytics.EventTracker
import app.config.AppConfig
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

class RequestErrorLogger(
    private val analyticsLazy: Lazy<EventTracker>,
    private val configurationApkLazy: Lazy<AppConfig>
) : Interceptor {

    private val analytics: EventTracker
        get() = analyticsLazy.get()

    private val configurationApk: AppConfig
        get() = configurationApkLazy.get()

    private fun logRequestError(url: String) {
        val params = EventParams()
        // Every value is wrapped in single quotes, and the URL is cut to its first 100 characters.
        params.put("url", "'${url.take(100)}'")
        params.put("versionName", "'${configurationApk.getVersionName()}'")
        params.put("versionCode", "'${configurationApk.versionCode}'")
        params.put("sourceCode", "'${configurationApk.installerPackage}'")
        analytics.logEventWithParams("request_error", params)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        try {
            val response = chain.proceed(request)

            if (response.code >= 400) {
                // Uses the response's own request URL, which can differ from the outgoing one
                // after redirects or later rewrites.
                logRequestError(response.request.url.toString())
            }

            return response

        } catch (t: Throwable) {
            logRequestError(request.url.toString())
            throw t
        }
    }
}
