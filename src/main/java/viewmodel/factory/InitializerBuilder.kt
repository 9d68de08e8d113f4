/*
 * Collects one creation lambda per class and turns the set into a view-model factory through
 * ViewModelSupport.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import viewmodelsupport.ViewModelSupport
import viewmodelsupport.canonicalNameOf

class InitializerBuilder {

    private val initializers = mutableMapOf<KClass<*>, Initializer>()

    fun addInitializer(clazz: KClass<*>, initializer: (ViewModelExtras) -> Any?) {
        // Registering the same class twice throws IllegalArgumentException naming that class, and
        // the first lambda stays in place.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: " +
                    "${canonicalNameOf(clazz)}."
        }
        initializers[clazz] = Initializer(clazz, initializer)
    }

    fun build(): ViewModelProvider.Factory {
        return ViewModelSupport.createFactory(initializers.values)
    }
}
