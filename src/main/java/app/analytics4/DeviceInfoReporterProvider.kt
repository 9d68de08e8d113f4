/*
 * Builds DeviceInfoReporter instances by resolving a coroutine scope, an event tracker and a
 * mock-location filter from its providers.
 */
package app.analytics4

import analytics.EventTracker
import app.location5.MockLocationFilter
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class DeviceInfoReporterProvider(
        private val scope: Provider<CoroutineScope>,
        private val analytics: Provider<EventTracker>,
        private val mockLocationsChecker: Provider<MockLocationFilter>
) : Factory<DeviceInfoReporter> {

    /**
     * Every call resolves all three providers and returns a new reporter; no instance is cached
     * here.
     */
    override fun get(): DeviceInfoReporter {
        return createDeviceInfoReporter(
                scope = scope.get(),
                analytics = analytics.get(),
                mockLocationsChecker = mockLocationsChecker.get()
        )
    }

    companion object {
        /**
         * Static entry point for Java callers; it only stores the providers and resolves none of
         * them.
         */
        @JvmStatic
        fun create(
                scope: Provider<CoroutineScope>,
                analytics: Provider<EventTracker>,
                mockLocationsChecker: Provider<MockLocationFilter>
        ): DeviceInfoReporterProvider {
            return DeviceInfoReporterProvider(scope, analytics, mockLocationsChecker)
        }

        /**
         * Direct construction from already resolved dependencies, shared by get.
         */
        fun createDeviceInfoReporter(
                scope: CoroutineScope,
                analytics: EventTracker,
                mockLocationsChecker: MockLocationFilter
        ): DeviceInfoReporter {
            return DeviceInfoReporter(scope, analytics, mockLocationsChecker)
        }
    }
}
