/*
 * Fetches a view model from a store by key, creating and storing one through the factory when the
 * stored entry is missing or of another class.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodelsupport.ViewModelSupport

class StoreViewModelProvider(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: ViewModelExtras
) {
    @Suppress("UNCHECKED_CAST")
    internal fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelSupport.defaultKey(modelClass)): T {
        val viewModel = store.get(key)
        if (!modelClass.isInstance(viewModel)) {
            // Copies the base extras, so adding the key leaves the shared ones untouched.
            val extras = MutableExtras(this.extras)
            extras[ViewModelSupport.ViewModelKeyExtra] = key
            return createViewModel(factory, modelClass, extras).also {
                store.put(key, it)
            }
        }
        if (factory is ViewModelProvider.OnRequeryFactory) {
            // Reached only for a stored instance of the right class, so the non-null assertion
            // holds.
            factory.onRequery(viewModel!!)
        }
        return viewModel as T
    }
}
