/*
 * Creates a fresh ViewModelExtrasFactoryD around the same lambda each time it is invoked, giving
 * distinct factory instances.
 */
package app.settings3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

class ViewModelFactoryProviderD(private val block: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = ViewModelExtrasFactoryD(block)
}
