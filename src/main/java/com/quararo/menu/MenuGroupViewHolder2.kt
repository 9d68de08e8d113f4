/*
 * Renders a menu group as one driver-photo row. The container is cleared and one inflated row is
 * added, with its photo and title filled from the group's first item. A click hands the view,
 * tagged with that item, to the selection callback.
 */
package com.quararo.menu

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import app.AppState
import app.TypefaceHelper
import app.ui.helpers.loadImages
import com.priravik.remote.dto.MenuGroup
import res.R

internal class DriverPhotoViewHolder(containerView: View) : MenuGroupViewHolder(containerView) {
    override fun bindGroup(value: MenuGroup) {
        binding.itemsContainer.removeAllViews()
        binding.itemsContainer.isVisible = true
        val view = LayoutInflater.from(containerView.context)
            .inflate(R.layout.item_menu_driver_photo, binding.itemsContainer, false)
        // Items must be non-null and non-empty, or this throws.
        val singleListItem = value.items!!.first()
        val photo = view.findViewById<ImageView>(R.id.photo)
        // A null driverPhoto or previewUrl gives an empty array; on load error the drawable's tint
        // is cleared.
        photo.loadImages(listOfNotNull(AppState.driverPhoto?.previewUrl).toTypedArray(), placeholder = R.drawable.photo_placeholder,
            applyItemTransformations = true, onError = {
                photo.drawable.setTintList(null)
            })
        bindTitle(view.findViewById(R.id.title), singleListItem)
        binding.itemsContainer.addView(view)
        view.setOnClickListener {
            selectionCallback?.also { callback ->
                view.tag = singleListItem
                callback.invoke(view)
            }
        }
        TypefaceHelper.applyFontsToViews(true, view)
    }

}
