/*
 * Turns a lambda into a ViewModelProvider.Factory whose create passes the extras through and
 * returns the lambda's ViewModel.
 */
package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasFactoryC(private val block: (CreationExtras) -> ViewModel) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = @Suppress("UNCHECKED_CAST") (block(extras) as T)
}
