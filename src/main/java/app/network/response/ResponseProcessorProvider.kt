/*
 * Dependency-injection factory for ResponseProcessor: create stores Providers for PushEvents,
 * WebViewLauncher, EventTracker and PushAnalytics, and each get call resolves them and builds a
 * new processor through createProcessor.
 */
package app.network.response

import analytics.EventTracker
import app.push3.PushAnalytics
import app.lanlanor.PushEvents
import com.quararo.web.WebViewLauncher
import javax.inject.Provider
import dagger.internal.Factory

class ResponseProcessorProvider(
    private val appEvent: Provider<PushEvents>,
    private val webFeature: Provider<WebViewLauncher>,
    private val analytics: Provider<EventTracker>,
    private val pushAnalytics: Provider<PushAnalytics>
) : Factory<ResponseProcessor> {

    /**
     * All four Providers are resolved on each call, so every invocation yields a separate
     * ResponseProcessor instance.
     */
    override fun get(): ResponseProcessor {
        return createProcessor(
            appEvent = appEvent.get(),
            webFeature = webFeature.get(),
            analytics = analytics.get(),
            pushAnalytics = pushAnalytics.get()
        )
    }

    companion object {

        /**
         * Static entry point that Java can call through JvmStatic; it only stores the Providers
         * and resolves none of them yet.
         */
        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>,
            webFeature: Provider<WebViewLauncher>,
            analytics: Provider<EventTracker>,
            pushAnalytics: Provider<PushAnalytics>
        ): ResponseProcessorProvider {
            return ResponseProcessorProvider(
                appEvent = appEvent,
                webFeature = webFeature,
                analytics = analytics,
                pushAnalytics = pushAnalytics
            )
        }

        /**
         * Direct construction path that get delegates to, usable without Providers.
         */
        fun createProcessor(
            appEvent: PushEvents,
            webFeature: WebViewLauncher,
            analytics: EventTracker,
            pushAnalytics: PushAnalytics
        ): ResponseProcessor {
            return ResponseProcessor(
                appEvent = appEvent,
                webFeature = webFeature,
                analytics = analytics,
                pushAnalytics = pushAnalytics
            )
        }
    }
}
