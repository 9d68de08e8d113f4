/*
 * Wraps a lambda as a ViewModelProvider.Factory; create feeds it the extras and returns the
 * ViewModel it builds.
 */
package app.settings3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasFactoryD(private val block: (CreationExtras) -> ViewModel) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = @Suppress("UNCHECKED_CAST") (block(extras) as T)
}
