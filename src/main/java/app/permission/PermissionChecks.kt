package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal fun isPermissionDenied(context: Context?, permission: String): Boolean {
    return try {
        // The "== true" turns the null result for a missing context into false.
        context?.run { PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, permission) } == true
    } catch (ex: Throwable) {
        true
    }
}

internal fun isPermissionGranted(context: Context?, permission: String): Boolean {
    return try {
        context?.run { PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission) } == true
    } catch (ex: Throwable) {
        false
    }
}
