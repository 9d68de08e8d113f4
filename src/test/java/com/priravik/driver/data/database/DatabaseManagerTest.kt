/*
 * Builds the app's Room database through DatabaseModule and wires a PushMessageRepository and
 * PushMessageInteractor over its two DAOs. It then checks that two saved push messages are read
 * back as m2 then m1, the later deliveredDate first, with their fields intact, and that the
 * per-type count rises from 0 to 2.
 */
package com.priravik.driver.data.database

import air.PushMessageRepository
import api.remote.MessageApi
import app.di11.DatabaseModule
import app.push.PushMessageInteractor
import com.priravik.remote.dto.push.PushMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** Push messages stored through the interactor land in the app's Room database and count per type. */
@RunWith(RobolectricTestRunner::class)
class DatabaseManagerTest {
    /**
     * JUnit makes a new instance for each test, so each test opens its own database here, and
     * close releases it afterwards.
     */
    private val database = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = database.close()

    @Test
    fun savedMessageIsReadBackAndItsTypeCountRises() = runBlocking {
        // The api is never called on this path; it is built as the app builds it.
        val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(MessageApi::class.java)
        val repository = PushMessageRepository(api, DatabaseModule.provideSyncDao(database),
            DatabaseModule.provideAccessDao(database))
        val interactor = PushMessageInteractor(repository)
        // Starting from 0 shows that the 2 asserted at the end comes only from the two saves
        // below.
        assertEquals(0, repository.getCountByType("news"))

        interactor.saveMessage(PushMessage(serverMessageId = "m1", message = "Hello", orderId = "42", type = "news",
            deliveredDate = 1000))
        interactor.saveMessage(PushMessage(serverMessageId = "m2", message = "Again", type = "news", deliveredDate = 2000))

        // first() takes one emitted list, read after both saves have been called.
        val stored = interactor.observeMessages().first()
        assertEquals(listOf("m2", "m1"), stored.map { it.serverMessageId })
        // Given the order asserted above, index 1 is m1, the only message with an orderId.
        assertEquals("Hello", stored[1].message)
        assertEquals("42", stored[1].orderId)
        assertEquals(2, repository.getCountByType("news"))
    }
}
