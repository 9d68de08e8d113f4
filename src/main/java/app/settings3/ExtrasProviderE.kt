package app.settings3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Extras from [extrasProducer], else the owner's default creation extras, else empty extras. */
class ExtrasProviderE(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	/**
	 * Producer extras come first; ownerLazy is read only when no producer exists, else empty.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke()
		?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
