/*
 * Injection factory for MarkNotificationShownUseCase; the store provider is resolved only when get
 * runs, not at construction.
 */
package app.notifications

import app.notifications2.ShownNotificationCodes
import dagger.internal.Factory
import javax.inject.Provider

class MarkNotificationShownUseCaseFactory(
    private val shownSystemNotificationRepository: Provider<ShownNotificationCodes>,
) : Factory<MarkNotificationShownUseCase> {

    /**
     * Builds a fresh use case on every call from the provider's current value.
     */
    override fun get(): MarkNotificationShownUseCase =
        newInstance(shownSystemNotificationRepository.get())

    companion object {
        @JvmStatic
        fun create(
            shownSystemNotificationRepository: Provider<ShownNotificationCodes>,
        ): MarkNotificationShownUseCaseFactory =
            MarkNotificationShownUseCaseFactory(shownSystemNotificationRepository)

        // Direct construction path that skips the provider, for when the store is already at hand.
        fun newInstance(
            shownSystemNotificationRepository: ShownNotificationCodes,
        ): MarkNotificationShownUseCase = MarkNotificationShownUseCase(shownSystemNotificationRepository)
    }
}
