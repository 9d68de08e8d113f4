/*
 * Shows the cash-out methods held by a view model that the hosting activity shares, and reports
 * the user's choice back to it. onViewCreated wires four observers. Navigation events open the
 * confirm screen, progress toggles a spinner, error state fills and shows an error panel, and the
 * method list feeds a RecyclerView adapter. Swiping the sheet to hidden and cancelling the dialog
 * both call the activity's back press.
 */
package com.quararo.calsavo.cashout

import by.kirich1409.viewbindingdelegate.viewBinding
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.resources3.StringIds
import app.ui.binding2.FragmentCashOutCalsavoMethodsBinding
import app.ui.binding2.ItemCashOutCalsavoMethodBinding
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import viewmodel.CashOutKasproViewModel
import javax.inject.Inject
import javax.inject.Provider
import calsavo.entity.CashOutMethodEntity
import ui.BaseBottomSheetFragment
import ui.sheet.DialogSheetCallback

class CashOutCalsavoMethodsFragment : BaseBottomSheetFragment(R.layout.fragment_cash_out_calsavo_methods) {
    private val binding by viewBinding { FragmentCashOutCalsavoMethodsBinding.bind(requireView()) }

    @Inject lateinit var viewModelProvider: Provider<CashOutKasproViewModel>

    /**
     * The factory ignores modelClass and returns whatever the injected provider gives.
     * activityViewModels calls it only when the activity has no model of this type yet, so
     * fragments in that activity share one instance. viewModelProvider must be injected before
     * viewModel is first read.
     */
    private val viewModel by activityViewModels<CashOutKasproViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelProvider.get() as T
            }
        }
    }

    // Leaves the screen once the sheet has been swiped away
    private val sheetCallback = object : DialogSheetCallback(this) {
        override fun onStateChanged(view: View, newState: Int) {
            super.onStateChanged(view, newState)
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Starts from an empty list and binds each row through bindMethodItem. viewModel is only
     * touched when a row is clicked.
     */
    private val adapter = AdapterBuilder(emptyList<CashOutMethodEntity>()).apply {
        addViewType(
            ViewTypeBuilder<CashOutMethodEntity>().apply {
                itemClass(CashOutMethodEntity::class.java)
                layoutRes(R.layout.item_cash_out_calsavo_method)
                content { method ->
                    bindMethodItem(itemView, method)
                }
            }
        )
    }.build()

    override val sheetConfig: DialogSheetCallback get() = sheetCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, view)
        observeNavigation()
        observeProgress()
        observeErrorAndVisibility()
        observeMethods()
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(viewLifecycleOwner) {
            // The emitted value is ignored, and any emission leads to the confirm screen.
            navigateIfDestinationExists(CashOutCalsavoMethodsFragmentDirections.toConfirmCashOut())
        }
    }

    private fun observeProgress() {
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.progress.isVisible = it
        }
    }

    private fun observeErrorAndVisibility() {
        binding.error.confirmButton.setOnClickListener {
            // The error panel's button reuses onConfirm as its retry action.
            viewModel.onConfirm()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            // A null error falls back to the generic error_message string, so the panel never
            // keeps text from an earlier error.
            binding.error.errorText.text = (it?.let { error -> requireContext().getErrorMessage(error) } ?: getString(StringIds.error_message))
        }
        viewModel.errorVisibility.observe(viewLifecycleOwner) {
            binding.error.root.isVisible = it
        }
    }

    private fun observeMethods() {
        binding.rvMethods.adapter = adapter
        viewModel.methods.observe(viewLifecycleOwner) { methods ->
            adapter.submitList(methods) {
                binding.tvChangeMethod.isVisible = methods.isNotEmpty()
                binding.rvMethods.isVisible = methods.isNotEmpty()
                expandBottomSheet()
            }
        }
    }

    private fun bindMethodItem(itemView: View, item: CashOutMethodEntity) {
        // This runs on every bind. Replacing the click listener each time makes a recycled row
        // report the item it currently shows.
        TypefaceHelper.applyFontsToViews(false, itemView)
        ItemCashOutCalsavoMethodBinding.bind(itemView).run {
            title.text = item.name
            root.setOnClickListener {
                viewModel.onMethodSelected(item)
            }
        }
    }

    /**
     * Cancelling by back or an outside touch also leaves the screen, in the same way as the hidden
     * state in sheetCallback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        requireActivity().onBackPressed()
    }
}
