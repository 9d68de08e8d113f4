/*
 * Use case that says whether the launch button should show, default true.
 */
package app.launch

class ShowLaunchButtonUseCase(
    private val localRepository: LaunchButtonRepository
) {

    suspend fun execute(): Boolean = localRepository.showLaunchButton()
}
