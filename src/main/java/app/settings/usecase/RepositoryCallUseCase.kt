/*
 * Exposes the rules loader's loadRules as a single suspending load call.
 */
package app.settings.usecase

import app.remoteconfig.ImageVerificationRulesLoader

class RepositoryCallUseCase(
    private val repository: ImageVerificationRulesLoader,
) {
    suspend fun load() = repository.loadRules()
}
