/*
 * Keeps one pseudo-UUID string in a private SharedPreferences file for the analytics layer; reads
 * and writes run inside runCatching, so neither call ever throws.
 */
package app.analytics2

import analytics.config.PseudoUidProvider
import android.content.Context

internal class PseudoUuidStore(
    private val context: Context,
) : PseudoUidProvider {
    /**
     * An absent key and a failed read both give the same empty default.
     */
    override fun getPseudoUuid(): String = runCatching {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PSEUDO_UUID, "") ?: ""
    }.getOrDefault("")

    override fun setPseudoUuid(value: String) {
        runCatching {
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_PSEUDO_UUID, value)
                .apply()
        }
    }
}

private const val FILE_NAME = "PRIRAVIK_ANALYTICS"
private const val KEY_PSEUDO_UUID = "KEY_PSEUDO_UUID"
