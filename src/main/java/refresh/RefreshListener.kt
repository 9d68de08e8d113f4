package refresh

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Calls [onRefresh] when the driver pulls the fragment's list down. Set once per fragment, it is
 * attached to the pull-to-refresh layout of every view the fragment creates; that layout's spinner
 * stops at once, since the screen shows its own progress while it loads.
 */
fun Fragment.setRefreshListener(onRefresh: () -> Unit) {
    viewLifecycleOwnerLiveData.observe(this) { owner ->
        val layout = owner?.let { view?.findRefreshLayout() } ?: return@observe
        layout.setOnRefreshListener {
            layout.isRefreshing = false
            onRefresh()
        }
    }
}

private fun View.findRefreshLayout(): SwipeRefreshLayout? = when (this) {
    is SwipeRefreshLayout -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRefreshLayout() }
    else -> null
}
