package voip

import app.PriravikApplication
import app.config.AppConfig
import app.config.DriverAppConfig

/** The running build's version, as the SIP user agent reports it: the app's configuration. */
class BuildConfig private constructor(private val config: AppConfig) {
    fun getVersionName(suffix: String): String = config.getVersionName(suffix)

    fun getVersionCode(): Int = config.versionCode

    companion object {
        fun getInstance(): BuildConfig = BuildConfig(DriverAppConfig(PriravikApplication.getAppContext()))
    }
}
