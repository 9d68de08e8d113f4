package api.remote

import Fl.a_2
import Fl.f_2
import Fl.o_2
import Fl.s_2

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

/**
 * Endpoint paths are versioned under api/v1, except order history under api/v2 and GetAbout, which
 * has no version prefix.
 */
interface FeedbackApi {

    @f_2("GetAbout")
    suspend fun getAbout(): List<SupportItemDto>

    @f_2("api/v1/feedbacks")
    suspend fun getFeedbacks(): FeedbacksResponse

    @f_2("api/v1/feedback/create/organizations")
    suspend fun getFeedbackOrganizations(): FeedbackOrganizationsResponse

    /**
     * source and sourceId fill the {source} and {id} path segments; createFeedback takes the same
     * pair, so details and creation address one target.
     */
    @f_2("api/v1/{source}/{id}/feedback/create/details")
    suspend fun getFeedbackCreateDetails(
        @s_2("source") source: String,
        @s_2("id") sourceId: Long
    ): FeedbackTypesResponse

    @f_2("api/v2/orders/history/by-organization/{id}")
    suspend fun getOrderHistoryByOrganization(
        @s_2("id") organizationId: Long
    ): List<OrderShortInformation>

    /**
     * Although named getFeedback, this reads the feedback's messages path and returns a single
     * FeedbackDto.
     */
    @f_2("api/v1/feedback/{id}/messages")
    suspend fun getFeedback(@s_2("id") feedbackId: Long): FeedbackDto

    /**
     * Rating and sending a message return only BaseResponse, so callers must refetch to see the
     * updated feedback.
     */
    @o_2("api/v1/feedback/{id}/rate")
    suspend fun rateFeedback(
        @s_2("id") id: Long,
        @a_2 body: RateFeedbackBody
    ): BaseResponse

    @o_2("api/v1/{source}/{id}/feedback/create")
    suspend fun createFeedback(
        @s_2("source") source: String,
        @s_2("id") sourceId: Long,
        @a_2 body: CreateFeedbackBody
    ): CreateFeedbackResponse

    @o_2("api/v1/feedback/{id}/send-message")
    suspend fun sendFeedbackMessage(
        @s_2("id") feedbackId: Long,
        @a_2 body: SendFeedbackMessageBody
    ): BaseResponse

}
