/*
 * Pairs a class with the lambda that builds its instance from extras.
 */
package viewmodel.factory

import kotlin.reflect.KClass

class Initializer(val clazz: KClass<*>, val initializer: (ViewModelExtras) -> Any?)
