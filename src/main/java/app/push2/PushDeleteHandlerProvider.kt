/*
 * Dagger Factory that builds a fresh PushDeleteHandler on every get(), taking the interactor from
 * its Provider at that moment.
 */
package app.push2

import app.push.PushMessageInteractor
import javax.inject.Provider
import dagger.internal.Factory

class PushDeleteHandlerProvider(
    private val messagesInteractor: Provider<PushMessageInteractor>
) : Factory<PushDeleteHandler> {

    /**
     * The provider is asked on each call, so its scope decides whether handlers share an
     * interactor.
     */
    override fun get(): PushDeleteHandler = newInstance(messagesInteractor.get())

    companion object {
        @JvmStatic
        fun create(messagesInteractor: Provider<PushMessageInteractor>): PushDeleteHandlerProvider =
            PushDeleteHandlerProvider(messagesInteractor)

        fun newInstance(messagesInteractor: PushMessageInteractor): PushDeleteHandler =
            PushDeleteHandler(messagesInteractor)
    }
}
