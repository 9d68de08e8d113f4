/*
 * Shows a bottom sheet that lists addresses from PickNavigatorViewModel and passes the tapped one
 * back to that view model. The fragment only renders and forwards; the view model decides what
 * follows and signals it through LiveData. Those signals can show a navigator picker, launch a
 * navigation app, show an error snackbar or close the sheet. All observers are tied to the view
 * lifecycle, so they stop when the view is destroyed.
 */
package com.quararo.navigator

import adapter.AdapterBuilder
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.order.factory.FeedbackDialogs
import app.res.values.FontManager
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import app.ui.helpers.launchNavigator
import app.ui.helpers.showSnackbar
import by.kirich1409.viewbindingdelegate.viewBinding
import com.priravik.R
import com.priravik.databinding.FragmentSlideMenuBinding
import com.priravik.databinding.ItemPhotoSourceBinding
import com.priravik.remote.dto.order.Address
import javax.inject.Inject
import ui.BaseBottomSheetFragment

class PickAddressFragment: BaseBottomSheetFragment(R.layout.fragment_slide_menu) {

    /**
     * Used by the viewModel factory below, so it must be injected before viewModel is first read
     * in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: PickNavigatorViewModel.PickNavigatorViewModelAssistedFactory

    @Inject
    lateinit var navigatorFeature: FeedbackDialogs

    private

    val viewModel: PickNavigatorViewModel by viewModels {
        // Creates the view model from the saved state carried by the creation extras
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }

    private val binding by viewBinding { FragmentSlideMenuBinding.bind(it.requireView()) }

    /**
     * Built once per fragment with an empty list and one view type; rows only appear after the
     * addresses observer submits data.
     */
    private val adapter =
        AdapterBuilder<Address>(emptyList())
            .addViewType {
                setItemClass(Address::class.java)
                setLayoutRes(R.layout.order_action_item)
                content { address ->
                    bindAddress(itemView, address)
                }
            }.build()

    /**
     * Hides the row's icon, shows the address's main line, and sends the whole address to the view
     * model on tap.
     */
    private fun bindAddress(itemView: View, address: Address) {
        FontManager.applyFont(itemView)
        with(ItemPhotoSourceBinding.bind(itemView)) {
            ivActionIcon.visibility = View.GONE
            tvAddress.text = address.mainAddress
            root.setOnClickListener {
                viewModel.selectAddress(address)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FontManager.applyFont(view)

        with (binding) {
            recyclerView.adapter = adapter
        }

        viewModel.addresses.observe(viewLifecycleOwner) {
            // The sheet expands in the commit callback, so it opens only after the new rows are in
            // the adapter.
            adapter.submitList(it) {
                expandBottomSheet()
            }
        }

        viewModel.location.observe(viewLifecycleOwner) { location ->
            (requireActivity() as? FragmentActivity)
                ?.let {
                    // A null location throws here instead of opening the picker.
                    navigatorFeature.showPickNavigator(it.supportFragmentManager, location!!)
                }
        }

        viewModel.close.observe(viewLifecycleOwner) {
            dismiss()
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // Errors with no mapped message are dropped without a snackbar.
            getErrorMessage(requireContext(), it!!)?.let { message ->
                requireActivity().showSnackbar(message)
            }
        }

        // A successful launch closes the sheet; a failed one hands the same location back to the
        // view model.
        viewModel.navigatorEvent.observe(viewLifecycleOwner) { (package_, location) ->
            requireContext().launchNavigator(
                package_,
                location!!,
                onSuccess = ::dismiss,
                onFailure = {
                    viewModel.onLocationUpdated(location)
                }
            )
        }
    }


}
