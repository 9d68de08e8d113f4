/*
 * Helpers an activity calls to open system pickers, inflate its view binding and show snackbars or
 * toasts. inflateBinding sets the content view, either inside a shared container layout or
 * directly, and turns any failure into a log entry, an optional message and an optional finish.
 * showSnackbar posts only to a FragmentActivity that is at least resumed, and uses the views the
 * activity supplies through ViewSource when it implements it.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.contracts.ViewSource
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.resources3.StringIds
import app.ui.widgets.snackbarForActivityView
import com.priravik.driver.feature.networkstate.ErrorsWidget
import Gl.Log
import androidx.viewbinding.ViewBinding
import java.util.concurrent.TimeUnit
import app.messages.MessagePresenter

fun Activity.pickImageFromGallery() {
    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    intent.type = "image/*"
    // The activity's onActivityResult receives the picked image under request code 218.
    startActivityForResult(intent, 218)
}

fun Activity.pickFile() {
    // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, and the
    // result arrives under request code 225.
    startActivityForResult(
        Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*"),
        225,
    )
}

fun <T : ViewBinding> Activity.inflateBinding(
    bindingProvider: (inflater: LayoutInflater) -> T,
    withErrorsWidget: Boolean = true,
    finishOnError: Boolean = true,
    showErrorMessage: Boolean = true,
): T? {

    // runCatching catches every Throwable, including an OutOfMemoryError from inflation, so the
    // branch below can choose the matching message.
    val result = runCatching {
        val layoutInflater = this.layoutInflater
        val binding = bindingProvider(layoutInflater)
        if (withErrorsWidget) {
            setContentView(XmlIds.container_layout)
            val container = findViewById<ViewGroup>(IdIds.container)
            container.addView(binding.root)
            ErrorsWidget.create(container)
        } else {
            setContentView(binding.root)
        }

        binding
    }
    val exception = result.exceptionOrNull()
    if (exception != null) {
        Log.d(exception)

        if (showErrorMessage) {
            if (exception is OutOfMemoryError) {
                MessagePresenter.showMessage(
                    this,
                    StringIds.out_of_memory_error,
                    false
                )
            } else {
                MessagePresenter.showMessage(
                    this,
                    StringIds.common_error,
                    false
                )
            }
        }
        if (finishOnError) {
            finish()
        }
    }

    // The result is null on any failure, whether or not the activity was finished, so callers must
    // check it.
    return result.getOrNull()
}

fun Activity.showSnackbarResource(messageResId: Int) =
    showSnackbar(getString(messageResId))


/** The same, for callers that pass the activity as the first argument. */
@JvmName("showSnackbarIn")
fun showSnackbar(activity: Activity, message: String?): Boolean = activity.showSnackbar(message)

fun Activity.showSnackbar(message: String?): Boolean {
    if (message.isNullOrBlank()) return false

    // A non-FragmentActivity gives null here, so the lifecycle check below returns false for it
    // and no snackbar is shown.
    val componentActivity = this as? FragmentActivity

    // Don't show snackbar if activity is destroyed or is is created, but it is not in resumed state
    if (componentActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) != true ) return false

    // A ViewSource activity's anchorView becomes the snackbar root, otherwise the content view is
    // used, and its targetView, possibly null, becomes the view the snackbar sits above.
    val snackbarProvider = this as? ViewSource
    val anchorView = snackbarProvider?.anchorView
        ?: findViewById<View>(android.R.id.content)

    val snackbar = snackbarForActivityView(
        text = message,
        dur = TimeUnit.SECONDS.toMillis(5).toInt(),
        root = anchorView
    )
    snackbar.setAnchorView(
        snackbarProvider?.targetView
    )

    snackbar.show()
    return true
}

/** A short toast with the given text. */
fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
