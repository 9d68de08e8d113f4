/*
 * Builds a mutable map of event parameters from strings to strings. Values of any type are stored
 * as their toString, and nulls are dropped. The builder methods return the same instance, so calls
 * chain on one map. The companion's factories and parser fill the map through withParam, so they
 * keep the same rule for null values.
 */
package analytics

class EventParams(map: EventParams? = null) : HashMap<String, String>() {

    /**
     * Copies the given map's entries, and a null argument leaves the map empty.
     */
    init {
        if (map != null)
            putAll(map)
    }

    /**
     * A null value is skipped and any earlier entry under paramName stays; withParam("id", 5)
     * stores "5".
     */
    fun withParam(paramName: String, value: Any?): EventParams {
        if (value != null)
            put(paramName, value.toString())

        return this
    }

    /**
     * Entries from params overwrite keys already present, and the same instance is returned, not a
     * copy.
     */
    fun withParams(params: EventParams): EventParams {
        putAll(params)
        return this
    }

    override fun containsKey(key: String): Boolean =
            super.containsKey(key)

    override fun containsValue(value: String): Boolean =
            super.containsValue(value)

    override operator fun get(key: String): String? =
            super.get(key)

    override fun getOrDefault(key: String, defaultValue: String): String =
            super.getOrDefault(key, defaultValue)

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<String>
        get() = super.values

    override fun remove(key: String): String? =
            super.remove(key)

    override fun remove(key: String, value: String): Boolean =
            super.remove(key, value)

    companion object {

        @JvmStatic
        fun of(key: String, value: Any?): EventParams = create(key, value)

        @JvmStatic
        fun create(paramName: String, value: Any?): EventParams = EventParams()
                .withParam(paramName, value)

        /** Parses "key:value" pairs separated by commas. */
        @JvmStatic
        fun parse(input: String): EventParams {
            val params = EventParams()

            // Each comma piece needs a colon, or it[1] throws IndexOutOfBoundsException, and so
            // does empty input. Text after a second colon is dropped, and a repeated key keeps its
            // last value. Keys are not trimmed, so "a:1, b:2" gives a=1 and " b"=2.
            input
                    .split(",")
                    .map { it.split(":").let { Pair(it[0], it[1]) } }
                    .toMap()
                    .forEach { params.withParam(it.key, it.value) }

            return params
        }
    }
}
