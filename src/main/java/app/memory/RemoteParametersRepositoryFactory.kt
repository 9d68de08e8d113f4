/*
 * Dagger-style factory for RemoteParametersRepository. get resolves both untyped Providers, casts
 * them to ParametersApi and AppConfig and hands them to createRepository, so each call builds a
 * fresh repository.
 */
package app.memory

import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider

class RemoteParametersRepositoryFactory(
    private val parametersApi: Provider<*>,
    private val configurationApk: Provider<*>,
) : Factory<RemoteParametersRepository> {

    override fun get(): RemoteParametersRepository {
        // A Provider returning another type throws ClassCastException here.
        val parametersApi = this.parametersApi.get() as ParametersApi
        val configurationApk = this.configurationApk.get() as AppConfig
        return createRepository(parametersApi, configurationApk)
    }

    companion object {
        @JvmStatic
        fun createFactory(
            parametersApi: Provider<*>,
            configurationApk: Provider<*>,
        ): RemoteParametersRepositoryFactory =
            RemoteParametersRepositoryFactory(parametersApi, configurationApk)

        @JvmStatic
        fun createRepository(
            parametersApi: ParametersApi,
            configurationApk: AppConfig,
        ): RemoteParametersRepository =
            RemoteParametersRepository(parametersApi, configurationApk)
    }
}
