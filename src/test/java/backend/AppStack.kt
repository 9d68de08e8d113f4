/*
 * Builds the app's networking objects for backend tests around one Context: preference and cache
 * stores, session and token storage, request arguments, an OkHttp client and a Retrofit instance
 * over it. Requests pass through the application interceptors in the order added, then through the
 * network interceptors. Responses pass through the converter factories, and Retrofit uses the
 * first factory that returns a converter for a type. login signs in through LoginApi and stores
 * the session, which the GetSession provider reads on later calls, while analyticsEvents collects
 * every tracked event name for assertions.
 */
package backend

import analytics.EventParams
import analytics.EventTracker
import analytics.config.PseudoUidProvider
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth.session.GetSession
import app.auth.session.LoginApi
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.callsign.CallsignGetter
import app.config.DriverAppConfig
import app.connection.ConnectionCache
import app.di10.CoreModule
import app.hosts.BaseUrlProvider
import app.hosts.CurrentHostUrlResolver
import app.hosts.LoginRequest
import app.lanlanor.PushEvents
import app.model.AuthToken
import app.network.ApiRequestInterceptor
import app.network.NetworkStateInterceptor
import app.network.RequestErrorLogger
import app.network.SignatureInterceptor
import app.network.TraceParentGenerator
import app.network.UniqueKeyInterceptor
import app.network.response.AnnotationConverterFactoryProvider
import app.network.response.EmptyBodyConverterFactory
import app.network.response.ResponseConverterFactory
import app.network.response.ResponseProcessor
import app.network.response.StatusResponseHandler
import app.phone.LocalPhoneStore
import app.phone.MemoryPhoneStore
import app.phone.PhoneRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.push3.PushAnalytics
import app.userid.GetUserId
import com.google.gson.Gson
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import com.quararo.web.WebViewLauncher
import network.NetworkArgumentsProvider
import network.RequestHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginCommonArgumentsDto
import javax.inject.Provider

/**
 * The app's HTTP stack for tests against the backend stand-in: the app's interceptors in the order
 * DohHttpClient.buildAuthenticatedClient adds them, and the app's converter factories in the order
 * HttpClientModule.provideRetrofit adds them, with CoreModule's Json. It is put together here
 * because DohHttpClient waits on RefreshTokenAuthenticator, which is not in the build yet. The
 * session the app keeps (SessionRepository) gives each request its token; the signer is a fixed
 * one, as the app's SignatureTokenGenerator is not in the build either. It trusts the backend's
 * certificate (Tls).
 */
class AppStack(val context: Context) {

    /**
     * The last argument is an empty set; the tokens, theme and phone stores all share this
     * preference store.
     */
    val prefs = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
    /**
     * A single in-memory cache shared by the sessions, theme, phone and connection caches.
     */
    val cacheStore = CacheStore()
    /** The host in use and the host list, as the app keeps them in memory. */
    val hosts = LoginRequest()
    /**
     * Holds the session that login saves and that GetSession reads.
     */
    val sessions = SessionRepository(cacheStore)
    val tokens = TokenStorage(prefs)
    val analyticsEvents = mutableListOf<String>()

    val config = DriverAppConfig(context)
    private val analytics = object : EventTracker {
        // Records each event name and returns the result of add, which is true for a list.
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = analyticsEvents.add(name)
    }
    /**
     * Every method does nothing or returns an empty Intent, so response handling that would open a
     * page has no effect.
     */
    private val web = object : WebViewLauncher {
        override fun open(context: Context, url: String, title: String?, newTask: Boolean, forceInternalBrowser: Boolean) = Unit
        override fun buildIntent(context: Context, url: String, title: String?) = Intent()
        override fun buildDirectIntent(context: Context, url: String, title: String?) = Intent()
        override fun openWithResult(activity: Activity, url: String, title: String?, newTask: Boolean, forceInternalBrowser: Boolean) = Unit
        override fun buildPostIntent(context: Context, url: String, title: String?, postParams: String?) = Intent()
    }
    val signer = object : RequestHelper {
        // A fixed pair and a fixed signature, so every request is signed the same way.
        override fun nextSignaturePair() = "0" to "r"
        override fun sign(query: String) = "sig"
    }
    /**
     * Resolves the request URL from the current host in hosts, together with config.
     */
    private val currentHost = CurrentHostUrlResolver(BaseUrlProvider(hosts, config))

    /**
     * Each dependency is wrapped in a javax.inject Provider and built when the arguments ask for
     * it; several are fixed answers, such as udid, pid and an empty callsign.
     */
    val arguments = NetworkArgumentsProvider(
        config,
        Provider { object : GetUserId { override suspend fun resolveUserId() = "udid" } },
        Provider { ThemeRepository(ThemeLocalRepository(prefs), ThemeCacheRepository(cacheStore)) },
        Provider { TraceParentGenerator() },
        Provider { object : PseudoUidProvider {
            override fun getPseudoUuid() = "pid"
            override fun setPseudoUuid(value: String) = Unit
        } },
        Provider { object : CallsignGetter { override suspend fun getCallsign() = "" } },
        Provider { PhoneRepository(LocalPhoneStore(prefs), MemoryPhoneStore(cacheStore)) },
        Provider<app.hosts.MakeRequestUrl> { currentHost },
        Provider { ConnectionCache(cacheStore) },
        Provider { GetSession(sessions, tokens) },
    )

    /**
     * Application interceptors run once per call in the order added, and network interceptors run
     * after them on each network request; the TLS socket factory and trust manager come from Tls.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(NetworkStateInterceptor(NetworkStateMonitor.create(context)))
        .addInterceptor(RequestErrorLogger({ analytics }, { config }))
        .addInterceptor(ApiRequestInterceptor(context, signer, arguments))
        .addNetworkInterceptor(UniqueKeyInterceptor())
        .addNetworkInterceptor(SignatureInterceptor(signer))
        .addNetworkInterceptor(CoreModule.provideLoggingInterceptor(config))
        .sslSocketFactory(Tls.clientContext.socketFactory, Tls.trustManager)
        .build()

    /**
     * Builds a fresh BaseUrlProvider over hosts on each call, so a change to the current host
     * reaches the converters.
     */
    private val hostGetter = Provider<app.hosts.CurrentHostGetter> { BaseUrlProvider(hosts, config) }
    /**
     * The push-host lambda throws, so any path that asks this PushEvents for its host selection
     * fails the test with "no push host".
     */
    private val processor = ResponseProcessor(PushEvents({ error("no push host") }, PushAnalytics(analytics)), web, analytics, PushAnalytics(analytics))

    /**
     * Converter factories are tried in the order added, so EmptyBodyConverterFactory gets the
     * first chance at every response type.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("http://127.0.0.1/")
        .addConverterFactory(EmptyBodyConverterFactory())
        .addConverterFactory(
            AnnotationConverterFactoryProvider.createConverterFactory(
                context, StatusResponseHandler(PushEvents({ error("no push host") }, PushAnalytics(analytics)), web, analytics, hostGetter, PushAnalytics(analytics)), Gson()
            )
        )
        .addConverterFactory(ResponseConverterFactory(context, CoreModule.provideJsonConfig(), processor, hostGetter))
        .client(client)
        .build()

    /**
     * The type parameter is reified, so callers write api<LoginApi>() and get a Retrofit proxy for
     * that interface.
     */
    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    /** Logs in by callsign through the app's LoginApi and keeps the session, as the login screen does. */
    suspend fun login(callsign: String, password: String, baseId: Int = 7) {
        // Apart from baseId, every field of the common login arguments is a fixed value or null;
        // only the callsign and password come from the caller.
        val common = LoginCommonArgumentsDto(
            baseId, "main", null,
            LoginCommonArgumentsDto.Application("driver", "android", "1", "1.0", "en", "test", ""),
            LoginCommonArgumentsDto.Device("", "android", false, "35", null),
            null, null, LoginCommonArgumentsDto.UserProfile()
        )
        // If the response carries no sessionData, the !! on the next line throws a
        // NullPointerException and login fails.
        val response = api<LoginApi>().loginByCallsign(LoginByCallsignArgumentsDto(common, callsign, password))
        // Saving through SaveSessionUseCase puts the token where GetSession reads it, so later
        // requests carry it.
        SaveSessionUseCase(tokens, sessions).execute(Session(AuthToken(response.sessionData!!.token)))
    }
}
