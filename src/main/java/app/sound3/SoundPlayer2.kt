/*
 * Plays a sound named by a link. Each play call launches a coroutine that, under one mutex, takes
 * the file from the app cache or downloads it there, then sets up one shared MediaPlayer and
 * starts it. The mutex serialises play, stop and release, so only one coroutine touches the player
 * field at a time. Downloads run through OkHttp on the IO dispatcher and write to a .tmp file that
 * is then renamed into place. Exceptions in these coroutines go to the logging handler, and the
 * SupervisorJob keeps one failure from cancelling later calls.
 */
package app.sound3

import timber.log.Timber
import android.content.Context
import android.media.MediaPlayer
import app.model.Link
import app.provider3.SoundStream
import app.util.hash.md5Hex
import java.io.File
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

class SoundPlayer2(

    private val context: Context,
    private val okHttp: OkHttpClient

): CoroutineScope {

    //========================================================================
    // Fields
    //========================================================================

    private val scope = SupervisorJob()

    /**
     * Passing the CoroutineExceptionHandler companion key registers this element under the
     * standard handler key, so launch finds it and uncaught failures are logged.
     */
    private val exceptionHandler = SoundErrorHandler(CoroutineExceptionHandler)

    /**
     * play, stop and release all launch in this context, so their work runs on Default threads and
     * the caller returns at once.
     */
    override val coroutineContext: CoroutineContext =
        scope + Dispatchers.Default + exceptionHandler

    /**
     * Held for the whole play sequence, including any download, so a second play waits until the
     * first has started.
     */
    private val mutex =
        Mutex()

    /**
     * Null before the first play and again after stop or release; it is only read or written while
     * mutex is held.
     */
    private var player: MediaPlayer? = null

    //========================================================================
    // Handlers
    //========================================================================

    class SoundErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    //========================================================================
    // API
    //========================================================================

    fun play(link: Link, soundStream: SoundStream, volume: Float) {

        // Returns immediately. A failed download or data-source error is only logged, and no
        // playback happens.
        launch {

            mutex.withLock {

                // Проверить, что файл уже есть, если нет, то скачать его
                val cacheFile = cacheFileFor(link = link).takeIf { it.exists() } ?: kotlin.run {
                    // A cached file is used only if it exists on disk; otherwise it is downloaded
                    // while the lock is held.
                    downloadFile(link)
                }

                // Получить аудио-проигрыватель в ленивом режиме
                if (player == null) {
                    player = MediaPlayer()
                }
                // reset stops any earlier playback and returns a reused player to the idle state
                // that setDataSource needs.
                player?.reset()

                // Установить нужные настройки
                player?.setAudioAttributes(SoundStreamAttributes.toAudioAttributes(soundStream))

                player?.setDataSource(cacheFile.absolutePath)

                player?.setVolume(volume, volume)

                // Запустить
                player?.prepare()
                // prepare is synchronous and blocks this thread until the file is ready; start
                // then begins playback.
                player?.start()

            }

        }

    }

    fun release() {

        launch {

            mutex.withLock {

                // Releases without checking isPlaying; the next play creates a fresh player.
                player?.release()
                player = null

            }

        }

    }

    fun stop() {

        launch {

            mutex.withLock {

                // stop is called only when the player is playing; after that it is released and
                // cleared the same way as in release().
                player?.takeIf { it.isPlaying }?.stop()
                player?.release()
                player = null

            }

        }

    }

    //========================================================================
    // Internal
    //========================================================================

    private fun cacheFileFor(link: Link): File {
        // The MD5 hex of the link text gives one fixed name per link, so play and downloadFile
        // agree on the path for the same link.
        val fileName = md5Hex(link.value)
        return File(context.cacheDir.absolutePath + "/" + fileName + ".mp3")
    }

    /**
     * Throws IOException for a non-2xx code, a null body or a failed rename, which ends the
     * calling play coroutine.
     */
    private suspend fun downloadFile(link: Link): File = withContext(Dispatchers.IO) {

        val call = okHttp.newCall(
            Request.Builder()
                .url(link.value)
                .build()
        )

        // use closes the response and its body however the block exits.
        call.execute().use { response ->
        if (response.isSuccessful.not()) {
            throw IOException(
                "download file failed: " +
                        "responseCode = ${response.code}, " +
                        "url = '${link.value}'!"
            )
        }

        val body = response.body ?: kotlin.run {
            throw IOException(
                "download file failed: " +
                        "Empty response body, " +
                        "url = '${link.value}'!"
            )
        }

        // Получить файл
        val cacheFile = cacheFileFor(link = link)

        // Сохранить
        val tempFile = File(cacheFile.absolutePath + ".tmp")
        // Writing to the .tmp sibling first keeps a partial download from appearing under the name
        // play checks; an existing .tmp is overwritten.
        tempFile.sink().buffer().use { bufferedSink ->
            bufferedSink.writeAll(body.source())
        }
        if (!tempFile.renameTo(cacheFile)) {
            throw IOException("download file failed: rename failed, url = '${link.value}'!")
        }

        // Вернуть результат
        cacheFile
        }

    }

}
