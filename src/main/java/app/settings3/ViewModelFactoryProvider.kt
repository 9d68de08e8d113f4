/*
 * Builds a new ViewModelExtrasFactory around the same lambda on each call, so every call returns a
 * separate factory.
 */
package app.settings3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

class ViewModelFactoryProvider(private val block: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = ViewModelExtrasFactory(block)
}
