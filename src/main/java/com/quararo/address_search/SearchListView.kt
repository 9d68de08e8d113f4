/*
 * Shows waypoint search results as a card-hosted list, with an optional trailing entry that
 * switches to searching on the map. setAddresses turns waypoints into keyed items and submits them
 * to the adapter built in init. That adapter has two view types: address rows bound by
 * bindAddressView and the map row bound by setupMapAddress. Clicking an address forwards it to
 * onItemClick and logs an event; clicking the map row clears the list, hides the card and requests
 * focus. Call setSearchOnMapEnabled before setAddresses, since the flag is read only when items
 * are built, and visibility is kept across state save and restore by SavedState.
 */
package com.quararo.address_search

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.customview.view.AbsSavedState
import com.google.android.material.card.MaterialCardView
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.WaypointType
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import analytics.EventParams
import analytics.EventTracker
import anim.AnimationAttrIds
import app.TypefaceHelper
import component.AppComponent
import device.hideKeyboard
import app.di11.ComponentLookup
import divider.dividerDecoration
import app.instructions.KeyedItem
import layouts.LayoutIds
import app.resources3.StringIds
import app.search.ListBinding
import app.search.SingleTextBinding
import app.search.TwoLineItemBinding

class SearchListView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    /**
     * Resolved on first use, so the component lookup happens at the first row click rather than at
     * construction.
     */
    private val analytics: EventTracker by lazy {
        (ComponentLookup.getComponent(context) as AppComponent).analytics()
    }

    private val animBottomDown: Animation by lazy {
        AnimationUtils.loadAnimation(context, AnimationAttrIds.ANIM_BOTTOM_DOWN)
    }

    private val animBottomUp: Animation by lazy {
        AnimationUtils.loadAnimation(context, AnimationAttrIds.ANIM_BOTTOM_UP)
    }

    private val adapter: BuiltListAdapter<KeyedItem>

    private val binding: ListBinding

    var onItemClick: ((WaypointResponse) -> Unit)? = null

    private var searchOnMapEnabled: Boolean = false

    init {
        val builder = AdapterBuilder<KeyedItem>(emptyList())
        val diffBuilder = DiffBuilder<KeyedItem>()
        // Items match by key alone, and address keys come from list position, so a new result at
        // the same position counts as the same item.
        diffBuilder.areItemsTheSame { item, item2 -> item.key == item2.key }
        builder.itemCallback(diffBuilder.build())

        val addressViewType = ViewTypeBuilder<AddressItem>()
        addressViewType.itemClass(AddressItem::class.java)
        addressViewType.layoutRes(LayoutIds.ADDRESS_ITEM)
        addressViewType.content { item ->
            bindAddressView(itemView, item.address)
        }
        builder.addViewType(addressViewType)

        val mapViewType = ViewTypeBuilder<MapItem>()
        mapViewType.itemClass(MapItem::class.java)
        mapViewType.layoutRes(LayoutIds.MAP_ITEM)
        mapViewType.content {
            setupMapAddress(itemView)
        }
        builder.addViewType(mapViewType)

        adapter = builder.build()

        val inflater = LayoutInflater.from(context)

        // Inflates the list layout with this card as its parent.
        binding = ListBinding.inflate(inflater, this)

        // The predicate is false only for the first row.
        binding.recyclerView.addItemDecoration(
            dividerDecoration(
                context,
                roundF = { _, position -> position > 0 }
            )
        )

        // With no item animator, submitted lists replace rows without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Returning false leaves the touch unconsumed, so scrolling and clicks still work after
        // the keyboard is hidden.
        binding.recyclerView.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }
    }

    fun setSearchOnMapEnabled(enabled: Boolean) {
        searchOnMapEnabled = enabled
    }

    fun hide() {
        // The check keeps a second hide from replaying the slide-down on an already hidden card.
        if (visibility == View.VISIBLE) {
            startAnimation(animBottomDown)
            visibility = View.GONE
        }
    }

    fun show() {
        if (visibility == View.VISIBLE) return

        startAnimation(animBottomUp)
        visibility = View.VISIBLE
    }

    // With search on map enabled the map entry is in every non-empty list
    fun isEmptyList(): Boolean {
        // Example: with the flag on and a single LAT_LON address, the list holds only the map
        // item, so the count of 1 reports empty.
        return if (searchOnMapEnabled) adapter.itemCount <= 1 else adapter.itemCount == 0
    }

    fun setAddresses(addresses: List<WaypointResponse>) {
        val items = mutableListOf<KeyedItem>()

        if (searchOnMapEnabled) {
            // The map entry follows the last address; a last LAT_LON address is left out
            addresses.forEachIndexed { i, item ->
                if (i != addresses.lastIndex) {
                    items += AddressItem(i, item)
                } else {
                    // Example: [STREET A, LAT_LON B] gives address_0 then address_map. An empty
                    // input adds nothing at all, not even the map item, because the loop body
                    // never runs.
                    if (item.pointType != WaypointType.LAT_LON) {
                        items += AddressItem(i, item)
                    }
                    items += MapItem()
                }
            }
        } else {
            addresses.forEachIndexed { i, item ->
                items += AddressItem(i, item)
            }
        }

        // The adapter diffs this list against the current one using the key-only check set in
        // init.
        adapter.submitList(items)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any other state type is handed to the superclass unchanged, leaving visibility as it is.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        visibility = if (state.visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass has no state, null is returned and visibility is not saved.
        return SavedState(super.onSaveInstanceState() ?: return null).also {
            it.visible = visibility == View.VISIBLE
        }
    }

    private fun bindAddressView(addressView: View, address: WaypointResponse) {
        val binding = TwoLineItemBinding.bind(addressView)

        TypefaceHelper.applyRegularFontIfNeeded(true, binding.secondText, binding.firstText)

        // This is the default second line; street results with a place name replace it below.
        binding.secondText.text = address.mainAddress

        if (address.pointType == WaypointType.STREET) {
            if (address.placeName.isNullOrBlank().not()) {
                binding.secondText.text = addressView.context.getString(
                    StringIds.PLACE_AND_ADDRESS_FORMAT,
                    address.placeName,
                    address.mainAddress
                )
            }
            binding.firstText.text = addressView.context.getString(StringIds.STREET_SUBTITLE)
            // Rows are recycled, so each branch sets firstText visibility explicitly; otherwise a
            // GONE from an earlier binding would persist.
            binding.firstText.visibility = View.VISIBLE
        } else {
            if (address.subAddress.isNullOrBlank().not()) {
                binding.firstText.text = address.subAddress
                binding.firstText.visibility = View.VISIBLE
            } else {
                binding.firstText.visibility = View.GONE
            }
        }

        // The listener is replaced on every bind so it captures the address now shown in this row.
        addressView.setOnClickListener {
            onItemClick?.invoke(address)

            val params = EventParams.create("type", address.pointType)
            analytics.logEventWithParams("cMark", params)
        }
    }

    private fun setupMapAddress(addressView: View) {
        val binding = SingleTextBinding.bind(addressView)

        TypefaceHelper.applyRegularFontIfNeeded(true, binding.textView)

        addressView.setOnClickListener {
            // Clearing the list first means isEmptyList reports true while the card is hidden.
            setAddresses(emptyList())
            hide()
            // Focus is requested on this card 300 ms after the click.
            postDelayed({ requestFocus() }, 300L)

            analytics.logEvent("bSearchMap")
        }
    }

    /**
     * Keys take the form address_0, address_1 and so on, following input order.
     */
    private class AddressItem(index: Int, val address: WaypointResponse) : KeyedItem("address_$index")

    /**
     * The constant key makes the map row match itself across every list update.
     */
    private class MapItem : KeyedItem("address_map")

    private class SavedState : AbsSavedState {

        var visible: Boolean = false

        constructor(parcelable: Parcelable) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the superclass data and read back in the same order by the private
            // constructor.
            out.writeInt(if (visible) 1 else 0)
        }

        private constructor(p: Parcel) : super(p) {
            visible = p.readInt() != 0
        }

        private class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is how Parcelable implementations
             * supply their creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }
}
