/*
 * Shows a dialog that changes the seat count in the shared view model with increase and decrease
 * buttons. Each click updates the view model at once, and the displayed number follows through an
 * observer. The positive action keeps those changes. The neutral action writes back the count
 * captured when the dialog opened, undoing the clicks. That snapshot is saved in the instance
 * state, so a recreated dialog does not take the already-changed count as its new starting point.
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.TypefaceHelper
import app.text.NumberText
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import databinding.SeatsSetterBinding
import app.analytics.orders.MessageDialog
import navgraph.NavIds
import app.resources3.StringIds
import ui.BaseFragment
import javax.inject.Inject

internal class SeatsSetterFragment : BaseFragment() {

    // Shared with the other pickers through the navigation graph's back stack entry
    private val viewModel: SharedIntercityCreateOrderViewModel by navGraphViewModels(NavIds.DESTINATION_ID) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }

    @Inject
    lateinit var viewModelFactory: SharedIntercityCreateOrderViewModel.Factory

    private var binding: SeatsSetterBinding? = null

    // Seat count when the dialog was opened, restored by the neutral action
    private var seatCount: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Snapshot is taken before any listener can change the count, and kept across recreation.
        // A null count is stored as 0.
        seatCount = savedInstanceState?.getInt(KEY_SEAT_COUNT) ?: viewModel.seatCount.value ?: 0
        val context = requireContext()
        binding = SeatsSetterBinding.inflate(LayoutInflater.from(context))
        TypefaceHelper.applyFontsToViews(false, binding?.root)
        // Listeners are bound before the dialog is built. When the observer becomes active it
        // receives the current count, which fills in the number shown.
        bindListeners()

        return MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.seatsDialogTitle)
            .setCustomView(binding!!.root)
            .setPositiveTextRes(StringIds.positiveButtonText)
            .setPositiveCallback {
                dismiss()
            }
            .setNeutralTextRes(StringIds.neutralButtonText)
            .setNeutralCallback {
                // For example, opening at 2 and pressing increase twice makes the count 4. The
                // neutral action then sets it back to 2.
                viewModel.setSeatCount(seatCount)
                dismiss()
            }
            .build()
            .createDialog() ?: super.onCreateDialog(savedInstanceState)
    }

    private fun bindListeners() {

        // The observer follows the current back stack entry's lifecycle, not the fragment's. It
        // can therefore fire after dismiss, which is why the binding is reached through a safe
        // call. The call throws if there is no current entry.
        val lifecycleOwner = findNavController().currentBackStackEntry!!
        viewModel.seatCount.observe(lifecycleOwner) {
            binding?.seatCountView?.text = NumberText(it).format()
        }

        binding?.increaseButton?.setOnClickListener {
            viewModel.incrementSeatCount()
        }

        binding?.decreaseButton?.setOnClickListener {
            viewModel.decrementSeatCount()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the opening snapshot, not the live count, so the neutral action's target survives
        // recreation.
        outState.putInt(KEY_SEAT_COUNT, seatCount)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the view references when the dialog closes.
        binding = null
        super.onDismiss(dialog)
    }

    private companion object {
        /**
         * The bundle key under which the opening snapshot is saved and read back.
         */
        const val KEY_SEAT_COUNT = "seatCount"
    }

}
