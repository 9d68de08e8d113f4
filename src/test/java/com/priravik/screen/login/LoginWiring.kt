/*
 * Builds the objects the login view-model factories need that no single screen owns. All of them
 * sit on the prefs, cache and API of one AppStack, so anything a view model stores can be read
 * back by a test through new stores over the same stack. Values that would come from the device or
 * other services are fixed objects: the user id, country code, language, user agent and an
 * analytics tracker. The settle() helper below goes with it, pumping the main looper while the
 * tests wait on login replies.
 */
package com.priravik.screen.login

import analytics.EventParams
import analytics.EventTracker
import android.content.Context
import app.abtest.AbTestLoader
import app.attribution.DeepLinkBuilder
import app.attribution.GetCachedReferrer
import app.attribution.ReferrerMemoryRepository
import app.attribution.ResolveLinkUseCase
import app.auth.session.CommonArgumentsBuilder
import app.auth.session.GetSession
import app.auth.session.LoginRepository
import app.auth.session.SettingsSerializer
import app.cache.baseid.BaseIdLocalRepository
import app.cache.baseid.BaseIdRepository
import app.cache.baseid.MemoryRepository
import app.cache.baseid.SuspendAction
import app.config.DriverAppConfig
import app.driverid.CachedDriverIdStore
import app.driverid.DriverIdProvider
import app.driverid.DriverIdRepository
import app.driverid.FallbackDriverIdRepository
import app.local.DriverStateLocalRepository as DriverStateRepository
import app.factory2.MethodInvocationRecorder
import app.factory2.MethodInvocationRepository
import app.hosts.BaseUrlProvider
import app.memory.SystemParameterSource
import app.memory.SystemParametersCache
import app.model.Language
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.push4.DeviceContext
import app.remoteconfig.SystemNotificationsRepository
import app.settings.country.MccProvider
import app.settings4.SessionSyncUseCase
import app.settings4.SetSystemNotificationsUseCase
import app.settings5.DefaultSettingsRemoteSource
import app.settings5.GetDefaultSettings
import app.settings5.SettingsMemoryRepository
import app.settings5.SettingsServiceModule
import app.store.ItemStore
import app.userid.GetUserId
import backend.AppStack
import com.priravik.current_language.LanguageLoader
import di.modules.AppConfigMapper
import di.modules.AutoCancelInfoMapper
import di.modules.DefaultWebViewConfigMapper
import di.modules.DriverPhotoMapper
import di.modules.FlagsMapper
import di.modules.GpsPolicyMapper
import di.modules.LocationConfigMapper
import di.modules.LocationStatusConfigMapper
import di.modules.OnboardingsMapper
import di.modules.OnlineMapTileSourcesMapper
import di.modules.OrderReviewTypesMapper
import di.modules.PlaceMapper
import di.modules.ProblemsMapper
import di.modules.RequestMapper
import di.modules.SipCredentialsMapper
import featureflags.SystemNotificationCenterFlag
import org.robolectric.shadows.ShadowLooper
import remoteconfig.AllConfigProvider

/**
 * The login screens' shared wiring in their view-model tests: the app's default settings, request
 * arguments, login repository and system-parameter flags over one [AppStack], against the backend stand-in.
 */
internal class LoginWiring(context: Context, val stack: AppStack) {
    val prefs = stack.prefs
    val cache = stack.cacheStore
    val config = DriverAppConfig(context)
    /**
     * Accepts every event and reports it as logged, so tracking inside login code never fails
     * here.
     */
    val analytics: EventTracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    val userId: GetUserId = object : GetUserId { override suspend fun resolveUserId() = "udid-1" }
    /**
     * 234 matches the country code the tests register with the backend for GB.
     */
    val mcc: MccProvider = object : MccProvider { override suspend fun resolveCountry() = 234 }
    /**
     * The base id is kept both in preferences and in the memory cache. The tests' Processor
     * objects write it to preferences after a session starts.
     */
    val getBaseId = BaseIdRepository(BaseIdLocalRepository(prefs), MemoryRepository(cache))
    val language: LanguageLoader = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
    val links = ResolveLinkUseCase(userId, GetCachedReferrer(ReferrerMemoryRepository()), DeepLinkBuilder(config))
    /**
     * Dependencies passed as lambdas are built only when asked for. The user id, link resolver and
     * country provider are the instances above, while the SuspendAction and the driver id provider
     * always yield null.
     */
    val getSettings = GetDefaultSettings(
        { userId },
        { GetPositionUseCase(PositionCacheRepository(cache)) },
        { links },
        { mcc },
        { SuspendAction { null } },
        { object : DriverIdProvider { override suspend fun getDriverId() = null } },
        MethodInvocationRecorder(MethodInvocationRepository(cache)),
        language,
        SettingsMemoryRepository(cache),
        DefaultSettingsRemoteSource(SettingsServiceModule.createSettingsApi(stack.retrofit), config, analytics)
    )
    /**
     * Builds the common request arguments from the same base id, language and country provider as
     * above. The settings serializer returns an empty string, and the A/B loader sees an empty
     * config map.
     */
    val arguments = CommonArgumentsBuilder(
        getBaseId,
        BaseUrlProvider(stack.hosts, stack.config),
        language,
        object : SettingsSerializer { override suspend fun serialize(encodeUri: Boolean) = "" },
        GetPositionUseCase(PositionCacheRepository(cache)),
        AbTestLoader(object : AllConfigProvider { override suspend fun getAll() = emptyMap<String, String>() }),
        mcc,
        FallbackDriverIdRepository(DriverIdRepository(prefs), CachedDriverIdStore(cache)),
    )
    val device: DeviceContext = object : DeviceContext {
        override fun isEnabled() = false
        override suspend fun refreshSession() = ""
        override fun getUserAgent() = "test/robolectric/35"
    }
    /**
     * LoginRepository gets the stack's API, a RequestMapper over the device fields above, the full
     * set of AppConfigMapper parts and the ProblemsMapper.
     */
    val repository = LoginRepository(
        stack.api(), RequestMapper(stack.config, device),
        AppConfigMapper(
            PlaceMapper(), LocationConfigMapper(), GpsPolicyMapper(), OrderReviewTypesMapper(),
            OnlineMapTileSourcesMapper(), SipCredentialsMapper(), AutoCancelInfoMapper(), DriverPhotoMapper(),
            LocationStatusConfigMapper(), DefaultWebViewConfigMapper(), OnboardingsMapper(), FlagsMapper()
        ),
        ProblemsMapper(), analytics
    )
    /**
     * System parameters come from the memory cache, and nothing here fills it.
     */
    val parameters = SystemParametersCache(cache)
    val source: SystemParameterSource = object : SystemParameterSource {
        // Returns the first cached parameter with the key. It yields null when the cache holds no
        // list or the key is absent.
        override fun getParameter(key: String) = parameters.get()?.firstOrNull { it.key == key }
    }
    /**
     * This notification-center flag, and the phone-hint flag in the phone test, both read through
     * this source.
     */
    val flag = SystemNotificationCenterFlag(source)
    /**
     * The session sync behind this use case reads the session and token stores of the same stack
     * that the view models write to after login.
     */
    val problems = SetSystemNotificationsUseCase(
        SessionSyncUseCase(
            ItemStore(), SystemNotificationsRepository(stack.api(), flag),
            GetSession(stack.sessions, stack.tokens), DriverStateRepository()
        )
    )
}

/** Runs the main looper until [done] holds, for at most five seconds, while the backend answers on its own threads. */
internal fun settle(done: () -> Boolean) {
    // The deadline is fixed once, five seconds from the call.
    val end = System.currentTimeMillis() + 5000
    do {
        // The looper is idled before each check, so work that a reply posted to the main thread
        // has already run when done() is asked.
        ShadowLooper.idleMainLooper()
        if (done()) return
        // The short pause lets MockWebServer threads reply. When the deadline passes, the loop
        // simply ends without failing, and the caller's assertions then report the timeout.
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
}
