/*
 * Produces PhotoActionTracker instances: create only wraps the EventTracker provider, while get
 * resolves it and passes it to createTracker.
 */
package app.photo.tracking

import javax.inject.Provider
import analytics.EventTracker
import dagger.internal.Factory

/** Injection factory for [PhotoActionTracker]. */
class PhotoActionTrackerProvider(
    private val api: Provider<EventTracker>,
) : Factory<PhotoActionTracker> {

    /**
     * A new tracker is built on every call, around whatever tracker the provider returns.
     */
    override fun get(): PhotoActionTracker = createTracker(
        api = api.get(),
    )

    companion object {
        @JvmStatic
        fun create(
            api: Provider<EventTracker>,
        ) = PhotoActionTrackerProvider(
            api = api,
        )

        fun createTracker(
            api: EventTracker,
        ) = PhotoActionTracker(
            api = api,
        )
    }
}
