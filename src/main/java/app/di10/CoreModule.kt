package app.di10

import android.content.Context
import app.config.AppConfig
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import com.google.gson.Gson
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Configures base infrastructure components including logging, serialization, HTTP, and network state tracking.
 */
object CoreModule {

    /**
     * Provides a Gson instance for JSON serialization/deserialization.
     */
    fun provideGson(): Gson = Gson()

    /**
     * Provides an HTTP logging interceptor based on configuration.
     */
    fun provideLoggingInterceptor(configurationApk: AppConfig): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // BODY logs full request and response bodies, so it is used only when tracking is
            // enabled.
            level = if (configurationApk.isTrackingEnabled) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    /**
     * Provides JSON configuration for Kotlinx Serialization.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun provideJsonConfig(): Json {
        return Json {
            encodeDefaults = true
            useAlternativeNames = true
            coerceInputValues = true
            explicitNulls = false
            decodeEnumsCaseInsensitive = true
            ignoreUnknownKeys = true
            prettyPrint = false
            isLenient = true
        }
    }

    /**
     * Provides a network state monitor that is already started.
     */
    fun provideNetworkStateMonitor(context: Context): NetworkStateMonitor {
        // start() runs before returning, so callers receive a monitor that is already running.
        return NetworkStateMonitor.create(context).apply {
            start()
        }
    }
}
