/*
 * Use case that passes on the repository's launch button visibility flow.
 */
package app.launch

import kotlinx.coroutines.flow.Flow

class ObserveLaunchButtonUseCase(
    private val localRepository: LaunchButtonRepository
) {

    fun execute(): Flow<Boolean> = localRepository.observeLaunchButton()
}
