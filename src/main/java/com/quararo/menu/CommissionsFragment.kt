/*
 * Shows the driver's commission state as a list, building one adapter whose item types each get
 * their own layout and binder, and sends taps on rows, the toggle, warnings and recommendations to
 * the view model. The view model drives everything else through observed values: loading, list
 * visibility, errors, the items themselves, and events that become navigation or an opened link.
 * The adapter is built in init, before any view exists, so binders read fragment state such as
 * labelWidth only when rows are bound. The items observer recomputes labelWidth before handing
 * items to the adapter, so every detail row bound by that update lays out against the same value
 * column.
 */
package com.quararo.menu

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import app.ui.helpers.fragmentViewModels as viewModel
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.res.CommissionDriverAutoItem
import app.res.CommissionItem
import app.res.CommissionListItem
import app.res.CommissionTariffItem
import app.res.CommissionWarningItem
import app.res.CommissionsDescriptionItem
import app.res.CommissionsHeaderItem
import app.res.CommissionsRecommendationDescriptionItem
import app.res.CommissionsRecommendationItem
import app.res.CommissionExpandItem
import app.res.CommissionsViewModel
import commissions.R
import databinding.FragmentCommissionsBinding
import databinding.ItemCommissionsDetailBinding
import databinding.ItemCommissionsFooterBinding
import databinding.ItemCommissionsHeaderBinding
import databinding.ItemCommissionsRecommendationBinding
import databinding.ItemCommissionsRecommendationsInfoBinding
import databinding.ItemCommissionsRowBinding
import databinding.ItemCommissionsSummaryBinding
import divider.cardGroupItemDecoration
import dimens.pxToDp
import dimens.pxToSp
import app.drawable.tint as tintWith
import app.ui.helpers.getErrorMessage
import app.ui.helpers.openUrl
import extensions.setup
import app.ui.helpers.showSnackbar
import app.TypefaceHelper
import javax.inject.Inject
import javax.inject.Provider
import app.ui.extensions.navigateIfDestinationExists
import ui.BaseViewFragment
import appbar.R as AppbarR
import colors.R as ColorsR
import icons.R as IconsR
import localization.R as LocalizationR

internal class CommissionsFragment : BaseViewFragment(R.layout.fragment_commissions) {
    
    /**
     * Factory for the view-model delegate below; it must be injected before viewModel is first
     * read.
     */
    @Inject
    lateinit var viewModelProvider: Provider<CommissionsViewModel>
    private val viewModel: CommissionsViewModel by viewModel { viewModelProvider.get() }
    
    /**
     * Bound from requireView(), so it may only be touched while the fragment has a view.
     */
    private val binding by viewBinding { FragmentCommissionsBinding.bind(requireView()) }
    
    private val adapter: BuiltListAdapter<CommissionListItem>
    /**
     * Pixel width of the widest commission value in the current list plus a small padding, passed
     * to every detail row; it stays 0 until the first items arrive.
     */
    private var labelWidth: Int = 0
    
    /**
     * Lazy because requireContext() cannot run at construction; the first use is inside the items
     * observer, when the fragment is attached.
     */
    private val smallPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = TypefaceHelper.regularTypeface
            textSize = requireContext().pxToSp(16)
        }
    }
    
    /**
     * Measures accent values, which are drawn larger than the rest, so they get their own paint.
     */
    private val largePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = TypefaceHelper.regularTypeface
            textSize = requireContext().pxToSp(22)
        }
    }
    
    /**
     * The adapter starts empty and is filled only through updateItems from the items observer.
     */
    init {
        adapter = AdapterBuilder<CommissionListItem>(emptyList()).apply {
            setItemCallback(DiffBuilder<CommissionListItem>().apply {
                // Rows are matched across updates by key alone.
                setAreItemsTheSame { old, new -> old.key == new.key }
            }.build())
            addViewType(ViewTypeBuilder<CommissionsHeaderItem>().apply {
                setItemClass(CommissionsHeaderItem::class.java)
                setLayoutRes(R.layout.item_commissions_header)
                setUpdateContent { item -> bindCheckItem(itemView, item) }
            })
            addViewType(ViewTypeBuilder<CommissionItem>().apply {
                setItemClass(CommissionItem::class.java)
                setLayoutRes(R.layout.item_commissions_detail)
                setUpdateContent { item -> bindDetailItem(itemView, item) }
            })
            addViewType(ViewTypeBuilder<CommissionExpandItem>().apply {
                setItemClass(CommissionExpandItem::class.java)
                setLayoutRes(R.layout.item_commissions_summary)
                setUpdateContent { item -> bindButtonItem(itemView, item) }
            })
            addViewType(ViewTypeBuilder<CommissionWarningItem>().apply {
                setItemClass(CommissionWarningItem::class.java)
                setLayoutRes(R.layout.item_commissions_footer)
                setUpdateContent { item -> bindLinkItem(itemView, item) }
            })
            // Driver-auto and tariff items share the row layout but use different binders, and
            // their clicks lead to enable and disable respectively.
            addViewType(ViewTypeBuilder<CommissionDriverAutoItem>().apply {
                setItemClass(CommissionDriverAutoItem::class.java)
                setLayoutRes(R.layout.item_commissions_row)
                setUpdateContent { item -> bindSummaryItem(itemView, item) }
            })
            addViewType(ViewTypeBuilder<CommissionTariffItem>().apply {
                setItemClass(CommissionTariffItem::class.java)
                setLayoutRes(R.layout.item_commissions_row)
                setUpdateContent { item -> bindRowItem(itemView, item) }
            })
            addViewType(ViewTypeBuilder<CommissionsRecommendationDescriptionItem>().apply {
                setItemClass(CommissionsRecommendationDescriptionItem::class.java)
                setLayoutRes(R.layout.item_commissions_recommendations_info)
                setUpdateContent { item -> bindIconItem(itemView, item) }
            })
            addViewType(ViewTypeBuilder<CommissionsDescriptionItem>().apply {
                setItemClass(CommissionsDescriptionItem::class.java)
                setLayoutRes(R.layout.item_commissions_recommendations_header)
                // This type carries no data to bind; only fonts are applied.
                setUpdateContent { TypefaceHelper.applyFontsToViews(false, itemView) }
            })
            addViewType(ViewTypeBuilder<CommissionsRecommendationItem>().apply {
                setItemClass(CommissionsRecommendationItem::class.java)
                setLayoutRes(R.layout.item_commissions_recommendation)
                setUpdateContent { item -> bindCardItem(itemView, item) }
            })
        }.build()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation icon finishes the whole activity instead of popping a back stack.
        toolbar.setup(
            titleRes = LocalizationR.string.commissions_title,
            onNavIconClicked = { requireActivity().finish() }
        )
        // Without an item animator, list updates replace rows without change animations.
        binding.rvCommissions.itemAnimator = null
        binding.rvCommissions.adapter = adapter
        // Offsets and the divider are chosen per item through the canApply and canDraw predicates.
        binding.rvCommissions.addItemDecoration(
            cardGroupItemDecoration(requireContext()) {
                addBottomOffset(
                    requireContext().pxToDp(4),
                    canApply = { _, _ -> true }
                )
                // Applied to every item together with the 4 bottom offset above; if they add as
                // plain item offsets, a row's 4 below and the next row's -4 above leave a net gap
                // of 0 between them.
                addTopOffset(
                    -requireContext().pxToDp(4),
                    canApply = { _, _ -> true }
                )
                // Only headers flagged with hasBottomOffset get the extra 16 of space below.
                addBottomOffset(
                    requireContext().pxToDp(16),
                    canApply = { item, _ -> item is CommissionsHeaderItem && item.hasBottomOffset }
                )
                // Dividers are drawn only for tariff rows.
                setDivider(
                    leftMargin = requireContext().pxToDp(16),
                    rightMargin = requireContext().pxToDp(16),
                    canDraw = { item, _ -> item is CommissionTariffItem }
                )
            }
        )
        viewModel.loading.observe(viewLifecycleOwner) {
            progressBar.isVisible = it
        }
        viewModel.hasCommissions.observe(viewLifecycleOwner) {
            binding.rvCommissions.isVisible = it
        }
        viewModel.error.observe(viewLifecycleOwner) {
            requireContext()
                .getErrorMessage(it)
                ?.run { showSnackbar(message = this) }
        }
        // labelWidth must be set before updateItems, or rows bound by this update would use the
        // width of the previous list.
        viewModel.items.observe(viewLifecycleOwner) {
            labelWidth = it.measureMaxWidth()
            adapter.updateItems(items = it)
        }
        // The event's value is not used; any emission triggers the navigation.
        viewModel.enableEventView.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(CommissionsFragmentDirections.toEnableCommissions())
        }
        viewModel.disableEventView.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(CommissionsFragmentDirections.toDisableCommissions())
        }
        viewModel.warningEventView.observe(viewLifecycleOwner) {
            // The event's value is passed on as the URL to open.
            requireContext().openUrl(it.value)
        }
    }
    
    /**
     * Looked up from the root view on each access, since the toolbar is not part of the generated
     * binding.
     */
    private val toolbar
        get() = binding.root.findViewById<Toolbar>(AppbarR.id.toolbar)
    
    private val progressBar
        get() = binding.root.findViewById<LinearProgressIndicator>(AppbarR.id.pb)
    
    /**
     * Fills the shared row layout from the driver-auto data; the arrow follows canUpdate, and a
     * tap calls enable() whether or not the arrow is shown.
     */
    private fun bindSummaryItem(itemView: View, item: CommissionDriverAutoItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsRowBinding.bind(itemView)
        binding.tvTitle.text = item.driverAuto.title
        binding.tvSubtitle.text = item.driverAuto.subtitle
        binding.ivNavigate.isVisible = item.canUpdate
        itemView.setOnClickListener { viewModel.enable() }
    }
    
    /**
     * Passing the shared labelWidth keeps values of all detail rows aligned; roundTop and
     * roundBottom come from the item.
     */
    private fun bindDetailItem(itemView: View, item: CommissionItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsDetailBinding.bind(itemView)
        binding.commissionView.setCommission(
            commission = item.commission,
            maxValueWidth = labelWidth,
            roundTop = item.roundTop,
            roundBottom = item.roundBottom
        )
    }
    
    /**
     * Same row layout as the driver-auto item, but the subtitle is a fixed string and a tap calls
     * disable().
     */
    private fun bindRowItem(itemView: View, item: CommissionTariffItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsRowBinding.bind(itemView)
        binding.tvTitle.text = item.tariff.title
        binding.tvSubtitle.setText(LocalizationR.string.commissions_common_rate)
        binding.ivNavigate.isVisible = item.canUpdate
        itemView.setOnClickListener { viewModel.disable() }
    }
    
    private fun bindLinkItem(itemView: View, item: CommissionWarningItem) {
        val binding = ItemCommissionsFooterBinding.bind(itemView)
        binding.layoutWarning.tvText.text = item.warning.title
        // Bold is applied after the text is set, on the warning text view only.
        TypefaceHelper.applyBoldFontDefault(binding.layoutWarning.tvText)
        // The tapped warning is passed to the view model, which answers through warningEventView
        // with a link to open.
        binding.layoutWarning.root.setOnClickListener { viewModel.onWarningClick(item.warning) }
    }
    
    private fun bindIconItem(itemView: View, item: CommissionsRecommendationDescriptionItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsRecommendationsInfoBinding.bind(itemView)
        // One accent color list tints both the info icon and the text.
        val colorStateList = ColorStateList.valueOf(requireContext().getColor(ColorsR.color.accent))
        binding.ivIcon.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), IconsR.drawable.ic_24_info)
                .tintWith(colorStateList)
        )
        binding.tvText.setTextColor(colorStateList)
    }
    
    /**
     * The header text is picked by isActive: true gives the active wording, false the inactive
     * one.
     */
    private fun bindCheckItem(itemView: View, item: CommissionsHeaderItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsHeaderBinding.bind(itemView)
        binding.tvTitle.setText(
            when (item.isActive) {
                true -> LocalizationR.string.commissions_recommendations_info_active
                else -> LocalizationR.string.commissions_recommendations_info_inactive
            }
        )
    }
    
    private fun bindCardItem(itemView: View, item: CommissionsRecommendationItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsRecommendationBinding.bind(itemView)
        // The margin is set on every bind, so a recycled view that was last shows 8 and any other
        // row is reset to 0.
        binding.container.updateLayoutParams<FrameLayout.LayoutParams> {
            val margin = when (item.isLast) {
                true -> requireContext().pxToDp(8)
                else -> 0
            }
            bottomMargin = margin
        }
        val image = item.recommendation.iconLink
        // The icon loads only when a link is present; without one it is hidden, so a recycled view
        // never shows an old image.
        if (image != null) {
            binding.ivIcon.load(image.value)
        }
        binding.ivIcon.isVisible = image != null
        binding.tvTitle.text = item.recommendation.title
        binding.container.setOnClickListener { viewModel.onRecommendationClick(item.recommendation) }
    }
    
    /**
     * Draws the toggle button; its text and icon follow expanded, and each tap only asks the view
     * model to flip that state.
     */
    private fun bindButtonItem(itemView: View, item: CommissionExpandItem) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val binding = ItemCommissionsSummaryBinding.bind(itemView)
        // The ripple drawable is tinted with the toggle background color on every bind.
        binding.vBackground.background = ContextCompat
            .getDrawable(requireContext(), R.drawable.layer_white_16_ripple_solid)
            .tintWith(
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.commissions_toggle_background)
                )
            )
        binding.btnToggle.apply {
            // Expanded shows the short disable text with the close icon; otherwise the short
            // enable text with the check icon.
            when (item.expanded) {
                true -> {
                    setText(LocalizationR.string.commissions_disable_short)
                    icon = ContextCompat.getDrawable(requireContext(), IconsR.drawable.bg_ic_24_close_red_1)
                }
                
                else -> {
                    setText(LocalizationR.string.commissions_enable_short)
                    icon = ContextCompat.getDrawable(requireContext(), IconsR.drawable.bg_ic_24_check_green_1)
                }
            }
        }
        TypefaceHelper.applyBoldFontDefault(binding.btnToggle)
        binding.btnToggle.setOnClickListener { viewModel.toggleExpanded() }
    }
    
    // Width of the widest commission value, so the detail rows share one label column.
    private fun List<*>.measureMaxWidth() =
        (filterIsInstance<CommissionItem>()
            .flatMap { it.commission.items }
            .maxOfOrNull { commissionField ->
                val paint = if (commissionField.accent)
                    // For example, values "12%" (plain, width 40) and "150" (accent, width 62)
                    // give 62, then the padding is added; a list with no commission items gives 0
                    // plus the padding.
                    largePaint
                else smallPaint
                measureTextWidth(commissionField.value, paint)
            } ?: 0) +
            requireContext().pxToDp(4)
    
    /**
     * getTextBounds reports the tight bounds of the drawn glyphs, which can be narrower than the
     * advance width, and an empty string yields width 0.
     */
    private fun measureTextWidth(text: String, paint: Paint) =
        Rect()
            .apply { paint.getTextBounds(text, 0, text.length, this) }
            .width()
}
