/*
 * Drives ResponseApplier.process with a hand-built SessionData and checks where its parts end up.
 * The base id lands in preferences, the SIP credentials in the account memory repository and the
 * onboarding list in ItemsHolder. The location, status-radius, auto-cancel and flag values land in
 * the AppState singleton. The applier is wired from real writers over one AppStack's prefs and
 * cache store, so the test reads back through those same stores. A second test checks how the
 * Flags2 values flip the AppState switches and the alarm preference, and that a null session
 * clears the stores.
 */
package app.driver.location

import app.AppPreferences
import app.AppState
import app.auth.session.Flags2
import app.auth.session.LocationConfig
import app.auth.session.OptionsRemoteRepository
import app.auth.session.OrderAutoCancelInfo
import app.auth.session.SessionData
import app.auth.session.SipCredentials
import app.auth.session.ValidationLevel
import app.cache.baseid.BaseIdLocalRepository
import app.cache.baseid.BaseIdWriterImpl
import app.cache.baseid.MemoryRepository
import app.currency.CurrencySymbolRepository
import app.currency.CurrencySymbolWriter
import app.di.provider.OrderReviewTypesCache
import app.di.provider.OrderReviewTypesSaver
import app.driverid.CachedDriverIdStore
import app.driverid.DriverIdRepository
import app.driverid.DriverIdWriter
import app.model.Time
import app.timer2.ItemsHolder
import backend.AppStack
import cache.SaveTilesUseCase
import cache.TilesMemoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servertime.LoginServerTimeWriter
import servertime.OrderStatusInfo
import timewindow.TimeWindowStore
import timewindow.TimeWindowWriter
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver
import voip.account.SipData
import java.util.concurrent.TimeUnit

/** The login's session as the app takes it over: stores, SIP account and the session's flags in AppState. */
@RunWith(RobolectricTestRunner::class)
class ResponseApplierTest {

    private val context = RuntimeEnvironment.getApplication()
    private val stack = AppStack(context)
    /**
     * Kept as a field because the test reads the SIP account back from the same memory repository
     * that the AccountSaver writes to.
     */
    private val sip = AccountMemoryRepository(stack.cacheStore)
    private val onboardings = ItemsHolder()
    private val applier = ResponseApplier(
        context, BaseIdWriterImpl(BaseIdLocalRepository(stack.prefs), MemoryRepository(stack.cacheStore)),
        DriverIdWriter(DriverIdRepository(stack.prefs), CachedDriverIdStore(stack.cacheStore)),
        LoginServerTimeWriter(OrderStatusInfo()), OrderReviewTypesSaver(OrderReviewTypesCache(stack.cacheStore)),
        SaveTilesUseCase(TilesMemoryRepository()), AccountSaver(AccountRepository(stack.prefs), sip), onboardings,
        TimeWindowWriter(TimeWindowStore(stack.cacheStore)), CurrencySymbolWriter(CurrencySymbolRepository(stack.cacheStore)),
    )

    /**
     * Only flags varies, and the fixed values let each assertion be traced. LocationConfig 250 and
     * 30 seconds become getDelayMs 250 and getTimeoutMs 30000. The status config 100, 50, 300
     * gives inplaceInnerRadius 100 and completeOuterRadius 300. The auto-cancel time 90 becomes
     * waitTime 90.
     */
    private fun session(flags: Flags2) = SessionData(
        baseId = 7, driverId = 42, loginServerTime = Time(1_000), organizationName = "Org", currencySymbol = "$",
        place = null, locationConfig = LocationConfig(250, Time(30, TimeUnit.SECONDS)), gpsPolicy = ValidationLevel.WarningLevel.INSTANCE,
        orderReviewTypes = emptyList(), feedTimes = "5;10;30", agreementUrl = null, mapOnlineTileSources = emptyList(),
        sipCredentials = SipCredentials("101", "secret", "sip.example", "stun.example"),
        orderAutoCancelInfo = OrderAutoCancelInfo(1, Time(90)), driverPhoto = null,
        locationStatusConfig = OptionsRemoteRepository(100, 50, 300), orderRouteEndError = null, defaultWebViewConfig = null,
        mapStyleUrl = null, onboardings = listOf("AUTO"), flags = flags,
    )

    @Test
    fun aLoginsSessionFillsTheStoresTheSipAccountAndTheSessionsFlags() = runBlocking {
        applier.process(session(Flags2(true, true, false, true, true, false)))

        assertEquals(7, BaseIdLocalRepository(stack.prefs).loadBaseId()!!.value)
        assertEquals(SipData("101", "secret", "sip.example", "stun.example"), sip.get())
        assertEquals(listOf("AUTO"), onboardings.list)
        // AppState is a singleton that this class never resets, so values written by one test
        // remain visible to the next one in the same run.
        assertEquals(1, AppState.pendingCount)
        assertEquals(250, AppState.getDelayMs())
        assertEquals(30_000L, AppState.getTimeoutMs())
        assertEquals(100, AppState.statusRadiuses.inplaceInnerRadius)
        assertEquals(300, AppState.statusRadiuses.completeOuterRadius)
        assertEquals(90, AppState.autoCancelInfo.waitTime)
        // The flags in their order: pause button off, panic button, chat off, active order, zone filter
        assertTrue(AppState.isPaused)
        // Compare with the second test. The second flag true gives orderRetryCount 1, and false
        // gives 0. The third flag false leaves isPolling false, and true sets it.
        assertEquals(1, AppState.orderRetryCount)
        assertFalse(AppState.isPolling)
        assertTrue(AppState.isVibrationEnabled)
        assertTrue(AppState.isMapEnabled)
    }

    @Test
    fun aSessionWithoutThePanicButtonSwitchesTheAlarmButtonOffAndNoSessionKeepsTheFlags() = runBlocking {
        val preferences = AppPreferences.getPreferences(context)
        // Switched on first so that the assertion below shows the session turning it off, not a
        // default of false.
        AppPreferences.setAlarmButton(preferences, true)

        applier.process(session(Flags2(false, false, true, false, false, false)))
        assertEquals(0, AppState.orderRetryCount)
        assertFalse(AppPreferences.alarmButton)
        assertTrue(AppState.isPolling)

        // A null session clears the SIP account and the stored base id. AppState still holds the
        // flags written by the previous call.
        applier.process(null)
        assertNull(sip.get())
        assertNull(BaseIdLocalRepository(stack.prefs).loadBaseId())
        assertTrue(AppState.isPolling)
    }
}
