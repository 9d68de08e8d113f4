/*
 * Supplies OptionsDataSource through Dagger's Factory interface: each get call asks the repository
 * Provider for a repository and wraps it in a new data source.
 */
package app.autoassign.options

import dagger.internal.Factory
import javax.inject.Provider

class OptionsDataSourceProvider(
    private val remoteRepository: Provider<OptionsRepository>,
) : Factory<OptionsDataSource> {
    override fun get(): OptionsDataSource {
        return OptionsDataSource(
            remoteRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<OptionsRepository>): OptionsDataSourceProvider {
            return OptionsDataSourceProvider(remoteRepository)
        }

        /**
         * Skips the Provider and the factory, building a data source straight from a repository.
         */
        fun newInstance(remoteRepository: OptionsRepository): OptionsDataSource {
            return OptionsDataSource(remoteRepository)
        }
    }
}
