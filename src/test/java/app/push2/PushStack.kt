/*
 * Builds the app's push pipeline over real Android services, with every network interface replaced
 * by a dynamic proxy. Only the message API gives real answers, and it records each call in calls.
 * Collaborators that the app shares are built once and passed to several consumers: prefs and
 * cacheStore back every settings reader, and uris, streams, volume and the players are each
 * reused. The message interactor, the order interactor, the sound and voice managers and the offer
 * manager all feed the final PushNotificationBuilder. Tests read calls, events and database after
 * driving that builder.
 */
package app.push2

import air.DriverSessionManager
import air.OrderRepository
import air.PushMessageRepository
import analytics.Analytics
import analytics.EventParams
import analytics.EventTracker
import android.content.Context
import app.PriravikApplication
import app.alerts.PlaySound
import app.alerts.PlaySoundWithVolume
import app.alerts.SoundStopper
import app.alerts.VibrationAlert
import app.alerts.VoiceAlertPlayer
import app.alerts.VoicePlayerHolder
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.di11.DatabaseModule
import app.driver.location.SoundManager
import app.driver.location.VoiceManager
import app.dto.BaseResponse
import app.media.NotificationSounds
import app.media.SoundUriStore
import app.media.UriRepository
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.navigation3.CancelOrderNavigator
import app.navigation3.ConfirmOrderNavigator
import app.navigation3.NotificationsNavigator
import app.notifications2.ShownNotificationCodes
import app.peltedor.PelteDorPushHandler
import app.peltedor.PelteDorStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider3.LocalSoundStreamRepository
import app.provider3.MemorySoundStreamRepository
import app.provider3.SoundStreamResolver
import app.provider4.FlagReader
import app.provider4.VoiceCommandsPreferences
import app.provider4.VoiceEnabledCacheSetting
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.PushMessageInteractor
import app.sound3.SoundPlayer
import app.sound3.SoundPlayer2
import app.sound3.VibrationController
import app.storage.PreferencesManager
import app.vibration.VibrationLoader
import app.vibration.VibrationPreferences
import app.vibration.VibrationSetting
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import featureflags.PelteDorFlag
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import memory.MemoryFlagReader
import memory.MemoryRepository
import okhttp3.OkHttpClient
import sound.volume.LocalVolumeRepository
import sound.volume.MemoryVolumeRepository
import sound.volume.VolumeLoader
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The push pipeline's collaborators built as the app component builds them: the messages in the
 * app's Room database, the sounds, the voice player and the notification builder. The server is a
 * message API that keeps each call (name and arguments) and answers "Thanks".
 */
class PushStack(val app: Context, scope: CoroutineScope) {
    /**
     * Kotlin runs init blocks and property initializers in textual order, so this block comes
     * first and every collaborator built below already finds the static field set.
     */
    init {
        // The application's context, which the app sets as it starts.
        PriravikApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, app)
    }

    val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    val cacheStore = CacheStore()
    val database = DatabaseModule.provideDatabase(app)
    /**
     * Each entry is a method name with its declared arguments, as recorded by messageApi; test
     * code reads it from other threads, so writes are guarded.
     */
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val events = mutableListOf<String>()
    /**
     * Records only event names; the returned Boolean is the result of List.add, which is always
     * true.
     */
    val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name)
    }

    /**
     * T must be reified so the interface class is known at runtime. Each call on the proxy goes to
     * answer, and the last argument is dropped, so a suspend method records only its declared
     * arguments. A method with no arguments gets null args, which orEmpty turns into an empty
     * list.
     */
    private inline fun <reified T> api(crossinline answer: (String, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty().dropLast(1))
        } as T

    /**
     * Every message API call succeeds with the text "Thanks", which the handler test then expects
     * as the latest toast.
     */
    private val messageApi = api<api.remote.MessageApi> { name, args ->
        synchronized(calls) { calls += name to args }
        BaseResponse(success = true, message = "Thanks")
    }
    /**
     * Every call on the core answers null, so nothing reaches a location core.
     */
    private val core = api<app.driver.location.LegacyCoreContract> { _, _ -> null }
    /**
     * The eight interfaces are inferred from the constructor's parameter types; messageApi is the
     * only one that records calls, and the others answer null.
     */
    private val orderRepository =
        OrderRepository(api { _, _ -> null }, api { _, _ -> null }, api { _, _ -> null }, api { _, _ -> null }, api { _, _ -> null }, messageApi, api { _, _ -> null }, core)
    /**
     * The repository's two DAOs come from the same database that the test closes after each run,
     * so stored pushes are read back from it.
     */
    val messages = PushMessageInteractor(
        PushMessageRepository(messageApi, DatabaseModule.provideSyncDao(database), DatabaseModule.provideAccessDao(database))
    )
    /**
     * One SessionRepository serves both GetSession and MemoryCleaner, so a session that one clears
     * is gone for the other.
     */
    val orders: IntercityOrderInteractor = SessionRepository(cacheStore).let { sessions ->
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                api { _, _ -> null }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
            )
        )
        IntercityOrderInteractor(api { _, _ -> null }, api { _, _ -> null }, orderRepository, profiles, core)
    }
    /**
     * uris, streams and volume are shared by the sound manager, the voice player and the
     * notification builder, so all of them read the same settings.
     */
    private val uris = UriRepository(NotificationSounds(DriverAppConfig(app), prefs), SoundUriStore())
    private val streams = SoundStreamResolver(LocalSoundStreamRepository(prefs), MemorySoundStreamRepository(cacheStore))
    private val volume = VolumeLoader(LocalVolumeRepository(prefs), MemoryVolumeRepository(cacheStore))
    /**
     * One player, one vibrator and one calling flag reader are shared by the alert, stop and
     * vibration paths inside the SoundManager.
     */
    val sounds: SoundManager = run {
        val player = SoundPlayer(app)
        val vibrator = VibrationController(app)
        val calling = MemoryFlagReader(MemoryRepository())
        val vibration = VibrationAlert(calling, VibrationLoader(VibrationPreferences(prefs), VibrationSetting(cacheStore)), vibrator)
        SoundManager(PlaySoundWithVolume(calling, uris, streams, volume, vibration, player), PlaySound(uris, player), SoundStopper(player), player, vibrator, vibration)
    }
    /**
     * The same SoundPlayer2 is passed to the alert player, the holder and the voice manager.
     */
    val voicePlayer = SoundPlayer2(app, OkHttpClient())
    val voices = VoiceMessagePlayer(
        VoiceManager(
            VoiceAlertPlayer(FlagReader(VoiceCommandsPreferences(prefs), VoiceEnabledCacheSetting(cacheStore)), streams, volume, voicePlayer),
            VoicePlayerHolder(voicePlayer), voicePlayer,
        )
    )
    /**
     * Answers every key with a parameter whose value is "0", whatever the key.
     */
    private val inAppOfferOff = object : SystemParameterSource {
        override fun getParameter(key: String) = SystemParameter(key, "0")
    }
    val pelteDorFlag = PelteDorFlag(inAppOfferOff)
    /**
     * One config instance is passed to both the offer manager and the notification builder.
     */
    private val config = DriverAppConfig(app)
    val offers = OfferNotificationManager(
        app, config, NotificationHelper(app), ConfirmOrderNavigator(), CancelOrderNavigator(), orders,
        PelteDorPushHandler(scope, PelteDorStore(scope, orderRepository), orders, pelteDorFlag),
        ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)),
    )
    /**
     * sounds and uris are handed over as lambdas, so the builder fetches them when it needs them
     * rather than at construction.
     */
    val notifications = PushNotificationBuilder(
        app, scope, coil.Coil.imageLoader(app), Analytics(tracker), NotificationsNavigator(), CancelOrderNavigator(), config,
        voices, offers, { sounds }, { uris },
    )
}
