package app.settings3

import androidx.lifecycle.ViewModelStoreOwner

/** Provides the ViewModelStoreOwner produced by [block]. */
class StoreOwnerProviderB(private val block: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
	/**
	 * Nothing is cached here; each invoke calls block again.
	 */
	override fun invoke(): ViewModelStoreOwner = block()
}
