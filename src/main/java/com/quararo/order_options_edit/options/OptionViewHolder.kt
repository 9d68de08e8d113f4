/*
 * Base class for the option list's view holders: each one applies the font setup to its view
 * hierarchy on creation, and can load an option's icon sized by OrderShortViews.cardTypeColor. The
 * companion maps an option's input kind to a view type code and builds the matching holder, giving
 * each holder only the callback for its own kind.
 */
package com.quararo.order_options_edit.options

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.option.OptionFullInfo
import app.order.ui.OrderShortViews
import app.res.values.FontManager
import app.res.values.applySize
import app.res.values.loadInto

abstract class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        FontManager.applyToHierarchy(view)
    }

    protected fun bindIcon(option: OptionFullInfo, imageView: ImageView) {
        imageView.loadInto(option.optionShortInfo.iconLink) {
            applySize(OrderShortViews.cardTypeColor(option.optionShortInfo))
        }
    }

    abstract fun bind(option: OptionFullInfo)

    companion object {
        // Codes 0, 1 and 2 must match the branches in create. As an expression, the when must
        // cover every input kind.
        fun getViewType(option: OptionFullInfo): Int {
            return when (option.inputItem) {
                is OptionFullInfo.InputItem.ToggleInput -> 0
                is OptionFullInfo.InputItem.SpinnerInput -> 1
                is OptionFullInfo.InputItem.FieldInput -> 2
            }
        }

        // Any view type other than 0 or 1 builds a text holder, so code 2 reaches the else branch.
        fun create(
            parent: ViewGroup, viewType: Int,
            toggleOnClick: (OptionFullInfo, Boolean) -> Unit,
            spinnerOnClick: (OptionFullInfo, String) -> Unit,
            fieldOnChanged: (OptionFullInfo, String) -> CharSequence?,
        ) = when (viewType) {
            0 -> CheckboxOptionViewHolder.factory.create(toggleOnClick, parent)
            1 -> SpinnerOptionViewHolder.factory.create(spinnerOnClick, parent)
            else -> TextOptionViewHolder.create(fieldOnChanged, parent)
        }
    }
}
