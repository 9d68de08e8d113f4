package app.notifications.views

import kotlinx.coroutines.CoroutineScope
import Ti.a_2
import android.content.Context
import analytics.Analytics
import app.driver.location.SoundManager as SoundsController
import app.media.UriRepository as GetSoundUri
import app.config.AppConfig
import app.push2.OfferNotificationManager
import app.push2.VoiceMessagePlayer
import cancelorder.CancelOrderFeature
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import gh.d_2
import sydevel.NotificationsFeature
import coil.ImageLoader

/**
 * Holds one provider per dependency of PushNotificationBuilder and builds a new builder on every
 * get().
 */
class OrderNotificationsFeatureFactory(
    private val contextProvider: a_2<Context>,
    private val coroutineScopeProvider: a_2<CoroutineScope>,
    private val imageLoaderProvider: a_2<ImageLoader>,
    private val analyticsProvider: a_2<Analytics>,
    private val notificationsFeatureProvider: a_2<NotificationsFeature>,
    private val cancelOrderFeatureProvider: a_2<CancelOrderFeature>,
    private val configurationApkProvider: a_2<AppConfig>,
    private val pushSoundControllerProvider: a_2<VoiceMessagePlayer>,
    private val orderHeadsUpManagerProvider: a_2<OfferNotificationManager>,
    private val soundsControllerProvider: a_2<SoundsController>,
    private val getSoundUriProvider: a_2<GetSoundUri>,
) : d_2<PushNotificationBuilder> {

    /**
     * Nine providers are resolved here at call time. The sound controller and sound-URI providers
     * are passed on unresolved, so PushNotificationBuilder decides when to resolve them.
     */
    override fun get(): PushNotificationBuilder {
        return createFeature(
            context = contextProvider.get(),
            coroutineScope = coroutineScopeProvider.get(),
            imageLoader = imageLoaderProvider.get(),
            analytics = analyticsProvider.get(),
            notificationsFeature = notificationsFeatureProvider.get(),
            cancelOrderFeature = cancelOrderFeatureProvider.get(),
            configurationApk = configurationApkProvider.get(),
            pushSoundController = pushSoundControllerProvider.get(),
            orderHeadsUpManager = orderHeadsUpManagerProvider.get(),
            soundsControllerProvider = soundsControllerProvider,
            getSoundUriProvider = getSoundUriProvider
        )
    }

    companion object {
        @JvmStatic
        fun create(
            contextProvider: a_2<Context>,
            coroutineScopeProvider: a_2<CoroutineScope>,
            imageLoaderProvider: a_2<ImageLoader>,
            analyticsProvider: a_2<Analytics>,
            notificationsFeatureProvider: a_2<NotificationsFeature>,
            cancelOrderFeatureProvider: a_2<CancelOrderFeature>,
            configurationApkProvider: a_2<AppConfig>,
            pushSoundControllerProvider: a_2<VoiceMessagePlayer>,
            orderHeadsUpManagerProvider: a_2<OfferNotificationManager>,
            soundsControllerProvider: a_2<SoundsController>,
            getSoundUriProvider: a_2<GetSoundUri>
        ): OrderNotificationsFeatureFactory {
            // Arguments are positional and must stay in the constructor's parameter order.
            // Reordering one pair of same-typed parameters would swap them silently.
            return OrderNotificationsFeatureFactory(
                contextProvider,
                coroutineScopeProvider,
                imageLoaderProvider,
                analyticsProvider,
                notificationsFeatureProvider,
                cancelOrderFeatureProvider,
                configurationApkProvider,
                pushSoundControllerProvider,
                orderHeadsUpManagerProvider,
                soundsControllerProvider,
                getSoundUriProvider
            )
        }

        /**
         * Builds the feature from ready instances, apart from the two sound providers, which stay
         * as providers.
         */
        fun createFeature(
            context: Context,
            coroutineScope: CoroutineScope,
            imageLoader: ImageLoader,
            analytics: Analytics,
            notificationsFeature: NotificationsFeature,
            cancelOrderFeature: CancelOrderFeature,
            configurationApk: AppConfig,
            pushSoundController: VoiceMessagePlayer,
            orderHeadsUpManager: OfferNotificationManager,
            soundsControllerProvider: a_2<SoundsController>,
            getSoundUriProvider: a_2<GetSoundUri>
        ): PushNotificationBuilder {
            return PushNotificationBuilder(
                context = context,
                coroutineScope = coroutineScope,
                imageLoader = imageLoader,
                analytics = analytics,
                notificationsFeature = notificationsFeature,
                cancelOrderFeature = cancelOrderFeature,
                configurationApk = configurationApk,
                pushSoundController = pushSoundController,
                orderHeadsUpManager = orderHeadsUpManager,
                soundsControllerProvider = soundsControllerProvider,
                getSoundUriProvider = getSoundUriProvider,
            )
        }
    }
}
