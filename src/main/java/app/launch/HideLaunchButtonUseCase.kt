/*
 * Use case that hides the launch button through the repository.
 */
package app.launch

class HideLaunchButtonUseCase(
    private val localRepository: LaunchButtonRepository
) {

    suspend fun execute() {
        localRepository.hideLaunchButton()
    }
}
