/*
 * Use case that makes the launch button visible again by writing true.
 */
package app.launch

class ResetLaunchButtonUseCase(
    private val localRepository: LaunchButtonRepository
) {

    suspend fun execute() {
        localRepository.resetLaunchButton()
    }
}
