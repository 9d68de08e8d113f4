package app.network.response

import analytics.EventTracker
import app.push3.PushAnalytics
import app.lanlanor.PushEvents
import com.quararo.web.WebViewLauncher
import com.priravik.hosts.GetCurrentHost

/**
 * Stores providers rather than instances, so nothing is fetched until get is called.
 */
class StatusResponseHandlerProvider(
    private val appEvent: Ti.a_2<PushEvents>,
    private val webFeature: Ti.a_2<WebViewLauncher>,
    private val analytics: Ti.a_2<EventTracker>,
    private val getCurrentHostProvider: Ti.a_2<GetCurrentHost>,
    private val pushAnalytics: Ti.a_2<PushAnalytics>
) : gh.d_2<StatusResponseHandler> {

    /**
     * Each call builds a new handler. The host provider is passed unresolved, while the other
     * dependencies are fetched here.
     */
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

        /**
         * Static so Java callers can use it without the Companion reference.
         */
        @JvmStatic
        fun create(
            appEvent: Ti.a_2<PushEvents>,
            webFeature: Ti.a_2<WebViewLauncher>,
            analytics: Ti.a_2<EventTracker>,
            getCurrentHostProvider: Ti.a_2<GetCurrentHost>,
            pushAnalytics: Ti.a_2<PushAnalytics>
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
         * Arguments must follow the constructor order: appEvent, webFeature, analytics, host
         * provider, pushAnalytics.
         */
        fun newInstance(
            appEvent: PushEvents,
            webFeature: WebViewLauncher,
            analytics: EventTracker,
            getCurrentHostProvider: Ti.a_2<GetCurrentHost>,
            pushAnalytics: PushAnalytics
        ): StatusResponseHandler {
            return StatusResponseHandler(appEvent, webFeature, analytics, getCurrentHostProvider, pushAnalytics)
        }
    }
}
