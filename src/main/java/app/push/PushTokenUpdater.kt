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
import device.DisplayUtils
import device.MemoryUtils
import device.getDeviceId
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
     * Device, build and screen details sent with every token. Missing screen info becomes empty
     * strings and resolution 0. A missing locale falls back to English, so language is never null.
     */
    private fun buildMetadata(): UserMetadata {
        val screen = DisplayUtils.getScreenInfo(context)
        val cpuInfo = device.CpuInfo.getCpuInfo()

        return UserMetadata(
            androidInstaller = configurationApk.getInstallerPackage(),
            kolesoRelease = configurationApk.versionCode,
            androidFlavor = configurationApk.platform,
            androidId = DeviceInfo.getAndroidId(context),
            androidSerial = DeviceInfo.getSerial(context),
            androidManufacturer = Build.MANUFACTURER,
            androidBrand = Build.BRAND,
            androidModel = Build.MODEL,
            androidBoard = Build.BOARD,
            screenType = screen?.type?.toString().orEmpty(),
            screenSize = screen?.size?.toString().orEmpty(),
            screenResolution = screen?.resolution ?: 0,
            memorySize = MemoryUtils.getTotalMemory(context),
            memoryInfo = cpuInfo.memoryInfo,
            kernel = cpuInfo.kernel,
            cpu = cpuInfo.cpu,
            androidVersion = Build.VERSION.RELEASE,
            androidVersionBrand = DeviceInfo.getAndroidVersionName(),
            androidApi = Build.VERSION.SDK_INT,
            androidBuild = Build.ID,
            androidLanguage = (DeviceInfo.getLocale() ?: Locale.ENGLISH).language,
            androidOpenGL = DeviceInfo.getGlEsVersion(context).orEmpty(),
        )
    }

    suspend fun updatePushToken(token: String?, isAllowed: Boolean) {
        // The token is saved locally before the empty check, so a null or empty token also
        // replaces the stored one. Only a non-empty token is sent.
        localRepository.saveToken(token)
        if (token.isNullOrEmpty()) return

        // The token is still sent when not allowed. skipReason "USERBLOCKED" marks it, and it is
        // null when allowed.
        val info = SetPushTokenInfo(
            userId = getUserId.get(),
            deviceId = getDeviceId(context).orEmpty(),
            token = token,
            metadata = buildMetadata(),
            skipReason = if (isAllowed) null else "USERBLOCKED",
            appsFlyerId = getAppsFlyerId.read()
        )

        remoteRepository.setPushToken(info)
    }
}
