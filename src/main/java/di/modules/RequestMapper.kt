/*
 * Builds the common arguments sent with a login request by combining the caller's CommonArguments
 * with app configuration from AppConfig and device details from DeviceContext and the Android
 * build.
 */
package di.modules

import android.os.Build
import app.auth.session.CommonArguments
import app.auth.session.LoginRequest
import app.config.AppConfig
import app.push4.DeviceContext
import session.dto.LoginCommonArgumentsDto

class RequestMapper(
    private val configurationApk: AppConfig,
    private val tokenSources: DeviceContext,
) {

    /**
     * Version fields become strings, so a versionCode of 120 is sent as "120" and an SDK_INT of 34
     * as "34". The device name and info both carry the user agent, and isSimulator is always
     * false.
     */
    fun toRequest(commonArguments: CommonArguments): LoginCommonArgumentsDto {
        val baseId = commonArguments.baseId?.value
        // Only the two city-change request types produce a reason; any other value, including
        // null, sends the reason as null.
        val reason = when (commonArguments.reason) {
            is LoginRequest.AutoChangeCity -> LoginCommonArgumentsDto.Reason.AUTO_CHANGE_CITY
            is LoginRequest.ManualChangeCity -> LoginCommonArgumentsDto.Reason.MANUAL_CHANGE_CITY
            else -> null
        }

        // baseId is sent twice, at the top level and again as userProfile.base_id, and both are
        // null when commonArguments.baseId is null.
        return LoginCommonArgumentsDto(
            baseId = baseId,
            host = commonArguments.host,
            reason = reason,
            application = LoginCommonArgumentsDto.Application(
                appId = configurationApk.channel,
                os = configurationApk.platform,
                version = configurationApk.versionCode.toString(),
                versionName = configurationApk.versionName(),
                locale = commonArguments.language.locale,
                installer = configurationApk.installerPackage,
                preferences = commonArguments.preferences,
            ),
            device = LoginCommonArgumentsDto.Device(
                name = tokenSources.userAgent,
                info = tokenSources.userAgent,
                isSimulator = false,
                osVersion = Build.VERSION.SDK_INT.toString(),
                mcc = commonArguments.mcc,
            ),
            position = commonArguments.position?.let {
                // A missing position leaves the whole position object null rather than sending
                // zero coordinates.
                LoginCommonArgumentsDto.Position(
                    longitude = it.longitude,
                    latitude = it.latitude
                )
            },
            // An empty list of A/B tests is sent as null.
            abTests = commonArguments.abTests.takeIf { it.isNotEmpty() }?.map {
                LoginCommonArgumentsDto.AbTest(it.name, it.group)
            },
            userProfile = LoginCommonArgumentsDto.UserProfile(
                driver_id = commonArguments.driverId,
                base_id = commonArguments.baseId?.value,
            ),
        )
    }
}
