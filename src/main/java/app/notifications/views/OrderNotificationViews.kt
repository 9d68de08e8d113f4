/*
 * Builds the RemoteViews content for an order notification from an OrderFullInfo. Callers fill a
 * Builder with a title, order info, an optional highlight flag and an optional action. build()
 * passes these to a private instance, which inflates the order layout, sets fixed theme colors and
 * then runs one bind step per card section. Server color strings go through parseColorOrNull, so
 * bad values fall back instead of failing. Address rows are delegated to AddressTextBinder, which
 * picks a layout by list size.
 */
package app.notifications.views

import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.RemoteViews
import app.content.toSupportedLocale
import app.icons.DrawableIds
import app.plurals.selectPluralForm as select
import app.order.ui.AccentColors
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.resources3.LayoutIds
import app.theme.ColorRes
import app.ui.widgets.hideViews
import app.ui.widgets.setBackgroundColor
import app.ui.widgets.showViews
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceInfo
import java.util.Locale

/**
 * Private constructor, so instances come only from Builder.build(), and each call makes a fresh
 * instance and a fresh RemoteViews.
 */
class OrderNotificationViews private constructor(
    private val context: Context
) {

    /**
     * Holds the button label and the PendingIntent fired when the action button is tapped.
     */
    data class Action(
        val title: String,
        val intent: PendingIntent
    )

    /**
     * Collects inputs through chained setters. title and orderInfo must be set before build(),
     * highlighted defaults to false, and action may stay null, which hides the action button.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var orderInfo: OrderFullInfo? = null
        private var highlighted: Boolean = false
        private var action: Action? = null

        fun build(): RemoteViews {
            // requireNotNull throws IllegalArgumentException with the given message when the
            // matching setter was never called.
            val title = requireNotNull(title) { "Необходимо указать title!" }
            val orderInfo = requireNotNull(orderInfo) { "Необходимо указать orderInfo!" }
            return OrderNotificationViews(context).buildViews(
                title = title,
                info = orderInfo,
                highlighted = highlighted,
                action = action
            )
        }

        fun action(action: Action): Builder {
            this.action = action
            return this
        }

        fun orderInfo(orderInfo: OrderFullInfo): Builder {
            this.orderInfo = orderInfo
            return this
        }

        fun highlighted(highlighted: Boolean): Builder {
            this.highlighted = highlighted
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }
    }

    private fun buildViews(
        title: String,
        info: OrderFullInfo,
        highlighted: Boolean,
        action: Action?,
    ): RemoteViews {
        // hasAction is computed up front because it decides both the action button and whether the
        // first sub-address is shown.
        val hasAction = action != null
        return RemoteViews(context.packageName, XmlIds.notificationOrder).apply {

            // Fixed theme colors for the background and dividers are set first. The bind steps
            // below only change the visibility of these ids, not their colors.
            setBackgroundColor(IdIds.backgroundView, context.getColor(ColorRes.iconTint))
            setBackgroundColor(IdIds.addressDivider, context.getColor(ColorRes.dividerColor))
            setBackgroundColor(IdIds.divider, context.getColor(ColorRes.dividerColor))

            setTextColor(IdIds.startDateText, context.getColor(ColorRes.titleColor))
            setTextColor(IdIds.actionButton, context.getColor(ColorRes.titleColor))

            bindTitle(
                views = this,
                title = title
            )
            bindOrganization(
                views = this,
                info = info
            )
            // Both priceDetailsBlock and priceInfo are asserted non-null, so an order without them
            // makes build() throw NullPointerException.
            bindPrice(
                views = this,
                info = info.priceDetailsBlock!!.priceInfo!!
            )
            bindIcons(
                views = this,
                list = info.icons ?: emptyList()
            )
            bindStartDate(
                views = this,
                startDate = info.dateStartString
            )
            // Addresses failing isValid() are dropped before counting, so the row layout reflects
            // only valid entries. A missing block gives an empty list.
            bindAddresses(
                views = this,
                addresses = info.geoInformationBlock
                    ?.addresses
                    ?.filter { it.isValid() }
                    ?: emptyList(),
                hasAction = hasAction
            )
            bindMarkerColors(
                views = this,
                leftColor = info.markerBlock?.leftMarkerColor,
                rightColor = info.markerBlock?.rightMarkerColor
            )
            bindHighlight(
                views = this,
                highlighted = highlighted
            )
            bindAction(
                views = this,
                action = action
            )
        }
    }

    private fun iconForName(s: String) : Int? {
        // Lowercasing with Locale.ROOT keeps device locale rules out of the match. For example,
        // "STAR" maps to the star drawable, while unknown names give null and are skipped by
        // bindIcons.
        return when (s.lowercase(Locale.ROOT)) {
            "arrow" -> DrawableIds.arrow
            "auction" -> DrawableIds.auction
            "star" -> DrawableIds.star
            else -> null
        }
    }

    // Icon view whose bitmap is tinted with the accent color
    private fun createTintedIcon(id: Int): RemoteViews {
        val views = RemoteViews(context.packageName, XmlIds.notificationOrderIcon)

        // inMutable is needed because the Canvas below draws into this same bitmap, and Canvas
        // rejects immutable bitmaps.
        val icon = BitmapFactory.decodeResource(
            context.resources, id, BitmapFactory.Options().apply { inMutable = true }
        )
        views.setImageViewBitmap(IdIds.iconImage, icon)

        val paint = Paint().apply {
            // SRC_IN keeps the icon's alpha shape and replaces its color with the accent color, so
            // drawing the bitmap onto itself recolors it in place.
            colorFilter = PorterDuffColorFilter(
                context.getColor(AccentColors.accent),
                PorterDuff.Mode.SRC_IN
            )
        }
        val canvas = Canvas(icon)
        canvas.drawBitmap(icon, 0f, 0f, paint)

        return views
    }

    /**
     * Null, empty, or a string that Color.parseColor cannot read gives null so callers can fall
     * back.
     */
    private fun parseColorOrNull(s: String?): Int? {
        return if (s == null || s.isEmpty()) null else {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some color names.
            // Anything else throws, and runCatching turns that into null.
            runCatching { Color.parseColor(s) }.getOrNull()
        }
    }

    private fun bindAction(views: RemoteViews, action: Action?) {
        if (action != null) {
            val (title, intent) = action
            views.showViews(IdIds.actionButton)
            views.setTextViewText(IdIds.actionButton, title)
            views.setOnClickPendingIntent(IdIds.actionButton, intent)
        } else {
            views.hideViews(IdIds.actionButton)
        }
    }

    private fun bindTitle(views: RemoteViews, title: String) {
        views.setTextViewText(IdIds.titleText, title)
        views.setTextColor(IdIds.titleText, context.getColor(ColorRes.primaryTextColor))
    }

    private fun bindAddresses(
        views: RemoteViews,
        addresses: List<Address>,
        hasAction: Boolean
    ) {
        AddressTextBinder(
            context = context,
            contentView = views
        ).bind(
            addresses = addresses,
            hasAction = hasAction,
        )
    }

    private fun bindMarkerColors(
        views: RemoteViews, leftColor: String?, rightColor: String?
    ) {
        // A missing or unparsable color leaves that marker's background as the layout defines it
        // rather than clearing it.
        parseColorOrNull(leftColor)?.let {
            views.setBackgroundColor(IdIds.leftMarker, it)
        }
        parseColorOrNull(rightColor)?.let {
            views.setBackgroundColor(IdIds.rightMarker, it)
        }
    }

    private fun bindOrganization(views: RemoteViews, info: OrderFullInfo) {
        views.setTextColor(IdIds.organizationText, context.getColor(ColorRes.secondaryTextColor))
        views.setTextViewText(IdIds.organizationText, info.organizationBlock?.organizationName)
    }

    private fun bindPrice(views: RemoteViews, info: PriceInfo) {
        // Text color falls back to the primary text color, and the background falls back to
        // transparent, when the server string is missing or invalid.
        val priceColor = parseColorOrNull(info.priceColor)
            ?: context.getColor(ColorRes.primaryTextColor)
        views.setTextColor(IdIds.priceText, priceColor)

        val priceBackground = parseColorOrNull(info.priceBackground)
            ?: Color.TRANSPARENT
        views.setBackgroundColor(IdIds.priceText, priceBackground)

        // A null prefix becomes empty. For example, prefix "from " and priceString "500" give
        // "from 500".
        val s = "${info.pricePrefix ?: ""}${info.priceString}"
        views.setTextViewText(IdIds.priceText, s)
    }

    private fun bindIcons(views: RemoteViews, list: List<String>) {
        // Clearing first means the container holds only the icons added below.
        views.removeAllViews(IdIds.iconsContainer)
        // An empty list hides the container and returns early. A non-empty list whose names all
        // fail to map still shows the container, just with no children.
        val icons = list.takeIf { it.isNotEmpty() } ?: return views.hideViews(IdIds.iconsContainer)

        views.showViews(IdIds.iconsContainer)

        icons.mapNotNull {
            iconForName(it)
        }.map {
            createTintedIcon(
                id = it
            )
        }.forEach {
            views.addView(IdIds.iconsContainer, it)
        }
    }

    private fun bindHighlight(views: RemoteViews, highlighted: Boolean) {
        if (highlighted) {
            views.showViews(IdIds.highlightView)
        } else {
            views.hideViews(IdIds.highlightView)
        }
    }

    private fun bindStartDate(views: RemoteViews, startDate: String?) {
        val text = startDate?.takeIf { it.isNotEmpty() } ?: return views.hideViews(IdIds.startDateText)
        views.showViews(IdIds.startDateText)
        views.setTextViewText(IdIds.startDateText, text)
    }

    /**
     * Writes the address rows into the given RemoteViews. It keeps no state beyond that view, so
     * one instance per bind is enough.
     */
    private class AddressTextBinder(
        private val context: Context,
        private val contentView: RemoteViews,
    ) {

        private fun setAddressColors() {
            val views = contentView
            views.setTextColor(IdIds.firstAddressText, context.getColor(ColorRes.primaryTextColor))
            views.setTextColor(IdIds.lastAddressText, context.getColor(ColorRes.primaryTextColor))
            views.setTextColor(IdIds.middleAddressText, context.getColor(ColorRes.secondaryTextColor))
            views.setTextColor(IdIds.subAddressText, context.getColor(ColorRes.secondaryTextColor))
        }

        /**
         * Only the first row is shown. The middle row, last row and divider keep the visibility
         * the layout gives them.
         */
        private fun bindSingleAddress(list: List<Address>) {
            val views = contentView
            views.showViews(IdIds.firstAddressRow)
            views.setTextViewText(IdIds.firstAddressText, list.first().mainAddress)
        }

        private fun bindTwoAddresses(list: List<Address>) {
            val views = contentView
            views.showViews(IdIds.firstAddressRow, IdIds.lastAddressRow, IdIds.addressDivider)
            views.setTextViewText(IdIds.firstAddressText, list.first().mainAddress)
            views.setTextViewText(IdIds.lastAddressText, list.last().mainAddress)
        }

        private fun bindThreeAddresses(list: List<Address>) {
            val views = contentView
            views.showViews(IdIds.firstAddressRow, IdIds.middleAddressRow, IdIds.lastAddressRow, IdIds.addressDivider)
            views.setTextViewText(IdIds.firstAddressText, list.first().mainAddress)
            // With exactly three addresses, the middle row shows the second address itself rather
            // than a count.
            views.setTextViewText(IdIds.middleAddressText, list[1].mainAddress)
            views.setTextViewText(IdIds.lastAddressText, list.last().mainAddress)
        }

        // Plural text for the number of intermediate addresses
        private fun formatAddressCount(count: Int): String {
            // Picks the plural template from the string array via select and fills in the count.
            // text!! throws if no template comes back. The locale is the default locale after
            // toSupportedLocale.
            val rule = context.resources.getStringArray(LayoutIds.addressPlurals)
            val text = select(count, rule)
            return String.format(Locale.getDefault().toSupportedLocale(), text!!, count)
        }

        private fun bindManyAddresses(list: List<Address>) {
            val views = contentView
            views.showViews(IdIds.firstAddressRow, IdIds.middleAddressRow, IdIds.lastAddressRow, IdIds.addressDivider)
            views.setTextViewText(IdIds.firstAddressText, list.first().mainAddress)
            // The middle row shows how many addresses lie between the first and the last. For
            // example, five addresses give a count of 3.
            views.setTextViewText(IdIds.middleAddressText, formatAddressCount(list.size - 2))
            views.setTextViewText(IdIds.lastAddressText, list.last().mainAddress)
        }

        private fun bindSubAddress(subAddress: String?, hasAction: Boolean) {
            // The sub-address is shown only when the notification has an action and the first
            // address has a non-empty subAddress. Otherwise the view is hidden.
            val text = subAddress?.takeIf {
                hasAction && it.isNotEmpty()
            } ?: return contentView.hideViews(IdIds.subAddressText)

            contentView.showViews(IdIds.subAddressText)
            contentView.setTextViewText(IdIds.subAddressText, text)
        }

        fun bind(addresses: List<Address>, hasAction: Boolean) {
            // Colors are applied even for an empty list. That list then returns before any row or
            // sub-address visibility is changed.
            setAddressColors()
            if (addresses.isEmpty()) {
                return
            }

            // Dispatch by size: 1, 2 and 3 show that many addresses, while 4 or more collapse the
            // middle into a count.
            when (addresses.size) {
                1 -> bindSingleAddress(addresses)
                2 -> bindTwoAddresses(addresses)
                3 -> bindThreeAddresses(addresses)
                else -> bindManyAddresses(addresses)
            }
            bindSubAddress(addresses.first().subAddress, hasAction)
        }
    }
}
