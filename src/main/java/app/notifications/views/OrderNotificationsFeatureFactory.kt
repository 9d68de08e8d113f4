/*
 * Dagger factory that produces a PushNotificationBuilder from eleven providers. get() resolves
 * nine of them at call time. It passes the SoundsController and GetSoundUri providers through
 * unresolved, so the builder receives providers rather than instances for those two. create() is
 * the static entry point for wiring code. createFeature() holds the actual construction, so it can
 * also be called with ready instances. Nothing is cached here, so each get() builds a new
 * PushNotificationBuilder.
 */
package app.notifications.views

import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider
import android.content.Context
import analytics.Analytics
import app.driver.location.SoundManager as SoundsController
import app.media.UriRepository as GetSoundUri
import app.config.AppConfig
import app.push2.OfferNotificationManager
import app.push2.VoiceMessagePlayer
import cancelorder.CancelOrderFeature
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import dagger.internal.Factory
import sydevel.NotificationsFeature
import coil.ImageLoader

/**
 * Each field is a provider, not an instance, so dependencies are looked up only when get() runs.
 */
class OrderNotificationsFeatureFactory(
    private val contextProvider: Provider<Context>,
    private val coroutineScopeProvider: Provider<CoroutineScope>,
    private val imageLoaderProvider: Provider<ImageLoader>,
    private val analyticsProvider: Provider<Analytics>,
    private val notificationsFeatureProvider: Provider<NotificationsFeature>,
    private val cancelOrderFeatureProvider: Provider<CancelOrderFeature>,
    private val configurationApkProvider: Provider<AppConfig>,
    private val pushSoundControllerProvider: Provider<VoiceMessagePlayer>,
    private val orderHeadsUpManagerProvider: Provider<OfferNotificationManager>,
    private val soundsControllerProvider: Provider<SoundsController>,
    private val getSoundUriProvider: Provider<GetSoundUri>,
) : Factory<PushNotificationBuilder> {

    override fun get(): PushNotificationBuilder {
        // The last two arguments stay providers, so when those two dependencies get resolved is
        // left to PushNotificationBuilder rather than decided here.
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
            contextProvider: Provider<Context>,
            coroutineScopeProvider: Provider<CoroutineScope>,
            imageLoaderProvider: Provider<ImageLoader>,
            analyticsProvider: Provider<Analytics>,
            notificationsFeatureProvider: Provider<NotificationsFeature>,
            cancelOrderFeatureProvider: Provider<CancelOrderFeature>,
            configurationApkProvider: Provider<AppConfig>,
            pushSoundControllerProvider: Provider<VoiceMessagePlayer>,
            orderHeadsUpManagerProvider: Provider<OfferNotificationManager>,
            soundsControllerProvider: Provider<SoundsController>,
            getSoundUriProvider: Provider<GetSoundUri>
        ): OrderNotificationsFeatureFactory {
            // Arguments are positional and follow constructor order. Every provider has a
            // different type parameter, so a misordered pair fails to compile.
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
         * Builds the feature from ready instances, except for the two dependencies that
         * PushNotificationBuilder takes as providers.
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
            soundsControllerProvider: Provider<SoundsController>,
            getSoundUriProvider: Provider<GetSoundUri>
        ): PushNotificationBuilder {
            // Named arguments keep each value matched to its parameter whatever the declaration
            // order in PushNotificationBuilder.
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
