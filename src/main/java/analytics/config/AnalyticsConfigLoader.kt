/*
 * Builds the analytics configuration on demand and publishes the current analytics host as a
 * string state. At construction, the init block starts collecting the connection config on an IO
 * scope and writes each host, or "" when absent, into the state flow. buildConfig reads a JSON
 * setting from remote config and parses it with Gson, returning null when it yields nothing.
 * Otherwise it adds user, version, country code, install time and install-source facts into one
 * config object. Errors thrown in the collecting scope go to a handler that logs them.
 */
package analytics.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.attribution.GetCachedReferrer
import app.config.AppConfig
import app.connection.ConfigProvider
import app.di.getValue
import app.settings.country.MccProvider
import app.userid.GetUserId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.analytics.data.models.AnalyticsTransferConfig
import com.priravik.analytics.data.models.AppStartInfo
import com.priravik.analytics.data.models.PriravikAnalyticsConfig
import com.priravik.analytics.data.models.dto.AnalyticsTransferConfigDto
import events.AnalyticsEvent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import remoteconfig.RemoteConfig
import timber.log.Timber

class AnalyticsConfigLoader(
    private val context: Context,
    private val configurationApk: AppConfig,
    private val getUserId: GetUserId,
    private val getInstallSource: GetCachedReferrer,
    private val getMcc: MccProvider,
    observeConnection: ConfigProvider,
    getRemoteConfigProvider: Provider<RemoteConfig>,
) : PelteDor {
    private val getRemoteConfig: RemoteConfig by getRemoteConfigProvider

    /**
     * lazy defers FirebaseRemoteConfig.getInstance() until the first buildConfig call reads
     * remoteConfig.
     */
    private val remoteConfigLazy: Lazy<FirebaseRemoteConfig> = lazy { FirebaseRemoteConfig.getInstance() }
    private val remoteConfig: FirebaseRemoteConfig get() = remoteConfigLazy.value

    /**
     * Recomputed on every read, not cached. Any failure, such as the package not being found,
     * yields 0 through getOrDefault.
     */
    private val firstInstallTime: Long
        get() = runCatching {
            val packageInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        /* packageName = */ configurationApk.applicationId,
                        /* flags = */ PackageManager.PackageInfoFlags.of(0L),
                    )
                } else {
                    context.packageManager.getPackageInfo(
                        /* packageName = */ configurationApk.applicationId,
                        /* flags = */ 0,
                    )
                }
            packageInfo.firstInstallTime
        }.getOrDefault(0L)

    /**
     * Because of ExceptionLogger, an exception thrown while collecting the connection flow is
     * logged through Timber instead of going to the default handler.
     */
    private val scope = CoroutineScope(Dispatchers.IO + ExceptionLogger())
    /**
     * Holds "" until the connection flow first emits.
     */
    private val configState: MutableStateFlow<String> = MutableStateFlow("")

    override val state: StateFlow<String>
        get() = configState

    init {
        observeConnection.config
            .onEach { connection -> configState.update { connection?.analyticsHost ?: "" } }
            .launchIn(scope)
    }

    override suspend fun buildConfig(): PriravikAnalyticsConfig? {
        remoteConfig.v(AnalyticsEvent)
        // A blank or whitespace-only setting is normalised to "". Gson returns null for empty
        // input, so "   " becomes "", parses to null, and buildConfig returns null.
        val jsonSettings =
            getRemoteConfig.getString("analyticsTransferSettings").takeIf { it.isNotBlank() }
                ?: ""
        // A missing or malformed transfer config yields no analytics config
        val dto: AnalyticsTransferConfigDto =
            runCatching {
                Gson().fromJson<AnalyticsTransferConfigDto>(
                    jsonSettings, object : TypeToken<AnalyticsTransferConfigDto>() {}.type)
            }.getOrNull() ?: return null
        // The user id is only looked up once the transfer config has parsed.
        val userId = getUserId()
        return PriravikAnalyticsConfig(
            sdkVersion = "td_android",
            userId = userId,
            appInfo =
                AppStartInfo(
                    version = configurationApk.getVersionName(""),
                    versionCode = configurationApk.versionCode,
                    mcc = getMcc.getMcc()?.toString() ?: "",
                    firstInstallTime = firstInstallTime,
                    installerPackageName = configurationApk.installerPackage,
                    installSource = "${getInstallSource.loadReferrer() ?: ""}",
                ),
            analyticsTransferConfig = AnalyticsTransferConfig.fromDto(dto),
        )
    }

    /**
     * One object acts as both the context key and the handler, so adding it to the scope installs
     * it as the CoroutineExceptionHandler.
     */
    private class ExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    companion object
}
