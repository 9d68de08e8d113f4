/*
 * Drives the screen where a driver finishes an order: it reads the order id and shared-order flag
 * from the launching intent, builds an OrderCompletionViewModel from them, and renders whatever
 * that model publishes. The order response arrives through orderLive into updateInfo, which stores
 * the intermediate flag, original price and change types, then fills the service price rows, the
 * option list and the price section. User actions go back to the model mainly through
 * submitOrderChanges, either directly or after a change-type picker when the price is raised. The
 * typed price survives recreation through the saved-state bundle, which is applied once on the
 * next price binding and then dropped.
 */
package com.quararo.complete_order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import app.analytics5.AnalyticsTracker
import app.complete_order.select.ChangeTypeFragment
import coil.Coil
import coil.request.ImageRequest
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.widget.edittext.FormatType
import com.priravik.remote.dto.SimpleListItem
import com.priravik.remote.dto.order.complete.CompleteOrderOption
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import com.priravik.screen.complete_order_impl.databinding.ActivityCompleteOrderBinding
import com.priravik.screen.complete_order_impl.databinding.EditableOptionItemBinding
import com.priravik.screen.complete_order_impl.databinding.PriceDetailBinding
import com.priravik.screen.complete_order_impl.databinding.PriceDetailWithIconBinding
import com.priravik.screen.complete_order_impl.databinding.ServicePriceItemBinding
import app.AppState
import app.TypefaceHelper
import app.currency.CurrencySymbolReader
import app.contracts.UiEvent
import app.ui.helpers.applyPlaceholderRes
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setToolbarTitle as setTitleText
import app.ui.helpers.showSnackbar
import app.driver2.NumberFormatter
import app.intent.addNewTaskFlag
import app.intent.createIntent
import device.KeyboardUtils
import app.instructions.KeyedItem
import app.model.Language
import java.util.Locale
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.min
import colors.R as ColorsR
import completeorder.R as CompleteOrderR
import drawables.R as DrawablesR
import strings.R as StringsR
import widgets.R as WidgetsR

class CompleteOrderActivity : BaseActivity() {

    companion object {
        const val RC_COMPLETE = 222
        private const val EXTRA_IS_SHARED_ORDER = "is_shared_order"

        /**
         * Adds the new-task flag only when asked. A BaseActivity caller gets
         * startActivityForResult with RC_COMPLETE, so the RESULT_OK set by finishLive reaches it;
         * any other context gets a plain start and no result.
         */
        fun launch(context: Context, newTask: Boolean, isSharedOrder: Boolean) {
            val intent = createIntent().apply {
                setClass(context, CompleteOrderActivity::class.java)
                if (newTask) {
                    addNewTaskFlag()
                }
                putExtra(EXTRA_IS_SHARED_ORDER, isSharedOrder)
            }

            if (context is BaseActivity) {
                context.startActivityForResult(intent, RC_COMPLETE)
            } else {
                context.startActivity(intent)
            }
        }

        /** The launch under the name the complete-order navigator calls it by. */
        fun start(context: Context, wakeUpScreen: Boolean, isOfferProblem: Boolean) =
            launch(context, newTask = wakeUpScreen, isSharedOrder = isOfferProblem)
    }

    @Inject
    lateinit var viewModelFactory: OrderCompletionViewModel.Factory

    @Inject
    lateinit var getCurrencySymbol: CurrencySymbolReader

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var binding: ActivityCompleteOrderBinding
    /**
     * Computed once on first read: the "id" string extra if it parses as a Long, else the app-wide
     * current order id, else 0L. For example, an "id" extra that is not numeric falls through to
     * AppState. onCreate treats 0L as "order not found".
     */
    private val orderId: Long by lazy(NONE) {
        getStringExtraSafe("id")?.toLongOrNull()
            ?: (AppState.currentOrderId.toLongOrNull() ?: 0L)
    }

    private val isSharedOrder: Boolean by lazy(NONE) {
        getBooleanExtraSafe(EXTRA_IS_SHARED_ORDER, false)
    }

    /**
     * Ignores modelClass and always builds through the injected factory with orderId and
     * isSharedOrder, so viewModelFactory must already be set when viewModel is first read, which
     * happens in setupToolbar during onCreate.
     */
    private val viewModel: OrderCompletionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(orderId, isSharedOrder) as T
            }
        }
    }

    /**
     * Set by updateInfo from the response. bindPriceSection reads it to choose the intermediate
     * branch, and every submitOrderChanges call passes it on.
     */
    private var intermediate = false
    /**
     * The server price parsed in updateInfo. submitPriceChange compares the typed price against
     * it, and a price that did not parse becomes 0.0.
     */
    private var originalPrice = 0.0
    /**
     * Holds the restored bundle until the first updateInfo, so the saved "editable_price" is
     * applied once and later server updates are not overridden.
     */
    private var savedState: Bundle? = null
    /**
     * Remembers the analytics watcher, so a later binding of the price section can detach it
     * before adding a new one.
     */
    private var priceEditWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // check if orderId is correct
        if (orderId == 0L) {
            // Returns before the binding is inflated, so nothing below this check may run for an
            // unknown order.
            appEventProvider.get()
                .postEffect(
                    UiEvent.TextMessage(getString(StringsR.string.order_not_found))
                )
            finish()
            return
        }

        // The binding must exist before setupToolbar, because the toolbar getter looks it up from
        // binding.root.
        binding = inflateBinding(ActivityCompleteOrderBinding::inflate) ?: return
        setupToolbar()

        savedState = savedInstanceState
        binding.headerOptions.itemAnimator = null // prohibit animation
        binding.headerOptions.adapter = mutableOptionsAdapter
        binding.optionsSection.orderOptions.itemAnimator = null
        binding.optionsSection.orderOptions.adapter = immutableOptionsAdapter

        TypefaceHelper.applyRegularFontDefault(
            binding.priceSection.editablePriceTitle,
            binding.priceSection.priceEditText
        )
        TypefaceHelper.applyBoldFontDefault(
            binding.priceSection.completeButton
        )

        // True calls showContent, which shows the scrim and the progress indicator. False hides
        // the loader, the scrim and the progress.
        viewModel.loadingLive.observe(this, Observer {
            if (it) {
                showContent()
            } else {
                hideLoader()
            }
        })
        // getErrorMessage may give null, and then no snackbar is shown.
        viewModel.error.observe(this, Observer {
            getErrorMessage(this, it)?.let {
                showSnackbar(it)
            }
        })
        viewModel.priceDetails.observe(this, Observer {
            mutableOptionsAdapter.setItems(it)
        })
        viewModel.orderLive.observe(this, Observer { it?.let(::updateInfo) })
        // Posted so focus is requested after the current layout pass rather than during it.
        viewModel.priceLockLive.observe(this, Observer {
            binding.priceSection.priceEditText.post {
                binding.priceSection.priceEditText.requestFocus()
            }
        })
        bindConfirmCode()
        viewModel.errorLive.observe(this, Observer {
            showSnackbar(it)
        })
        // Only records the result, with the review-request extra. Closing the screen happens
        // separately, on closeLive.
        viewModel.finishLive.observe(this, Observer {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_ask_for_app_review", true))
        })
        viewModel.playVoiceLive.observe(this, Observer {
            voiceControllerProvider.get().playVoice(it)
        })
        viewModel.closeLive.observe(this, Observer {
            finish()
        })
    }

    override fun getTargetView(): View? {
        return binding.priceSection.root
    }

    private fun bindConfirmCode() {
        // Each code change goes to the model at once, and the keyboard send action submits with
        // the current typed price and no change type.
        binding.optionsSection.vConfirmCode.setCodeChanged {
            viewModel.setConfirmCode(it)
        }
        binding.optionsSection.vConfirmCode.setActionSendClickedListener {
            viewModel.submitOrderChanges(editedPrice, "", intermediate)
        }
        viewModel.stateLive.observe(this, Observer {
            binding.optionsSection.vConfirmCode.setState(it)
            // An InvalidCode state that has a next attempt time disables the complete button until
            // a later state arrives; every other state enables it.
            if (it is ConfirmationState.InvalidCode) {
                binding.priceSection.completeButton.isEnabled = it.nextAttemptAt == null
            } else {
                binding.priceSection.completeButton.isEnabled = true
            }
        })
        // When confirmation is on, the options list becomes INVISIBLE, so it keeps its space, and
        // the code view appears. Otherwise the code view is GONE.
        viewModel.confirmEnabledLive.observe(this, Observer {
            binding.optionsSection.orderOptions.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.optionsSection.vConfirmCode.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    private fun bindOptionView(itemView: View, data: CompleteOrderOption) {
        TypefaceHelper.applyFontsToViews(true, itemView)
        val itemBinding = ServicePriceItemBinding.bind(itemView)
        itemBinding.titleText.text = data.name
        // Shows the value and its unit with a space between them, e.g. value "5" and dimension
        // "km" give "5 km".
        itemBinding.valueText.text = "${data.value} ${data.dimension}"
    }

    private fun bindPriceDetail(itemView: View, data: CompleteOrderResponseEx.Price.Detail) {
        TypefaceHelper.applyFontsToViews(true, itemView)
        val itemBinding = PriceDetailBinding.bind(itemView)
        itemBinding.amountText.text = data.amount
        itemBinding.typeText.text = data.type

        if (itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val color = itemView.context.getColor(ColorsR.color.header_text)
            itemBinding.amountText.setTextColor(color)
            // In portrait the type text uses the header color with alpha 155 of 255, about 61%
            // opacity, under a fully opaque amount. Landscape keeps the layout's colors.
            itemBinding.typeText.setTextColor(
                ColorUtils.setAlphaComponent(
                    color,
                    155
                )
            )
        }
    }

    private fun bindServiceDetail(itemView: View, data: CompleteOrderResponseEx.Price.Detail) {
        TypefaceHelper.applyFontsToViews(true, itemView)

        val itemBinding = PriceDetailWithIconBinding.bind(itemView)
        itemBinding.amountText.text = data.amount
        itemBinding.typeText.text = data.type

        itemBinding.icon.apply {
            // Loads the detail's icon through Coil's shared image loader straight into this
            // ImageView, with a placeholder drawable while it loads.
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(data.icon)
                .target(this)
            request.applyPlaceholderRes(DrawablesR.drawable.placeholder)
            imageLoader.enqueue(request.build())
        }

        if (itemView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val color = itemView.context.getColor(ColorsR.color.header_text)
            itemBinding.amountText.setTextColor(color)
            itemBinding.typeText.setTextColor(
                ColorUtils.setAlphaComponent(
                    color,
                    155
                )
            )
        }
    }

    private fun bindEditableOption(itemView: View, data: CompleteOrderOption) {
        TypefaceHelper.applyFontsToViews(true, itemView)
        val itemBinding = EditableOptionItemBinding.bind(itemView)
        // The hint joins the name and the unit, e.g. "Distance (km)".
        itemBinding.inputLayout.hint = "${data.name} (${data.dimension})"

        // 0 is plain text and 1 is numeric. Taximeter prices get two decimals, and other numbers
        // use the default decimal format. Any other dataType falls back to plain text.
        itemBinding.input.setFormatType(when (data.dataType) {
            0 -> FormatType.Text
            1 -> if (data.isTaximeterPrice)
                FormatType.DecimalNumber(decimalLimit = 2)
            else
                FormatType.DecimalNumber()
            else -> FormatType.Text
        })
        // Only a value that is present but blank gets automatic focus and the keyboard. A null
        // value gives false here and is skipped. Posting waits until the row is attached.
        if (data.value?.isBlank() == true) {
            itemBinding.input.post {
                itemBinding.input.requestFocus()
                KeyboardUtils.showKeyboard(itemBinding.input)
            }
        }
        itemBinding.input.rawText = data.valueOrDefault
        // Writes each edit back into the option object held in the adapter's list, so the typed
        // value stays with the item when the row is bound again.
        itemBinding.input.textChangedListener = {
            data.value = it
        }
    }

    private fun bindServicesPrices(data: CompleteOrderResponseEx.Price) {
        val inflater = LayoutInflater.from(this)
        val binding = binding
        // Clears earlier rows first, so a second response does not duplicate them.
        binding.optionsSection.pricesContainer.removeAllViews()
        data.servicesDetails.forEach { detail ->
            val itemBinding = ServicePriceItemBinding.inflate(
                inflater,
                binding.optionsSection.pricesContainer,
                false
            )
            TypefaceHelper.applyFontsToViews(
                true,
                itemBinding.root
            )
            itemBinding.valueText.text = detail.amount
            itemBinding.titleText.text = detail.type
            binding.optionsSection.pricesContainer.addView(itemBinding.root)
        }
        // The section is shown only when there is at least one service detail, and the divider
        // follows the section's visibility.
        binding.optionsSection.servicesPrices.visibility =
            if (data.servicesDetails.isNotEmpty()) View.VISIBLE else View.GONE
        binding.optionsSection.pricesDivider.visibility =
            if (binding.optionsSection.servicesPrices.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun bindPriceSection(data: CompleteOrderResponseEx.Price) {
        when {
            // BEGIN: intermediate completion
            intermediate -> {
                // The intermediate case is checked first, so it wins even when the price is also
                // change-locked. Its button hides the keyboard, drops focus and asks the model to
                // reload instead of submitting.
                binding.priceSection.completeButton.text = getString(StringsR.string.intermediate_complete)
                binding.priceSection.completeButton.isVisible = true
                binding.priceSection.editablePriceContainer.isVisible = false
                binding.priceSection.completeButton.setOnClickListener {
                    currentFocus?.let { KeyboardUtils.hideKeyboard(it, true) }
                    currentFocus?.clearFocus()
                    viewModel.refresh()
                }
            }
            // With a locked price the editor is hidden and the button submits the price as it now
            // stands in the hidden field.
            data.isChangeLocked -> {
                binding.priceSection.completeButton.text = getString(StringsR.string.complete_order)
                binding.priceSection.completeButton.isVisible = true
                binding.priceSection.editablePriceContainer.isVisible = false
                binding.priceSection.completeButton.setOnClickListener {
                    viewModel.submitOrderChanges(editedPrice, "", intermediate)
                }
            }
            else -> {
                // Keeps the layout's default title unless the server sends a non-blank one.
                data.priceChangeTitle
                    ?.takeIf(String::isNotBlank)
                    ?.let { title ->
                        binding.priceSection.editablePriceTitle.text = title
                    }
                // A price saved before recreation takes priority over the server amount, but only
                // until updateInfo clears savedState.
                binding.priceSection.priceEditText.rawText = savedState?.getString("editable_price")
                    ?: data.amount
                // A shared order shows the price but does not allow editing it.
                binding.priceSection.priceEditText.isEnabled = !isSharedOrder
                // analytics: start editing
                var awaitingFirstEdit = true
                // Reports the start of editing once per binding, on the first change that inserts
                // exactly one character. Deleting (count 0) or pasting several characters at once
                // does not count. The watcher is added after rawText is set, so the prefilled
                // amount is not counted either.
                val analyticsWatcher = object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (awaitingFirstEdit && count == 1) {
                            awaitingFirstEdit = false
                            analytics.trackPriceEditStarted()
                        }
                    }

                }
                // Detaches the previous binding's watcher, so repeated server updates leave only
                // one analytics watcher on the field.
                priceEditWatcher?.let { binding.priceSection.priceEditText.removeTextChangedListener(it) }
                priceEditWatcher = analyticsWatcher
                binding.priceSection.priceEditText.addTextChangedListener(analyticsWatcher)
                binding.priceSection.completeButton.visibility = View.GONE
                binding.priceSection.editablePriceContainer.visibility = View.VISIBLE
                binding.priceSection.applyPriceButton.setOnClickListener {
                    submitPriceChange()
                }
                // IME send submits like the apply button. The listener returns true for every
                // action, so each editor action counts as handled.
                binding.priceSection.priceEditText.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        submitPriceChange()
                    }
                    true
                }
            }
        }
    }

    private fun submitPriceChange() {
        // Any difference from the server price is tracked, up or down, before it is submitted.
        if (editedPrice != originalPrice) {
            analytics.trackPriceChanged()
        }
        // Only an increase asks for a change type. A lower or equal price is submitted straight
        // away with an empty change type.
        if (editedPrice > originalPrice) {
            val formatter = NumberFormatter(getString(StringsR.string.sum_format))
            // Locale.ROOT keeps a dot separator, so ".00" can be stripped. For example, 150.0
            // against 120.0 gives "30.00", which becomes "30", while 150.5 against 120.0 keeps
            // "30.50".
            val difference = String.format(Locale.ROOT, "%.2f", editedPrice - originalPrice)
                .replace(".00", "")
            // Persian locales build the amount with AppState's currency helper and then
            // formatText. Others use formatSum with the same difference and symbol.
            val language = Language.fromLocale(Locale.getDefault())
            val symbol = getCurrencySymbol.getCurrencySymbol()
            val amount = if (language.isPersian) {
                formatter.formatText(AppState.getSumWithCurrency(this, difference, symbol))
            } else {
                formatter.formatSum(difference, symbol)
            }
            // The picker lists the change types from the last response, and the one chosen is sent
            // along with the edited price.
            ChangeTypeFragment()
                .setData(amount, changeTypes)
                .setOnComplete {
                    viewModel.submitOrderChanges(editedPrice, it, intermediate)
                }
                .show(supportFragmentManager, "select_change_price")
        } else {
            viewModel.submitOrderChanges(editedPrice, "", intermediate)
        }
    }

    /**
     * Read fresh from the field on every access. Text that does not parse as a Double counts as
     * 0.0.
     */
    private val editedPrice: Double
        get() {
            return binding.priceSection.priceEditText.rawText
                .toDoubleOrNull()
                ?: 0.0
        }

    private fun hideLoader() {
        binding.loader.visibility = View.GONE
        binding.contentScrim.visibility = View.GONE
        setProgressVisible(false)
    }

    private var changeTypes: List<SimpleListItem> = emptyList()

    private fun updateInfo(info: CompleteOrderResponseEx) {
        intermediate = info.isIntermediate
        // The response amount is a string, and one that does not parse becomes 0.0, so any
        // positive typed price then counts as an increase.
        originalPrice = info.priceDetails.amount.toDoubleOrNull() ?: 0.0
        changeTypes = info.changeTypes ?: emptyList()
        bindServicesPrices(data = info.priceDetails)
        bindOptions(info.mutableOptions, info.immutableOptions)
        bindPriceSection(data = info.priceDetails)
        binding.headerOptions.isVisible = true
        binding.priceSection.root.isVisible = true
        savedState = null
    }

    /**
     * Holds the header price rows of viewModel.priceDetails. Each header type maps to its own
     * layout, the plain detail or the one with an icon.
     */
    private val mutableOptionsAdapter =
        AdapterBuilder(listOf<CompleteOrderHeader>()).apply {
            addViewType(
                ViewTypeBuilder<CompleteOrderHeader.ShortCompleteHeader>().apply {
                    setItemClass(CompleteOrderHeader.ShortCompleteHeader::class.java)
                    setLayoutRes(CompleteOrderR.layout.item_price_detail)
                    onUpdateContent { item ->
                        bindPriceDetail(itemView, item.detail)
                    }
                }
            )
            addViewType(
                ViewTypeBuilder<CompleteOrderHeader.LongCompleteHeader>().apply {
                    setItemClass(CompleteOrderHeader.LongCompleteHeader::class.java)
                    setLayoutRes(CompleteOrderR.layout.item_price_detail_with_icon)
                    onUpdateContent { item ->
                        bindServiceDetail(itemView, item.detail)
                    }
                }
            )
        }.build()

    /**
     * Shows the order options list: MutableOption items use the editable layout and
     * ImmutableOption items the read-only one.
     */
    private val immutableOptionsAdapter =
        AdapterBuilder(listOf<OptionItem>()).apply {
            addViewType(
                ViewTypeBuilder<OptionItem.MutableOption>().apply {
                    setItemClass(OptionItem.MutableOption::class.java)
                    setLayoutRes(CompleteOrderR.layout.item_editable_option)
                    onUpdateContent { item ->
                        bindEditableOption(itemView, item.option)
                    }
                }
            )
            addViewType(
                ViewTypeBuilder<OptionItem.ImmutableOption>().apply {
                    setItemClass(OptionItem.ImmutableOption::class.java)
                    setLayoutRes(CompleteOrderR.layout.item_option)
                    onUpdateContent { item ->
                        bindOptionView(itemView, item.option)
                    }
                }
            )
        }.build()

    private fun bindOptions(mutable: List<CompleteOrderOption>?, immutable: List<CompleteOrderOption>?) {
        val mutableItems = mutable ?: emptyList()
        val immutableItems = immutable ?: emptyList()

        // A grid is used only when every option is read-only, with at most three columns, e.g. 2
        // options give 2 columns and 5 give 3. Otherwise, including when both lists are empty, one
        // column is used.
        binding.optionsSection.orderOptions.layoutManager = if (mutableItems.isEmpty() && immutableItems.isNotEmpty()) {
            GridLayoutManager(this, min(3, immutableItems.size))
        } else LinearLayoutManager(this)

        // Null lists count as empty, and editable options always come before read-only ones.
        val items = mutableItems.map { OptionItem.MutableOption(it) } +
                immutableItems.map { OptionItem.ImmutableOption(it) }

        immutableOptionsAdapter.setItems(items)
    }

    // region Toolbar

    private fun setupToolbar() {
        // The back arrow has an empty title and calls onBackPressed.
        val toolbar = toolbar
        toolbar.setBackNavigationTitle("", {
            onBackPressed()
        })
        // The title depends on whether the order is shared, and a non-blank driver status is added
        // in parentheses, e.g. title T with status S shows "T (S)".
        viewModel.driverStatusLive
            .observe(this, Observer {
                val title =
                    if (isSharedOrder) getString(StringsR.string.shared_order_completion) else getString(StringsR.string.order_completion)
                toolbar.setTitleText(
                    if (it.isNotBlank()) {
                        "$title ($it)"
                    } else title
                )
            })
    }

    /**
     * Searched from the window's root view, so the toolbar may sit outside this binding's own
     * layout. The cast throws if no view with that id is found.
     */
    private val toolbar: Toolbar
        get() = binding.root.rootView.findViewById<View>(WidgetsR.id.toolbar) as Toolbar

    // endregion

    private fun showContent() {
        // Hides the keyboard and moves focus to the scrim, so the price field gives up focus while
        // loading covers the content.
        KeyboardUtils.hideKeyboard(binding.priceSection.priceEditText)
        binding.contentScrim.requestFocus()
        binding.contentScrim.visibility = View.VISIBLE
        setProgressVisible(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the raw price text. bindPriceSection reads it back through savedState after the
        // activity is recreated.
        outState.putString("editable_price", binding.priceSection.priceEditText.rawText)
    }

    /**
     * Both kinds use the option's code as their key, so an editable and a read-only option with
     * the same code get the same key.
     */
    private sealed class OptionItem(private val itemKey: String) : KeyedItem(itemKey) {

        override val key: String get() = itemKey

        data class MutableOption(val option: CompleteOrderOption) : OptionItem(option.code)

        data class ImmutableOption(val option: CompleteOrderOption) : OptionItem(option.code)
    }
}
