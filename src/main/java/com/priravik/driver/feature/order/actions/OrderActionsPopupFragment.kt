/*
 * Shows the current order's actions as a bottom sheet list fed by an activity-scoped view model.
 * Each row's icon, title and click callback are derived from the action code through three
 * parallel `when` mappings. A click dismisses the sheet first and then runs the mapped callback.
 * Any view-model event also closes the sheet. The injected provider must be set before the view
 * model is first read.
 */
package com.priravik.driver.feature.order.actions

import javax.inject.Provider
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.AppState
import app.TypefaceHelper
import app.order.actions4.CancelOrderClickListener
import app.orderdetail.XmlIds
import drawables.DrawableIds
import app.resources3.StringIds
import app.ui.helpers.expandBottomSheet
import com.priravik.databinding.FragmentSlideMenuBinding
import com.priravik.databinding.ItemPhotoSourceBinding
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.driver.ui.listener.CallMeActionClick
import com.priravik.driver.ui.listener.CancelOrderClick
import com.priravik.driver.ui.listener.FiscalizeClick
import com.priravik.driver.ui.listener.NavigateListener
import com.priravik.driver.ui.listener.OrderClientClick
import com.priravik.driver.ui.listener.PrimaryActionListener
import com.priravik.driver.ui.listener.SecondaryActionListener
import com.priravik.driver.ui.listener.ShowDetailsListener
import com.priravik.driver.ui.listener.StartWaitActionClick
import com.priravik.driver.ui.listener.TimeActiveClick
import com.priravik.driver.ui.listener.WaitClientClick
import com.priravik.driver.ui.listener.WebLinkClickListener
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import divider.DividerDecorations
import javax.inject.Inject
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class OrderActionsPopupFragment : BaseBottomSheetFragment(XmlIds.orderActionsPopup) {

    /**
     * This provider must be injected before `viewModel` is first accessed, because the lazy
     * factory calls `get()` on it. The factory is only used when the activity has no instance yet.
     */
    @Inject
    lateinit var viewModelProvider: Provider<OrderActionsViewModel>

    /**
     * The view model is scoped to the activity rather than to this fragment, so a reopened popup
     * gets the same instance and its current actions.
     */
    private val viewModel: OrderActionsViewModel by activityViewModels {
        viewModelExtrasFactory { viewModelProvider.get() }
    }

    /**
     * This reads `requireView()`, so touching it before the view exists throws.
     */
    private val binding by viewBinding { FragmentSlideMenuBinding.bind(requireView()) }

    /**
     * Defines a single view type: every item is an OrderAction inflated from orderActionItem and
     * bound by bindActionView. The list starts empty until the view model submits one.
     */
    private val adapter = AdapterBuilder<OrderAction>(emptyList()).apply {
        addViewType(ViewTypeBuilder<OrderAction>().apply {
            itemClass = OrderAction::class.java
            layoutRes = XmlIds.orderActionItem
            content { action -> bindActionView(itemView, action) }
        })
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCloseEvents()
        setupActionList()
    }

    /**
     * Maps an action code to a click callback. Codes that carry data (the call targets and the
     * contract) are matched with `is` and pass along their client or URL. Any unmatched code gives
     * a null callback, so the row still closes the sheet but does nothing else.
     */
    private fun createClickListener(action: OrderAction): View.OnClickListener {
        // The component is looked up from the context each time a row is bound, not once per
        // fragment.
        val controlsComponent = ControlsComponent.from(requireContext())
        val callback = when (action.code) {
            OrderAction.ActionCode.Arrived -> CancelOrderClick(controlsComponent)
            OrderAction.ActionCode.Delivery -> CancelOrderClickListener(controlsComponent)
            OrderAction.ActionCode.Resume -> StartWaitActionClick(controlsComponent)
            OrderAction.ActionCode.StartMission -> TimeActiveClick(controlsComponent)
            OrderAction.ActionCode.WaitForCourier -> TimeActiveClick(controlsComponent)
            OrderAction.ActionCode.ClientChat -> PrimaryActionListener(controlsComponent)
            is OrderAction.ActionCode.CallToClient -> OrderClientClick(
                controlsComponent,
                AppState.currentOrderId,
                action.code.client
            )
            is OrderAction.ActionCode.CallToSender -> OrderClientClick(
                controlsComponent,
                AppState.currentOrderId,
                action.code.client
            )
            is OrderAction.ActionCode.CallToReceiver -> OrderClientClick(
                controlsComponent,
                AppState.currentOrderId,
                action.code.client
            )
            is OrderAction.ActionCode.CallToCreator -> OrderClientClick(
                controlsComponent,
                AppState.currentOrderId,
                action.code.client
            )
            OrderAction.ActionCode.OperatorChat -> SecondaryActionListener(controlsComponent)
            OrderAction.ActionCode.CallMe -> CallMeActionClick(controlsComponent)
            OrderAction.ActionCode.StructAddress -> NavigateListener(controlsComponent)
            OrderAction.ActionCode.Cancel -> WaitClientClick(controlsComponent)
            OrderAction.ActionCode.MoneyTransferToClient -> ShowDetailsListener(controlsComponent)
            OrderAction.ActionCode.Fiscalization -> FiscalizeClick(controlsComponent)
            is OrderAction.ActionCode.OpenContract -> WebLinkClickListener(controlsComponent, action.code.contractUrl)
            else -> null
        }
        // A listener is returned even when the callback is null, so every row is clickable.
        return View.OnClickListener { onActionClicked(callback, it) }
    }

    /**
     * The sheet is dismissed before the callback runs. The callback receives the clicked row view,
     * not the fragment.
     */
    private fun onActionClicked(callback: View.OnClickListener?, view: View) {
        dismiss()
        callback?.onClick(view)
    }

    /**
     * Returns 0 for codes it does not know, and bindActionView treats 0 as "no icon".
     */
    private fun getActionIconRes(action: OrderAction): Int = when (action.code) {
        OrderAction.ActionCode.Arrived -> DrawableIds.actionArrivedIcon
        OrderAction.ActionCode.Delivery -> DrawableIds.actionArrivedIcon
        OrderAction.ActionCode.Resume -> DrawableIds.actionStartIcon
        OrderAction.ActionCode.StartMission -> DrawableIds.actionStartIcon
        OrderAction.ActionCode.WaitForCourier -> DrawableIds.actionStartIcon
        OrderAction.ActionCode.ClientChat -> DrawableIds.actionChatIcon
        is OrderAction.ActionCode.CallToClient -> DrawableIds.actionCallIcon
        is OrderAction.ActionCode.CallToSender -> DrawableIds.actionCallIcon
        is OrderAction.ActionCode.CallToReceiver -> DrawableIds.actionCallIcon
        is OrderAction.ActionCode.CallToCreator -> DrawableIds.actionCallIcon
        OrderAction.ActionCode.OperatorChat -> DrawableIds.actionOperatorIcon
        OrderAction.ActionCode.CallMe -> DrawableIds.actionCallMeIcon
        OrderAction.ActionCode.StructAddress -> DrawableIds.actionAddressIcon
        OrderAction.ActionCode.Cancel -> DrawableIds.actionCancelIcon
        OrderAction.ActionCode.MoneyTransferToClient -> DrawableIds.actionMoneyIcon
        OrderAction.ActionCode.Fiscalization -> DrawableIds.actionFiscalizationIcon
        is OrderAction.ActionCode.OpenContract -> DrawableIds.actionContractIcon
        else -> 0
    }

    /**
     * Only a matched code yields a string resource; any other code leaves titleRes null.
     */
    private fun getActionTitle(action: OrderAction): String {
        val titleRes = when (action.code) {
            OrderAction.ActionCode.Arrived -> StringIds.oad_btn_confirmarrival
            OrderAction.ActionCode.Delivery -> StringIds.oad_confirm_delivery
            OrderAction.ActionCode.Resume -> StringIds.oap_action_waitStop
            OrderAction.ActionCode.StartMission -> StringIds.oad_btn_startorder
            OrderAction.ActionCode.WaitForCourier -> StringIds.oad_taximeter_state_title
            OrderAction.ActionCode.ClientChat -> StringIds.oad_normalmode_button_sendpush
            is OrderAction.ActionCode.CallToClient -> StringIds.oad_title_callclient
            is OrderAction.ActionCode.CallToSender -> StringIds.oad_calltosender
            is OrderAction.ActionCode.CallToReceiver -> StringIds.oad_calltoreceiver
            is OrderAction.ActionCode.CallToCreator -> StringIds.oad_calltocreator
            OrderAction.ActionCode.OperatorChat -> StringIds.oap_action_callOperator
            OrderAction.ActionCode.CallMe -> StringIds.oad_result_dialog_title_callback
            OrderAction.ActionCode.StructAddress -> StringIds.oap_action_route
            OrderAction.ActionCode.Cancel -> StringIds.oad_btn_cancel
            OrderAction.ActionCode.MoneyTransferToClient -> StringIds.oap_action_moneyPerfomed
            OrderAction.ActionCode.Fiscalization -> StringIds.oad_title_fiscalization
            is OrderAction.ActionCode.OpenContract -> StringIds.order_contract
            else -> null
        }
        // The action's own text wins. Otherwise the mapped resource is used, and an empty title is
        // the last resort. For example, a Cancel action with text "Stop" shows "Stop", while with
        // null text it shows oad_btn_cancel.
        return action.text ?: titleRes?.let(::getString) ?: ""
    }

    private fun bindActionView(itemView: View, action: OrderAction) {
        // The item binding is recreated on every bind; it only wraps the existing row views.
        val binding = ItemPhotoSourceBinding.bind(itemView)
        TypefaceHelper.applyFontsToViews(false, itemView)

        getActionIconRes(action).let {
            binding.ivActionIcon.setImageResource(it)
            // Resource 0 clears the image, and GONE removes its space so the title moves over.
            binding.ivActionIcon.visibility = if (it == 0) View.GONE else View.VISIBLE
        }
        binding.tvActionTitle.text = getActionTitle(action)
        // A new listener is set on every bind, replacing the one left on a recycled row, so clicks
        // always match the current action.
        binding.root.setOnClickListener(createClickListener(action))
    }

    private fun setupActionList() {
        // The predicate `index > 0` draws a divider for every row except the first. With three
        // rows, rows 1 and 2 get dividers.
        binding.recyclerView.addItemDecoration(DividerDecorations.create<OrderAction>(requireContext()) { _, index ->
            index > 0
        })
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each new
        // list replaces the adapter's contents, and the trailing block then expands the sheet so a
        // longer list is fully shown.
        viewModel.actions.observe(viewLifecycleOwner,) { actions ->
            adapter.submitList(actions) {
                expandBottomSheet()
            }
        }
    }

    private fun observeCloseEvents() {
        // The event's value is ignored; any emission closes the sheet.
        viewModel.events.observe(viewLifecycleOwner,) {
            // Dismissing closes only this popup, whether it was shown by the fragment manager or
            // as a navigation destination.
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Showing commits a fragment transaction, which throws once the manager's state has
            // been saved. In that case the call is dropped without showing anything.
            if (fragmentManager.isStateSaved) return
            // The tag lets the popup be looked up later by name through the fragment manager.
            OrderActionsPopupFragment().show(fragmentManager, "order_actions")
        }
    }
}
