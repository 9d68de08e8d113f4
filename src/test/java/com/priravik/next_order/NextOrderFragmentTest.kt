package com.priravik.next_order

import air.DriverSessionManager
import air.DriverStateRepository
import air.OrderRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.alerts.PlaySound
import app.alerts.PlaySoundWithVolume
import app.alerts.SoundStopper
import app.alerts.VibrationAlert
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.driver.location.SoundManager
import app.dto.BaseResponse
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.media.NotificationSounds
import app.media.SoundUriStore
import app.media.UriRepository
import app.memory.SystemParameterSource
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider3.LocalSoundStreamRepository
import app.provider3.MemorySoundStreamRepository
import app.provider3.SoundStreamResolver
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.push3.PushAnalytics
import app.sound3.SoundPlayer
import app.sound3.VibrationController
import app.storage.PreferencesManager
import app.vibration.VibrationLoader
import app.vibration.VibrationPreferences
import app.vibration.VibrationSetting
import cancelorder.CancelOrderFeature
import com.priravik.driver.R
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceDetailsBlock
import com.priravik.remote.dto.order.PriceInfo
import java.lang.reflect.Proxy
import java.time.Duration
import memory.MemoryFlagReader
import memory.MemoryRepository
import nextorder.NextOrderCache
import nextorder.NextOrderDependencies
import nextorder.NextOrderFragmentComponentFactory
import nextorder.NextOrderTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sound.volume.LocalVolumeRepository
import sound.volume.MemoryVolumeRepository
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/**
 * The next-order offer screen as the screen registry injects it: the cached offer is shown, accept
 * is held back for a moment, then accepting asks the server for that order and closes the screen;
 * declining opens the cancel screen for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NextOrderFragmentTest.HostApp::class)
class NextOrderFragmentTest {

    class HostApp : Application(), HostListener, IgnoreController {
        lateinit var dependencies: NextOrderDependencies

        override fun component(): Any = dependencies

        override fun onActivity(activity: Activity) = Unit

        override fun onFragment(fragment: Fragment) {
            (NextOrderFragmentComponentFactory.create(fragment as Any) as FragmentInjector).inject(fragment)
        }
    }

    private val app = org.robolectric.RuntimeEnvironment.getApplication() as HostApp
    private val cacheStore = CacheStore()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    private val cache = NextOrderCache(cacheStore)
    private val accepted = mutableListOf<Long>()
    private val cancelled = mutableListOf<Long?>()

    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun soundManager(context: Context): SoundManager {
        val player = SoundPlayer(context)
        val uris = UriRepository(NotificationSounds(DriverAppConfig(context), prefs), SoundUriStore())
        val vibrator = VibrationController(context)
        val calling = MemoryFlagReader(MemoryRepository())
        val vibration = VibrationAlert(calling, VibrationLoader(VibrationPreferences(prefs), VibrationSetting(cacheStore)), vibrator)
        val streams = SoundStreamResolver(LocalSoundStreamRepository(prefs), MemorySoundStreamRepository(cacheStore))
        val volume = sound.volume.VolumeLoader(LocalVolumeRepository(prefs), MemoryVolumeRepository(cacheStore))
        return SoundManager(
            PlaySoundWithVolume(calling, uris, streams, volume, vibration, player),
            PlaySound(uris, player), SoundStopper(player), player, vibrator, vibration,
        )
    }

    private fun ordersInteractor(context: Context): IntercityOrderInteractor {
        val sessions = SessionRepository(cacheStore)
        val core = apiOf<app.driver.location.LegacyCoreContract> { _, _ -> null }
        val orderApi = apiOf<app.remote.api.OrderApi> { name, args ->
            check(name == "acceptNextOrder") { name }
            accepted += args[0] as Long
            BaseResponse(success = true)
        }
        val repository = OrderRepository(
            orderApi, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
            apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, core,
        )
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                apiOf { n, _ -> error(n) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(context)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
            )
        )
        return IntercityOrderInteractor(orderApi, apiOf { n, _ -> error(n) }, repository, profiles, core)
    }

    private fun dependencies(context: Context) = object : NextOrderDependencies {
        private val timer = NextOrderTimer()
        private val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?): Boolean = true
        }
        private val sounds = soundManager(context)
        private val interactor = ordersInteractor(context)
        override fun cancelOrderFeature() = object : CancelOrderFeature by apiOf<CancelOrderFeature>({ n, _ -> error(n) }) {
            override fun openCancelOrder(
                context: Context, orderId: Long?, reason: String?, orderTab: app.driver.model.OrderTab?,
                isAnonimous: Boolean, autoCancel: Boolean,
            ) {
                cancelled += orderId
            }
        }
        override fun currencySymbolReader() = CurrencySymbolReader(CurrencySymbolRepository(cacheStore))
        override fun navigatorLookup() = NavigatorLookup(DriverStateRepository(apiOf { n, _ -> error(n) }, PreferencesManager(context)))
        override fun systemParameterSource() = object : SystemParameterSource {
            override fun getParameter(key: String) = null
        }
        override fun nextOrderCache() = cache
        override fun nextOrderTimer() = timer
        override fun intercityOrderInteractor() = interactor
        override fun messageChannels() = MessageChannels()
        override fun pushEvents() = PushEvents({ error("no push host") }, PushAnalytics(tracker))
        override fun eventTracker() = tracker
        override fun soundManager() = sounds
    }

    private fun offer() = OrderFullInfo(
        orderId = 42,
        geoInformationBlock = GeoInformationBlock(
            addresses = listOf(Address(mainAddress = "Lenina 1"), Address(mainAddress = "Mira 5"), Address(mainAddress = "Station"))
        ),
        priceDetailsBlock = PriceDetailsBlock(priceInfo = PriceInfo(priceString = "350 R")),
    )

    private fun openOffer(): FragmentActivity {
        app.dependencies = dependencies(app)
        cache.save(offer())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NextOrderFragment())
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theOfferIsShownAndAcceptingAsksForItsOrderAndClosesTheScreen() {
        val activity = openOffer()
        val accept = activity.findViewById<Button>(R.id.btnAccept)

        assertEquals("Lenina 1\nStation", activity.findViewById<TextView>(R.id.tvAddresses).text.toString())
        assertEquals("350 R", activity.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertFalse(accept.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(accept.isEnabled)
        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(42L), accepted)
        assertNull(cache.get())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningOpensTheCancelScreenForTheOfferedOrder() {
        val activity = openOffer()

        activity.findViewById<Button>(R.id.btnCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Long?>(42L), cancelled)
        assertTrue(accepted.isEmpty())
        assertEquals(42L, cache.get()?.orderId)
        assertTrue(activity.isFinishing)
    }
}
