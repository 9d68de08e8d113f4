/*
 * Shows a tip as a snackbar on a view, at most once among the last ten tips, and cancels it five
 * seconds later. show launches a flow in the view's activity lifecycle scope that waits for
 * canShow, filters the tip, records it and posts the banner one second later. The handler,
 * dismissJob and history are shared by all calls, so a new tip or a detaching view cancels what an
 * earlier one scheduled.
 */
package app.main

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.driver.model.Tip
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.makeSnackbar
import com.priravik.remote.dto.UpdateExResponse
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import app.popup.CancellableJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

object StatusBannerPresenter {
    private val DISMISS_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var dismissJob: CancellableJob? = null

    /**
     * Clearing history lets earlier tips show again.
     */
    fun reset() {
        history.clear()
        canShow = true
    }

    fun show(view: View, tip: Tip?) {
        // Without a fragment activity nothing launches, and the tip never enters history.
        view.findFragmentActivity()?.lifecycleScope?.let { javaScope ->
            buildBannerFlow(view, tip).launchIn(javaScope)
        }
    }

    // Emits once as soon as showing banners is allowed, polling every 500 ms.
    private val statusFlow = flow {
        while (!canShow) {
            delay(500)
        }
        emit(Unit)
    }

    private fun buildBannerFlow(view: View, tip: Tip?) = flow<Unit> {
        statusFlow.collect {
            if (tip == null) {
                // CancellationException ends the flow as a cancellation, so launchIn's coroutine
                // stops without reporting an error.
                throw CancellationException()
            }

            if (tip.string.isBlank()) {
                throw CancellationException()
            }

            if (history.contains(tip)) {
                throw CancellationException()
            }

            history += tip

            // Passing null drops every pending runnable, including an earlier tip's banner and
            // dismiss timer, so only the newest tip shows.
            mainHandler.removeCallbacksAndMessages(null)
            cancelDismissJob()

            mainHandler.postDelayed({ showBanner(view, tip) }, 1000L)

            // Ends the collection once the banner has been scheduled.
            throw CancellationException()
        }
    }

    // Remembers the last 10 shown tips so the same one is not shown twice.
    private val history = Collections.newSetFromMap(object : LinkedHashMap<Tip, Boolean>() {
        // Insertion order is used, so adding an eleventh tip evicts the first one added.
        override fun removeEldestEntry(eldest: Map.Entry<Tip, Boolean>): Boolean {
            return size > 10
        }
    })

    var canShow = true

    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            mainHandler.removeCallbacksAndMessages(null)
            cancelDismissJob()
        }
    }

    private fun showBanner(view: View?, tip: Tip) {
        // Removing first keeps the listener from being attached twice when one view shows several
        // banners.
        view?.removeOnAttachStateChangeListener(detachListener)
        view?.addOnAttachStateChangeListener(detachListener)

        dismissJob = view?.let { makeSnackbar(it, tip.string) }
        mainHandler.postDelayed(
            { cancelDismissJob() }, DISMISS_DELAY_MILLIS
        )
    }

    private fun cancelDismissJob() {
        dismissJob?.let { it.cancel() }
        dismissJob = null
    }

    fun showStatus(view: View, status: UpdateExResponse.Status?) {
        status ?: return
        // A status without tip text becomes a blank Tip, which the flow drops.
        val text = status.tip?.text ?: ""
        show(view, Tip(text, status.status))
    }
}
