/*
 * Binds LocationState items into plain TextView rows. Each row shows the item's non-null address
 * parts one per line, optionally prefixed with its route number, and a tap on a row that has a
 * location is handed to NavigatorLauncher. setItems and setShowIndex replace state and redraw
 * every row.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.driver.model.LocationState
import app.push.NavigatorLookup
import navigation2.NavigatorLauncher

/**
 * The order's addresses, one row each (main address, sub address, remark); tapping a row that has
 * a location leads a navigator app there.
 */
class AddressAdapter(
    navigatorsInteractor: NavigatorLookup
) : RecyclerView.Adapter<AddressAdapter.AddressHolder>() {

    private val navigatorLauncher = NavigatorLauncher(navigatorsInteractor)
    private var items: List<LocationState> = emptyList()
    private var showIndex = false

    /** Whether each row starts with its number in the route (1., 2., ...). */
    fun setShowIndex(show: Boolean) {
        showIndex = show
        // Every row's text depends on showIndex, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun setItems(newItems: List<LocationState>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder {
        val view = TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return AddressHolder(view)
    }

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val item = items[position]
        val index = if (showIndex) "${position + 1}. " else ""
        // listOfNotNull skips absent parts: with numbering on, position 0 with parts "A", null and
        // "C" shows "1. A" and "C" on two lines.
        holder.text.text = index + listOfNotNull(item.originAddress, item.destinationAddress, item.extraAddress)
            .joinToString("\n")
        val location = item.location
        // A row without a location gets a null listener, which also clears any listener left by a
        // recycled row.
        holder.text.setOnClickListener(
            location?.let { target -> View.OnClickListener { view -> navigatorLauncher.navigate(view, target) } }
        )
    }

    class AddressHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
