/*
 * Lists the photos of one review code, fetched by PhotoReviewViewModel, and overlays each row with
 * upload progress taken from FileUploadService. The service is bound between onStart and onStop;
 * while bound, this activity is its listener, and each progress, completion or error refreshes the
 * matching row by file code. A completed upload or a successful return from PreviewPhotoActivity
 * asks the view model to submit the review again, which reloads the list.
 */
package com.quararo.photo_review

import javax.inject.Provider
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.ViewTypeBuilder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.entrypoint.PhotoReviewViewModel
import app.hosts.CurrentHostGetter
import app.intent.createIntent
import app.navigation12.Screen
import app.photo.tracking.PhotoControlTracker
import app.push2.PushNotificationFilter
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import com.priravik.driver.feature.fileuploader.FileUploadService
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.PhotoResponse
import com.priravik.screen.photo_review_impl.R
import com.priravik.viewmodel.extensions.viewModelExtrasFactory

/**
 * The photo-control list of one review code: each required photo with its status. A tap opens
 * PreviewPhotoActivity for that photo; uploads started there are followed through
 * FileUploadService, and the list is reloaded when one finishes.
 */
class PhotoReviewListActivity : BaseActivity(), FileUploadService.UploadListener {

    internal lateinit var analytics: PhotoControlTracker

    lateinit var currentHost: CurrentHostGetter

    lateinit var viewModelProvider: Provider<PhotoReviewViewModel>

    private val viewModel: PhotoReviewViewModel by viewModels { viewModelExtrasFactory { viewModelProvider.get() } }

    /**
     * An absent extra gives an empty code rather than null, and that empty code is what
     * submitReview and the analytics then receive.
     */
    private val reviewCode: String by lazy { intent?.getStringExtra(EXTRA_REVIEW_CODE) ?: "" }

    /**
     * Non-null only while bound; bindItem reads it, so rows drawn before the connection show no
     * progress.
     */
    private var uploadService: FileUploadService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type leaves the service null.
            uploadService = (binder as? FileUploadService.LocalBinder)?.service?.also {
                it.setListener(this@PhotoReviewListActivity)
            }
            // Redraws all rows so those bound before the service arrived pick up their upload
            // state.
            adapter.notifyDataSetChanged()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            uploadService = null
        }
    }

    private val adapter: BuiltListAdapter<PhotoResponse> = AdapterBuilder<PhotoResponse>(emptyList()).apply {
        addViewType(ViewTypeBuilder<PhotoResponse>().apply {
            setLayoutRes(R.layout.item_photo_review)
            onUpdateContent { item -> bindItem(itemView, item) }
        })
    }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_review_list)
        PushNotificationFilter.bindActivity(this, Screen.PhotoReviewList(intent?.getStringExtra(EXTRA_REVIEW_TITLE), reviewCode))
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setBackNavigationTitle(intent?.getStringExtra(EXTRA_REVIEW_TITLE) ?: "", ::finish)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        viewModel.loading.observe(this) { findViewById<View>(R.id.progressIndicator).isVisible = it }
        viewModel.status.observe(this) { findViewById<TextView>(R.id.toolbar_subtitle).text = it }
        // Only PhotoResponse entries are shown; other item types from the view model are dropped.
        viewModel.items.observe(this) { items ->
            val photos = items.filterIsInstance<PhotoResponse>()
            adapter.submitList(photos)
            // Tracked on each non-empty emission, so a reload tracks the photo count again.
            if (photos.isNotEmpty()) {
                analytics.trackPhotoControl(reviewCode, photos.size)
            }
        }
        // Nothing to review: a screen opened with forceClose closes itself.
        viewModel.emptyEvent.observe(this) {
            if (intent?.getBooleanExtra(EXTRA_FORCE_CLOSE, false) == true) finish()
        }
        // Loaded only on first creation; after a configuration change the retained view model
        // still holds the list.
        if (savedInstanceState == null) {
            viewModel.submitReview(reviewCode)
        }
    }

    override fun onStart() {
        super.onStart()
        bindService(Intent(this, FileUploadService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        // The listener is cleared before unbinding so no upload callback reaches a stopped
        // activity.
        uploadService?.setListener(null)
        uploadService = null
        unbindService(connection)
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PreviewPhotoActivity answers request 211; RESULT_OK means the photo was sent for upload.
        if (requestCode == 211 && resultCode == RESULT_OK) {
            viewModel.submitReview(reviewCode)
        }
    }

    private fun bindItem(view: View, item: PhotoResponse) {
        view.findViewById<TextView>(R.id.tvPhotoType).text = item.typeName
        view.findViewById<TextView>(R.id.tvPhotoStatus).text = item.status
        view.findViewById<TextView>(R.id.tvPhotoComment).apply {
            text = item.comment
            isVisible = !item.comment.isNullOrBlank()
        }
        // A photo without a code, or with no upload known to the service, has no state.
        val upload = item.code?.let { uploadService?.getUploadState(it) }
        view.findViewById<ProgressBar>(R.id.uploadProgress).apply {
            // The bar shows only a running upload: progress 40 shows it at 40, while 100 or no
            // state hides it.
            isVisible = upload != null && upload.progress < 100
            progress = upload?.progress ?: 0
        }
        view.setOnClickListener {
            PreviewPhotoActivity.start(this, item, null, intent?.getBooleanExtra(EXTRA_FORCE_CLOSE, false) == true)
        }
    }

    private fun notifyItem(fileCode: String) {
        // Matches by file code; a code not in the current list gives -1 and nothing is refreshed.
        val position = adapter.currentList.indexOfFirst { it.code == fileCode }
        if (position >= 0) adapter.notifyItemChanged(position)
    }

    override fun onProgress(fileCode: String, progress: Int) = notifyItem(fileCode)

    override fun onComplete(fileCode: String) {
        notifyItem(fileCode)
        // Besides redrawing the row, the whole review is submitted again so the list reflects the
        // finished upload.
        viewModel.submitReview(reviewCode)
    }

    override fun onError(fileCode: String, message: String) {
        notifyItem(fileCode)
        showSnackbar(message)
    }

    companion object {
        private const val EXTRA_REVIEW_CODE = "review_code"
        private const val EXTRA_REVIEW_TITLE = "review_title"
        private const val EXTRA_FORCE_CLOSE = "force_close"

        /**
         * Code and title may be null; onCreate then falls back to empty strings.
         */
        @JvmStatic
        fun newIntent(context: Context, reviewCode: String?, reviewTitle: String?, forceClose: Boolean): Intent =
            createIntent(
                EXTRA_REVIEW_CODE to reviewCode,
                EXTRA_REVIEW_TITLE to reviewTitle,
                EXTRA_FORCE_CLOSE to forceClose
            ).setClass(context, PhotoReviewListActivity::class.java)
    }
}
