package uikit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** One kind of row of a SimpleListAdapter: its layout and the binding made over each inflated row. */
class ItemDelegate<B : ItemBinding>(
    @LayoutRes private val layoutRes: Int,
    private val bind: (View) -> B,
) {
    internal fun create(parent: ViewGroup): B =
        bind(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
}
