/*
 * Writable extras that copy the given extras' map once at construction, then read and write only
 * their own map.
 */
package viewmodel.factory

class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.Empty) : ViewModelExtras() {
    init {
        values.putAll(initialExtras.values)
    }

    override fun get(key: Key): Any? {
        return values[key]
    }

    operator fun set(key: Key, value: Any?) {
        values[key] = value
    }
}
