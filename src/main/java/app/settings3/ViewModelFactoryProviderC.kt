/*
 * Returns a new ViewModelExtrasFactoryC wrapping the stored lambda on every call, never reusing an
 * earlier factory.
 */
package app.settings3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

class ViewModelFactoryProviderC(private val block: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = ViewModelExtrasFactoryC(block)
}
