package app.netinfo

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.os.Build
import android.provider.Settings

/**
 * What the device's system offers: the API levels that the status bar, bubbles and in-app offers
 * rest on, and the MIUI-only permissions (MIUI app-op codes such as 10020 and 10021) with the
 * screen where the user grants them.
 */
object DeviceApiCheck {

    private const val MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name"
    private const val MIUI_PERMISSION_EDITOR = "miui.intent.action.APP_PERM_EDITOR"

    /** Dark status bar icons (a light status bar) need API 23. */
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** Immersive system bars need API 19. */
    @JvmStatic
    fun isImmersiveSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    /** Notification bubbles stand in for heads-up cards from API 30. */
    @JvmStatic
    fun areBubblesSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** From API 29 the app can't open screens from the background, so offers show in-app. */
    @JvmStatic
    fun check(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The MIUI permissions are asked for on MIUI only. */
    @JvmStatic
    fun shouldCheckPermissions(): Boolean = isMiui()

    @JvmStatic
    fun isMiui(): Boolean = !systemProperty(MIUI_VERSION_PROPERTY).isNullOrEmpty()

    /**
     * A MIUI app-op is granted when the system answers MODE_ALLOWED for this app. Other systems
     * don't have these ops, so nothing is missing there.
     */
    @JvmStatic
    fun isGranted(code: Int, context: Context): Boolean {
        if (!isMiui()) return true
        return runCatching {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val checkOp = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            checkOp.invoke(appOps, code, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        }.getOrDefault(false)
    }

    /** MIUI's own permission screen for this app; it may be absent, so callers catch the start. */
    @JvmStatic
    fun createSettingsIntent(context: Context): Intent =
        Intent(MIUI_PERMISSION_EDITOR).putExtra("extra_pkgname", context.packageName)

    /** MIUI's permission screen where the system has it, else the app's page in system settings. */
    @JvmStatic
    fun createIntent(context: Context): Intent? {
        val miuiEditor = createSettingsIntent(context)
        if (miuiEditor.resolveActivity(context.packageManager) != null) return miuiEditor
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }

    private fun systemProperty(name: String): String? = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String?
    }.getOrNull()
}
