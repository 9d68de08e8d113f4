package z0

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** Minified name of DataStore's MutablePreferences as the preference migrations write it: i() sets a value. */
class c_2(val preferences: MutablePreferences) {
    fun <T> i(key: Preferences.Key<T>, value: T) {
        preferences[key] = value
    }
}
