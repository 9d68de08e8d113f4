/*
 * Base RecyclerView holder that holds optional callbacks, an enabled flag and a coroutine scope
 * set through setSubscription. Subclasses fill in the row in bind2.
 */
package app.ui.widgets

import kotlinx.coroutines.CoroutineScope
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open val view: View = view

    var selectionCallback: (Any?.() -> Unit)? = null
    var recycleCallback: (() -> Unit)? = null
    var visibilityCallback: (Any?.() -> Unit)? = null
    var enabled = true

    private var subscription: CoroutineScope? = null

    fun setSubscription(subscription: CoroutineScope?) {
        this.subscription = subscription
    }

    abstract fun bind2(item: Any?)
}
