/*
 * Acts as the injection factory for DriverStateRepository. create wraps the providers into a
 * factory. get resolves both providers and passes their values to newInstance, which builds the
 * repository directly from ready dependencies.
 */
package air

import javax.inject.Provider
import api.remote.DriverStateApi
import app.storage.PreferencesManager
import dagger.internal.Factory

class DriverStateRepositoryProvider(
    private val api: Provider<DriverStateApi>,
    private val preferencesManager: Provider<PreferencesManager>
) : Factory<DriverStateRepository> {
    /**
     * Each call builds a new repository, so separate calls never share one.
     */
    override fun get(): DriverStateRepository {
        return newInstance(api.get(), preferencesManager.get())
    }

    companion object {
        @JvmStatic
        fun create(
            api: Provider<DriverStateApi>,
            preferencesManager: Provider<PreferencesManager>
        ): DriverStateRepositoryProvider {
            return DriverStateRepositoryProvider(api = api, preferencesManager = preferencesManager)
        }

        fun newInstance(
            api: DriverStateApi,
            preferencesManager: PreferencesManager
        ): DriverStateRepository {
            return DriverStateRepository(api = api, preferencesManager = preferencesManager)
        }
    }
}
