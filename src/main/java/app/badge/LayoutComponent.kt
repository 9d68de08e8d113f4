package app.badge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class LayoutComponent(
    @LayoutRes private val layoutId: Int,
    val isKeepAlive: Boolean
) : LifecycleComponent() {

    /**
     * attachToRoot is false, so parent only supplies layout params and the caller adds the view.
     */
    open fun inflateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(layoutId, parent, false)
        return view
    }

    open fun isTransparent(): Boolean = false

    /**
     * Back presses while the screen is shown; false lets its container consume the key.
     */
    open fun dispatchBackPressed(): Boolean = false
}
