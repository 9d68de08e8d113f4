/*
 * Collects device identifiers, memory, location-provider and orientation facts through static
 * helpers. Each helper is wrapped in runCatching, so any thrown exception becomes an empty string,
 * false or null instead of propagating. getDeviceId builds on getSerial and getAndroidId and
 * filters both through isValidId. getMcc builds on getCdmaOperatorNumeric, which reads a system
 * property by reflection. The object keeps shared mutable state: a weak reference to the
 * ActivityManager that getMemoryInfo reuses, and a GPS-provider result that isGpsProviderAvailable
 * caches on its first call.
 */
package app.netinfo

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern
import kotlin.text.Regex

object DeviceInfo {

    /**
     * The weak reference lets the cached ActivityManager be collected; when get() returns null,
     * getMemoryInfo fetches it again from the context and stores a new reference.
     */
    private var activityManagerRef: WeakReference<ActivityManager>? = null

    // Cached GPS provider lookup: 0 = not checked yet, 1 = present, -1 = absent
    private var gpsProviderState = 0

    private fun hasReadPhoneStatePermission(context: Context): Boolean {
        return runCatching {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }.getOrElse { false }
    }

    @JvmStatic
    fun getAndroidId(context: Context): String {
        return runCatching {
            (Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "").lowercase(Locale.getDefault())
        }.getOrDefault("")
    }

    /**
     * Prefers the serial, falling back to ANDROID_ID only when isValidId rejects it (blank, one
     * repeated character, or "unknown" in any case). ANDROID_ID is in turn rejected if it equals
     * the fixed string passed here, and "" is returned when neither passes. Example: serial "0000"
     * is all one character, so ANDROID_ID is tried.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        return runCatching {
            val serialId = getSerial(context)

            if (isValidId(serialId, "unknown")) {
                serialId.lowercase(Locale.getDefault())
            } else {
                val androidId = getAndroidId(context)
                if (isValidId(androidId, "9774d56d682e549c")) {
                    androidId.lowercase(Locale.getDefault())
                } else {
                    ""
                }
            }
        }.getOrDefault("")
    }

    @JvmStatic
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? {
        return runCatching {
            val activityManager = activityManagerRef?.get()
                ?: (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                    ?.also { activityManagerRef = WeakReference(it) }

            activityManager?.let {
                val memoryInfo = ActivityManager.MemoryInfo()
                it.getMemoryInfo(memoryInfo)
                memoryInfo
            }
        }.getOrNull()
    }

    /**
     * Without READ_PHONE_STATE it reads the Build.SERIAL field; with it, it calls
     * Build.getSerial(). A null result or any thrown exception yields "".
     */
    @JvmStatic
    fun getSerial(context: Context): String {
        return runCatching {
            val serial = if (!hasReadPhoneStatePermission(context)) {
                Build.SERIAL
            } else {
                android.os.Build.getSerial()
            }
            serial?.lowercase(Locale.getDefault()) ?: ""
        }.getOrDefault("")
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection; a failed lookup or a failed
     * cast to String is caught and gives "".
     */
    @JvmStatic
    fun getSystemProperty(key: String): String {
        return runCatching {
            @Suppress("PrivateApi")
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, key) as String
        }.getOrDefault("")
    }

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        return runCatching {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            isGpsProviderAvailable(locationManager)
        }.getOrDefault(false)
    }

    /**
     * The cache is filled only on the first call, so later calls ignore their argument. A null
     * manager on that first call stores -1, and every later call then returns false.
     */
    @JvmStatic
    fun isGpsProviderAvailable(locationManager: LocationManager?): Boolean {
        return runCatching {
            if (gpsProviderState == 0) {
                gpsProviderState = if (locationManager?.allProviders?.contains(LocationManager.GPS_PROVIDER) == true) {
                    1
                } else {
                    -1
                }
            }
            gpsProviderState > 0
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isLandscapeMode(context: Context): Boolean {
        return runCatching {
            isLandscapeConfiguration(context.resources.configuration)
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isLandscapeConfiguration(configuration: Configuration): Boolean {
        return runCatching {
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }.getOrDefault(false)
    }

    @JvmStatic
    fun getBooleanResource(context: Context, resId: Int): Boolean {
        return runCatching {
            context.resources.getBoolean(resId)
        }.getOrDefault(false)
    }

    // An id is valid when it is not blank, not one repeated character and not the given placeholder
    private fun isValidId(id: String, replaceStr: String?): Boolean {
        return runCatching {
            // Example: "aaaa" matches ^\Qa\E+$ and is rejected. substring(0, 1) cannot fail on an
            // empty id because isBlank has already short-circuited it.
            !id.isBlank() &&
                    !id.matches(Regex("^${Pattern.quote(id.substring(0, 1))}+$")) &&
                    (replaceStr == null || !id.equals(replaceStr, ignoreCase = true))
        }.getOrDefault(false)
    }

    /**
     * Takes the first three characters of the CDMA home operator numeric, for example "310260"
     * gives "310". getCdmaOperatorNumeric returns null for anything shorter than three characters,
     * so the substring stays in range.
     */
    fun getMcc(): String? {
        return runCatching {
            val operator = getCdmaOperatorNumeric()
            if (operator.isNullOrBlank()) null else operator.substring(0, 3)
        }.getOrNull()
    }

    fun getCdmaOperatorNumeric(): String? {
        return runCatching {
            @Suppress("PrivateApi")
            val systemProperties = Class.forName("android.os.SystemProperties")
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method; as? String turns a non-string result into null.
            val operator = systemProperties.getMethod("get", String::class.java)
                .invoke(systemProperties, "ro.cdma.home.operator.numeric") as? String

            if (operator == null || operator.length < 3) null else operator
        }.getOrNull()
    }
}
