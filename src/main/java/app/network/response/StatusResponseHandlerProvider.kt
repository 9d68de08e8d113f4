/*
 * Creates a new StatusResponseHandler on every get(). It resolves PushEvents, WebViewLauncher,
 * EventTracker and PushAnalytics from their providers at that time. The GetCurrentHost provider is
 * passed through as is, so the handler resolves the host itself. create only stores the providers,
 * while newInstance builds the handler from values that are already resolved.
 */
package app.network.response

import analytics.EventTracker
import app.push3.PushAnalytics
import app.lanlanor.PushEvents
import com.quararo.web.WebViewLauncher
import com.priravik.hosts.GetCurrentHost
import javax.inject.Provider
import dagger.internal.Factory

class StatusResponseHandlerProvider(
    private val appEvent: Provider<PushEvents>,
    private val webFeature: Provider<WebViewLauncher>,
    private val analytics: Provider<EventTracker>,
    private val getCurrentHostProvider: Provider<GetCurrentHost>,
    private val pushAnalytics: Provider<PushAnalytics>
) : Factory<StatusResponseHandler> {

    override fun get(): StatusResponseHandler {
        return newInstance(
            appEvent.get(),
            webFeature.get(),
            analytics.get(),
            getCurrentHostProvider,
            pushAnalytics.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>,
            webFeature: Provider<WebViewLauncher>,
            analytics: Provider<EventTracker>,
            getCurrentHostProvider: Provider<GetCurrentHost>,
            pushAnalytics: Provider<PushAnalytics>
        ): StatusResponseHandlerProvider {
            return StatusResponseHandlerProvider(
                appEvent,
                webFeature,
                analytics,
                getCurrentHostProvider,
                pushAnalytics
            )
        }

        /**
         * Bypasses the providers entirely; callers supply resolved dependencies except for the
         * host Provider.
         */
        fun newInstance(
            appEvent: PushEvents,
            webFeature: WebViewLauncher,
            analytics: EventTracker,
            getCurrentHostProvider: Provider<GetCurrentHost>,
            pushAnalytics: PushAnalytics
        ): StatusResponseHandler {
            return StatusResponseHandler(appEvent, webFeature, analytics, getCurrentHostProvider, pushAnalytics)
        }
    }
}
