/*
 * Supplies a PushMessageRepository to Dagger, built from Providers for the message API, the type
 * DAO and the type-count source. get() resolves all three Providers and passes them to
 * createRepository, which builds a new repository on every call.
 */
package air

import api.remote.MessageApi
import app.typecount.TypeCountSource
import app.typecount.TypeDao
import javax.inject.Provider
import dagger.internal.Factory

class PushRepositoryProvider(
    private val api: Provider<MessageApi>,
    private val messagesDao: Provider<TypeDao>,
    private val messageTypeCountDao: Provider<TypeCountSource>,
) : Factory<PushMessageRepository> {

    /**
     * This class holds no cached instance, so each injection point that asks for the repository
     * gets a new one.
     */
    override fun get(): PushMessageRepository {
        return createRepository(api.get(), messagesDao.get(), messageTypeCountDao.get())
    }

    companion object {
        @JvmStatic
        fun create(
            api: Provider<MessageApi>,
            messagesDao: Provider<TypeDao>,
            messageTypeCountDao: Provider<TypeCountSource>,
        ): PushRepositoryProvider {
            return PushRepositoryProvider(api, messagesDao, messageTypeCountDao)
        }

        /**
         * Builds the repository from dependencies that are already resolved, keeping the
         * constructor argument order.
         */
        fun createRepository(
            api: MessageApi,
            messagesDao: TypeDao,
            messageTypeCountDao: TypeCountSource,
        ): PushMessageRepository {
            return PushMessageRepository(api, messagesDao, messageTypeCountDao)
        }
    }
}
