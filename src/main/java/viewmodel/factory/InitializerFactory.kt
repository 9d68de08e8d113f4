/*
 * Factory that hands each create request, with its extras, to ViewModelSupport together with the
 * fixed initializers given at construction.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelsupport.ViewModelSupport

class InitializerFactory(vararg initializers: Initializer) : ViewModelProvider.Factory {

    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        return ViewModelSupport.createFromInitializers(modelClass.kotlin, extras, *initializers)
    }
}
