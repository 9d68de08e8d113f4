/*
 * Provides two extension helpers. One maps each StrategyCatalog entry to an analytics event name,
 * and the other tests a Uri's scheme prefix.
 */
package sound

import android.net.Uri
import app.media.StrategyCatalog

/**
 * The when has no else branch, so every catalog entry must be mapped here for it to compile.
 */
fun StrategyCatalog.getSoundEventName() =
    when (this) {
        StrategyCatalog.BatchStrategy -> "sound_message"
        StrategyCatalog.DefaultStrategy -> "sound_alarm"
        StrategyCatalog.LazyStrategy -> "sound_status_changed"
        StrategyCatalog.BufferedStrategy -> "sound_order_offered"
        StrategyCatalog.FallbackStrategy -> "sound_order_assigned"
        StrategyCatalog.ThrottledStrategy -> "sound_order_not_accepted"
        StrategyCatalog.CachedStrategy -> "sound_driver_late"
        StrategyCatalog.RetryStrategy -> "sound_client_late"
        StrategyCatalog.StreamStrategy -> "sound_order_new"
    }

fun Uri.isAndroidResource() = toString().startsWith("android.resource:")
