/*
 * Binds the recommended-orders card, a header with title, counter and end icon over a horizontal
 * list, to OrdersRecommendationViewModel. setupList applies fonts, wires the end-icon click, turns
 * off item animations and builds one adapter with three view types. It then observes state to
 * redraw the card and shift an optional view, and observes effects to open the recommendations
 * feature. Item binders and click handlers only send events through onEvent, so taps and shown
 * cards go to the view model and come back as a new state or effect.
 */
package app.driver.home

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ItemViewHolder
import adapter.ViewTypeBuilder
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.TypefaceHelper
import app.delivery.Address
import app.delivery.OrderInfo
import app.driver.home.OrdersRecommendationViewModel.OrdersRecommendationEffect
import app.driver.home.OrdersRecommendationViewModel.OrdersRecommendationEvent
import app.driver.home.OrdersRecommendationViewModel.OrdersRecommendationState
import app.driver.home.OrdersRecommendationViewModel.OrdersRecommendationState.RecommendationItem
import app.order.ui.AccentColors
import app.orderdetail.XmlIds
import app.res.values.ColorRes
import app.res.values.highlightChips
import app.resources3.StringIds
import colors.ColorRes as OrdersColorRes
import app.ui.widgets.dpToPx
import databinding.AddressBinding
import databinding.HintBinding
import databinding.IncludedLayoutBinding
import di.recommendation_orders.OrdersRecommendationFeature
import drawables.DrawableTint
import formatting.formatCount
import icons.DrawableIds

/** The screens call the binder as OrderSectionBinder.setupList(binding, ...). */
object OrderSectionBinder {
    /**
     * Forwards to the extension function of the same name; when topMarginView is left null, no
     * margin is ever changed.
     */
    fun setupList(
        binding: IncludedLayoutBinding,
        lifecycleOwner: LifecycleOwner,
        viewModel: OrdersRecommendationViewModel,
        recommendationOrdersFeature: OrdersRecommendationFeature,
        topMarginView: View? = null,
    ) = binding.setupList(lifecycleOwner, viewModel, recommendationOrdersFeature, topMarginView)
}

/**
 * Binds the recommended orders header and list to [viewModel] and opens screens for its effects.
 */
fun IncludedLayoutBinding.setupList(
    lifecycleOwner: LifecycleOwner,
    viewModel: OrdersRecommendationViewModel,
    recommendationOrdersFeature: OrdersRecommendationFeature,
    topMarginView: View? = null,
) {
    // Fonts, the end-icon listener and the disabled item animator are set once here, before the
    // first state arrives, so the observers only touch content and visibility.
    bindOrderCardTypeface()
    setOrderCardRootClick(viewModel)
    configureRecyclerAnimations()

    // The adapter is created once per setup; every state emission only submits a new list to it,
    // letting the diff keep existing cards.
    val adapter = buildOrdersAdapter(viewModel)
    rvItems.adapter = adapter
    // Captured by the state observer so the 68 dp margin is written once per visible stretch, not
    // on every emission. Example: states visible, visible, hidden, visible set 68, skip, set 0,
    // then set 68 again, because the hidden branch clears the flag.
    var topMarginApplied = false

    viewModel.state.observe(lifecycleOwner) { state ->
        bindOrderCardViews(state, adapter)
        if (state.visibleHeader) {
            if (!topMarginApplied) {
                topMarginApplied = true
                topMarginView?.updateLayoutParams<MarginLayoutParams> {
                    topMargin = dpToPx(root.context, 68)
                }
            }
        } else {
            topMarginApplied = false
            topMarginView?.updateLayoutParams<MarginLayoutParams> { topMargin = 0 }
        }
    }

    // OpenOrderDetail passes its order to the feature, while OpenEmptyList opens it with no
    // order.
    viewModel.effectsFlow.observe(lifecycleOwner) { effect ->
        when (effect) {
            is OrdersRecommendationEffect.OpenOrderDetail -> {
                recommendationOrdersFeature.openRecommendationOrders(
                    root.context,
                    effect.order,
                )
            }
            is OrdersRecommendationEffect.OpenEmptyList -> {
                recommendationOrdersFeature.openRecommendationOrders(root.context, null)
            }
        }
    }
}

/**
 * Runs for each state and rewrites header visibility, title, counter, icon and list content from
 * that state alone, so nothing from the previous state carries over.
 */
private fun IncludedLayoutBinding.bindOrderCardViews(
    state: OrdersRecommendationState,
    adapter: BuiltListAdapter<RecommendationItem>,
) {
    root.isVisible = state.visibleHeader
    tvTitle.setText(if (state.hasActiveOrder) StringIds.titleWithActiveOrder else StringIds.titleWithoutActiveOrder)
    tvOrderCounts.isGone = !state.visibleCountOrders
    tvOrderCounts.text = state.countOrder.formatCount()
    // The counter background is tinted with counterEmpty when countOrder is zero and counterFilled
    // otherwise; the result of applyTint replaces the old background.
    val tint = if (state.countOrder.isZero()) {
        ColorStateList.valueOf(root.context.getColor(ColorRes.counterEmpty))
    } else {
        ColorStateList.valueOf(root.context.getColor(ColorRes.counterFilled))
    }
    tvOrderCounts.background = DrawableTint.applyTint(tvOrderCounts.background, tint)
    ivEndIcon.setImageResource(
        if (state.visibleItems) {
            DrawableIds.icItemsExpanded
        } else {
            DrawableIds.icItemsCollapsed
        }
    )

    adapter.submitList(state.items)
    val transition = AutoTransition().apply {
        setDuration(150L)
    }
    // The delayed transition must start before rvItems changes visibility: TransitionManager
    // records the current layout here and animates the change to the next one over 150 ms.
    TransitionManager.beginDelayedTransition(root, transition)
    rvItems.isGone = !state.visibleItems
}

/**
 * Fills a hint card; hasActiveOrder receives item.withAuto from the adapter and chooses between
 * the two text pairs and a body top margin of 8 or 4 dp.
 */
private fun View.bindHintViews(
    viewModel: OrdersRecommendationViewModel,
    hasActiveOrder: Boolean,
) {
    val binding = HintBinding.bind(this)
    TypefaceHelper.applyFontsRecursive(binding.root)

    if (hasActiveOrder) {
        binding.tvTitle.setText(StringIds.hintTitleWithActiveOrder)
        binding.tvBody.setText(StringIds.hintBodyWithActiveOrder)
        binding.tvBody.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = dpToPx(binding.root.context, 8)
        }
    } else {
        val textHint = context.getText(StringIds.hintTitleWithoutActiveOrder)
        // The title text is loaded as a CharSequence and given to highlightChips with the marker
        // AUTO instead of being set directly.
        binding.tvTitle.highlightChips(textHint, "AUTO")
        binding.tvBody.setText(StringIds.hintBodyWithoutActiveOrder)
        binding.tvBody.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = dpToPx(binding.root.context, 4)
        }
    }

    binding.root.setOnClickListener { onHintClick(viewModel, it) }
}

/**
 * Fills an order card for both ShortOrder and LongOrder items. Each call first sends OnOrderShown,
 * so the number of these events follows how often a card is bound, not how many distinct orders
 * exist.
 */
private fun View.bindAddressCardViews(
    viewModel: OrdersRecommendationViewModel,
    order: OrderInfo,
    toggleColors: Boolean,
) {
    viewModel.onEvent(OrdersRecommendationEvent.OnOrderShown(order))
    val binding = AddressBinding.bind(this)

    TypefaceHelper.applyFontsRecursive(binding.root)

    // toggleColors is item.isNew: new orders get the accent color, others the regular card
    // background.
    binding.root.setCardBackgroundColor(
        if (toggleColors) {
            ContextCompat.getColor(context, AccentColors.accent)
        } else {
            binding.root.context.getColor(OrdersColorRes.cardBackground)
        }
    )

    binding.root.setOnClickListener { onAddressClick(viewModel, order, it) }
    binding.tvPrice.setText(order.price.formatted())
    // The addresses list must be non-empty, because first() throws on an empty list, and its
    // elements must be Address for the cast.
    binding.tvFirstAddress.text = (order.addresses.first() as Address).main

    // Both branches set all three views, because a reused item view may still hold the other
    // state. Example: one address hides the last row and divider; three addresses show the first
    // and third, never the middle one.
    if (order.addresses.size > 1) {
        binding.tvLastAddress.text = (order.addresses.last() as Address).main
        binding.ivLastAddressIcon.isVisible = true
        binding.tvLastAddress.isVisible = true
        binding.addressesDivider.isVisible = true
    } else {
        binding.ivLastAddressIcon.isGone = true
        binding.tvLastAddress.isGone = true
        binding.addressesDivider.isGone = true
    }
}

private fun IncludedLayoutBinding.bindOrderCardTypeface() {
    TypefaceHelper.applyFontsRecursive(root)
}

private fun IncludedLayoutBinding.setOrderCardRootClick(
    viewModel: OrdersRecommendationViewModel,
) {
    ivEndIcon.setOnClickListener { onRootClick(viewModel, it) }
}

private fun IncludedLayoutBinding.configureRecyclerAnimations() {
    // With no item animator, in-place updates found by the diff redraw directly instead of running
    // the default change animation.
    rvItems.itemAnimator = null
}

private fun buildOrdersAdapter(viewModel: OrdersRecommendationViewModel): BuiltListAdapter<RecommendationItem> {
    val diiUtil = DiffBuilder<RecommendationItem>().apply {
        // Items are matched by isSame, so the diff can update a card in place instead of
        // replacing it.
        areItemsTheSame { old, new -> old.isSame(new) }
    }.build()

    // Starts empty; content arrives only through submitList in bindOrderCardViews, and each item's
    // class picks one of the three view types registered below.
    return AdapterBuilder<RecommendationItem>(emptyList())
        .apply {
            setItemCallback(diiUtil)
            addViewType(
                ViewTypeBuilder<RecommendationItem.EmptyList>().apply {
                    setItemClass(RecommendationItem.EmptyList::class.java)
                    setLayoutRes(XmlIds.itemRecommendationHint)
                    onUpdateContent { item ->
                        itemView.bindHintViews(viewModel, item.withAuto)
                    }
                }
            )
            addViewType(
                ViewTypeBuilder<RecommendationItem.ShortOrder>().apply {
                    setItemClass(RecommendationItem.ShortOrder::class.java)
                    // ShortOrder cards take 60% of the parent's measured width, for example 600 px
                    // inside a 1000 px list; a parent not yet measured gives a width of 0.
                    setInflater { inflater, parent ->
                        ItemViewHolder(
                            inflater.inflate(XmlIds.itemRecommendationOrder, parent, false).also {
                                it.layoutParams.width = (parent.measuredWidth * 0.6).toInt()
                            }
                        )
                    }
                    onUpdateContent { item ->
                        itemView.bindAddressCardViews(
                            viewModel = viewModel,
                            order = item.order,
                            toggleColors = item.isNew,
                        )
                    }
                }
            )
            // LongOrder uses the same layout and binder as ShortOrder but keeps the layout's own
            // width.
            addViewType(
                ViewTypeBuilder<RecommendationItem.LongOrder>().apply {
                    setItemClass(RecommendationItem.LongOrder::class.java)
                    setLayoutRes(XmlIds.itemRecommendationOrder)
                    onUpdateContent { item ->
                        itemView.bindAddressCardViews(
                            viewModel = viewModel,
                            order = item.order,
                            toggleColors = item.isNew,
                        )
                    }
                }
            )
        }.build()
}

private fun onRootClick(viewModel: OrdersRecommendationViewModel, view: View) {
    viewModel.onEvent(OrdersRecommendationEvent.EndIconClicked)
}

private fun onHintClick(viewModel: OrdersRecommendationViewModel, view: View) {
    viewModel.onEvent(OrdersRecommendationEvent.OnEmptyCardClicked)
}

private fun onAddressClick(viewModel: OrdersRecommendationViewModel, order: OrderInfo, view: View) {
    viewModel.onEvent(OrdersRecommendationEvent.OnOrderClicked(order))
}
