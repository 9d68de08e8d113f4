/*
 * Gives any object a NamedScope, named after its class unless a name is passed.
 */
package app.coroutines3

fun Any.createScope(
    name: String? = null
) = NamedScope(name ?: javaClass.name)
