/*
 * Renders an order's options as wrapping chips inside a ConstraintLayout, using a Flow helper that
 * references one inflated icon-and-count view per option. Each call discards the previous children
 * and rebuilds everything, so a reused layout never stacks old chips. A chip shows a remote icon
 * when the option has a link, and otherwise a local drawable chosen by option code.
 */
package app.order.ui

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding2.ImageTextItemBinding
import app.delivery.OptionShortInfo
import app.delivery.OptionShortInfo.OptionCode
import app.res.drawables.DrawableIds
import app.res.values.FontManager
import app.res.values.applySize
import app.res.values.showTooltip
import app.ui.widgets.dpToPx
import coil.load

fun ConstraintLayout.bindOptionShortInfos(
    optionShortInfos: List<OptionShortInfo>,
    onClick: (OptionShortInfo) -> Unit
) {
    // With no options, the layout is simply emptied and no Flow is created.
    if (optionShortInfos.isEmpty()) {
        removeAllViews()
        return
    }

    // Clears the Flow and chips left from an earlier bind before building new ones.
    removeAllViews()

    val flow = Flow(context).apply {
        id = View.generateViewId()
        // Chains wrap onto new lines when full, packed and aligned to the start, with 10 dp
        // between chips in both directions.
        setWrapMode(Flow.WRAP_CHAIN)
        setHorizontalStyle(Flow.CHAIN_PACKED)
        setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START)
        setHorizontalBias(0f)
        setVerticalGap(context.dpToPx(10))
        setHorizontalGap(context.dpToPx(10))
        setOrientation(Flow.HORIZONTAL)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    ConstraintSet().apply {
        clone(this@bindOptionShortInfos)
        connect(flow.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(flow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        connect(flow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        applyTo(this@bindOptionShortInfos)
    }

    addView(flow)

    // There is one slot per option, filled in list order, so the Flow lays the chips out in the
    // same order as the list.
    val ids = IntArray(optionShortInfos.size)
    val inflater = LayoutInflater.from(context)

    optionShortInfos.forEachIndexed { index, optionShortInfo ->
        val itemBinding = ImageTextItemBinding.inflate(inflater, this, false)
        itemBinding.bindOptionView(optionShortInfo) {
            onClick(optionShortInfo)
        }
        itemBinding.root.id = View.generateViewId()
        ids[index] = itemBinding.root.id
        addView(itemBinding.root)
    }

    // The referenced ids are set only after every chip is a child of this layout.
    flow.setReferencedIds(ids)
    // Queues a further layout request on the UI thread after the Flow has its ids.
    post { requestLayout() }
}

private fun ImageTextItemBinding.bindOptionView(
    optionShortInfo: OptionShortInfo,
    onClick: () -> Unit
) {
    FontManager.applyToHierarchy(root)
    // A tap first shows the option name as a tooltip, then forwards to the caller's handler.
    root.setOnClickListener {
        showTooltip(it, optionShortInfo.name)
        onClick()
    }

    if (optionShortInfo.iconLink != null) {
        icon.load(optionShortInfo.iconLink!!.value) {
            applySize(DrawableIds.i)
        }
    } else {
        // Without a link, the local drawable for the option's code is used.
        icon.setImageResource(optionShortInfo.cardTypeColor())
    }
    label.text = optionShortInfo.count
    label.visibility = if (optionShortInfo.count.isNullOrBlank()) View.GONE else View.VISIBLE
}

/**
 * Returns a drawable resource id for setImageResource, not a colour. Several codes share one
 * drawable, and codes not listed fall back to the same one as DopUslugi.
 */
private fun OptionShortInfo.cardTypeColor(): Int {
    return when (code) {
        OptionCode.Ogidanie -> DrawableIds.P1
        OptionCode.Srochnost -> DrawableIds.M1
        OptionCode.Bagag -> DrawableIds.p
        OptionCode.Rebenok -> DrawableIds.O
        OptionCode.Givotnie -> DrawableIds.k
        OptionCode.DopUslugi -> DrawableIds.i
        OptionCode.Prikurit -> DrawableIds.q
        OptionCode.Auction -> DrawableIds.o
        OptionCode.Dernut -> DrawableIds.L1
        OptionCode.Buksirovka -> DrawableIds.L1
        OptionCode.ProbegGorod -> DrawableIds.L0
        OptionCode.ProbegMegGorod -> DrawableIds.L0
        OptionCode.Konder -> DrawableIds.S
        OptionCode.Cashback -> DrawableIds.E
        OptionCode.Change -> DrawableIds.F
        OptionCode.ReqularClient -> DrawableIds.T
        OptionCode.VstrechaProv -> DrawableIds.A0
        OptionCode.ZoneSpecial -> DrawableIds.m1
        OptionCode.ClientDebt -> DrawableIds.P
        OptionCode.Tips -> DrawableIds.J1
        OptionCode.OrderTime -> DrawableIds.P1
        else -> DrawableIds.i
    }
}

/** The option icons under the name that the option editor calls them by. */
object OrderShortViews {
    /** The local drawable of the option's code (placeholder while a remote icon loads). */
    fun cardTypeColor(optionShortInfo: OptionShortInfo): Int = optionShortInfo.cardTypeColor()
}
