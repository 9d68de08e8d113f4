package app.di.context

import android.content.Context
import app.netinfo.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

/**
 * Caches a value lazily; a blank id leaves the slot null so a later call retries, and callers
 * racing the first one read the placeholder.
 */
class MemoryRepository(private val context: Context) {

    private val cache = MutableStateFlow<String?>(null)

    fun getCachedValue(): String? {
        // The first caller claims the empty slot with "" and then resolves the real value
        if (cache.compareAndSet(null, "")) {
            return cache.updateAndGet {
                DeviceInfo.getDeviceId(context).takeIf { it.isNotBlank() }
            }
        }

        return cache.value
    }
}
