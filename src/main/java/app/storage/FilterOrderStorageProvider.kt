/*
 * Dagger factory that makes a new FilterOrderStorage on each get, around whatever
 * PreferencesManager its Provider returns at that call; create wraps the Provider, and
 * createStorage builds from an instance.
 */
package app.storage

import javax.inject.Provider

class FilterOrderStorageProvider(private val preferencesManager: Provider<PreferencesManager>) :
    dagger.internal.Factory<FilterOrderStorage> {

    override fun get(): FilterOrderStorage = createStorage(preferencesManager.get())

    companion object Factory {
        @JvmStatic
        fun create(preferencesManager: Provider<PreferencesManager>): FilterOrderStorageProvider {
            return FilterOrderStorageProvider(preferencesManager)
        }

        fun createStorage(preferencesManager: PreferencesManager): FilterOrderStorage {
            return FilterOrderStorage(preferencesManager)
        }

    }
}
