/*
 * Builds UserIdProvider for dagger: get pulls the four dependencies from untyped providers, casts
 * each to its concrete type and hands them to createUserIdProvider. The static create only stores
 * the providers, so nothing is resolved until get runs.
 */
package app.userid

import app.di.context.MemoryRepositoryProxy
import advertising.AdvertisingIdReader
import kotlin.jvm.JvmStatic
import javax.inject.Provider

class UserIdProviderFactory(
    private val getDeviceId: Provider<*>,
    private val getAdvertisingId: Provider<*>,
    private val localRepository: Provider<*>,
    private val memoryRepository: Provider<*>
) : dagger.internal.Factory<UserIdProvider> {

    /**
     * Each call builds a new UserIdProvider from whatever the four providers return at that
     * moment.
     */
    override fun get(): UserIdProvider {
        // A provider that yields the wrong type fails here with ClassCastException, before
        // anything is constructed.
        val deviceId = getDeviceId.get() as MemoryRepositoryProxy
        val advertisingId = getAdvertisingId.get() as AdvertisingIdReader
        val local = localRepository.get() as LocalUserIdRepository
        val memory = memoryRepository.get() as MemoryUserIdRepository
        return createUserIdProvider(deviceId, advertisingId, local, memory)
    }

    companion object Factory {
        @JvmStatic
        fun create(
            getDeviceId: Provider<*>,
            getAdvertisingId: Provider<*>,
            localRepository: Provider<*>,
            memoryRepository: Provider<*>
        ): UserIdProviderFactory {
            return UserIdProviderFactory(
                getDeviceId,
                getAdvertisingId,
                localRepository,
                memoryRepository
            )
        }
        
        /**
         * Creates a new instance of UserIdProvider.
         * 
         * @param getDeviceId Device ID source
         * @param getAdvertisingId Advertising ID source
         * @param localRepository Local repository
         * @param memoryRepository Memory repository
         * @return A new UserIdProvider instance
         */
        fun createUserIdProvider(
            getDeviceId: MemoryRepositoryProxy,
            getAdvertisingId: AdvertisingIdReader,
            localRepository: LocalUserIdRepository,
            memoryRepository: MemoryUserIdRepository
        ): UserIdProvider {
            // Plain constructor call, so a provider can also be built directly without going
            // through the dagger factory.
            return UserIdProvider(getDeviceId, getAdvertisingId, localRepository, memoryRepository)
        }
    }
}
