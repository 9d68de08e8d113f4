/*
 * Dagger factory for CodeFlowUseCase, holding providers for the onboarding repository and for
 * local storage.
 */
package app.di6

import app.remoteconfig.CalsavoOnboardingRepository
import dagger.internal.Factory
import javax.inject.Provider
import storage.LocalRepository

class CodeFlowUseCaseProvider(
    private val remote: Provider<CalsavoOnboardingRepository>,
    private val local: Provider<LocalRepository>,
) : Factory<CodeFlowUseCase> {

    /**
     * Both providers are resolved on every get call, so each call builds a new use case from
     * whatever instances they return.
     */
    override fun get(): CodeFlowUseCase {
        return createUseCase(
            remote = remote.get(),
            local = local.get(),
        )
    }

    companion object {
        @JvmStatic
        fun create(
            remote: Provider<CalsavoOnboardingRepository>,
            local: Provider<LocalRepository>,
        ): CodeFlowUseCaseProvider {
            return CodeFlowUseCaseProvider(
                remote = remote,
                local = local,
            )
        }

        /**
         * Takes instances that are already resolved, so callers can build the use case directly
         * without providers.
         */
        fun createUseCase(
            remote: CalsavoOnboardingRepository,
            local: LocalRepository,
        ): CodeFlowUseCase {
            return CodeFlowUseCase(remote, local)
        }
    }
}
