package app.settings3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Extras from [extrasProducer], else the owner's default creation extras, else empty extras. */
class ExtrasProviderB(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	/**
	 * ownerLazy is touched only without an extrasProducer; owners without default factories fall
	 * back to empty extras.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke()
		?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
