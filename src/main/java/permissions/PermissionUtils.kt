package permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime-permission checks and requests as the permission flow and the main screen call them. */
object PermissionUtils {

    /** True when the app holds the runtime permission. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = checkPermission(context, permission)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = checkPermission(context, permission)

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) =
        requestPermissions(activity, listOf(permission), requestCode)

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: List<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), requestCode)
}
