/*
 * Supplies OfferNotificationManager objects, imported under the alias PelteDor, through a dagger
 * Factory. get() resolves eight providers and passes their results to the companion's
 * createFeature, which only calls the constructor. create only wires the providers into a new
 * PelteDorFactory and builds nothing itself. createFeature needs no providers, so it can also be
 * called with values obtained elsewhere.
 */
package app.push2

import android.content.Context
import app.config.AppConfig
import app.peltedor.PelteDorPushHandler
import app.providers.settings.ThemeRepository
import app.push.IntercityOrderInteractor
import cancelorder.CancelOrderFeature
import com.priravik.driver.feature.notifications.NotificationHelper
import app.confirm_order.ConfirmOrderFeature
import app.push2.OfferNotificationManager as PelteDor
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Holds one wrapper per dependency of PelteDor and builds a new PelteDor on every
 * get(), so callers never share an instance made here.
 */
class PelteDorFactory(
    private val appContext: Provider<Context>,
    private val configurationApk: Provider<AppConfig>,
    private val notificationManager: Provider<NotificationHelper>,
    private val confirmOrderFeature: Provider<ConfirmOrderFeature>,
    private val cancelOrderFeature: Provider<CancelOrderFeature>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val setPelteDor: Provider<PelteDorPushHandler>,
    private val getAppTheme: Provider<ThemeRepository>
) : Factory<PelteDor> {

    /**
     * Arguments are evaluated left to right, so on every call the providers are resolved in field
     * order. An exception from any get() propagates before a PelteDor exists.
     */
    override fun get(): PelteDor = createFeature(
        appContext.get(),
        configurationApk.get(),
        notificationManager.get(),
        confirmOrderFeature.get(),
        cancelOrderFeature.get(),
        ordersInteractor.get(),
        setPelteDor.get(),
        getAppTheme.get()
    )

    /**
     * Creator is the companion's name, so from Kotlin its members are reachable as
     * PelteDorFactory.create and PelteDorFactory.createFeature.
     */
    companion object Creator {

        // JvmStatic lets Java callers write PelteDorFactory.create(...) without going
        // through the Creator object.
        @JvmStatic
        fun create(
            appContext: Provider<Context>,
            configurationApk: Provider<AppConfig>,
            notificationManager: Provider<NotificationHelper>,
            confirmOrderFeature: Provider<ConfirmOrderFeature>,
            cancelOrderFeature: Provider<CancelOrderFeature>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            setPelteDor: Provider<PelteDorPushHandler>,
            getAppTheme: Provider<ThemeRepository>
        ): PelteDorFactory {
            // No provider is called here, so a missing or failing binding shows up only at the
            // first get().
            return PelteDorFactory(
                appContext,
                configurationApk,
                notificationManager,
                confirmOrderFeature,
                cancelOrderFeature,
                ordersInteractor,
                setPelteDor,
                getAppTheme
            )
        }

        // All eight arguments are passed by position, so their order must match the
        // PelteDor constructor exactly.
        fun createFeature(
            appContext: Context,
            configurationApk: AppConfig,
            notificationManager: NotificationHelper,
            confirmOrderFeature: ConfirmOrderFeature,
            cancelOrderFeature: CancelOrderFeature,
            ordersInteractor: IntercityOrderInteractor,
            setPelteDor: PelteDorPushHandler,
            getAppTheme: ThemeRepository
        ): PelteDor {
            // setPelteDor and getAppTheme are a PelteDorPushHandler and a ThemeRepository handed
            // over as objects; neither is invoked here.
            return PelteDor(
                appContext,
                configurationApk,
                notificationManager,
                confirmOrderFeature,
                cancelOrderFeature,
                ordersInteractor,
                setPelteDor,
                getAppTheme
            )
        }
    }
}
