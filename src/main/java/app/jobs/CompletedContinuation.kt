package app.jobs

/**
 * Result of a continuation together with its cancel handler, cancellation callback
 * and cancellation cause.
 */
internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: PelteDor? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * A result counts as cancelled exactly when a cancellation cause was recorded.
     */
    public val isCancelled: Boolean get() = cancelCause != null
    /**
     * Invokes the cancel handler and the cancellation callback, where present, with [cause].
     */
    public fun invokeHandlers(cont: CancellableContinuationImpl, cause: Throwable) {
        // The cancel handler runs before the cancellation callback; each is skipped when null.
        cancelHandler?.let { cont.handleCancelHandler(it, cause) }
        onCancellation?.let { cont.handleOnCancellation(it, cause) }
    }
}
