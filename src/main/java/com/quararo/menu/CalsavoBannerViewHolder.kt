/*
 * Shows a menu group's banner item as one row, with an image, a message and a tap action. The
 * image loads asynchronously into the preview with a placeholder, and taps reach the inherited
 * selection callback. The view binding is created from itemView on first use and then reused on
 * every rebind.
 */
package com.quararo.menu

import android.view.View
import app.TypefaceHelper
import app.orderdetail.DrawableIds
import app.ui.helpers.applyPlaceholderRes
import coil.imageLoader
import coil.request.ImageRequest
import app.driver.model.CalsavoBannerMenuItem
import com.priravik.remote.dto.MenuGroup
import com.priravik.screen.menu_impl.databinding.ItemCalsavoBannerBinding

class CalsavoBannerViewHolder(view: View) : MenuGroupViewHolder(view) {

    private val bannerBinding by lazy {
        ItemCalsavoBannerBinding.bind(itemView)
    }

    init {
        // Fonts are applied once when the holder is created, not on each bind.
        TypefaceHelper.applyFontsToViews(false, itemView)
    }

    override fun bindGroup(calsavoGroup: MenuGroup) {
        // The group must hold a CalsavoBannerMenuItem banner. If none is found, the null cast
        // throws.
        val menuItem = calsavoGroup.items?.firstOrNull { it.isCalsavoBanner() } as CalsavoBannerMenuItem

        // The request only goes into the loader's queue, so the picture arrives after bindGroup
        // returns and the placeholder shows until then.
        with(bannerBinding.ivPreview) {
            val header = menuItem.url
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context).data(header).target(this)
            request.applyPlaceholderRes(DrawableIds.bannerPlaceholder)
            imageLoader.enqueue(request.build())
        }

        bannerBinding.ivPreview.setOnClickListener {
            // With no callback set, a tap does nothing; otherwise the item goes into the root
            // view's tag first, so the receiver can read it from the view it gets.
            selectionCallback?.let { callback ->
                val root = rootView
                root.tag = menuItem
                callback.invoke(root)
            }
        }

        bannerBinding.tvMessage.text = menuItem.message
    }

}
