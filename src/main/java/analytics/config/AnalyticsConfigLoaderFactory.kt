/*
 * Dagger-style factory that creates an AnalyticsConfigLoader from one Provider per dependency.
 * get() resolves six of the providers at call time. The remote-config Provider is passed through
 * unresolved, so the loader itself decides when to read it. Each get() call builds a new loader,
 * and with it a new collecting scope.
 */
package analytics.config

import android.content.Context
import app.attribution.GetCachedReferrer
import app.config.AppConfig
import app.connection.ConfigProvider
import app.settings.country.MccProvider
import app.userid.GetUserId
import dagger.internal.Factory
import javax.inject.Provider
import remoteconfig.RemoteConfig

class AnalyticsConfigLoaderFactory(
    private val context: Provider<Context>,
    private val configurationApk: Provider<AppConfig>,
    private val getUserId: Provider<GetUserId>,
    private val getInstallSource: Provider<GetCachedReferrer>,
    private val getMcc: Provider<MccProvider>,
    private val observeConnection: Provider<ConfigProvider>,
    private val getRemoteConfigProvider: Provider<RemoteConfig>,
) : Factory<AnalyticsConfigLoader> {
    /**
     * Resolution happens on every call, so each loader receives whatever instances the providers
     * return at that moment.
     */
    override fun `get`(): AnalyticsConfigLoader = provideAnalyticsConfigLoader(context.`get`(),
        configurationApk.`get`(), getUserId.`get`(), getInstallSource.`get`(),
        getMcc.`get`(), observeConnection.`get`(), getRemoteConfigProvider)

    companion object {
        // Static entry point that only wraps the constructor; @JvmStatic exposes it as a real
        // static method to Java callers.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            configurationApk: Provider<AppConfig>,
            getUserId: Provider<GetUserId>,
            getInstallSource: Provider<GetCachedReferrer>,
            getMcc: Provider<MccProvider>,
            observeConnection: Provider<ConfigProvider>,
            getRemoteConfigProvider: Provider<RemoteConfig>,
        ): AnalyticsConfigLoaderFactory = AnalyticsConfigLoaderFactory(context, configurationApk,
            getUserId, getInstallSource, getMcc, observeConnection, getRemoteConfigProvider)

        // Plain constructor call taking already-resolved dependencies, usable without going
        // through providers.
        fun provideAnalyticsConfigLoader(
            context: Context,
            configurationApk: AppConfig,
            getUserId: GetUserId,
            getInstallSource: GetCachedReferrer,
            getMcc: MccProvider,
            observeConnection: ConfigProvider,
            getRemoteConfigProvider: Provider<RemoteConfig>,
        ): AnalyticsConfigLoader = AnalyticsConfigLoader(
            context, configurationApk, getUserId, getInstallSource, getMcc, observeConnection,
            getRemoteConfigProvider)
    }
}
