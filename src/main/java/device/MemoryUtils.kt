/*
 * Takes a memory snapshot from ActivityManager; failures give null.
 */
package device

import android.app.ActivityManager
import android.app.ActivityManager.MemoryInfo
import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getMemoryInfo(): MemoryInfo? {
    return runCatching {
        ContextCompat.getSystemService(this, ActivityManager::class.java)
            ?.run {
                MemoryInfo().also { getMemoryInfo(it) }
            }
    }.getOrNull()
}

fun Context.getTotalMemory(): Long {
    // Total device RAM in bytes, or 0 when no snapshot is available.
    return getMemoryInfo()?.totalMem ?: 0
}
