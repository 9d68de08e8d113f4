/*
 * A bottom sheet lists top-up payment methods and sends taps to an OrganizationState view model
 * that is shared with the activity. onViewCreated registers navigation, progress, selected-method
 * and method-list observers, each tied to the view lifecycle. LiveData from the view model sets
 * what is visible in the sheet and when it navigates. Hiding the sheet and cancelling the dialog
 * both end in the activity's onBackPressed.
 */
package com.quararo.calsavo.topup

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.ViewTypeBuilder
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.screen.calsavo_impl.R
import com.priravik.screen.calsavo_impl.databinding.FragmentTopUpCalsavoMethodsBinding
import app.ui.binding2.IconTextBinding
import drawables.DrawableIds
import calsavo.entity.PaymentMethodEntity
import calsavo.entity.PaymentMethodEntity.PaymentChannel
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import javax.inject.Inject
import javax.inject.Provider
import app.ui.extensions.navigateIfDestinationExists
import ui.sheet.DialogSheetCallback
import viewmodel.OrganizationState
import app.resources3.StringIds
import ui.BaseBottomSheetFragment

class TopUpCalsavoMethodsFragment : BaseBottomSheetFragment(R.layout.fragment_top_up_calsavo_methods) {
    @Inject
    lateinit var viewModelProvider: Provider<OrganizationState>

    // Shared with the activity; the instance comes from the injected provider
    private val viewModel: OrganizationState by activityViewModels {
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and extras and casts whatever the provider returns to
             * T without a check; the activity's store calls it only when it holds no instance yet.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    }

    /**
     * Binding goes through requireView, so it is only usable between onViewCreated and the view's
     * destruction.
     */
    private val binding by viewBinding { FragmentTopUpCalsavoMethodsBinding.bind(requireView()) }

    private val sheetCallback = object : DialogSheetCallback(this) {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            super.onStateChanged(bottomSheet, newState)
            // A hidden sheet closes the screen
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                requireActivity().onBackPressed()
        }
    }

    /**
     * The same sheetCallback object is returned on every read, not a new one.
     */
    override val sheetConfig: DialogSheetCallback
        get() = sheetCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fonts are applied once to the whole sheet here; rows get theirs separately when they
        // bind.
        TypefaceHelper.applyFontsToViews(false, view)
        observeNavigation()
        observeProgress()
        observeSelectedMethod()
        observeMethods()
    }

    /**
     * Cancelling the dialog leads to the same back press as hiding the sheet.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        requireActivity().onBackPressed()
    }

    private fun observeSelectedMethod() {
        binding.selectedMethod.icon.setOnClickListener {
            viewModel.onChangeMethodClick()
        }
        // An emitted null error still sets the label, to the default message rather than a blank.
        viewModel.error.observe(viewLifecycleOwner) { exception ->
            binding.selectedMethod.label.text = exception?.let { requireContext().getErrorMessage(it) } ?: getString(StringIds.defaultErrorMessage)
        }
        viewModel.hasSelectedMethod.observe(viewLifecycleOwner) { hasSelectedMethod ->
            binding.selectedMethod.root.visibility = if (hasSelectedMethod) View.VISIBLE else View.GONE
        }
    }

    /**
     * The adapter is built as a field before any view exists, so it outlives each view and is
     * reattached in observeMethods.
     */
    private val adapter: BuiltListAdapter<PaymentMethodEntity> = AdapterBuilder<PaymentMethodEntity>(emptyList()).apply {
        addViewType(ViewTypeBuilder<PaymentMethodEntity>().apply {
            itemClass(PaymentMethodEntity::class.java)
            setLayoutRes(R.layout.item_icon_text)
            // Each click listener captures the method of its own row, so a tap reports the item
            // that was bound last.
            content { method: PaymentMethodEntity ->
                TypefaceHelper.applyFontsToViews(false, itemView)
                val item = IconTextBinding.bind(itemView)
                // Icon per payment channel
                item.icon.setImageResource(
                    when (method.code) {
                        PaymentChannel.MinimartChannel -> DrawableIds.minimart
                        PaymentChannel.MobileChannel -> DrawableIds.mobile
                        PaymentChannel.InternetChannel -> DrawableIds.internet
                        PaymentChannel.SmsChannel -> DrawableIds.sms
                        PaymentChannel.AtmChannel -> DrawableIds.atm
                        else -> DrawableIds.fallback
                    }
                )
                item.label.text = method.name
                item.root.setOnClickListener {
                    viewModel.onMethodSelected(method)
                }
            }
        })
    }.build()

    private fun observeMethods() {
        // The adapter is set again on each new view because the RecyclerView is recreated while
        // the adapter is not.
        binding.rvMethods.adapter = adapter
        viewModel.methods.observe(viewLifecycleOwner) { methods ->
            adapter.submitList(methods) {
                binding.tvChangeMethod.visibility = if (methods.isNotEmpty()) View.VISIBLE else View.GONE
                binding.rvMethods.visibility = if (methods.isNotEmpty()) View.VISIBLE else View.GONE
                expandBottomSheet()
            }
        }
    }

    private fun observeNavigation() {
        // Every emission navigates: navigateToMethods goes to the default screen and
        // navigateToInfo goes to the alternate one.
        viewModel.navigateToMethods.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(TopUpTypeScreens.createDefault())
        }
        viewModel.navigateToInfo.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(TopUpTypeScreens.createAlternate())
        }
    }

    private fun observeProgress() {
        // The empty-progress view tracks the flag exactly and is shown only while progress is
        // true.
        viewModel.progress.observe(viewLifecycleOwner) { progress ->
            binding.emptyProgress.visibility = if (progress) View.VISIBLE else View.GONE
        }
    }
}
