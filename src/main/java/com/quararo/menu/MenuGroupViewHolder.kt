/*
 * Binds one MenuGroup into a card: it rebuilds a row view for each of the group's items, colours
 * the card, and shows either a collapsible header or a plain title. bindGroup is the entry point,
 * reached through bind2, and createItemView picks a switch, checkbox or plain row layout for each
 * item. Row taps go through the companion handlers, which put a SimpleListItem on the row view's
 * tag and pass that row view to selectionCallback, so the callback learns what was tapped from the
 * tag. collapse and expand write expandState back into the MenuGroup, so a later bind of the same
 * group restores its open or closed state.
 */
package com.quararo.menu

import androidx.cardview.widget.CardView
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import app.TypefaceHelper
import app.res.IdRes
import app.res.LayoutRes
import app.ui.helpers.isDarkTheme
import app.ui.widgets.BaseViewHolder
import colors.ColorRes
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import databinding.MenuGroupBinding

open class MenuGroupViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Built lazily on first use, so any code that touches binding needs itemView to hold the views
     * of the MenuGroupBinding layout.
     */
    protected val binding by lazy { MenuGroupBinding.bind(itemView) }

    /** The holder's root view, under the names the holders read it by. */
    protected val containerView: View get() = itemView
    protected val rootView: View get() = itemView

    companion object {
        /**
         * A tap on the collapsed text expands the group and a tap on the expanded title collapses
         * it, so the two listeners toggle between the two states.
         */
        private fun onCollapsedTextClicked(
            viewHolder: MenuGroupViewHolder,
            group: MenuGroup,
            view: View
        ) {
            viewHolder.expand(group)
        }
        private fun onExpandedTitleClicked(
            viewHolder: MenuGroupViewHolder,
            group: MenuGroup,
            view: View
        ) {
            viewHolder.collapse(group)
        }

        private fun onCheckableItemClicked(
            checkBox: AppCompatCheckBox?,
            viewHolder: MenuGroupViewHolder,
            view: View,
            item: SimpleListItem,
            clickedView: View
        ) {
            // The checkbox was made non-clickable in createCheckableItemView, so it is flipped
            // here by hand; with a null checkbox the value sent below is always "0".
            checkBox?.isChecked = !(checkBox?.isChecked ?: false)
            viewHolder.selectionCallback?.let {
                // The new state travels as value "1" or "0" on a copy of the item. The tag is only
                // set when a callback exists.
                view.tag = item.copy(value = if (checkBox?.isChecked == true) "1" else "0")
                it(view)
            }
        }

        private fun onSwitchItemClicked(
            compat: SwitchCompat?,
            viewHolder: MenuGroupViewHolder,
            view: View,
            item: SimpleListItem,
            clickedView: View
        ) {
            // Same flow as the checkable row: the switch ignores its own taps, so the row flips it
            // and reports "1" or "0" in a copy.
            compat?.isChecked = !(compat?.isChecked ?: false)
            viewHolder.selectionCallback?.let {
                view.tag = item.copy(value = if (compat?.isChecked == true) "1" else "0")
                it(view)
            }
        }

        private fun onHintClicked(
            viewHolder: MenuGroupViewHolder,
            view: View,
            item: SimpleListItem,
            clickedView: View,
        ) {
            viewHolder.selectionCallback?.let {
                // The "ShowHint" type lets the callback tell a hint tap from a tap on the row,
                // since both pass the same row view.
                view.tag = item.copy(type = "ShowHint")
                it(view)
            }
        }

        private fun onItemClicked(
            viewHolder: MenuGroupViewHolder,
            item: SimpleListItem,
            view: View,
        ) {
            viewHolder.selectionCallback?.let {
                // Plain rows pass the item unchanged, so the callback can tell this from a hint
                // tap only by the tag's type.
                view.tag = item
                it(view)
            }
        }
    }

    init {
        // Fonts are applied to the card once per holder; rows inflated later get their fonts
        // inside their own create methods.
        TypefaceHelper.applyFontsToViews(true, itemView)
    }

    override fun bind2(data: Any?) {
        // The cast is unchecked, so any data other than a MenuGroup throws ClassCastException
        // here.
        bindGroup(data as MenuGroup)
    }

    /**
     * Shows the collapsed header with expandableText and hides the items and expanded title;
     * storing "0" in expandState makes bindGroup choose collapse again on the next bind.
     */
    protected fun collapse(value: MenuGroup) {
        binding.expandableText.text = value.expandableText
        value.expandState = "0"
        binding.expandableText.setOnClickListener {
            onCollapsedTextClicked(this, value, it)
        }
        binding.iconDropDown.isVisible = true
        binding.collapseTitleContent.isVisible = true
        binding.itemsContainer.isVisible = false
        binding.titleContent.isVisible = false
    }

    /**
     * Shows the title and items and hides the collapsed header; storing "1" in expandState makes a
     * rebind open the group again.
     */
    protected fun expand(value: MenuGroup) {
        binding.title.text = value.name
        value.expandState = "1"
        binding.title.setOnClickListener {
            onExpandedTitleClicked(this, value, it)
        }
        binding.titleContent.isVisible = true
        binding.itemsContainer.isVisible = true
        binding.iconDropUp.isVisible = true
        binding.collapseTitleContent.isVisible = false
        // The cast requires itemView to be a ViewGroup and throws otherwise.
        TransitionManager.beginDelayedTransition(itemView as ViewGroup)
    }

    /**
     * bgColor holds the light-theme colour at index 0 and an optional dark-theme colour at index
     * 1. For example, ["#FFFFFF", "#202020"] gives #202020 under a dark theme, while a one-entry
     * list uses index 0 in both themes. Color.parseColor throws on a string it can't parse, and a
     * root that is not a CardView gets no colour at all.
     */
    protected fun applyBackgroundColor(value: MenuGroup) {
        val color = value.bgColor
        if (color != null && color.isNotEmpty()) {
            val backgroundColor = if (!itemView.context.isDarkTheme()) {
                Color.parseColor(color[0])
            } else if (color.size > 1) {
                Color.parseColor(color[1])
            } else {
                Color.parseColor(color[0])
            }
            (itemView as? CardView)?.setCardBackgroundColor(backgroundColor)
        } else {
            (itemView as? CardView)?.setCardBackgroundColor(itemView.context.getColor(ColorRes.cardBackground))
        }
    }

    open fun bindGroup(value: MenuGroup) {
        // Clears the rows of an earlier bind on this holder, since the rows are rebuilt from
        // scratch on every bind.
        binding.itemsContainer.removeAllViews()
        // A null items list leaves the container empty.
        value.items?.map { item ->
            createItemView(item)
        }?.forEach {
            binding.itemsContainer.addView(it)
        }

        applyBackgroundColor(value)

        // A non-blank expandableText makes the group collapsible; any expandState other than "0",
        // null included, shows it expanded.
        if (!value.expandableText.isNullOrBlank()) {
            if (value.expandState == "0") {
                collapse(value)
            } else {
                expand(value)
            }
        } else {
            // Without expandableText the group is always open. The title shows only when name is
            // non-null, and its click listener is cleared so that a listener left by an earlier
            // collapsible bind can't still toggle it.
            value.name?.let {
                binding.title.text = it
                binding.titleContent.isVisible = true
            } ?: run {
                binding.titleContent.isVisible = false
            }
            binding.title.setOnClickListener(null)
            binding.itemsContainer.isVisible = true
            binding.collapseTitleContent.isVisible = false
            binding.iconDropUp.isVisible = false
        }
    }

    /**
     * When MenuIconMapper returns a resource id, the text behind that id replaces item.title.
     */
    protected fun bindTitle(view: TextView, item: SimpleListItem) {
        val iconResId = MenuIconMapper.getIconResId(item)
        if (iconResId != null) {
            view.text = itemView.context.getText(iconResId)
        } else {
            view.text = item.title
        }
    }

    /**
     * isVisible = false makes the view GONE, so a row with no mapped drawable keeps no blank icon
     * space.
     */
    private fun bindIcon(view: ImageView, item: SimpleListItem) {
        val iconRes = MenuItemIconMapper.getIconRes(item)
        if (iconRes != null) {
            view.setImageResource(iconRes)
            view.isVisible = true
        } else {
            view.isVisible = false
        }
    }

    private fun bindRefillButton(view: View, item: SimpleListItem) {
        // Only an id that is exactly "REFILL" shows the button; no case folding is done here.
        view.isVisible = isRefillItem(item)
    }

    private fun isRefillItem(item: SimpleListItem): Boolean {
        return item.id == "REFILL"
    }

    private fun createItemView(item: SimpleListItem): View {
        // The order matters: an item that is both selectable and checkable gets a switch row.
        return when {
            item.canBeSelected -> createSwitchItemView(item)
            item.canBeChecked -> createCheckableItemView(item)
            else -> createPlainItemView(item)
        }
    }

    private fun createCheckableItemView(item: SimpleListItem): View {
        val result =
            LayoutInflater.from(itemView.context).inflate(LayoutRes.menuCheckableItem, binding.itemsContainer, false)

        val title = result.findViewById<View>(IdRes.title) as TextView
        bindTitle(title, item)

        val centeredIcon = result.findViewById<View>(IdRes.icon) as ImageView
        bindIcon(centeredIcon, item)

        val subTitle = result.findViewById<TextView>(IdRes.subTitle)!!
        val subTitleText = item.subTitle
        if (!subTitleText.isNullOrBlank()) {
            subTitle.text = subTitleText
            subTitle.isVisible = true
        } else {
            subTitle.isVisible = false
        }

        val checkbox = result.findViewById<AppCompatCheckBox>(IdRes.checkbox)
        // The row, not the checkbox, takes taps and flips it in onCheckableItemClicked; its
        // starting state comes from isActiveOption.
        checkbox?.isClickable = false
        checkbox?.isChecked = item.isActiveOption()
        result.setOnClickListener {
            onCheckableItemClicked(checkbox, this, result, item, it)
        }
        TypefaceHelper.applyFontsToViews(true, result)
        return result
    }

    private fun createPlainItemView(item: SimpleListItem): View {
        val result =
            LayoutInflater.from(itemView.context).inflate(LayoutRes.menuItem, binding.itemsContainer, false)

        val title = result.findViewById<TextView>(IdRes.title)!!
        bindTitle(title, item)

        val centeredIcon = result.findViewById<View>(IdRes.icon) as ImageView
        bindIcon(centeredIcon, item)

        val subTitle = result.findViewById<TextView>(IdRes.subTitle)!!
        val subTitleText = item.subTitle
        if (!subTitleText.isNullOrBlank()) {
            subTitle.text = subTitleText
            // The title is bold when a subtitle sits under it and regular when it stands alone.
            TypefaceHelper.applyBoldFontIfNeeded(true, title)
            TypefaceHelper.applyRegularFontIfNeeded(true, subTitle)
            subTitle.isVisible = true
        } else {
            TypefaceHelper.applyRegularFontIfNeeded(true, title)
            subTitle.isVisible = false
        }

        val refillButton = result.findViewById<View>(IdRes.refillButton)!!
        bindRefillButton(refillButton, item)

        val hint = result.findViewById<View>(IdRes.hint)!!
        // The hint's tap reports the item with type "ShowHint" through onHintClicked.
        if (item.hint.isNotBlank()) {
            hint.isVisible = true
        }
        hint.setOnClickListener {
            onHintClicked(this, result, item, it)
        }

        val value = result.findViewById<TextView>(IdRes.value)!!
        val itemValue = item.value
        // The value appears only for tooling items with a non-blank value other than "0". For
        // example, "3" shows 3, while "0" or "" hides the view.
        if (item.isToolingItem() && !itemValue.isNullOrBlank() && item.value != "0") {
            value.isVisible = true
            value.text = item.value
        } else {
            value.isVisible = false
        }

        result.setOnClickListener {
            onItemClicked(this, item, it)
        }

        // This must come after setOnClickListener, which marks the view clickable; inactive items
        // end up non-clickable.
        result.isClickable = item.isActive()
        return result
    }

    private fun createSwitchItemView(item: SimpleListItem): View {
        val result =
            LayoutInflater.from(itemView.context).inflate(LayoutRes.menuSwitchItem, binding.itemsContainer, false)

        val title = result.findViewById<View>(IdRes.title) as TextView
        bindTitle(title, item)

        val centeredIcon = result.findViewById<View>(IdRes.icon) as ImageView
        bindIcon(centeredIcon, item)

        val subTitle = result.findViewById<TextView>(IdRes.subTitle)!!
        val subTitleText = item.subTitle
        if (!subTitleText.isNullOrBlank()) {
            subTitle.text = subTitleText
            subTitle.isVisible = true
        } else {
            subTitle.isVisible = false
        }

        val switch = result.findViewById<SwitchCompat>(IdRes.switchView)
        // As in the checkable row, the switch ignores its own taps and starts from isActiveOption;
        // the row's listener flips it.
        switch?.isClickable = false
        switch?.isChecked = item.isActiveOption()
        result.setOnClickListener {
            onSwitchItemClicked(switch, this, result, item, it)
        }
        TypefaceHelper.applyFontsToViews(true, result)
        return result
    }
}
