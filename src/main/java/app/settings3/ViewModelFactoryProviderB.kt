/*
 * Each call creates a fresh ViewModelExtrasFactoryB around the stored lambda, so returned
 * factories are distinct instances.
 */
package app.settings3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

class ViewModelFactoryProviderB(private val block: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = ViewModelExtrasFactoryB(block)
}
