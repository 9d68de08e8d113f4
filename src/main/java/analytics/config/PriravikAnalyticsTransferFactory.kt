/*
 * Builds PriravikAnalyticsTransfer instances from Dagger providers. get resolves Application and
 * AppConfig once per instance and wraps the controller provider in DoubleCheck.lazy. It passes the
 * other providers through unresolved, so each is looked up only when the transfer uses it. create
 * builds the factory from providers, and createAnalyticsTransfer does the constructor call that
 * get relies on.
 */
package analytics.config

import analytics.LocaleProvider
import analytics.LocationProvider
import android.app.Application
import app.cache.baseid.SuspendAction
import app.config.AppConfig
import app.driverid.DriverIdProvider
import app.userid.GetUserId
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A Dagger Factory that keeps the providers and builds a new PriravikAnalyticsTransfer on every
 * get().
 */
internal class PriravikAnalyticsTransferFactory(
    private val application: Provider<Application>,
    private val priravikAnalyticsLazy: Provider<OrderActionsController>,
    private val getUserIdProvider: Provider<GetUserId>,
    private val getBaseIdProvider: Provider<SuspendAction>,
    private val getDriverIdProvider: Provider<DriverIdProvider>,
    private val localeProvider: Provider<LocaleProvider>,
    private val locationProvider: Provider<LocationProvider>,
    private val configurationApk: Provider<AppConfig>,
    private val getPseudoUuidUseCaseProvider: Provider<PseudoUidProvider>
) : Factory<PriravikAnalyticsTransfer> {
    /**
     * Each instance has its own coroutine scope, mutex and sessionStarted flag, so two results
     * from get() each log their own StartSession.
     */
    override fun get(): PriravikAnalyticsTransfer {
        return createAnalyticsTransfer(
            application.get(),
            DoubleCheck.lazy(priravikAnalyticsLazy),
            getUserIdProvider,
            getBaseIdProvider,
            getDriverIdProvider,
            localeProvider,
            locationProvider,
            configurationApk.get(),
            getPseudoUuidUseCaseProvider
        )
    }

    internal companion object {
        @JvmStatic
        internal fun create(
            application: Provider<Application>,
            priravikAnalyticsLazy: Provider<OrderActionsController>,
            getUserIdProvider: Provider<GetUserId>,
            getBaseIdProvider: Provider<SuspendAction>,
            getDriverIdProvider: Provider<DriverIdProvider>,
            localeProvider: Provider<LocaleProvider>,
            locationProvider: Provider<LocationProvider>,
            configurationApk: Provider<AppConfig>,
            getPseudoUuidUseCaseProvider: Provider<PseudoUidProvider>
        ): PriravikAnalyticsTransferFactory {
            return PriravikAnalyticsTransferFactory(
                application,
                priravikAnalyticsLazy,
                getUserIdProvider,
                getBaseIdProvider,
                getDriverIdProvider,
                localeProvider,
                locationProvider,
                configurationApk,
                getPseudoUuidUseCaseProvider
            )
        }

        /**
         * Takes Application and AppConfig already resolved, and the controller as a Lazy, matching
         * the transfer's constructor types.
         */
        internal fun createAnalyticsTransfer(
            application: Application,
            priravikAnalyticsLazy: Lazy<OrderActionsController>,
            getUserIdProvider: Provider<GetUserId>,
            getBaseIdProvider: Provider<SuspendAction>,
            getDriverIdProvider: Provider<DriverIdProvider>,
            localeProvider: Provider<LocaleProvider>,
            locationProvider: Provider<LocationProvider>,
            configurationApk: AppConfig,
            getPseudoUuidUseCaseProvider: Provider<PseudoUidProvider>
        ): PriravikAnalyticsTransfer {
            return PriravikAnalyticsTransfer(
                application,
                priravikAnalyticsLazy,
                getUserIdProvider,
                getBaseIdProvider,
                getDriverIdProvider,
                localeProvider,
                locationProvider,
                configurationApk,
                getPseudoUuidUseCaseProvider
            )
        }
    }
}
