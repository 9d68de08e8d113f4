/*
 * Every call wraps the stored lambda in a new ViewModelExtrasFactoryE, so no factory instance is
 * shared.
 */
package app.settings3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel

class ViewModelFactoryProviderE(private val block: (CreationExtras) -> ViewModel) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory = ViewModelExtrasFactoryE(block)
}
