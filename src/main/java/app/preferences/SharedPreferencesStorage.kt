/*
 * Wraps the private shared preferences file "Preferences", opened lazily on first use, with
 * getters that return the caller's default for absent keys and a remove that applies its edit
 * asynchronously.
 */
package app.preferences

import android.content.Context

class SharedPreferencesStorage(context: Context) {
    private val preferences by lazy { context.getSharedPreferences("Preferences", Context.MODE_PRIVATE) }

    fun contains(key: String): Boolean = preferences.contains(key)

    fun getBoolean(
        key: String,
        def: Boolean,
    ): Boolean = preferences.getBoolean(key, def)

    fun getFloat(
        key: String,
        def: Float,
    ): Float = preferences.getFloat(key, def)

    fun getInt(
        key: String,
        def: Int,
    ): Int = preferences.getInt(key, def)

    @Suppress("unused") fun getAllKeys(): Set<String> = preferences.all.keys

    val allKeys: Set<String> @JvmName("allKeysSet") get() = getAllKeys()

    fun getInt2(key: String, def: Int): Int = getInt(key, def)

    fun getBoolean2(key: String, def: Boolean): Boolean = getBoolean(key, def)

    fun contains2(key: String): Boolean = contains(key)

    /**
     * A missing key and a stored null both come back as an empty string, never null.
     */
    fun getString(
        key: String,
    ): String = preferences.getString(key, "") ?: ""

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
