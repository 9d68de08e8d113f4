package J1

import android.view.View
import app.request.ViewDisposable
import app.request.ViewTargetRequestDelegate
import com.priravik.driver.R

/**
 * Minified name of the image loader's per-view request manager: it keeps the view's current
 * request, disposes it when the view is detached and restarts it when the view is attached again.
 * m() gets the view's manager, creating it on first use.
 */
class j_2 private constructor() : View.OnAttachStateChangeListener {

    var currentDisposable: ViewDisposable? = null

    private var currentRequest: ViewTargetRequestDelegate? = null

    /** True when [disposable] is no longer the view's current one. */
    fun c(disposable: ViewDisposable): Boolean = disposable !== currentDisposable

    /** Disposes the view's current request. */
    fun a() {
        currentDisposable = null
        currentRequest?.dispose()
        currentRequest = null
    }

    /** Makes [request] the view's current request, disposing the one it replaces. */
    fun d(request: ViewTargetRequestDelegate?) {
        if (currentRequest !== request) currentRequest?.dispose()
        currentRequest = request
    }

    override fun onViewAttachedToWindow(v: View) {
        currentRequest?.restart()
    }

    override fun onViewDetachedFromWindow(v: View) {
        currentRequest?.dispose()
    }

    companion object {
        @JvmStatic
        fun m(view: View): j_2 =
            view.getTag(R.id.requestManager) as? j_2
                ?: j_2().also {
                    view.addOnAttachStateChangeListener(it)
                    view.setTag(R.id.requestManager, it)
                }
    }
}
