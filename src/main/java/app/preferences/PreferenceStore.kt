/*
 * Wraps a DataStore of Preferences with typed read, write and observe calls for boolean, float,
 * int, long and string values, each addressed by the name of a PreferenceKey. Every call maps the
 * key name to a DataStore key of the matching type. It then reads the current snapshot through a
 * small per-type Flow adapter, writes through an edit transaction, or, for booleans only, streams
 * updates. Reads and writes log failures under the "preferences" tag instead of throwing, except
 * cancellation, which is rethrown, and failed reads fall back to the caller's default. All calls
 * share one lazily created DataStore.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import app.preferences.PreferenceKey.BooleanKey
import app.preferences.PreferenceKey.FloatKey
import app.preferences.PreferenceKey.IntKey
import app.preferences.PreferenceKey.LongKey
import app.preferences.PreferenceKey.StringKey
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Subclasses only decide how the DataStore is built; all typed access logic lives here.
 */
abstract class PreferenceStore(context: Context) {

    /**
     * Built on first use, so createDataStore runs once per instance and only after the subclass
     * constructor has finished, rather than during this base constructor.
     */
    private val dataStore by lazy { createDataStore(context) }

    /**
     * Called at most once, through the lazy dataStore; the returned store backs every read, write
     * and observation of this instance.
     */
    abstract fun createDataStore(context: Context): DataStore<Preferences>

    /**
     * Emits the stored value, or default when the key is absent, each time the preferences change;
     * unlike the get calls it keeps collecting instead of taking only the first snapshot.
     */
    fun observeBoolean(key: BooleanKey, default: Boolean): Flow<Boolean> {
        val prefKey = booleanPreferencesKey(key.name)
        // The catch logs any upstream error and emits nothing, so after an error the returned flow
        // completes instead of failing its collector.
        return DefaultBooleanFlow(dataStore.data, prefKey, default)
            .catch { error ->
                Timber.tag("preferences").e(error, "error observe by key = $key")
            }
    }

    /**
     * Reads a single snapshot, because first() takes the first Preferences emitted and stops
     * collecting. If the key is absent the adapter yields null and default is returned; if reading
     * fails the error is logged and getOrDefault also yields default.
     */
    suspend fun getBoolean(key: BooleanKey, default: Boolean): Boolean {
        val prefKey = booleanPreferencesKey(key.name)
        return runCatching {
            BooleanFlow(dataStore.data, prefKey).first() ?: default
        }.also { result ->
            result.exceptionOrNull()?.apply {
                // runCatching also catches coroutine cancellation; rethrowing it keeps the
                // caller's cancellation working instead of turning it into a logged error and a
                // default value.
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error get by key = $key")
            }
        }.getOrDefault(default)
    }

    /**
     * Writes inside an edit transaction, which replaces any earlier value stored under the same
     * name; a failed write is logged and the call still returns normally.
     */
    suspend fun putBoolean(key: BooleanKey, value: Boolean) {
        val prefKey = booleanPreferencesKey(key.name)
        runCatching {
            dataStore.edit { preferences ->
                preferences[prefKey] = value
            }
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error put by key = $key")
            }
        }
    }

    /**
     * Same read path as getBoolean with a float key: an absent key and a failed read both give
     * default.
     */
    suspend fun getFloat(key: FloatKey, default: Float): Float {
        val prefKey = floatPreferencesKey(key.name)
        return runCatching {
            FloatFlow(dataStore.data, prefKey).first() ?: default
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error get by key = $key")
            }
        }.getOrDefault(default)
    }

    /**
     * Same write path as putBoolean; cancellation is rethrown, other failures are only logged.
     */
    suspend fun putFloat(key: FloatKey, value: Float) {
        val prefKey = floatPreferencesKey(key.name)
        runCatching {
            dataStore.edit { preferences ->
                preferences[prefKey] = value
            }
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error put by key = $key")
            }
        }
    }

    /**
     * Same read path as getBoolean with an int key; default covers both an absent key and a failed
     * read.
     */
    suspend fun getInt(key: IntKey, default: Int): Int {
        val prefKey = intPreferencesKey(key.name)
        return runCatching {
            IntFlow(dataStore.data, prefKey).first() ?: default
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error get by key = $key")
            }
        }.getOrDefault(default)
    }

    /**
     * Same write path as putBoolean for int values.
     */
    suspend fun putInt(key: IntKey, value: Int) {
        val prefKey = intPreferencesKey(key.name)
        runCatching {
            dataStore.edit { preferences ->
                preferences[prefKey] = value
            }
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error put by key = $key")
            }
        }
    }

    /**
     * Same read path as getBoolean with a long key; default covers both an absent key and a failed
     * read.
     */
    suspend fun getLong(key: LongKey, default: Long): Long {
        val prefKey = longPreferencesKey(key.name)
        return runCatching {
            LongFlow(dataStore.data, prefKey).first() ?: default
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error get by key = $key")
            }
        }.getOrDefault(default)
    }

    /**
     * Same write path as putBoolean for long values.
     */
    suspend fun putLong(key: LongKey, value: Long) {
        val prefKey = longPreferencesKey(key.name)
        runCatching {
            dataStore.edit { preferences ->
                preferences[prefKey] = value
            }
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error put by key = $key")
            }
        }
    }

    /**
     * S lets a caller pass a null default and get String? back, or a non-null default and get
     * String back. The cast is unchecked because both the stored value and the default are treated
     * as S. Example: with a null default and the name absent, the result is null.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <S : String?> getString(key: StringKey, default: S): S {
        val prefKey = stringPreferencesKey(key.name)
        return runCatching {
            (StringFlow(dataStore.data, prefKey).first() ?: default) as S
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error get by key = $key")
            }
        }.getOrDefault(default)
    }

    /**
     * Same write path as putBoolean; value is non-null, so this call cannot store a null string.
     */
    suspend fun putString(key: StringKey, value: String) {
        val prefKey = stringPreferencesKey(key.name)
        runCatching {
            dataStore.edit { preferences ->
                preferences[prefKey] = value
            }
        }.also { result ->
            result.exceptionOrNull()?.apply {
                if (this is CancellationException) {
                    throw this
                }
                Timber.tag("preferences").e(this, "error put by key = $key")
            }
        }
    }

    /**
     * Adapts the preferences stream to the value under one key, emitting null when the key is
     * absent; getBoolean reads it with first(), so it sees one snapshot.
     */
    private class BooleanFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Boolean>
    ) : Flow<Boolean?> {

        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            // Collection is delegated upstream, and each Preferences snapshot passes through the
            // collector below, which forwards only the looked-up value.
            flow.collect(BooleanFlowCollector(collector, key))
        }

        private class BooleanFlowCollector(
            private val collector: FlowCollector<Boolean?>,
            private val key: Preferences.Key<Boolean>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Preferences.get returns null for a missing key, which the get calls turn into
                // their default.
                collector.emit(value[key])
            }

        }

    }

    /**
     * Like BooleanFlow, but a missing value is replaced with the default inside the stream, so
     * observers get a non-null Boolean on every emission.
     */
    private class DefaultBooleanFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Boolean>,
        private val default: Boolean
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(DefaultBooleanFlowCollector(collector, key, default))
        }

        private class DefaultBooleanFlowCollector(
            private val collector: FlowCollector<Boolean>,
            private val key: Preferences.Key<Boolean>,
            private val default: Boolean
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Example: a snapshot without the key and a default of false emits false; a later
                // snapshot holding true emits true.
                collector.emit(value[key] ?: default)
            }

        }

    }

    /**
     * Float variant of BooleanFlow, read once by getFloat; null means the key is absent.
     */
    private class FloatFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Float>
    ) : Flow<Float?> {

        override suspend fun collect(collector: FlowCollector<Float?>) {
            flow.collect(FloatFlowCollector(collector, key))
        }

        private class FloatFlowCollector(
            private val collector: FlowCollector<Float?>,
            private val key: Preferences.Key<Float>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                collector.emit(value[key])
            }

        }

    }

    /**
     * Int variant of BooleanFlow, read once by getInt; null means the key is absent.
     */
    private class IntFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Int>
    ) : Flow<Int?> {

        override suspend fun collect(collector: FlowCollector<Int?>) {
            flow.collect(IntFlowCollector(collector, key))
        }

        private class IntFlowCollector(
            private val collector: FlowCollector<Int?>,
            private val key: Preferences.Key<Int>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                collector.emit(value[key])
            }

        }

    }

    /**
     * Long variant of BooleanFlow, read once by getLong; null means the key is absent.
     */
    private class LongFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Long>
    ) : Flow<Long?> {

        override suspend fun collect(collector: FlowCollector<Long?>) {
            flow.collect(LongFlowCollector(collector, key))
        }

        private class LongFlowCollector(
            private val collector: FlowCollector<Long?>,
            private val key: Preferences.Key<Long>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                collector.emit(value[key])
            }

        }

    }

    /**
     * String variant of BooleanFlow, read once by getString; null means the key is absent.
     */
    private class StringFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<String>
    ) : Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(StringFlowCollector(collector, key))
        }

        private class StringFlowCollector(
            private val collector: FlowCollector<String?>,
            private val key: Preferences.Key<String>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // A null here makes getString fall back to its default before the cast to S.
                collector.emit(value[key])
            }

        }

    }

}
