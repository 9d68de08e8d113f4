/*
 * Builds InnViewModel from four injected providers through the Dagger factory interface. Each
 * get() call reads every provider again and returns a new view model. The static create mirrors
 * the constructor, and createViewModel builds the view model directly from already resolved
 * dependencies.
 */
package app.dalleria

import air.DriverSessionManager
import api.remote.DriverProfileApi
import app.profile.analytics.ProfileSelfAnalytics
import app.lanlanor.PushEvents
import dagger.internal.Factory as JustProvider
import javax.inject.Provider

internal class InnViewModelFactory(
        private val driverRepository: Provider<DriverSessionManager>,
        private val profileApi: Provider<DriverProfileApi>,
        private val analytics: Provider<ProfileSelfAnalytics>,
        private val appEvent: Provider<PushEvents>
) : JustProvider<InnViewModel> {
    companion object {
        @JvmStatic
        fun create(
                driverRepository: Provider<DriverSessionManager>,
                profileApi: Provider<DriverProfileApi>,
                analytics: Provider<ProfileSelfAnalytics>,
                appEvent: Provider<PushEvents>
        ) = InnViewModelFactory(driverRepository, profileApi, analytics, appEvent)
        fun createViewModel(
                driverRepository: DriverSessionManager,
                profileApi: DriverProfileApi,
                analytics: ProfileSelfAnalytics,
                appEvent: PushEvents
        ) = InnViewModel(driverRepository, profileApi, analytics, appEvent)
    }
    /**
     * The providers are not cached, so what each get() receives depends on each provider's own
     * scoping.
     */
    override fun get(): InnViewModel = createViewModel(
        driverRepository.get(),
        profileApi.get(),
        analytics.get(),
        appEvent.get()
    )
}
