/*
 * Shows a bottom sheet listing three audio routes, built once per fragment as a list adapter whose
 * rows are filled by bindItem. Tapping a row reports its route to the host activity through
 * OnRouteSelectedListener, taken from the context in onAttach. The companion's show adds the sheet
 * under a fixed tag only when no fragment with that tag is present.
 */
package com.quararo.voip

import Ug.DrawableIds
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.ViewTypeBuilder
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.TypefaceHelper
import app.orderdetail.XmlIds
import app.resources2.LayoutIds
import app.resources3.StringIds
import divider.DividerDecorations
import s9.ItemPhotoSourceBinding
import ui.BaseBottomSheetFragment
import X8.RouteChooserBinding

class RouteChooserFragment : BaseBottomSheetFragment(LayoutIds.layoutIdB) {
    interface OnRouteSelectedListener {
        fun onRouteSelected(route: AudioRoute)
    }

    /**
     * Each route is a singleton object, so bindItem matches on type; a route added here also needs
     * its own branch there to get an icon and title.
     */
    interface AudioRoute {
        object Speakerphone : AudioRoute
        object Earpiece : AudioRoute
        object Bluetooth : AudioRoute
    }

    private var listener: OnRouteSelectedListener? = null
    /**
     * The rows appear in this fixed order: Speakerphone, Bluetooth, Earpiece.
     */
    private val adapter: BuiltListAdapter<AudioRoute> = AdapterBuilder<AudioRoute>(
        listOf(AudioRoute.Speakerphone, AudioRoute.Bluetooth, AudioRoute.Earpiece)
    ).apply {
        addViewType(ViewTypeBuilder<AudioRoute>().apply {
            setItemClass(AudioRoute::class.java)
            setLayoutRes(XmlIds.itemPhotoSource)
            // Each content update of a row calls bindItem with that row's itemView.
            onUpdateContent { route ->
                bindItem(route, itemView)
            }
        })
    }.build()

    /**
     * Each call re-applies fonts and replaces the click listener, so a reused row always reports
     * the route it now shows.
     */
    private fun bindItem(item: AudioRoute, view: View) = with(ItemPhotoSourceBinding.bind(view)) {
        TypefaceHelper.applyFontsToViews(false, view)
        when (item) {
            is AudioRoute.Speakerphone -> {
                icon.setImageResource(DrawableIds.drawableSpeakerphone)
                title.setText(StringIds.stringResE)
            }

            is AudioRoute.Bluetooth -> {
                icon.setImageResource(DrawableIds.drawableBluetooth)
                title.setText(StringIds.stringResG)
            }

            is AudioRoute.Earpiece -> {
                icon.setImageResource(DrawableIds.drawableEarpiece)
                title.setText(StringIds.stringResF)
            }
        }
        // The click only notifies the listener; the sheet is not dismissed here.
        root.setOnClickListener {
            listener?.onRouteSelected(item)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement OnRouteSelectedListener, and taps then do
        // nothing.
        listener = context as? OnRouteSelectedListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = RouteChooserBinding.bind(view)
        // The divider predicate below gets each row's index, so with three routes only rows 1 and
        // 2 get one.
        binding.list.adapter = adapter
        // No divider above the first item
        binding.list.addItemDecoration(DividerDecorations.createDivider<AudioRoute>(requireContext()) { _, index ->
            index > 0
        })
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val tag = "call_route_chooser"
            // A second call while the sheet is still added does nothing, so repeated taps cannot
            // stack sheets.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                RouteChooserFragment().show(fragmentManager, tag)
            }
        }
    }

}
