package app.jobs

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class HandledException public constructor(
	@JvmField public val cause: Throwable,
	handled: Boolean = false,
) {

	// Read and updated only through handledUpdater, which looks it up by name.
	@Volatile
	private var `_handled$volatile`: Int = if (handled) 1 else 0 // 0 - false, 1 - true

	val isHandled: Boolean get() = handledUpdater.get(this) != 0

	/**
	 * Only the first caller gets true; later calls, or any call after constructing with handled =
	 * true, return false.
	 */
	fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

	override fun toString(): String {
		return classSimpleName + "[" + cause + "]"
	}
	
	private companion object {
		private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
			HandledException::class.java,
			"_handled\$volatile",
		)
	}
}
