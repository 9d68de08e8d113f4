/*
 * Models permissions the app can ask for. Each one can report whether it is granted, build an
 * Intent to the settings screen where the user grants it, and re-check the grant after the user
 * returns, which may take time. Runtime permissions use the app details screen and
 * PermissionUtils. The System subtypes cover the overlay permission, which is polled, and numeric
 * codes checked through DeviceApiCheck. Every type is Parcelable so it can travel in Intents or
 * Bundles. Each companion getter builds a new instance on every access.
 */
package com.quararo.permission_wizard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import androidx.annotation.Keep
import androidx.core.net.toUri
import app.netinfo.DeviceApiCheck
import app.permission.PermissionUtils
import app.nortalin.hasOverlayPermission
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

@Keep
sealed class Permission(
    open val name: String,
    private val required: Boolean,
) : Parcelable {
    abstract val isRequired: Boolean
    /**
     * Null means there is no screen to open. MiuiPermission passes DeviceApiCheck's result through
     * unchanged.
     */
    abstract fun createIntent(context: Context): Intent?
    abstract fun isGranted(context: Context): Boolean
    /**
     * This is suspending so implementations can wait for a setting to take effect. Runtime and
     * MiuiPermission check only once.
     */
    abstract suspend fun checkGranted(context: Context): Boolean

    @Parcelize
    class Runtime(
        override val name: String,
        override val isRequired: Boolean = false,
    ) : Permission(name, isRequired) {
        /**
         * This opens this app's details page rather than showing a system permission prompt.
         */
        override fun createIntent(context: Context): Intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            "package:${context.packageName}".toUri()
        )

        override fun isGranted(context: Context): Boolean {
            return PermissionUtils.isGranted(context, name)
        }

        override suspend fun checkGranted(context: Context): Boolean {
            return isGranted(context)
        }

        /**
         * This is true only for POST_NOTIFICATIONS on Android 13 (API 33) or newer, where
         * notifications became a runtime permission.
         */
        fun needsNotificationPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            name == Manifest.permission.POST_NOTIFICATIONS

    }

    @Parcelize
    @Keep
    private class MiuiPermission(
        val miuiCode: Int,
        override val isRequired: Boolean,
    ) : System(miuiCode.toString(), isRequired) {

        override fun createIntent(context: Context): Intent? {
            return DeviceApiCheck.createIntent(context)
        }

        override fun isGranted(context: Context): Boolean {
            return DeviceApiCheck.isGranted(miuiCode, context)
        }

        override suspend fun checkGranted(context: Context): Boolean {
            return isGranted(context)
        }
    }

    @Keep
    @Parcelize
    class BubblesPermission(
        override val isRequired: Boolean,
    ) : System(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, isRequired) {

        override fun createIntent(context: Context): Intent? {
            return Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                "package:${context.packageName}".toUri()
            )
        }

        override fun isGranted(context: Context): Boolean {
            return context.hasOverlayPermission()
        }

        // Re-checks once per second for five attempts, then checks a final time.
        override suspend fun checkGranted(context: Context): Boolean = coroutineScope {
            // If the caller's coroutine is cancelled, delay throws CancellationException and the
            // polling stops. The first successful check returns true immediately.
            for (i in 0 until 5) {
                if (isGranted(context)) {
                    return@coroutineScope true
                }
                delay(TimeUnit.SECONDS.toMillis(1L))
            }
            isGranted(context)
        }

        companion object
    }

    /**
     * This only forwards name and required to Permission. It exists as a shared parent for the
     * non-runtime permission types.
     */
    abstract class System(name: String, required: Boolean) : Permission(name, required)

    internal companion object {
        @JvmStatic
        val coarseLocation
            get() = createCoarseLocation()

        /**
         * required defaults to false. Callers that need a mandatory location permission pass true.
         */
        fun createCoarseLocation(required: Boolean = false) =
            Runtime(Manifest.permission.ACCESS_COARSE_LOCATION, required)

        @JvmStatic
        val fineLocation
            get() = createFineLocation()

        fun createFineLocation(required: Boolean = false): Permission =
            Runtime(Manifest.permission.ACCESS_FINE_LOCATION, required)

        /**
         * The Runtime default makes this permission not required.
         */
        val postNotifications: Permission
            get() = Runtime(Manifest.permission.POST_NOTIFICATIONS)
        /**
         * Both MIUI getters build non-required entries that differ only in the code passed to
         * DeviceApiCheck.
         */
        val miuiBackgroundStart: Permission
            get() = MiuiPermission(10020, false)
        val miuiPopupWindow: Permission
            get() = MiuiPermission(10021, false)
        val bubblesOverlay: Permission
            /**
             * The inline getter is expanded at Kotlin call sites, but it still creates a new
             * non-required BubblesPermission each time.
             */
            inline get() = BubblesPermission(false)
        val recordAudio: Permission
            get() = Runtime(Manifest.permission.RECORD_AUDIO)
        val camera: Permission
            get() = Runtime(Manifest.permission.CAMERA)
        val writeExternalStorage: Permission
            get() = Runtime(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readPhoneState: Permission
            get() = Runtime(Manifest.permission.READ_PHONE_STATE)
    }
}
