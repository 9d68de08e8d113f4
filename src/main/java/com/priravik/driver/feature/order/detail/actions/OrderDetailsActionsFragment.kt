/*
 * Shows the available order actions as a list in a bottom sheet, with each row's icon and label
 * picked by the action's code. The list comes from OrderViewModel's state. Tapping a row passes
 * that item to performAction. Each value the view model then emits on events closes the sheet and
 * is sent to the parent under the "actions_result" key. The injected factory must be set before
 * the view model is first read, which happens in onViewCreated.
 */
package com.priravik.driver.feature.order.detail.actions

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.TypefaceHelper
import app.order.detail.OrderViewModel
import app.orderdetail.XmlIds
import app.resources3.DrawableIds
import app.resources3.StringIds
import app.ui.helpers.expandBottomSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import com.priravik.databinding.FragmentSlideMenuBinding
import com.priravik.databinding.ItemPhotoSourceBinding
import com.priravik.driver.feature.order.actions.OrderAction
import divider.DividerDecorations
import javax.inject.Inject
import ui.BaseBottomSheetFragment

class OrderDetailsActionsFragment : BaseBottomSheetFragment(XmlIds.w) {

    /**
     * Read lazily inside factoryProducer, so it must be injected before viewModel is first
     * accessed; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: OrderViewModel.ViewModelFactory

    // The view model is created from the saved state handle of the creation extras
    private val viewModel: OrderViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The cast holds because this factory is only requested through the viewModels
                 * delegate for OrderViewModel.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    )

    /**
     * Binds to the view the base class already inflated; requireView throws if this is read before
     * the view exists or after it is destroyed.
     */
    private val binding by viewBinding { FragmentSlideMenuBinding.bind(requireView()) }

    /**
     * Built at construction time with an empty list and a single view type, so no rows appear
     * until the first submitList call.
     */
    private val adapter = AdapterBuilder<OrderAction>(emptyList()).apply {
        addViewType(
            ViewTypeBuilder<OrderAction>().apply {
                setItemClass(OrderAction::class.java)
                setLayoutRes(XmlIds.x)
                onUpdateContent { item ->
                    TypefaceHelper.applyFontsToViews(false, itemView)
                    ItemPhotoSourceBinding.bind(itemView).apply {
                        // Any other code matches no branch, and neither image nor text is set
                        // here.
                        when (item.code) {
                            is OrderAction.ActionCode.Unload -> {
                                image.setImageResource(DrawableIds.unload)
                                text.setText(StringIds.unload)
                            }
                            is OrderAction.ActionCode.Photo -> {
                                image.setImageResource(DrawableIds.photo)
                                text.setText(StringIds.photo)
                            }
                            is OrderAction.ActionCode.CallToClient -> {
                                image.setImageResource(DrawableIds.callToClient)
                                text.setText(StringIds.callToClient)
                            }
                            is OrderAction.ActionCode.ClientChat -> {
                                image.setImageResource(DrawableIds.clientChat)
                                text.setText(StringIds.clientChat)
                            }
                            is OrderAction.ActionCode.OperatorChat -> {
                                image.setImageResource(DrawableIds.operatorChat)
                                text.setText(StringIds.operatorChat)
                            }
                            is OrderAction.ActionCode.MoneyTransferToClient -> {
                                image.setImageResource(DrawableIds.moneyTransferToClient)
                                text.setText(StringIds.moneyTransferToClient)
                            }
                            is OrderAction.ActionCode.Hold -> {
                                image.setImageResource(DrawableIds.hold)
                                text.setText(StringIds.hold)
                            }
                            is OrderAction.ActionCode.Complete -> {
                                image.setImageResource(DrawableIds.complete)
                                text.setText(StringIds.complete)
                            }
                            is OrderAction.ActionCode.Fiscalization -> {
                                image.setImageResource(DrawableIds.fiscalization)
                                text.setText(StringIds.fiscalization)
                            }
                            is OrderAction.ActionCode.Pickup -> {
                                image.setImageResource(DrawableIds.pickup)
                                text.setText(StringIds.pickup)
                            }
                            else -> Unit
                        }
                        // The listener captures this row's item and only forwards it. The sheet
                        // closes later, when the view model emits on events.
                        root.setOnClickListener { viewModel.performAction(item) }
                    }
                }
            }
        )
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The predicate ignores its first argument and returns true only for a positive second
        // argument. For example, count 0 gives false.
        binding.recyclerView.addItemDecoration(
            DividerDecorations.createDivider<OrderAction>(requireContext(), predicate = { _, count -> count > 0 })
        )
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner drops the observers when the view is destroyed, so a
        // recreated view gets one fresh pair instead of duplicates.
        viewModel.state.observe(viewLifecycleOwner) {
            // expandBottomSheet runs in the commit callback, which means after each newly
            // submitted list has been applied.
            adapter.submitList(it) {
                expandBottomSheet()
            }
        }
        // The sheet is popped before the result is set. The result is delivered to whichever
        // listener is registered for "actions_result", so that key and "selected_action_code" must
        // match the receiver's. bundleOf throws IllegalArgumentException for a value type that a
        // Bundle cannot hold.
        viewModel.events.observe(viewLifecycleOwner) { code ->
            findNavController().popBackStack()
            setFragmentResult(
                "actions_result",
                bundleOf("selected_action_code" to code)
            )
        }
    }

    /**
     * Declares an empty companion object that adds no members.
     */
    companion object
}
