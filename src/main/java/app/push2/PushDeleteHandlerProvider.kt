package app.push2

import app.push.PushMessageInteractor

class PushDeleteHandlerProvider(
    private val messagesInteractor: Ti.a_2<PushMessageInteractor>
) : gh.d_2<PushDeleteHandler> {

    /**
     * Every call builds a new handler and resolves the interactor at that moment.
     */
    override fun get(): PushDeleteHandler = newInstance(messagesInteractor.get())

    companion object {
        @JvmStatic
        fun create(messagesInteractor: Ti.a_2<PushMessageInteractor>): PushDeleteHandlerProvider =
            PushDeleteHandlerProvider(messagesInteractor)

        // Builds a handler directly from an interactor that is already resolved.
        fun newInstance(messagesInteractor: PushMessageInteractor): PushDeleteHandler =
            PushDeleteHandler(messagesInteractor)
    }
}
