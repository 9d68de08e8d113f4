/*
 * Plays sounds from content URIs through one SoundPool, which is rebuilt whenever a different
 * SoundStream is requested. Each public call launches a coroutine on this scope and takes the
 * mutex, so it shares the request and id maps in order with the load-complete listener. play
 * either replays an id already in streamIds, or loads the uri and parks a PlayRequest until the
 * listener reports success and calls startPlayback. Repeating requests become jobs that replay
 * every five seconds, and playedStreamIds holds each id's last stream so that a replay or stop can
 * halt it.
 */
package app.sound3

import android.content.Context
import android.media.SoundPool
import android.net.Uri
import app.provider3.SoundStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Wrapper on the top of SoundPool
 * Runs callback when sound start playing
 */
class SoundPlayer internal constructor(
    private val context: Context
) : CoroutineScope {

    /**
     * Caps simultaneous streams in each pool that setStream builds.
     */
    companion object {
        private const val MAX_STREAMS = 2
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and ExceptionHandler logs
     * that failure.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Default + ExceptionHandler()

    private val mutex = Mutex()
    /**
     * Assigned only in setStream, so reading it before the first play throws
     * IllegalStateException.
     */
    private var soundPool: SoundPool by Delegates.notNull()
    /**
     * Null means no pool is held; setStream and releaseAll branch on it.
     */
    private var currentStream: SoundStream? = null

    /**
     * Map of loading sound ids and their play requests
     */
    private val pendingRequests = mutableMapOf<Int, PlayRequest>()

    /**
     * Map of sound uri and corresponding streamId
     */
    private val streamIds = mutableMapOf<Uri, Int>()

    /**
     * Map of play Jobs
     */
    private val playingJobs = mutableMapOf<Int, Job>()

    /**
     * Map of loaded sound id and the stream id returned by its last play
     */
    private val playedStreamIds = ConcurrentHashMap<Int, Int>()


    /**
     * Both callers run this under the mutex. It stops, unloads and releases the pool only when one
     * exists, then empties every map, so the next play builds a fresh pool.
     */
    private fun releaseAll() {
        if (currentStream != null) {
            streamIds.forEach { (_, streamId) ->
                playingJobs[streamId]?.cancel()
                soundPool.stop(streamId)
                soundPool.unload(streamId)
            }
            // Detaches the listener so this pool's callback no longer runs after release.
            soundPool.setOnLoadCompleteListener(null)
            soundPool.release()
            currentStream = null
        }
        streamIds.clear()
        pendingRequests.clear()
        playingJobs.clear()
        playedStreamIds.clear()
    }

    /**
     * Plays [streamId] once, or starts a job that replays it if the request repeats
     */
    private fun startPlayback(
        streamId: Int,
        request: PlayRequest
    ) {
        // A one-shot request first cancels any repeat loop for this id, which ends an earlier
        // repeating play.
        if (!request.repeat) {
            playingJobs[streamId]
                ?.cancel()
            playStream(
                streamId,
                request.volume,
                request.onStartPlaying
            )
        } else {
            playingJobs[streamId]?.cancel()
            // Replaces any earlier loop. For example, a request at t=0 plays at 0, 5 and 10 s, and
            // so on, until stop, stopAll or releaseAll cancels the job.
            playingJobs[streamId] = launch {
                while (isActive) {
                    playStream(
                        streamId = streamId,
                        volume = request.volume,
                        onStartPlaying = request.onStartPlaying
                    )
                    delay(TimeUnit.SECONDS.toMillis(5))
                }
            }
        }
    }

    /**
     * A second play for a uri whose load has not yet finished is not queued; only the first
     * request plays.
     */
    private fun isPendingUri(uri: Uri) =
        pendingRequests.any { (_, request) -> request.uri == uri }

    /**
     * The descriptor is closed once load returns. A zero id is treated as a failed load, and no
     * request is kept; otherwise the listener later finds the request by this id.
     */
    private fun loadSound(request: PlayRequest) {
        val sound = context.contentResolver.openAssetFileDescriptor(request.uri, "r")
        val streamId: Int = sound.use { soundPool.load(it, 0) }
        if (streamId != 0) {
            pendingRequests[streamId] = request
        }
    }

    /**
     * Runs in its own coroutine and outside the mutex. It stops the id's previous stream, plays
     * with equal left and right volume, priority 1, no loop and rate 1, stores the new stream id,
     * then runs onStartPlaying.
     */
    private fun playStream(
        streamId: Int,
        volume: Float,
        onStartPlaying: suspend () -> Unit
    ) = launch {
        playedStreamIds[streamId]?.let { soundPool.stop(it) }
        playedStreamIds[streamId] = soundPool.play(streamId, volume, volume, 1, 0, 1f)
        onStartPlaying()
    }

    private fun setStream(stream: SoundStream) {
        // The same stream keeps the current pool and its loaded sounds.
        if (currentStream == stream) {
            // prevent double setup
            return
        }
        if (currentStream != null) {
            // need to unload previous sound
            releaseAll()
        }
        currentStream = stream
        soundPool = SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(
                SoundStreamAttributes.toAudioAttributes(stream)
            ).build()
        // The callback relaunches under the mutex so that it runs in order with play calls. Ids
        // without a pending request are ignored. Status 0 means success; a failed load just drops
        // its request.
        soundPool.setOnLoadCompleteListener { _, streamId, status ->
            launch {
                mutex.withLock {
                    val request = pendingRequests[streamId]
                    if (request != null) {
                        pendingRequests.remove(streamId)
                        if (status == 0) {
                            streamIds[request.uri] = streamId
                            startPlayback(streamId, request)
                        }
                    }
                }
            }
        }
    }


    /**
     * Play the [uri] from [soundStream]
     * Loads the sound and plays it (from onLoadComplete callback).
     * If [repeat] is true the sound will be repeated every 5 sec
     * [onStartPlaying] executed when sound start playing
     */
    fun play(
        uri: Uri,
        soundStream: SoundStream,
        volume: Float,
        repeat: Boolean,
        onStartPlaying: suspend () -> Unit
    ) {
        launch {
            mutex.withLock {
                setStream(soundStream)
                val request = PlayRequest(uri, volume, repeat, onStartPlaying)
                // A known uri plays at once; an unknown one is loaded first and plays from the
                // listener.
                val soundId = streamIds[uri]
                if (soundId == null) {
                    if (!isPendingUri(uri)) {
                        loadSound(request)
                    }
                } else {
                    startPlayback(soundId, request)
                }
            }
        }
    }

    /**
     * Frees the pool; a later play builds a new one.
     */
    fun release() {
        launch {
            mutex.withLock {
                releaseAll()
            }
        }
    }

    /**
     * Stop the playing [uri]
     */
    fun stop(uri: Uri) {
        // Cancels the repeat loop and halts the last stream but keeps the sound loaded, so a later
        // play of this uri starts without reloading.
        launch {
            mutex.withLock {
                val soundId = streamIds[uri]
                if (soundId != null) {
                    playingJobs[soundId]?.cancel()
                    playedStreamIds[soundId]?.let { soundPool.stop(it) }
                }
            }
        }
    }

    /**
     * Same as stop, applied to every loaded uri.
     */
    fun stopAll() {
        launch {
            mutex.withLock {
                streamIds.forEach { (_, soundId) ->
                    playingJobs[soundId]?.cancel()
                    playedStreamIds[soundId]?.let { soundPool.stop(it) }
                }
            }
        }
    }

    /**
     * Logs uncaught coroutine failures at debug level, so they end only the failing child.
     */
    private class ExceptionHandler() :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Timber.d(exception)
        }
    }

    /**
     * Wrapper for play sound params
     */
    private data class PlayRequest(
        val uri: Uri,
        val volume: Float,
        val repeat: Boolean,
        val onStartPlaying: suspend () -> Unit
    )
}
