/*
 * Shows the list of cancellation reasons for one order, lets the user pick a reason, type a reason
 * message or open the order-options editor, and submits the cancellation. The companion builds the
 * launch intent, whose extras are read lazily into fields and passed to the injected factory that
 * creates the view model. onCreate either closes the screen at once or inflates the layout and
 * subscribes to the view model's LiveData. That LiveData drives the reason list, the selected
 * reason's description, the button state, the progress bar and the errors, and a success event
 * closes the screen. Each reason row is bound by bindReasonItem, which writes typed text straight
 * back into that row's cancelOrderType.
 */
package com.quararo.cancel_order

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import api2.EditOrderLauncher
import app.AppState
import app.TypefaceHelper
import app.contracts.UiEvent
import app.driver.model.OrderTab
import app.exception.NetworkException
import app.orderdetail.IdIds as ViewIds
import app.intent.addNewTaskFlag
import app.intent.createIntent
import app.intent.pendingIntentFlags
import app.lanlanor.PushEvents
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.ui.widgets.setOnDoneAction
import cancelorder.CancelOrderItem
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.cancel_order_impl.databinding.ActivityCancelOrderBinding
import app.ui.list.InputDialogBinding
import device.hideKeyboard
import device.showKeyboard
import javax.inject.Inject
import layouts.CancelOrderLayouts

class CancelOrderActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The extra keys here must match the ones the lazy fields read, and a null orderId is read
         * back as 0 by orderId.
         */
        fun startCancelOrder(
            context: Context,
            orderId: Long?,
            zoneId: String?,
            orderType: OrderTab?,
            isNextOrder: Boolean,
            newTask: Boolean
        ) {
            val intent = createIntent(
                "id" to orderId,
                "zone_id" to zoneId,
                "order_type" to orderType,
                "is_next_order" to isNextOrder
            )
            intent.setClass(context, CancelOrderActivity::class.java)

            context.startActivity(if (newTask) intent.addNewTaskFlag() else intent)
        }

        /**
         * Only id and from_notification are set, so zoneId and orderType read as null and
         * isNextOrder as false. The request code is always 0, and Android treats intents that
         * differ only in extras as the same PendingIntent, so pendingIntentFlags decides whether a
         * newer order id replaces an older one.
         */
        fun createPendingIntent(
            context: Context,
            orderId: Long?
        ): PendingIntent {
            val intent = createIntent(
                "id" to orderId,
                "from_notification" to true
            )
            intent.setClass(context, CancelOrderActivity::class.java)
            return PendingIntent.getActivity(
                context,
                0,
                intent.addNewTaskFlag(),
                pendingIntentFlags()
            )
        }
    }

    // The id may arrive either as a string or as a long extra
    private val orderId: Long by lazy {
        // A string such as "42" gives 42, and a non-numeric string throws NumberFormatException.
        // When the extra is a Long, getStringExtra returns null and the long value is used. A
        // missing extra gives 0, which makes shouldFinishEarly true.
        intent.getStringExtra("id")?.toLong() ?: intent.getLongExtra("id", 0L)
    }
    private val zoneId: String? by lazy { intent.getStringExtra("zone_id") }
    private val orderType: OrderTab? by lazy { intent.getSerializableExtra("order_type") as OrderTab? }
    private val fromNotification: Boolean by lazy { intent.getBooleanExtra("from_notification", false) }
    private val isNextOrder: Boolean by lazy { intent.getBooleanExtra("is_next_order", false) }
    @Inject lateinit var appEvent: PushEvents

    private lateinit var binding: ActivityCancelOrderBinding
    /**
     * The factory ignores modelClass and always returns a CancelOrderViewModel, which is built on
     * first access from the lazy intent fields. The view model must not be touched before
     * viewModelFactory is injected, or the lateinit access throws.
     */
    private val viewModel: CancelOrderViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(orderId, zoneId, orderType, fromNotification, isNextOrder) as T
        }
    }
    @Inject lateinit var viewModelFactory: CancelOrderViewModel.Factory
    @Inject lateinit var orderOptionsEditFeature: EditOrderLauncher

    private val toolbar: Toolbar
        get() = binding.root.findViewById(ViewIds.toolbar)
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(ViewIds.progressIndicator)
    /**
     * Rows are matched by key for diffing and share one view type, and every content update
     * rebinds the row through bindReasonItem.
     */
    private val adapter: BuiltListAdapter<CancelOrderItem> = AdapterBuilder(emptyList<CancelOrderItem>()).apply {
        setItemCallback(
            DiffBuilder<CancelOrderItem>().apply {
                setAreItemsTheSame { item1: CancelOrderItem, item2: CancelOrderItem -> item1.key == item2.key }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<CancelOrderItem>().apply {
                setItemClass(CancelOrderItem::class.java)
                setLayoutRes(CancelOrderLayouts.reasonItem)
                setUpdateContent { item: CancelOrderItem -> bindReasonItem(itemView, item) }
            }
        )
    }.build()

    /**
     * MY_ADVANCE orders never finish early. For any other type, the screen finishes early if
     * vibration is off or the id is 0. For example, orderType null with orderId 0 gives true.
     */
    private val shouldFinishEarly: Boolean
        get() = orderType != OrderTab.MY_ADVANCE && (!AppState.isVibrationEnabled || orderId == 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This returns before binding is assigned, so nothing after it may run. A next order opens
        // the screen even when shouldFinishEarly is true.
        if (shouldFinishEarly && !isNextOrder) {
            appEvent.postEffect(UiEvent.TextMessage(getString(StringIds.cancelOrderUnavailable)))
            finish()
            return
        }
        // When inflation yields null, onCreate stops and no observers are attached.
        binding = this.inflateBinding(ActivityCancelOrderBinding::inflate, false) ?: return
        TypefaceHelper.applyRegularFontIfNeeded(true, binding.subtitleText)
        observeErrors()
        setupToolbar()
        setupCancelButton()
        setupDescription()
        setupList()
        // This is a second error channel, shown via toString, separate from the error LiveData
        // handled in observeErrors.
        viewModel.errorEventLive.observe(this) {
            showSnackbar(it.toString())
        }

        viewModel.successEventLive.observe(this) {
            finish()
        }
    }

    /**
     * The view returned is the description block while a reason with a description is shown, and
     * otherwise the cancel button.
     */
    override fun getTargetView(): View {
        return if (binding.descriptionContainer.isVisible) binding.descriptionContainer else binding.bCancelOrder
    }

    private fun observeErrors() {
        // A non-silent NetworkException with a non-empty message shows that message. A silent one,
        // or an empty message, falls back to getErrorMessage, and a null result shows nothing.
        viewModel.error.observe(this) {
            ((it as? NetworkException)?.takeIf { !it.isSilent }?.message?.takeIf { it.isNotEmpty() }
                ?: getErrorMessage(it))?.let { showSnackbar(it) }
        }
        viewModel.messageRequiredEventLive.observe(this) {
            showSnackbar(getString(StringIds.reasonMessageRequired))
        }
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(StringIds.cancelOrderTitle, { onBackPressed() })
        viewModel.isLoading.observe(this) {
            progressIndicator.isVisible = it
        }
    }

    private fun setupDescription() {
        TypefaceHelper.applyRegularFontIfNeeded(true, binding.titleText)
        binding.bCallToClient.setOnClickListener { onCallClientClicked(it) }
        viewModel.selectedTypeLive.observe(this) {
            // With no reason selected, the description block stays hidden and the title and button
            // are left as they were.
            if (it == null) {
                binding.descriptionContainer.isVisible = false
                return@observe
            }
            binding.titleText.text = it.description ?: ""
            binding.bCallToClient.isVisible = it.canCallToClient
            binding.descriptionContainer.isVisible = true
        }
    }

    private fun onCallClientClicked(view: View) {
        viewModel.checkOrderStatus()
    }

    private fun setupList() {
        // With no item animator, rows rebound after each selection change are redrawn without
        // change animations.
        binding.itemList.itemAnimator = null
        binding.itemList.adapter = adapter
        viewModel.cancelTypesLive.observe(this) {
            adapter.submitList(it)
        }
    }

    private fun setupCancelButton() {
        TypefaceHelper.applyBoldFontDefault(binding.bCancelOrder)
        binding.bCancelOrder.setOnClickListener { onSubmitClicked(it) }
        viewModel.canCancel.observe(this) {
            binding.bCancelOrder.isEnabled = it
        }
    }

    private fun onSubmitClicked(view: View) {
        viewModel.confirmCancel()
    }

    private fun bindReasonItem(itemView: View, item: CancelOrderItem) {
        TypefaceHelper.applyFontsToViews(true, itemView)
        val itemBinding = InputDialogBinding.bind(itemView)
        itemBinding.radioOption.text = item.cancelOrderType.title
        itemBinding.radioOption.isChecked = item.selected
        itemBinding.radioOption.setOnClickListener { onItemSelected(item, it) }
        itemBinding.submitButton.setOnClickListener { onEditOptionsClicked(it) }
        // The edit-options button only appears on the selected row, and only when its type allows
        // editing options.
        itemBinding.submitButton.isVisible = item.selected && item.cancelOrderType.canEditOptions
        itemBinding.inputLayout.setOnClickListener { onClearReasonClicked(itemBinding, it) }
        (itemBinding.inputField.tag as? TextWatcher)?.let { itemBinding.inputField.removeTextChangedListener(it) }
        itemBinding.inputField.setText(item.cancelOrderType.reasonMessage)
        itemBinding.inputField.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each keystroke is written straight into the item's cancelOrderType object,
                    // not through the view model.
                    item.cancelOrderType.reasonMessage =
                        s?.toString() ?: ""
                }
            }.also { itemBinding.inputField.tag = it }
        )
        itemBinding.inputField.setOnDoneAction(4) {
            itemBinding.inputField.hideKeyboard()
            // Pressing done hides the keyboard and triggers the same path as tapping the cancel
            // button.
            binding.bCancelOrder.performClick()
        }
        itemBinding.inputField.setOnFocusChangeListener { view, hasFocus ->
            onReasonFocusChanged(itemBinding, view, hasFocus)
        }
        // The message field is shown only for the selected reason whose type requires a message.
        itemBinding.inputLayout.isVisible = item.selected && item.cancelOrderType.requireEnterMessage
    }

    private fun onReasonFocusChanged(itemBinding: InputDialogBinding, view: View, hasFocus: Boolean) {
        if (hasFocus.not()) {
            itemBinding.inputField.hideKeyboard()
        }
        // The input layout's activated state follows the field's focus.
        itemBinding.inputLayout.isActivated = hasFocus
    }

    private fun onClearReasonClicked(itemBinding: InputDialogBinding, view: View) {
        itemBinding.inputField.showKeyboard()
    }

    private fun onItemSelected(item: CancelOrderItem, view: View) {
        viewModel.selectCancelType(item.cancelOrderType)
    }

    private fun onEditOptionsClicked(view: View) {
        // The options editor opens for this order with the fixed argument "default".
        orderOptionsEditFeature.start(this, orderId, "default")
    }
}
