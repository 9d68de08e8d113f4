package app.userid

import app.preferences.PreferenceMigrationStore
import kotlin.jvm.JvmStatic
import javax.inject.Provider

class LocalUserIdRepositoryFactory(
    private val preferencesStore: Provider<*>
) : dagger.internal.Factory<LocalUserIdRepository> {
    /**
     * Each get() pulls the store from the provider and builds a new repository; a value of another
     * type fails the cast here.
     */
    override fun get(): LocalUserIdRepository = createRepository(preferencesStore.get() as PreferenceMigrationStore)
    
    companion object Factory {
        /**
         * Creates a new instance of LocalUserIdRepositoryFactory.
         * 
         * @param preferencesStore Provider for the preferences store
         * @return A new LocalUserIdRepositoryFactory instance
         */
        @JvmStatic
        fun create(preferencesStore: Provider<*>): LocalUserIdRepositoryFactory {
            // Only wraps the provider; the store is not resolved until get().
            return LocalUserIdRepositoryFactory(preferencesStore)
        }
        
        /**
         * Creates a new instance of LocalUserIdRepository.
         * 
         * @param preferencesStore The preferences store to use
         * @return A new LocalUserIdRepository instance
         */
        fun createRepository(preferencesStore: PreferenceMigrationStore): LocalUserIdRepository {
            return LocalUserIdRepository(preferencesStore)
        }
    }
}
