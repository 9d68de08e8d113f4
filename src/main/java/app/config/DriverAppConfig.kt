package app.config

import android.content.Context
import android.os.Build

/**
 * The build's own configuration. The backend's base URLs come from the Java system property
 * `driver.backend.url` (one URL, or several separated by commas), the build type from
 * `driver.build.type` (debug, qa, release; release when unset, as this tree holds none of the debug
 * build's tooling); version and package come from the installed package.
 */
class DriverAppConfig(private val context: Context) : AppConfig {
    private val packageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    override fun getVersionName(suffix: String): String {
        val name = packageInfo.versionName.orEmpty()
        return if (buildType.isRelease) name else "$name-$suffix"
    }

    override val versionCode: Int
        get() = packageInfo.longVersionCode.toInt()

    override val baseUrls: List<String>
        get() = System.getProperty(BACKEND_URL_PROPERTY).orEmpty()
            .split(',').map(String::trim).filter(String::isNotEmpty)

    override val flavor: String = "main"

    override val buildType: BuildType
        get() = BuildType.fromString(System.getProperty(BUILD_TYPE_PROPERTY) ?: "release")

    override val apiKey: String = ""

    override val userAgent: String
        get() = "$appName/${getVersionName()} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    override val applicationId: String
        get() = context.packageName

    companion object {
        const val BACKEND_URL_PROPERTY = "driver.backend.url"
        const val BUILD_TYPE_PROPERTY = "driver.build.type"
    }
}
