/*
 * Converts each typed key into the matching DataStore Preferences.Key built from its name alone;
 * the receiver type picks the value type, so each migration action's write gets a key typed like
 * the value it stores.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

fun PreferenceKey.BooleanKey.toBooleanPreferencesKey(): Preferences.Key<Boolean> {
    return booleanPreferencesKey(name)
}

fun PreferenceKey.FloatKey.toFloatPreferencesKey(): Preferences.Key<Float> {
    return floatPreferencesKey(name)
}

fun PreferenceKey.IntKey.toIntPreferencesKey(): Preferences.Key<Int> {
    return intPreferencesKey(name)
}

fun PreferenceKey.StringKey.toStringPreferencesKey(): Preferences.Key<String> {
    return stringPreferencesKey(name)
}
