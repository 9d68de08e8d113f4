package app.settings3

import androidx.lifecycle.ViewModelStoreOwner

/** Provides the ViewModelStoreOwner produced by [block]. */
class StoreOwnerProvider(private val block: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
	/**
	 * block runs on every call, so each owner it yields is used as is.
	 */
	override fun invoke(): ViewModelStoreOwner = block()
}
