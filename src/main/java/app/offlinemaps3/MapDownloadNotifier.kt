/*
 * Posts one notification per offline map, keyed by the map's file name, inside a shared group.
 * Progress states are throttled to one post per second through lastNotifiedAt, and every other
 * state is posted at once. Only final states get a ticker text of the form "title: content".
 */
package app.offlinemaps3

import android.content.Context
import android.os.SystemClock
import app.driver2.LocaleContextHelper
import app.resources3.StringIds
import app.ui.helpers.formatWithPercent
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.VerificationState
import java.util.concurrent.TimeUnit

class MapDownloadNotifier(
    private val context: Context,
    private val notificationManager: NotificationHelper,
) {
    /**
     * Starts at construction time, so a Progress update in the first second after construction is
     * dropped.
     */
    private var lastNotifiedAt: Long = SystemClock.elapsedRealtime()

    private fun canNotify(state: VerificationState, now: Long): Boolean {
        return state !is VerificationState.Progress ||
            lastNotifiedAt + TimeUnit.SECONDS.toMillis(1) <= now
    }

    fun notifyMapState(map: OfflineMap, mapState: VerificationState) {
        val now = SystemClock.elapsedRealtime()
        // The state's text is a string resource id; zero or negative means no text, and nothing is
        // posted.
        val progress = mapState.textRes.takeIf { it > 0 } ?: return
        if (!canNotify(mapState, now)) return
        val status = mapState
        val isFinal = status !is VerificationState.Progress
        // The percent is truncated to an Int and is null for non-Progress states, which then post
        // 0 for both progress values.
        val value = (status as? VerificationState.Progress)
            ?.progress
            ?.toInt()
        val title = map.name.ifEmpty { map.fileName }
        // If formatWithPercent yields null, the text falls back to the resource formatted with the
        // map name.
        val content = value?.let { percent ->
            localizedContext.formatWithPercent(progress, percent)
                ?: localizedContext.getString(progress, map.name)
        } ?: localizedContext.getString(progress, map.name)
        val tickerText = if (isFinal) "$title: $content" else null
        val group = NotificationHelper.NotificationGroup(
            name = "MAP_DOWNLOAD_GROUP",
            title = localizedContext.getString(StringIds.offline_map),
            text = localizedContext.getString(StringIds.offline_map),
        )
        lastNotifiedAt = now
        // The id is the file-name hash shifted left by one (hash 7 gives 14), and the request code
        // is the plain hash. Progress is scaled to map.size: 40 percent of size 500 gives 200.
        notificationManager.showSummaryNotification(
            id = map.fileName.hashCode() shl 1,
            title = title,
            summary = content,
            text = tickerText,
            progress = value?.let { percent -> (percent / 100.0f * map.size).toLong() } ?: 0L,
            progressMax = value?.let { map.size } ?: 0L,
            group = group,
            action = null,
            requestCode = map.fileName.hashCode(),
            // Final states can be swiped away; a running download stays.
            outgoing = mapState.isPersistent,
        )
    }

    /**
     * A new localized context is built on every read.
     */
    private val localizedContext: Context
        get() = LocaleContextHelper.createLocalizedContext(context)
}
