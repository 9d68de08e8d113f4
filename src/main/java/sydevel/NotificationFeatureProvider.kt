/*
 * Dagger factory for NotificationsViewModel: create keeps Providers for a Context and a push
 * message interactor, and each get resolves both and returns a new view model built by
 * newInstance.
 */
package sydevel

import android.content.Context
import app.push.PushMessageInteractor
import com.quararo.notifications.NotificationsViewModel
import dagger.internal.Factory
import javax.inject.Provider

class NotificationFeatureProvider(
    private val context: Provider<Context>,
    private val interactor: Provider<PushMessageInteractor>,
) : Factory<NotificationsViewModel> {

    /**
     * Nothing is cached, so repeated get calls yield distinct view models.
     */
    override fun get(): NotificationsViewModel {
        return newInstance(
            context.get(),
            interactor.get(),
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            interactor: Provider<PushMessageInteractor>,
        ): NotificationFeatureProvider = NotificationFeatureProvider(context, interactor)

        fun newInstance(
            context: Context,
            interactor: PushMessageInteractor,
        ): NotificationsViewModel = NotificationsViewModel(context, interactor)
    }

}
