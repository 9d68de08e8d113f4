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

/**
 * Holds one wrapper per dependency of PelteDor and builds a new PelteDor on every
 * get(), so callers never share an instance made here.
 */
class PelteDorFactory(
    private val appContext: Ti.a_2<Context>,
    private val configurationApk: Ti.a_2<AppConfig>,
    private val notificationManager: Ti.a_2<NotificationHelper>,
    private val confirmOrderFeature: Ti.a_2<ConfirmOrderFeature>,
    private val cancelOrderFeature: Ti.a_2<CancelOrderFeature>,
    private val ordersInteractor: Ti.a_2<IntercityOrderInteractor>,
    private val setPelteDor: Ti.a_2<PelteDorPushHandler>,
    private val getAppTheme: Ti.a_2<ThemeRepository>
) : gh.d_2<PelteDor> {

    /**
     * Calls get() on all eight wrappers at each call and keeps none of the results, so this
     * factory stores no resolved dependency between calls.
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

    companion object Creator {

        // JvmStatic lets Java callers write PelteDorFactory.create(...) without going
        // through the Creator object.
        @JvmStatic
        fun create(
            appContext: Ti.a_2<Context>,
            configurationApk: Ti.a_2<AppConfig>,
            notificationManager: Ti.a_2<NotificationHelper>,
            confirmOrderFeature: Ti.a_2<ConfirmOrderFeature>,
            cancelOrderFeature: Ti.a_2<CancelOrderFeature>,
            ordersInteractor: Ti.a_2<IntercityOrderInteractor>,
            setPelteDor: Ti.a_2<PelteDorPushHandler>,
            getAppTheme: Ti.a_2<ThemeRepository>
        ): PelteDorFactory {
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
