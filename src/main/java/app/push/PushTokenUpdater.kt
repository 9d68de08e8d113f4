/*
 * Stores a push token locally and, when it is non-empty, sends it to a remote repository along
 * with getUserId's value, a device id, getAppsFlyerId's text and a device and app metadata
 * snapshot. The token is saved before the empty check, so null or empty tokens are still stored
 * but never sent. Metadata is rebuilt on every send.
 */
package app.push

import air.SetPushTokenRepository
import android.content.Context
import android.os.Build
import app.config.AppConfig
import app.timer2.LocalRepository
import app.userid.GetUserId
import com.priravik.remote.dto.push.SetPushTokenInfo
import com.priravik.remote.dto.push.UserMetadata
import device.DeviceInfo
import device.getAndroidId
import device.getAndroidVersionName
import device.getCpuInfo
import device.getDeviceId
import device.getGlEsVersion
import device.getScreenInfo
import device.getSerial
import device.getTotalMemory
import feedback.repository.FeedbackTextReader
import java.util.Locale

class PushTokenUpdater(
    private val context: Context,
    private val remoteRepository: SetPushTokenRepository,
    private val localRepository: LocalRepository,
    private val getAppsFlyerId: FeedbackTextReader,
    private val configurationApk: AppConfig,
    private val getUserId: GetUserId
) {

    /**
     * Missing screen info gives empty screen type and size strings and a resolution of 0. A null
     * locale falls back to English.
     */
    private fun buildMetadata(): UserMetadata {
        val screen = context.getScreenInfo()
        val cpuInfo = getCpuInfo()

        return UserMetadata(
            appVersionCode = configurationApk.versionCode,
            packageName = configurationApk.platform,
            androidId = context.getAndroidId(),
            serial = context.getSerial(),
            deviceManufacturer = Build.MANUFACTURER,
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            deviceBoard = Build.BOARD,
            screenType = screen?.type?.toString().orEmpty(),
            screenSize = screen?.size?.toString().orEmpty(),
            screenResolution = screen?.resolution ?: 0,
            totalMemory = context.getTotalMemory(),
            cpuHardware = cpuInfo.vendor,
            cpuModel = cpuInfo.model,
            cpuAbi = cpuInfo.abi,
            systemVersion = Build.VERSION.RELEASE,
            systemVersionName = getAndroidVersionName(),
            systemApiLevel = Build.VERSION.SDK_INT,
            systemBuildId = Build.ID,
            systemLocale = (DeviceInfo.getLocale() ?: Locale.ENGLISH).language,
            openGlVersion = context.getGlEsVersion().orEmpty(),
        )
    }

    /**
     * Nothing here catches errors, so any exception from saving or sending reaches the caller.
     */
    suspend fun updatePushToken(token: String?, isAllowed: Boolean) {
        localRepository.saveToken(token)
        if (token.isNullOrEmpty()) return

        // The token is still sent when not allowed. The reason "USERBLOCKED" marks it, and it is
        // null when allowed.
        val info = SetPushTokenInfo(
            udid = getUserId.get(),
            imei = getDeviceId(context).orEmpty(),
            token = token,
            metadata = buildMetadata(),
            reason = if (isAllowed) null else "USERBLOCKED",
            appsflyerId = getAppsFlyerId.read()
        )

        remoteRepository.setPushToken(info)
    }
}
