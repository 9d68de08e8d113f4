/*
 * A Dagger Factory that assembles a UserInfoReporter from ten injected Providers. get() resolves
 * nine of them at call time and hands everything to createReporter, which only calls the
 * constructor; create builds the factory itself from the same Providers in the same order. Each
 * get() therefore returns a new reporter whose change-tracking caches start empty.
 */
package app.analytics4

import analytics.EventTracker
import android.content.Context
import app.cache.baseid.SuspendAction
import com.priravik.current_language.LanguageLoader
import app.config.AppConfig
import app.settings.country.MccProvider
import app.driverid.DriverIdProvider
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import sound.volume.MemoryVolumeSource
import app.userid.GetUserId
import dagger.internal.Factory

class UserInfoReporterProvider(
    private val context: Provider<Context>,
    private val scope: Provider<CoroutineScope>,
    private val analytics: Provider<EventTracker>,
    private val getSoundVolume: Provider<MemoryVolumeSource>,
    private val getDriverId: Provider<DriverIdProvider>,
    private val getUserId: Provider<GetUserId>,
    private val getBaseIdProvider: Provider<SuspendAction>,
    private val getCurrentLanguage: Provider<LanguageLoader>,
    private val config: Provider<AppConfig>,
    private val getMcc: Provider<MccProvider>
) : Factory<UserInfoReporter> {

    override fun get(): UserInfoReporter {
        // getBaseIdProvider is passed unresolved, so the reporter fetches the base-id action
        // afresh on every report, while every other dependency is fixed when the reporter is
        // built.
        return createReporter(
            context.get(),
            scope.get(),
            analytics.get(),
            getSoundVolume.get(),
            getDriverId.get(),
            getUserId.get(),
            getBaseIdProvider,
            getCurrentLanguage.get(),
            config.get(),
            getMcc.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            scope: Provider<CoroutineScope>,
            analytics: Provider<EventTracker>,
            getSoundVolume: Provider<MemoryVolumeSource>,
            getDriverId: Provider<DriverIdProvider>,
            getUserId: Provider<GetUserId>,
            getBaseIdProvider: Provider<SuspendAction>,
            getCurrentLanguage: Provider<LanguageLoader>,
            config: Provider<AppConfig>,
            getMcc: Provider<MccProvider>
        ): UserInfoReporterProvider {
            // Only stores the Providers; nothing is resolved until get() is called.
            return UserInfoReporterProvider(
                context,
                scope,
                analytics,
                getSoundVolume,
                getDriverId,
                getUserId,
                getBaseIdProvider,
                getCurrentLanguage,
                config,
                getMcc
            )
        }

        /**
         * Builds the reporter from already resolved dependencies, leaving only the base-id action
         * behind a Provider.
         */
        fun createReporter(
            context: Context,
            scope: CoroutineScope,
            analytics: EventTracker,
            getSoundVolume: MemoryVolumeSource,
            getDriverId: DriverIdProvider,
            getUserId: GetUserId,
            getBaseIdProvider: Provider<SuspendAction>,
            getCurrentLanguage: LanguageLoader,
            config: AppConfig,
            getMcc: MccProvider
        ): UserInfoReporter {
            return UserInfoReporter(
                context,
                scope,
                analytics,
                getSoundVolume,
                getDriverId,
                getUserId,
                getBaseIdProvider,
                getCurrentLanguage,
                config,
                getMcc
            )
        }
    }
}
