package app.photo.tracking

import Ti.a_2
import analytics.EventTracker
import gh.d_2

/** Injection factory for [PhotoActionTracker]. */
class PhotoActionTrackerProvider(
    private val api: a_2<EventTracker>,
) : d_2<PhotoActionTracker> {

    /**
     * Reads api on every call and builds a new tracker each time; nothing is cached here.
     */
    override fun get(): PhotoActionTracker = createTracker(
        api = api.get(),
    )

    companion object {
        @JvmStatic
        fun create(
            api: a_2<EventTracker>,
        ) = PhotoActionTrackerProvider(
            api = api,
        )

        // Builds a tracker from an existing EventTracker without going through a provider.
        fun createTracker(
            api: EventTracker,
        ) = PhotoActionTracker(
            api = api,
        )
    }
}
