package Y

/** A read-only map from a screen's class to its component factory; b() looks a key up. */
interface i_2<K, V> : Map<K, V> {
    fun b(key: K): V?
}

/** Builds the screen maps: d() makes an [i_2] from pairs, a later pair replacing an earlier key. */
object k_2 {
    @JvmStatic
    fun <K, V> d(vararg pairs: Pair<K, V>): i_2<K, V> = ScreenMap(mapOf(*pairs))

    private class ScreenMap<K, V>(private val map: Map<K, V>) : i_2<K, V>, Map<K, V> by map {
        override fun b(key: K): V? = map[key]
    }
}
