package app.settings3

import androidx.lifecycle.ViewModelStoreOwner

/** Provides the ViewModelStoreOwner produced by [block]. */
class StoreOwnerProviderC(private val block: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
	/**
	 * block is invoked anew for every request, without caching its result.
	 */
	override fun invoke(): ViewModelStoreOwner = block()
}
