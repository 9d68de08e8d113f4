/*
 * Typed names for data store entries; the subclass decides which value type the name converts to
 * when a data store key is built.
 */
package app.preferences

sealed class PreferenceKey(private val name: String) {
    data class BooleanKey(val name: String) : PreferenceKey(name)

    data class FloatKey(val name: String) : PreferenceKey(name)

    data class IntKey(val name: String) : PreferenceKey(name)

    @Suppress("unused")
    data class LongKey(val name: String) : PreferenceKey(name)

    data class StringKey(val name: String) : PreferenceKey(name)
}
