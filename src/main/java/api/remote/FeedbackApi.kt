/*
 * Declares the Retrofit endpoints for feedback. They list feedbacks and organizations, fetch
 * creation details and order history for a chosen source, create a feedback, read and send its
 * messages, and rate it. Each method is a suspend call whose relative path is resolved against the
 * Retrofit base URL. A non-2xx reply surfaces as an exception rather than as a returned body.
 */
package api.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.SupportItemDto
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.CreateFeedbackResponse
import com.priravik.remote.dto.feedback.FeedbackDto
import com.priravik.remote.dto.feedback.FeedbackOrganizationsResponse
import com.priravik.remote.dto.feedback.FeedbackTypesResponse
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody

import app.dto.BaseResponse

interface FeedbackApi {

    @GET("GetAbout")
    suspend fun getAbout(): List<SupportItemDto>

    @GET("api/v1/feedbacks")
    suspend fun getFeedbacks(): FeedbacksResponse

    @GET("api/v1/feedback/create/organizations")
    suspend fun getFeedbackOrganizations(): FeedbackOrganizationsResponse

    /**
     * The same source and id pair also fills createFeedback's path, so the details fetched here
     * and the feedback created there address one target.
     */
    @GET("api/v1/{source}/{id}/feedback/create/details")
    suspend fun getFeedbackCreateDetails(
        @Path("source") source: String,
        @Path("id") sourceId: Long
    ): FeedbackTypesResponse

    @GET("api/v2/orders/history/by-organization/{id}")
    suspend fun getOrderHistoryByOrganization(
        @Path("id") organizationId: Long
    ): List<OrderShortInformation>

    @GET("api/v1/feedback/{id}/messages")
    suspend fun getFeedback(@Path("id") feedbackId: Long): FeedbackDto

    /**
     * The feedback id goes in the path and the payload in the body. The reply is only a
     * BaseResponse, as with send-message.
     */
    @POST("api/v1/feedback/{id}/rate")
    suspend fun rateFeedback(
        @Path("id") id: Long,
        @Body body: RateFeedbackBody
    ): BaseResponse

    @POST("api/v1/{source}/{id}/feedback/create")
    suspend fun createFeedback(
        @Path("source") source: String,
        @Path("id") sourceId: Long,
        @Body body: CreateFeedbackBody
    ): CreateFeedbackResponse

    @POST("api/v1/feedback/{id}/send-message")
    suspend fun sendFeedbackMessage(
        @Path("id") feedbackId: Long,
        @Body body: SendFeedbackMessageBody
    ): BaseResponse

}
