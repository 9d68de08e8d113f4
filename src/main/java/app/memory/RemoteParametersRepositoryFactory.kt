package app.memory

import app.config.AppConfig
import gh.d_2

class RemoteParametersRepositoryFactory(
    private val parametersApi: Ti.a_2<*>,
    private val configurationApk: Ti.a_2<*>,
) : d_2<RemoteParametersRepository> {

    /**
     * Each call builds a new repository; either cast throws ClassCastException on a wrong type.
     */
    override fun get(): RemoteParametersRepository {
        val parametersApi = this.parametersApi.get() as ParametersApi
        val configurationApk = this.configurationApk.get() as AppConfig
        return createRepository(parametersApi, configurationApk)
    }

    companion object {
        /**
         * Only stores the two held objects; resolution waits until get().
         */
        @JvmStatic
        fun createFactory(
            parametersApi: Ti.a_2<*>,
            configurationApk: Ti.a_2<*>,
        ): RemoteParametersRepositoryFactory =
            RemoteParametersRepositoryFactory(parametersApi, configurationApk)

        /**
         * Builds from already resolved objects, with no casts.
         */
        @JvmStatic
        fun createRepository(
            parametersApi: ParametersApi,
            configurationApk: AppConfig,
        ): RemoteParametersRepository =
            RemoteParametersRepository(parametersApi, configurationApk)
    }
}
