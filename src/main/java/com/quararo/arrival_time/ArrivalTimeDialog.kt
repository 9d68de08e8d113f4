/*
 * Shows a dialog where the user changes a minutes value with decrease and increase buttons, then
 * saves or cancels it. onCreateDialog inflates the layout, wires button clicks and dialog
 * callbacks to view model events, and observes the view model's error, state and effects streams.
 * State updates drive the button enablement and the minutes text, and a CloseScreen effect
 * dismisses the dialog. The binding lives from onCreateDialog until onDismiss.
 */
package com.quararo.arrival_time

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.contracts.ViewSource
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import databinding.DialogArrivalTimeBinding
import javax.inject.Provider
import javax.inject.Inject
import ui.BaseFragment

class ArrivalTimeDialog : BaseFragment(), ViewSource {

    /**
     * Must be injected before viewModel is first read, which happens in bindViews during
     * onCreateDialog.
     */
    @Inject
    lateinit var viewModelProvider: Provider<ArrivalTimeViewModel>

    // The view model instance is taken from the injected provider
    private val viewModel: ArrivalTimeViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The provider ignores modelClass and always returns an ArrivalTimeViewModel, so
                 * the cast is unchecked.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                    viewModelProvider.get() as T
            }
        },
    )

    /**
     * Non-null only between onCreateDialog and onDismiss.
     */
    private var binding: DialogArrivalTimeBinding? = null

    override fun onDismiss(dialog: DialogInterface) {
        binding = null
        super.onDismiss(dialog)
    }

    private fun bindViews() {
        // Without a binding, no listeners or observers are registered.
        val binding = binding ?: return

        TypefaceHelper.applyFontsToViews(false, binding.root)

        binding.decreaseButton.setOnClickListener(::onPrimaryClick)
        binding.increaseButton.setOnClickListener(::onSecondaryClick)

        // No snackbar is shown when getErrorMessage yields null for the error.
        viewModel.error.observe(this) { value ->
            requireContext().getErrorMessage(value!!)?.let { errorMessage -> showSnackbar(errorMessage) }
        }

        viewModel.state.observe(this) { value ->
            value ?: return@observe
            binding.decreaseButton.isEnabled = value.isEnabledDecrease
            binding.increaseButton.isEnabled = value.isEnabledIncrease
            binding.minutesText.text = value.minutes.toString()
        }

        viewModel.effects.observe(this) { value ->
            when (value) {
                is ArrivalTimeViewModel.ArrivalTimeEffect.ShowActivitySnack -> requireActivity().showSnackbar(value.message)
                is ArrivalTimeViewModel.ArrivalTimeEffect.CloseScreen -> dismiss()
            }
        }
    }

    private fun onPrimaryClick(view: View) {
        viewModel.onEvent(ArrivalTimeViewModel.ArrivalTimeEvent.DecreaseClick)
    }

    private fun onSecondaryClick(view: View) = let {
        viewModel.onEvent(ArrivalTimeViewModel.ArrivalTimeEvent.IncreaseClick)
    }

    /**
     * Uses the dialog window's decor view when a dialog exists, otherwise the fragment's root
     * view.
     */
    override fun getAnchorView(): View? = dialog?.window?.decorView ?: requireView()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before bindViews, which returns early without it.
        binding = DialogArrivalTimeBinding.inflate(LayoutInflater.from(context))
        bindViews()

        // If the builder yields no dialog, the default dialog from super is used instead.
        return MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.arrival_time_title)
            .setCustomView(binding!!.root)
            .setNeutralTextRes(StringIds.cancel)
            .setNeutralCallback { viewModel.onEvent(ArrivalTimeViewModel.ArrivalTimeEvent.CancelClick) }
            .setPositiveTextRes(StringIds.save)
            .setPositiveCallback { viewModel.onEvent(ArrivalTimeViewModel.ArrivalTimeEvent.SaveClick) }
            .build()
            .getDialog() ?: super.onCreateDialog(savedInstanceState)
    }

    override fun getTargetView(): View? = null
}
