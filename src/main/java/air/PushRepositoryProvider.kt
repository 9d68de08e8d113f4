package air

import api.remote.MessageApi
import app.typecount.TypeCountSource
import app.typecount.TypeDao

/**
 * Each get() builds a new PushMessageRepository; no instance is kept between calls.
 */
class PushRepositoryProvider(
    private val api: Ti.a_2<MessageApi>,
    private val messagesDao: Ti.a_2<TypeDao>,
    private val messageTypeCountDao: Ti.a_2<TypeCountSource>,
) : gh.d_2<PushMessageRepository> {

    override fun get(): PushMessageRepository {
        return createRepository(api.get(), messagesDao.get(), messageTypeCountDao.get())
    }

    companion object {
        @JvmStatic
        fun create(
            api: Ti.a_2<MessageApi>,
            messagesDao: Ti.a_2<TypeDao>,
            messageTypeCountDao: Ti.a_2<TypeCountSource>,
        ): PushRepositoryProvider {
            // Only keeps the three providers; none is asked for a value here.
            return PushRepositoryProvider(api, messagesDao, messageTypeCountDao)
        }

        fun createRepository(
            api: MessageApi,
            messagesDao: TypeDao,
            messageTypeCountDao: TypeCountSource,
        ): PushMessageRepository {
            return PushMessageRepository(api, messagesDao, messageTypeCountDao)
        }
    }
}
