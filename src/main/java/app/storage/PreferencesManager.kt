/*
 * Wraps one private SharedPreferences file with typed getters and putters. Every write goes
 * through apply, either directly or through the core-ktx edit block, whose default is apply, so
 * each write updates memory at once and reaches disk without blocking the caller.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class PreferencesManager constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    fun getSharedPreferences(): SharedPreferences = preferences

    fun getString(key: String): String {
        // A missing key or a null result reads as an empty string, so callers cannot tell an
        // absent value from a stored empty one.
        return preferences.getString(key, "") ?: ""
    }

    fun getInt(key: String, default: Int): Int {
        return preferences.getInt(key, default)
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit {
            putBoolean(key, value)
        }
    }

    fun putString(key: String, value: String) {
        preferences.edit {
            putString(key, value)
        }
    }

    fun putLong(key: String, value: Long) {
        preferences.edit {
            putLong(key, value)
        }
    }

    fun getLong(key: String, default: Long) = preferences.getLong(key, default)
}
