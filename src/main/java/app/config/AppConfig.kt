package app.config

/**
 * Конфигурация приложения.
 * Содержит все параметры, специфичные для конкретной сборки.
 */
interface AppConfig {

    val appName: String
        get() = "ACME"
    val appSuffix: String
        get() = ""
    val packageNames: List<String>
        get() = listOf("initech")

    fun getVersionName(suffix: String = "d"): String

    val versionCode: Int
    val baseUrls: List<String>
    val flavor: String
    val buildType: BuildType
    val apiKey: String
    val channel: String
        get() = ""
    val userAgent: String
    val applicationId: String

    /** The app's package, under the name that the request and intent callers use. */
    val platform: String
        get() = applicationId

    /** Store page of a package: a format with one %s for the package name; blank for none. */
    val appLink: String
        get() = ""
    val deepLinkSchemes: List<String>
        get() = packageNames

    fun version(): String = getVersionName()

    fun versionName(): String = getVersionName()

    fun isDefaultBrand(): Boolean = true

    fun isLoginImageVisible(): Boolean = true

    /**
     * Сборка для одного из перечисленных магазинов приложений
     */
    val isMarketInstaller: Boolean
        get() = arrayOf("playmarket_ir", "alterFa", "famarket").contains(flavor)
    val installerPackage: String
        get() = "com.google.android.gms"
    /**
     * Qa and Unknown build types make both isDebugBuild and isReleaseBuild false.
     */
    val isDebugBuild: Boolean
        get() = buildType.isDebug
    val isReleaseBuild: Boolean
        get() = buildType.isRelease
    /**
     * Tracking and analytics default to on. Crash reporting, push and ads default to off unless an
     * implementation overrides them.
     */
    val isTrackingEnabled: Boolean
        get() = true
    val isLocationEnabled: Boolean
        get() = true
    val isCrashReportingEnabled: Boolean
        get() = false
    val isAnalyticsEnabled: Boolean
        get() = true
    val isPushEnabled: Boolean
        get() = false
    val isAdsEnabled: Boolean
        get() = false

    companion object ConfigHolder {
        /** The holder under the name that settings code reads the configuration through. */
        val holder: ConfigHolder get() = this

        /**
         * Reading config before install throws UninitializedPropertyAccessException. A later
         * install replaces the configuration for every reader.
         */
        private lateinit var configurationApk: AppConfig

        /**
         * These URLs are shared by all configurations, unlike baseUrls, which each implementation
         * supplies.
         */
        val serviceUrls = listOf(
            "https://wds.acme.example/Services/Driver.svc/",
            "https://wds.globex.example/Services/Driver.svc/",
            "https://wds.initech.example/Services/Driver.svc/",
            "https://wds2.acme.example/Services/Driver.svc/",
            "https://wds2.globex.example/Services/Driver.svc/",
            "https://wds2.initech.example/Services/Driver.svc/"
        )

        /**
         * Текущая конфигурация приложения
         */
        @JvmStatic
        val config: AppConfig
            get() = configurationApk

        /**
         * Установить конфигурацию приложения
         */
        @JvmStatic
        fun install(config: AppConfig) {
            configurationApk = config
        }
    }
}
