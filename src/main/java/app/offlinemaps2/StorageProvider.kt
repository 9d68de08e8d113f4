/*
 * Builds OfflineMapRepository instances as a Dagger Factory. create wraps the three providers in a
 * StorageProvider. Each get() resolves the context, configuration and HTTP client providers at
 * that moment and passes the values to createProvider. createProvider can also be called directly
 * with resolved values.
 */
package app.offlinemaps2

import android.content.Context
import app.config.AppConfig
import app.network.doh.DohHttpClient
import dagger.internal.Factory
import javax.inject.Provider

class StorageProvider(
    private val context: Provider<Context>,
    private val configurationApk: Provider<AppConfig>,
    private val clientProvider: Provider<DohHttpClient>
) : Factory<OfflineMapRepository> {

    /**
     * Nothing is cached, so every call returns a new repository.
     */
    override fun get() = createProvider(
        context = context.get(),
        configurationApk = configurationApk.get(),
        clientProvider = clientProvider.get()
    )

    companion object {

        @JvmStatic
        fun create(
            context: Provider<Context>,
            configurationApk: Provider<AppConfig>,
            clientProvider: Provider<DohHttpClient>
        ): StorageProvider = StorageProvider(context, configurationApk, clientProvider)

        fun createProvider(
            context: Context,
            configurationApk: AppConfig,
            clientProvider: DohHttpClient
        ): OfflineMapRepository = OfflineMapRepository(
            context,
            configurationApk,
            clientProvider
        )
    }
}
