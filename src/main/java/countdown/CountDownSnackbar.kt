/*
 * Shows a countdown as an indefinite snackbar with an extra progress view, reused across ticks.
 * The first show inflates the binding and builds the snackbar, while later calls only rebind as
 * long as binding is non-null. dismiss clears both fields, so the next show builds a fresh
 * snackbar. The cancel action runs the countdown's onCanceled and then the controller's cancel for
 * its code.
 */
package countdown

import com.google.android.material.R
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import app.databinding.SnackbarCountdownBinding
import app.resources3.StringIds
import app.ui.widgets.SnackBarAction
import app.ui.widgets.addDismissCallback
import app.ui.widgets.getSnackbarContainer
import app.ui.widgets.snackbarForActivityView
import com.google.android.material.snackbar.Snackbar
import com.priravik.driver.ui.activities.BaseActivity
import java.util.concurrent.TimeUnit

class CountDownSnackbar(
    private val activity: BaseActivity,
    private val countDownController: CountDownController
) {

    private var snackbar: Snackbar? = null
    private var binding: SnackbarCountdownBinding? = null

    private fun bindCountDown(
        binding: SnackbarCountdownBinding,
        countDown: CountDown
    ) {
        with(binding) {
            // Progress units are milliseconds, and toInt keeps only values that fit in an Int.
            progress.max = countDown.totalMs.toInt()
            progress.progress = countDown.currentMs.toInt()
            // Adding one second before truncating to whole seconds rounds the label up: 4300 ms
            // shows 5, and 300 ms shows 1.
            text.text = TimeUnit.MILLISECONDS
                .toSeconds(countDown.currentMs + ONE_SECOND_MS)
                .toString()
        }
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
        binding = null
    }

    fun show(countDown: CountDown) {
        // An existing binding means the snackbar is already on screen. The message and cancel
        // action stay those captured when it was first built.
        val currentBinding = binding
        if (currentBinding != null) {
            bindCountDown(currentBinding, countDown)
            return
        }

        val newBinding = SnackbarCountdownBinding.inflate(LayoutInflater.from(activity))
            .also { binding = it }

        bindCountDown(newBinding, countDown)

        // anchorView!! throws if the activity has no anchor view.
        snackbar = activity.snackbarForActivityView(
            text = countDown.message,
            dur = Snackbar.LENGTH_INDEFINITE,
            action = SnackBarAction(
                title = activity.getString(StringIds.cancel),
                callback = {
                    countDown.onCanceled()
                    countDownController.cancel(countDown.code)
                }
            ),
            root = activity.anchorView!!,
            extraView = newBinding.root
        ).apply {
            this.anchorView = activity.targetView
            // Takes the extra progress view out of the snackbar container once it is dismissed.
            addDismissCallback { snack, _ ->
                snack.getSnackbarContainer().removeView(newBinding.root)
            }
            // These ids are Material's own snackbar text views, both set to 16dp text.
            view.findViewById<TextView>(R.id.snackbar_text).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            view.findViewById<TextView>(R.id.snackbar_action).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            show()
        }
    }

    companion object {
        private val ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1)
    }
}
