package app.settings3

import androidx.lifecycle.ViewModelStoreOwner

/** Provides the ViewModelStoreOwner produced by [block]. */
class StoreOwnerProviderD(private val block: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
	/**
	 * Each call runs block again; no owner is kept between calls.
	 */
	override fun invoke(): ViewModelStoreOwner = block()
}
