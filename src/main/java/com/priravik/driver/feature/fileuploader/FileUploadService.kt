/*
 * Android service that uploads photo files passed in through Starter.start and reports progress
 * through notifications and an optional bound listener. Each start records an UploadState under
 * the photo code, observes that code's state in the repository on the service's coroutine scope,
 * and asks the uploader to send the file. handleState writes progress, finish and failure into the
 * map, the notification and the listener; after a finish or failure the service stops once every
 * recorded upload has reached 100.
 */
package com.priravik.driver.feature.fileuploader

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.remote.dto.PhotoResponse
import app.coroutines3.createScope
import app.di11.ComponentLookup
import app.files.DownloadState
import app.intent.createIntent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.driver2.LocaleContextHelper.createLocalizedContext
import logging.Log
import app.resources3.StringIds
import app.netinfo.MainThreadExecutor
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class FileUploadService : Service() {

    private val binder = this.LocalBinder()
    /**
     * Held weakly, so a departed client is not kept alive; callbacks to a cleared reference are
     * skipped.
     */
    private var listener: WeakReference<UploadListener>? = null

    private val notificationsLazy = lazy { NotificationHelper(this) }
    private val notifications get() = notificationsLazy.value

    /**
     * Keyed by photo code; a progress of 100 marks an entry as done, whether it succeeded or
     * failed.
     */
    private val uploads = mutableMapOf<String, UploadState>()
    /**
     * One collecting job per photo code, so a second start with the same code can cancel the
     * first.
     */
    private val observers = mutableMapOf<String, Job>()
    private val scope = createScope()

    override fun onCreate() {
        super.onCreate()
        scope.start()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getParcelableExtra<PhotoResponse>("item")?.also { item ->
            try {
                // A null code or type name throws here and the catch below only logs it, so that
                // item is not uploaded.
                val photoCode = item.code!!
                // uploadOperationCode 2 selects FileCodeFirst; any other value selects
                // FileCodeThird.
                val type = if (item.uploadOperationCode == 2) {
                    FileCode.FileCodeFirst
                } else {
                    FileCode.FileCodeThird
                }

                // A repeated code replaces its entry, restarting progress at 0. The notification
                // ID is the code's hash shifted left by one, so it is always even; a hash of 7
                // gives 14.
                uploads[photoCode] = UploadState(
                    title = item.typeName!!,
                    notificationId = photoCode.hashCode() shl 1,
                    progress = 0
                )

                onUploadProgress(photoCode, 0)

                // The component from ComponentLookup must implement DependencyProvider; otherwise
                // the cast throws and is caught below.
                val provider = ComponentLookup.getComponent(this@FileUploadService) as DependencyProvider

                // The stored state for this code is cleared before the upload starts, so an earlier
                // result is not handled again and this upload's own is. Collection stops when
                // onDestroy cancels the scope.
                provider.repository.setState(photoCode, null)
                observers.remove(photoCode)?.cancel()
                // launchIn(this) starts collection as a child of this job, so cancelling the
                // stored job also stops collection.
                observers[photoCode] = scope.launch {
                    provider.repository.observe(photoCode)
                        .onEach { handleState(photoCode, it) }
                        .launchIn(this)
                }

                provider.getUploader().upload(
                    code = photoCode,
                    fileCode = type,
                    file = File(item.path ?: "")
                )
            } catch (e: Exception) {
                Log.d(e)
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed unless
        // intents are still pending.
        return START_NOT_STICKY
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(createLocalizedContext(base))
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        uploads.clear()
    }

    fun setListener(listener: UploadListener?) {
        this.listener = listener?.let { WeakReference(it) }
    }

    fun getUploadState(code: String) = uploads[code]

    private suspend fun handleState(fileId: String, state: DownloadState) = when (state) {
        is DownloadState.DownloadProgress -> {
            // The state reports a fraction: 0.456 becomes 45, and out-of-range values are clamped
            // to 0..100.
            val progress = (state.progress * 100).toInt().coerceIn(0, 100)
            uploads[fileId]?.progress = progress
            uploads[fileId]?.error = null

            onUploadProgress(fileId, progress)
        }
        is DownloadState.Cached -> {
            uploads[fileId]?.progress = 100
            uploads[fileId]?.error = null

            onUploadFinished(fileId)
            stopIfAllDone()
        }
        is DownloadState.Failed -> {
            // An IOException is shown as a network error, and any other failure as a general
            // upload failure.
            val error = if (state.exception is IOException) {
                getString(StringIds.networkError)
            } else {
                getString(StringIds.uploadFailed)
            }

            // Failure also sets progress to 100, so stopIfAllDone counts this upload as finished.
            uploads[fileId]?.progress = 100
            uploads[fileId]?.error = error

            onUploadFailed(fileId, error)
            stopIfAllDone()
        }
        else -> {
            // Skip
        }
    }

    private fun onUploadFinished(fileCode: String) {
        val item = uploads[fileCode] ?: return
        updateNotification(
            id = item.notificationId,
            title = item.title,
            message = getString(StringIds.fileUploaded),
            renew = true,
            progress = null
        )
        MainThreadExecutor.execute {
            listener?.get()?.onComplete(fileCode)
        }
    }

    private fun onUploadFailed(fileCode: String, message: String) {
        val item = uploads[fileCode] ?: return
        updateNotification(
            id = item.notificationId,
            title = item.title,
            message = message,
            renew = true,
            progress = null
        )

        listener?.get()?.onError(fileCode, message)
    }

    private fun onUploadProgress(fileCode: String, progress: Int) {
        val item = uploads[fileCode] ?: return
        updateNotification(
            id = item.notificationId,
            title = item.title,
            message = getString(StringIds.fileUploading),
            renew = false,
            progress = progress
        )

        MainThreadExecutor.execute {
            listener?.get()?.onProgress(fileCode, progress)
        }
    }

    /**
     * Runs on the main thread. With renew the old notification is cancelled first, so the final
     * message, sent with null progress, replaces the progress notification.
     */
    private fun updateNotification(id: Int, title: String, message: String, renew: Boolean, progress: Int?) {
        MainThreadExecutor.execute {
            if (renew) notifications.cancelNotification(id)

            notifications.showPhotoReviewNotification(
                id = id,
                title = title,
                status = message,
                progress = progress
            )
        }
    }

    /**
     * Stops only when no entry is below 100; an empty map also stops the service.
     */
    private fun stopIfAllDone() {
        for (upload in uploads.values) {
            if (upload.progress < 100) {
                return
            }
        }
        stopSelf()
    }

    companion object Starter {

        /**
         * The PhotoResponse travels as the "item" extra that onStartCommand reads.
         */
        fun start(data: PhotoResponse, context: Context) {
            val intent = createIntent("item" to data).apply {
                setClass(context, FileUploadService::class.java)
            }
            context.startService(intent)
        }
    }

    interface UploadListener {
        fun onProgress(fileCode: String, progress: Int)
        fun onComplete(fileCode: String)
        fun onError(fileCode: String, message: String)
    }

    interface DependencyProvider {
        val repository: UploadStateRepository
        fun getUploader(): FileUploader2
    }

    data class UploadState(
        val title: String,
        val notificationId: Int,
        var progress: Int,
        var error: String? = null
    )

    /**
     * Bound clients read service to call setListener and getUploadState.
     */
    inner class LocalBinder : Binder() {
        val service: FileUploadService
            get() = this@FileUploadService
    }
}
