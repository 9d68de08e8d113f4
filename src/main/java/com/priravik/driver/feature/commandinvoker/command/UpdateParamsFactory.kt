/*
 * Builds the ordered map of string parameters that describes the device and the current order for
 * each update command. `create` fills a `LinkedHashMap` step by step, reading the injected stores,
 * the system services and the global `AppState`. Each helper either puts a key or leaves it out.
 * GPS and memory readings are cached in instance fields and refreshed at most once per
 * `STATUS_UPDATE_PERIOD`, so calls on one instance share that state. Route parameters feed
 * `RouteOffsetStore` twice in a fixed order before it is read.
 */
package com.priravik.driver.feature.commandinvoker.command

import advertising.AdvertisingIdReader
import air.AirModeStore
import air.DriverStateRepository
import air.OrderInfoStore
import analytics.EventTracker
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.AppPreferences
import app.AppState
import app.PriravikApplication as DriverApplication
import app.location4.LocationFilter
import app.netinfo.DeviceInfo
import app.netinfo.MobileCellCollector
import app.provider3.MemorySoundStreamProvider
import app.provider3.SoundStream
import app.util2.ByteFormat
import com.google.android.gms.common.GoogleApiAvailability
import nav.route.offset.RouteOffsetStore
import sound.volume.MemoryVolumeSource
import java.text.NumberFormat
import location.locationParamsMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class UpdateParamsFactory(
    private val mobileCellHelper: MobileCellCollector,
    private val stateRepository: DriverStateRepository,
    private val airModeRepository: AirModeStore,
    private val analytics: EventTracker,
    private val currentOrderRepository: OrderInfoStore,
    private val locationValidator: LocationFilter,
    private val getSoundVolume: MemoryVolumeSource,
    private val getSoundStream: MemorySoundStreamProvider,
    private val getAdvertisingId: AdvertisingIdReader,
) {

    /**
     * `Long.MIN_VALUE` marks "never measured"; `canUpdateParam` treats it as always due.
     */
    private var lastGpsStatusMS = Long.MIN_VALUE
    private var gpsStatus: String? = null

    private var lastMemoryStatusMS = Long.MIN_VALUE
    /**
     * Holds the last "mem" value, reused between refreshes. `memMax` and `memThreshold` are
     * computed once per instance and never refreshed.
     */
    private var memoryStatus: StringBuilder? = null
    private var memMax: StringBuilder? = null
    private var memThreshold: StringBuilder? = null

    fun create(context: Context, reason: String?): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            // A null or empty reason is sent as "normal".
            put("reason", reason.takeUnless { it.isNullOrEmpty() } ?: "normal")
            // "1" only when the availability check returns 0; any other result gives "0".
            put("ga", context.isGooglePlayServicesAvailable().let { if (it) "1" else "0" })
            put("distance", AppState.distanceAccumulated.toString())
            // The "advertId" key is left out entirely when the ID is null or empty.
            getAdvertisingId.getAdvertisingId()
                .takeUnless { it.isNullOrEmpty() }
                ?.let { aid -> put("advertId", aid) }
            // "fm" is only ever "1"; when air mode is off the key is absent, not "0".
            if (airModeRepository.isAirModeEnabled()) {
                put("fm", "1")
            }

            put("stateTimestamp", stateRepository.getLastOffset().toString())
            // These `putAll` calls overwrite any earlier value under the same key, and a
            // `LinkedHashMap` keeps that key in its first position.
            putAll(locationParamsMap())
            @Suppress("UNCHECKED_CAST")
            putAll(mobileCellHelper.collectMobileCells() as Map<String, String>)
            put("root", "0")
            // A single timestamp is taken so the GPS and memory caches are judged against the same
            // moment; `elapsedRealtime` is not moved by wall-clock changes.
            val now = SystemClock.elapsedRealtime()
            addGpsParam(context, now)
            addMemoryParam(context, now)
            addAudioParams(context)
            addRouteInfoParams()
            addChargingParam(context)
        }
    }

    /**
     * Puts "vol" as the app volume and the system part joined by "-". For example, a stream at 5
     * of a maximum 7 in vibrate mode gives a system part of the formatted 5/7 followed by
     * "-vibrate".
     */
    private fun MutableMap<String, String>.addAudioParams(context: Context) {
        val formatter = AppPreferences.getNumberFormat()
        put(
            "vol",
            "" +
                    // Until a sound or the sound settings load the volume into memory, it is the unsaved
                    // default, 1.0 (formatting a null failed every update).
                    formatter.format(getSoundVolume.readVolume() ?: 1f) +
                    "-" +
                    getSystemVolume(context, formatter)
        )
    }

    /**
     * Normal ringer mode adds no suffix; any value outside the three known modes gives "-wtf".
     */
    private fun getAudioMode(am: AudioManager): String = when (am.ringerMode) {
        AudioManager.RINGER_MODE_NORMAL -> ""
        AudioManager.RINGER_MODE_SILENT -> "-silent"
        AudioManager.RINGER_MODE_VIBRATE -> "-vibrate"
        else -> "-wtf"
    }

    private fun getSystemVolume(context: Context, formatter: NumberFormat): String {
        // Without an `AudioManager` the system part is the text "null".
        val am = ContextCompat.getSystemService(context, AudioManager::class.java) ?: return "null"
        val soundStream = getSoundStream.getSoundStream()
        // Any stream not matched here falls back to the ring stream.
        val streamType = when(soundStream) {
            SoundStream.Ringtone -> AudioManager.STREAM_RING
            SoundStream.Music -> AudioManager.STREAM_MUSIC
            SoundStream.Alarm -> AudioManager.STREAM_ALARM
            SoundStream.Notification -> AudioManager.STREAM_NOTIFICATION
            else -> AudioManager.STREAM_RING
        }
        // Any exception from the `AudioManager` calls or the formatting turns the whole system
        // part into "null".
        return runCatching {
            val streamVolume = am.getStreamVolume(streamType).toFloat()
            val maxVolume = am.getStreamMaxVolume(streamType).toFloat()
            formatter.format(streamVolume / maxVolume) + getAudioMode(am)
        }.getOrDefault("null")
    }

    private fun MutableMap<String, String>.addChargingParam(context: Context) {
        val isCharging = runCatching {
            val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // With a null receiver this registers nothing and returns the current sticky battery
            // intent, or null.
            val batteryStatusIntent = ContextCompat.registerReceiver(context, null, iFilter, ContextCompat.RECEIVER_EXPORTED)
            if (batteryStatusIntent != null) {
                val status = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // "Charging" and "full" both count as charging; an unknown status (-1), a null
                // intent or any exception gives "0".
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            } else {
                false
            }
        }.getOrDefault(false)
        put("charging", (if (isCharging) 1 else 0).toString())
    }

    private fun Context.isGooglePlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    private fun isProviderEnabled(lm: LocationManager): Boolean {
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Codes: "1" enabled, "0" disabled, "-1" no GPS provider, "-2" no `LocationManager`, "-3"
     * exception. With `lastGpsStatusMS` set at 10000, a call at 13000 reuses the cached value and
     * a call at 15000 refreshes it.
     */
    private fun MutableMap<String, String>.addGpsParam(context: Context, now: Long) {
        //check GPS
        if (gpsStatus == null || canUpdateParam(lastGpsStatusMS, now)) {
            lastGpsStatusMS = now
            gpsStatus = runCatching {
                val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return@runCatching "-2"
                if (DeviceInfo.isGpsProviderAvailable(locationManager)) {
                    if (isProviderEnabled(locationManager)) "1" else "0"
                } else {
                    "-1"
                }
            }.getOrDefault("-3")
        }
        // `gpsStatus` is non-null here because the block above runs whenever it is null.
        put("gps", gpsStatus.toString())
    }

    private fun MutableMap<String, String>.addMemoryParam(context: Context, now: Long) {
        if (memoryStatus == null || canUpdateParam(lastMemoryStatusMS, now)) {
            lastMemoryStatusMS = now
            //int mem using memory info
            memoryStatus = makeMemoryParam(context)
        }
        put("mem", memoryStatus.toString())
    }

    /**
     * Prefixes "!" when the system reports low memory, then appends the available bytes in
     * human-readable form.
     */
    private fun StringBuilder.addAvailMem(info: ActivityManager.MemoryInfo): StringBuilder {
        if (info.lowMemory) {
            append('!')
        }
        ByteFormat.appendHumanSize(info.availMem, this)
        return this
    }

    private fun StringBuilder.addMemMax(info: ActivityManager.MemoryInfo): StringBuilder {
        // Total memory is formatted on first use and then reused for the life of this instance.
        if (memMax == null) {
            memMax = StringBuilder(4).apply { ByteFormat.appendHumanSize(info.totalMem, this) }
        }
        return append(memMax)
    }

    private fun StringBuilder.addThreshold(info: ActivityManager.MemoryInfo): StringBuilder {
        if (memThreshold == null) {
            memThreshold = StringBuilder(4).apply { ByteFormat.appendHumanSize(info.threshold, this) }
        }
        return append(memThreshold)
    }

    /**
     * Produces "available_threshold_total", or "null" when no memory info can be read.
     */
    private fun makeMemoryParam(context: Context): StringBuilder {
        return StringBuilder(14).apply {
            val info = DeviceInfo.getMemoryInfo(context)
            if (info == null) {
                append("null")
            } else {
                this.addAvailMem(info)
                    .append('_')
                    .addThreshold(info)
                    .append('_')
                    .addMemMax(info)
            }
        }
    }

    private fun MutableMap<String, String>.addRouteInfoParams() {
        val status = AppState.statusText
        // Route parameters are added only when there is a status that is neither empty nor "0".
        if (status.isNotEmpty() && status != "0") {
            put("order", status.toString())
            put("orderVersion", AppState.driverName.orEmpty())
            // First pass uses pickups only (in pickup phases) to decide off-route. It must run
            // before `isOffRoute` is read, because the second update replaces that state.
            val (first, second) = getRouteInfo(true)
            RouteOffsetStore.update(second, DriverApplication.lastLocation, first, locationValidator)
            if (RouteOffsetStore.isOffRoute()) {
                analytics.logEvent("sRouteChange")
                put("offRoute", "1")
            }

            // Second pass uses the full stop list so the remaining distance covers every stop. The
            // value is truncated to `Int` and sent only when above 0.
            val (firstFull, secondFull) = getRouteInfo(false)
            RouteOffsetStore.update(secondFull, DriverApplication.lastLocation, firstFull, locationValidator)
            val distance = RouteOffsetStore.getRemaining().toInt()
            if (distance > 0) {
                put("dd", "$distance")
            }
        }
    }

    /**
     * Returns 1 with pickup locations, plus drop-offs when `onlyFirst` is false, for the two
     * pickup-phase notes. Otherwise it returns 0 with drop-offs only, whatever `onlyFirst` is.
     * `filterIsInstance` drops nulls and non-`Location` entries.
     */
    private fun getRouteInfo(onlyFirst: Boolean): Pair<Int, List<Location>> {
        return when (AppState.paymentNote) {
            "COURIER_SET",
            "MISSION_START" -> {
                1 to if (onlyFirst) {
                    currentOrderRepository.getPickUpLocations().filterIsInstance<Location>()
                } else {
                    currentOrderRepository.getPickUpLocations().filterIsInstance<Location>() + currentOrderRepository.getDropOffLocations().filterIsInstance<Location>()
                }
            }

            else -> {
                0 to currentOrderRepository.getDropOffLocations().filterIsInstance<Location>()
            }
        }
    }

    private fun canUpdateParam(lastUpdateTime: Long, now: Long): Boolean {
        // The sentinel check comes first because `now - Long.MIN_VALUE` overflows to a negative
        // number and would never reach the period.
        return lastUpdateTime == Long.MIN_VALUE || now - lastUpdateTime >= STATUS_UPDATE_PERIOD
    }

    companion object {
        /**
         * 5000 ms between refreshes of the cached GPS and memory values.
         */
        private val STATUS_UPDATE_PERIOD = TimeUnit.SECONDS.toMillis(5)
    }
}
