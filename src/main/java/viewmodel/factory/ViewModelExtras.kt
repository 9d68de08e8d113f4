package viewmodel.factory

abstract class ViewModelExtras {
    /**
     * MutableExtras copies this map when constructed, and its get reads from it. Empty never reads
     * it and always answers null.
     */
    val values = mutableMapOf<Key, Any?>()

    /**
     * Key for the `extra` information.
     *
     * [ViewModelExtras] uses values as keys. As a result, only the same Key instance maps to the same value.
     * Different Key's instances with the same description won't
     * interfere with each.
     */
    interface Key

    /**
     * Return value mapped to a specified key or null otherwise.
     *
     * @param [key] a [Key] of the value you want to return
     * @return the value mapped to the key or `null` if no value has been mapped
     * to this key or mapped value is `null`
     */
    abstract operator fun get(key: Key): Any?

    /**
     * [ViewModelExtras] without any elements. It will always return null as a value for any key
     */
    object Empty : ViewModelExtras() {
        override fun get(key: Key): Any? {
            return null
        }
    }
}
