/*
 * Adapts a lambda into a ViewModelProvider.Factory; create passes the extras to it and returns its
 * ViewModel.
 */
package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasFactory(private val block: (CreationExtras) -> ViewModel) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = @Suppress("UNCHECKED_CAST") (block(extras) as T)
}
