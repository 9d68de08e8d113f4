package app.network.response

import analytics.EventTracker
import app.push3.PushAnalytics
import app.lanlanor.PushEvents
import com.quararo.web.WebViewLauncher

class ResponseProcessorProvider(
    private val appEvent: Ti.a_2<PushEvents>,
    private val webFeature: Ti.a_2<WebViewLauncher>,
    private val analytics: Ti.a_2<EventTracker>,
    private val pushAnalytics: Ti.a_2<PushAnalytics>
) : gh.d_2<ResponseProcessor> {

    /**
     * Resolves all four dependencies on each call, so every call returns a new ResponseProcessor.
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

        @JvmStatic
        fun create(
            appEvent: Ti.a_2<PushEvents>,
            webFeature: Ti.a_2<WebViewLauncher>,
            analytics: Ti.a_2<EventTracker>,
            pushAnalytics: Ti.a_2<PushAnalytics>
        ): ResponseProcessorProvider {
            // Stores the holders unresolved; resolution waits for get().
            return ResponseProcessorProvider(
                appEvent = appEvent,
                webFeature = webFeature,
                analytics = analytics,
                pushAnalytics = pushAnalytics
            )
        }

        /**
         * Plain construction for callers that already have the resolved dependencies.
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
