/*
 * Injection factory for ObserveSystemNotificationsUseCase that holds two providers and resolves
 * both only when get is called.
 */
package app.notifications

import app.notifications2.ShownNotificationCodes
import app.settings4.LocalFlowSource
import dagger.internal.Factory
import javax.inject.Provider

class ObserveSystemNotificationsUseCaseFactory(
    private val shownSystemNotificationRepository: Provider<ShownNotificationCodes>,
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
) : Factory<ObserveSystemNotificationsUseCase> {

    /**
     * The shown-codes store is resolved first, then the notification flow source, and each call
     * builds a new use case.
     */
    override fun get(): ObserveSystemNotificationsUseCase =
        newInstance(shownSystemNotificationRepository.get(), getSystemNotificationsFlow.get())

    companion object {
        // JvmStatic lets Java-side code call create on the class itself rather than through the
        // companion instance.
        @JvmStatic
        fun create(
            shownSystemNotificationRepository: Provider<ShownNotificationCodes>,
            getSystemNotificationsFlow: Provider<LocalFlowSource>,
        ): ObserveSystemNotificationsUseCaseFactory =
            ObserveSystemNotificationsUseCaseFactory(shownSystemNotificationRepository, getSystemNotificationsFlow)

        // Argument order must match the use case constructor: shown-codes store first, then the
        // flow source.
        fun newInstance(
            shownSystemNotificationRepository: ShownNotificationCodes,
            getSystemNotificationsFlow: LocalFlowSource,
        ): ObserveSystemNotificationsUseCase =
            ObserveSystemNotificationsUseCase(shownSystemNotificationRepository, getSystemNotificationsFlow)
    }
}
