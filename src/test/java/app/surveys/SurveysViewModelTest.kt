/*
 * Checks that SurveysViewModel loads the driver's surveys through GetSurveysUseCase when created,
 * marks each survey new or not by its state and clears the loading flag. It also checks that a
 * failed load is reported and that reloadIfNeeded then loads again. The fake API answers survey
 * requests from a queue, one entry per call, so each test lines up the responses in the order the
 * model will ask for them.
 */
package app.surveys

import api.remote.AnnouncementChatApi
import app.dto.BaseResponse
import com.priravik.remote.dto.ChatMessageResponse
import com.priravik.remote.dto.KeyValueResponse
import com.priravik.remote.dto.SendMessageBody
import com.priravik.remote.dto.announcemtens.AnnouncementDetailsResponse
import com.priravik.remote.dto.announcemtens.AnnouncementListResponse
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SurveysViewModelTest {

    private val answers = ArrayDeque<() -> List<KeyValueResponse>>()

    private val api = object : AnnouncementChatApi {
        // Each call takes the next queued answer and runs it, so an answer can throw; with the
        // queue empty, removeFirst throws NoSuchElementException.
        override suspend fun getDriverSurveys(): List<KeyValueResponse> = answers.removeFirst()()
        override suspend fun getAnnouncements(organizationId: String): AnnouncementListResponse =
            throw UnsupportedOperationException()
        override suspend fun getAnnouncement(organizationId: String, announcementId: Long): AnnouncementDetailsResponse =
            throw UnsupportedOperationException()
        override suspend fun getChatMessages(params: Map<String, String>): List<ChatMessageResponse> =
            throw UnsupportedOperationException()
        // The only other endpoint given an answer; the rest throw if reached.
        override suspend fun sendChatMessage(body: SendMessageBody) = BaseResponse(true)
    }

    /**
     * Sets the link field after construction, building it from the id.
     */
    private fun survey(id: String, title: String, state: String) =
        KeyValueResponse(id, title, state).apply { u = "https://surveys/$id" }

    @Test
    fun theDriversSurveysAreListedWithTheNewOnesMarked() {
        answers += { listOf(survey("7", "Cars", "1"), survey("8", "Service", "0")) }
        val model = SurveysViewModel(GetSurveysUseCase(api))
        ShadowLooper.idleMainLooper()

        // State 1 maps to new and 0 to not new, and the link comes through unchanged.
        assertEquals(
            listOf(
                SurveyBase("7", "Cars", "https://surveys/7", isNew = true),
                SurveyBase("8", "Service", "https://surveys/8", isNew = false)
            ),
            model.surveysLiveData.value
        )
        assertEquals(false, model.loadingLiveData.value)
    }

    @Test
    fun aFailedLoadIsReportedAndALaterReloadRuns() {
        answers += { throw IOException("offline") }
        answers += { listOf(survey("7", "Cars", "1")) }
        val model = SurveysViewModel(GetSurveysUseCase(api))
        val errors = mutableListOf<Exception>()
        model.error.observeForever { errors += it }
        ShadowLooper.idleMainLooper()

        // The IOException from the first queued answer reaches the error LiveData once.
        assertTrue(errors.single() is IOException)
        assertEquals(false, model.loadingLiveData.value)

        // Takes the second queued answer, so the list now holds survey 7.
        model.reloadIfNeeded()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("7"), model.surveysLiveData.value!!.map { it.id })
    }
}
