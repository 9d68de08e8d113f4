/*
 * Retrofit suspend endpoints for driver surveys, an organization's announcements and the chat.
 * Each call suspends until the response is converted into the declared type. Relative paths
 * resolve against the base URL of the Retrofit instance that builds the interface.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.ChatMessageResponse
import com.priravik.remote.dto.KeyValueResponse
import com.priravik.remote.dto.SendMessageBody
import com.priravik.remote.dto.announcemtens.AnnouncementDetailsResponse
import com.priravik.remote.dto.announcemtens.AnnouncementListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AnnouncementChatApi {
    @GET("GetDriverSurveys")
    suspend fun getDriverSurveys(): List<KeyValueResponse>

    @GET("api/v1/organization/{organizationId}/announcements")
    suspend fun getAnnouncements(@Path("organizationId") organizationId: String): AnnouncementListResponse

    /**
     * Both placeholders are filled from the arguments, so organization "7" and announcement 42
     * give api/v1/organization/7/announcement/42.
     */
    @GET("api/v1/organization/{organizationId}/announcement/{announcementId}")
    suspend fun getAnnouncement(
        @Path("organizationId") organizationId: String, @Path("announcementId") announcementId: Long
    ): AnnouncementDetailsResponse

    /**
     * Each map entry becomes one query parameter, so the caller chooses the filters; an empty map
     * sends none.
     */
    @GET("ChatMessagesEx")
    suspend fun getChatMessages(@QueryMap params: Map<String, String>): List<ChatMessageResponse>

    @POST("api/v1/chat/message/send")
    suspend fun sendChatMessage(@Body body: SendMessageBody): BaseResponse
}
