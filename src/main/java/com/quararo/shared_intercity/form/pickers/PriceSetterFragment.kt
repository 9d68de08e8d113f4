/*
 * Shows a dialog for editing the seat cost held in the view model that the pickers share. The text
 * field is filled from the current cost when the dialog is built. The value is written back only
 * by the positive action, and the neutral action closes without saving. The binding exists from
 * onCreateDialog until onDismiss, so callbacks reach it through safe calls.
 */
package com.quararo.shared_intercity.form.pickers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.navGraphViewModels
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import databinding.PriceSetterBinding
import app.analytics.orders.MessageDialog
import navgraph.NavIds
import app.resources3.StringIds
import ui.BaseFragment
import javax.inject.Inject

internal class PriceSetterFragment : BaseFragment() {

    // Shared with the other pickers through the navigation graph's back stack entry
    private val viewModel: SharedIntercityCreateOrderViewModel by navGraphViewModels(NavIds.DESTINATION_ID) {
        // Passes a SavedStateHandle built from the creation extras to the injected factory. The
        // unchecked cast assumes the requested class is the shared view model.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }

    /**
     * Must be injected before viewModel is first read, because the lazy delegate calls this
     * factory on that first access.
     */
    @Inject
    lateinit var viewModelFactory: SharedIntercityCreateOrderViewModel.Factory

    private var binding: PriceSetterBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = PriceSetterBinding.inflate(LayoutInflater.from(requireContext()))
        // A cost that has not been set shows as an empty field.
        binding?.priceInput?.rawText = viewModel.seatCost.value.orEmpty()

        // If createDialog returns null, the platform's default dialog is used instead.
        return MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.priceDialogTitle)
            .setCustomView(binding!!.root)
            .setPositiveTextRes(StringIds.positiveButtonText)
            .setPositiveCallback {
                // The raw text is passed on as it is, and is null if the binding has already been
                // cleared.
                viewModel.setSeatCost(binding?.priceInput?.rawText)
                dismiss()
            }
            .setNeutralTextRes(StringIds.neutralButtonText)
            .setNeutralCallback {
                dismiss()
            }
            .build()
            .createDialog() ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Drops the view references once the dialog is gone.
        binding = null
        super.onDismiss(dialog)
    }

}
