/*
 * Builds OptionsRepository instances for dependency injection as a Factory. create only stores the
 * three Providers. Each get() asks every Provider for its current instance and hands them to
 * newInstance, which calls the constructor directly. No instance is kept, so each get() yields a
 * new repository.
 */
package app.autoassign.options

import dagger.internal.Factory
import javax.inject.Provider

class OptionsRepositoryProvider(
    private val api: Provider<OptionsApi>,
    private val optionFullInfoMapper: Provider<OptionDtoMapper>,
    private val filterInvalidOptions: Provider<OptionsFilter>
) : Factory<OptionsRepository> {

    override fun get(): OptionsRepository {
        return newInstance(
            api.get(),
            optionFullInfoMapper.get(),
            filterInvalidOptions.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            api: Provider<OptionsApi>,
            optionFullInfoMapper: Provider<OptionDtoMapper>,
            filterInvalidOptions: Provider<OptionsFilter>
        ): OptionsRepositoryProvider {
            return OptionsRepositoryProvider(
                api,
                optionFullInfoMapper,
                filterInvalidOptions
            )
        }

        /**
         * Takes dependencies that are already built, so it can be called without any Provider.
         */
        fun newInstance(
            api: OptionsApi,
            optionFullInfoMapper: OptionDtoMapper,
            filterInvalidOptions: OptionsFilter
        ): OptionsRepository {
            return OptionsRepository(
                api,
                optionFullInfoMapper,
                filterInvalidOptions
            )
        }
    }
}
