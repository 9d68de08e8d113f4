/*
 * Dagger factory for RequestErrorLogger. It turns its Providers into Lazy values with
 * DoubleCheck.lazy, and each Lazy resolves its Provider at most once.
 */
package app.network

import analytics.EventTracker
import app.config.AppConfig
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider

class RequestErrorLoggerFactory(
    private val analyticsLazy: Provider<EventTracker>,
    private val configurationApkLazy: Provider<AppConfig>
) : Factory<RequestErrorLogger> {
    override fun get(): RequestErrorLogger {
        // Every get call creates new Lazy wrappers, so each new logger resolves its own tracker
        // and config once, on first use.
        return newInstance(DoubleCheck.lazy(analyticsLazy), DoubleCheck.lazy(configurationApkLazy))
    }

    companion object {
        @JvmStatic
        fun create(
            analyticsLazy: Provider<EventTracker>,
            configurationApkLazy: Provider<AppConfig>
        ): RequestErrorLoggerFactory {
            return RequestErrorLoggerFactory(analyticsLazy, configurationApkLazy)
        }

        fun newInstance(
            analyticsLazy: Lazy<EventTracker>,
            configurationApkLazy: Lazy<AppConfig>
        ): RequestErrorLogger {
            return RequestErrorLogger(analyticsLazy, configurationApkLazy)
        }
    }
}
