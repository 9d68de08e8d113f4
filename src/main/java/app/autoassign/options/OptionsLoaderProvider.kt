/*
 * Supplies OptionsLoader through Dagger's Factory interface; each get call takes a repository from
 * the Provider and wraps it in a new loader.
 */
package app.autoassign.options

import dagger.internal.Factory
import javax.inject.Provider

class OptionsLoaderProvider(
    private val remoteRepository: Provider<OptionsRepository>,
) : Factory<OptionsLoader> {
    override fun get(): OptionsLoader {
        return OptionsLoader(
            remoteRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<OptionsRepository>): OptionsLoaderProvider {
            return OptionsLoaderProvider(remoteRepository)
        }

        /**
         * Builds a loader straight from a repository, with no Provider or factory.
         */
        fun newInstance(remoteRepository: OptionsRepository): OptionsLoader {
            return OptionsLoader(remoteRepository)
        }
    }
}
