/*
 * Retrofit endpoints for the Calsavo account: refresh it, create it, and request and confirm a
 * code. Other calls list top-up and cash-out methods and generate a cash-out token. The upgrade
 * group lists upgrade types, reads personal data, and reads the file types needed for a given
 * type. It can also request an upgrade, confirm the review and read why an upgrade failed. Some
 * calls post with no body, such as refresh and token generation, and the type string given to the
 * upgrade calls is put straight into the path.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.calsavo.CashOutMethodListDto
import com.priravik.remote.dto.calsavo.CashOutTokenDto
import com.priravik.remote.dto.calsavo.ConfirmCalsavoCodeBody
import com.priravik.remote.dto.calsavo.CreateCalsavoBody
import com.priravik.remote.dto.calsavo.CalsavoAccountResponse
import com.priravik.remote.dto.calsavo.CalsavoPersonalInfoDto
import com.priravik.remote.dto.calsavo.CalsavoPhotoRequirementsDto
import com.priravik.remote.dto.calsavo.CalsavoRejectReasonDto
import com.priravik.remote.dto.calsavo.CalsavoUpgradeBody
import com.priravik.remote.dto.calsavo.CalsavoUpgradeDto
import com.priravik.remote.dto.calsavo.CalsavoUpgradeReviewBody
import com.priravik.remote.dto.calsavo.CalsavoUpgradeTypesDto
import com.priravik.remote.dto.calsavo.RequestCalsavoCodeBody
import com.priravik.remote.dto.calsavo.RequestCalsavoCodeResponse
import com.priravik.remote.dto.calsavo.TopUpMethodListDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CalsavoApi {
    @POST("api/v2/calsavo/account/refresh")
    suspend fun refreshCalsavoAccount(): CalsavoAccountResponse

    @POST("api/v1/calsavo/code/confirm")
    suspend fun confirmCalsavoCode(@Body body: ConfirmCalsavoCodeBody): BaseResponse

    @POST("api/v1/calsavo/code/request")
    suspend fun requestCalsavoCode(@Body body: RequestCalsavoCodeBody): RequestCalsavoCodeResponse

    @GET("api/v1/calsavo/top-up-methods")
    suspend fun getTopUpMethods(): TopUpMethodListDto

    @POST("api/v1/calsavo/cash-out/generate-token")
    suspend fun generateCashOutToken(): CashOutTokenDto

    @GET("api/v1/calsavo/cash-out/methods")
    suspend fun getCashOutMethods(): CashOutMethodListDto

    @GET("api/v1/calsavo/account/upgrade/types")
    suspend fun getUpgradeTypes(): CalsavoUpgradeTypesDto

    /**
     * Retrofit matches arguments by their annotations, not their order, so the body coming first
     * still fills only the request body and type fills {type}.
     */
    @POST("api/v1/calsavo/account/upgrade/{type}/request")
    suspend fun requestUpgrade(
        @Body body: CalsavoUpgradeBody, @Path("type") type: String
    ): CalsavoUpgradeDto


    @GET("api/v1/calsavo/account/upgrade/failed-info")
    suspend fun getUpgradeFailedInfo(): CalsavoRejectReasonDto

    @GET("api/v1/calsavo/upgrade/personal-data")
    suspend fun getPersonalData(): CalsavoPersonalInfoDto

    @POST("api/v1/calsavo/account/create")
    suspend fun createCalsavo(@Body body: CreateCalsavoBody): BaseResponse

    /**
     * This is a v2 path, unlike most of the upgrade calls, so the type must be one the v2 server
     * accepts.
     */
    @GET("api/v2/calsavo/account/upgrade/{type}/files-types")
    suspend fun getUpgradeFilesTypes(@Path("type") type: String): CalsavoPhotoRequirementsDto

    @POST("api/v1/calsavo/account/upgrade/confirm")
    suspend fun confirmUpgradeReview(@Body body: CalsavoUpgradeReviewBody): BaseResponse
}
