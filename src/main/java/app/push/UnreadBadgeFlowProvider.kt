package app.push

import app.content.Amount
import app.notifications.LocalQueryUseCase
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The main screen's unread badge: the administration messages counted locally together with the
 * push messages not yet delivered, in the shape of Dagger's factories.
 */
class UnreadBadgeFlowProvider(
    private val pushMessageInteractor: Provider<PushMessageInteractor>,
    private val localQueryUseCase: Provider<LocalQueryUseCase>
) : Factory<Flow<Amount>> {

    override fun get(): Flow<Amount> = combine(
        localQueryUseCase.get().queryFlow(Amount.CountType.AdministrationMessagesType),
        pushMessageInteractor.get().observeUndelivered()
    ) { local, undelivered -> local.copy(value = local.value + undelivered.values.sum()) }

    companion object {
        @JvmStatic
        fun createFactory(
            pushMessageInteractor: Provider<PushMessageInteractor>,
            localQueryUseCase: Provider<LocalQueryUseCase>
        ): UnreadBadgeFlowProvider = UnreadBadgeFlowProvider(pushMessageInteractor, localQueryUseCase)
    }
}
