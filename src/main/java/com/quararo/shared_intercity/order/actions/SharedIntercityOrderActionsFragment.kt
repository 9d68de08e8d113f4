/*
 * Shows the actions available for an order in a bottom sheet, driven by OrderActionsViewModel.
 * Tapping a row hands the action to the view model, which answers through LiveData events observed
 * in onViewCreated. Those events show an error snackbar, open a cancel confirmation dialog,
 * navigate to the cancel screen once a cancel reason arrives, or open the address picker and close
 * the sheet. The order id comes from the navigation arguments and is attached to the analytics
 * events.
 */
package com.quararo.shared_intercity.order.actions

import adapter.AdapterBuilder
import analytics.EventTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.AppState
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.analytics4.StatusEventReporter
import app.order.factory.FeedbackDialogs
import app.orderdetail.XmlIds
import app.resources3.StringIds
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.databinding.FragmentSlideMenuBinding
import databinding.ItemPhotoSourceBinding
import javax.inject.Inject
import resources.DrawableIds
import ui.BaseBottomSheetFragment

class SharedIntercityOrderActionsFragment : BaseBottomSheetFragment(XmlIds.fragmentSlideMenu) {

	@Inject	lateinit var viewModelFactory: OrderActionsViewModel.ViewModelFactory
	@Inject	lateinit var analytics: EventTracker
	@Inject	lateinit var navigatorFeature: FeedbackDialogs
	private val navArgs: SharedIntercityOrderActionsFragmentArgs by navArgs()
	/**
	 * The injected factory gets a SavedStateHandle built from the creation extras, so the view
	 * model can read the navigation arguments. viewModelFactory must be injected before viewModel
	 * is first read.
	 */
	private val viewModel by viewModels<OrderActionsViewModel>(factoryProducer = {
		// Builds the view model from a SavedStateHandle taken from the creation extras
		object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
				return viewModelFactory.create(extras.createSavedStateHandle()) as T
			}
		}
	})
	/**
	 * Each row shows an icon and title chosen by the action code. Codes other than StructAddress
	 * and Delivery get image resource 0 and an empty title.
	 */
	private val adapter = AdapterBuilder<OrderAction>()
		.addViewType {
			layoutRes = XmlIds.itemPhotoSource
			onUpdateContent { item ->
				TypefaceHelper.applyFontsToViews(true, itemView)
				val binding = ItemPhotoSourceBinding.bind(itemView)
				binding.icon.setImageResource(when (item.code) {
					is OrderAction.ActionCode.StructAddress -> DrawableIds.structAddressIcon
					is OrderAction.ActionCode.Delivery -> DrawableIds.deliveryIcon
					else -> 0
				})
				binding.title.text = when (item.code) {
					is OrderAction.ActionCode.StructAddress -> getString(StringIds.structAddressActionTitle)
					is OrderAction.ActionCode.Delivery -> getString(StringIds.deliveryActionTitle)
					else -> ""
				}
				// A tap only forwards the action, and its outcome comes back through the view
				// model events observed in onViewCreated.
				binding.root.setOnClickListener { viewModel.performAction(item) }
			}
		}
		.build()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupList()

		viewModel.error.observe(viewLifecycleOwner) {
			val context = requireContext()
			// An error that yields no message is dropped without a snackbar.
			val message = context.getErrorMessage(it) ?: return@observe
			showSnackbar(message)
		}
		viewModel.callEvent.observe(viewLifecycleOwner) {
			showCancelDialog()
		}
		// The emitted reason is not read, so any emission triggers navigation to the cancel
		// destination.
		viewModel.cancelReason.observe(viewLifecycleOwner) {
			navigateIfDestinationExists(OrderActionsNavigation.createDestination())
		}
		// Logs the navigator event with the drive status and order id, then opens the address
		// picker. The picker uses the activity's fragment manager because this sheet is dismissed
		// right after.
		viewModel.backEvent.observe(viewLifecycleOwner) {
			analytics.logEventWithParams(
				"bNavigatorActive",
				StatusEventReporter.createDriveStatus(AppState.paymentNote)
					.withParam("id_order", navArgs.orderId.toString())
			)
			val manager = requireActivity().supportFragmentManager
			navigatorFeature.showPickAddress(manager, navArgs.orderId)
			dismiss()
		}
	}

	/**
	 * On the neutral button the dialog pops the back stack. On the positive button it logs the
	 * cancel and asks the view model for a cancel reason, whose arrival then triggers the
	 * navigation set up in onViewCreated.
	 */
	private fun showCancelDialog() {
		analytics.logEventWithParam("bOrderRequestCancel", "oid", navArgs.orderId.toString())
		val context = requireContext()
		MessageDialog.Builder(context)
			.setTitleRes(StringIds.cancelOrderTitle)
			.setMessageRes(StringIds.cancelOrderMessage)
			.setNeutralTextRes(StringIds.cancelOrderNeutralButton)
			.setPositiveTextRes(StringIds.cancelOrderPositiveButton)
			.setNeutralCallback {
				findNavController().popBackStack()
			}
			.setPositiveCallback {
				analytics.logEventWithParams(
					"sOrderCancel",
					StatusEventReporter.createDriveStatus(AppState.paymentNote)
						.withParam("id_order", navArgs.orderId.toString())
				)
				viewModel.loadCancelReason()
			}
			.showTracked()
	}

	/**
	 * Requires the view to exist. The bottom sheet is expanded in the callback passed with each
	 * submitted list, so it expands again every time the actions change.
	 */
	private fun setupList() {
		val binding = FragmentSlideMenuBinding.bind(requireView())
		binding.recyclerView.adapter = adapter
		viewModel.actions.observe(viewLifecycleOwner) {
			adapter.submitList(it) {
				expandBottomSheet()
			}
		}
	}
}
