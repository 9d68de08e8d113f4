package app.settings3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Extras from [extrasProducer], else the owner's default creation extras, else empty extras. */
class ExtrasProviderD(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	/**
	 * Without an extrasProducer, the owner is forced; non-factory owners give empty extras
	 * instead.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke()
		?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
