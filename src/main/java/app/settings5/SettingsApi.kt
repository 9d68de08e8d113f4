/*
 * One suspend POST sends SettingsArgumentsDto as the body, and the raw Response wraps
 * DefaultSettingsDto.
 */
package app.settings5

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SettingsApi {
    @POST("api/v4/application/settings")
    suspend fun fetchSettings(
        @Body settingsRequest: SettingsArgumentsDto
    ): Response<DefaultSettingsDto>
}
