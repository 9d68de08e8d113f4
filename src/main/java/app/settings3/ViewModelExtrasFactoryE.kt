/*
 * Makes a ViewModelProvider.Factory from a lambda; create gives it the extras and returns the
 * resulting ViewModel.
 */
package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasFactoryE(private val block: (CreationExtras) -> ViewModel) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = @Suppress("UNCHECKED_CAST") (block(extras) as T)
}
