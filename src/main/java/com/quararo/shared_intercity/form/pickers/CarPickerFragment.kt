/*
 * Shows a confirm/cancel dialog with one radio button per car from the create-order view model,
 * then writes the chosen car back to it. The view model is scoped to create_order_graph, so
 * screens in that graph share one instance, built through the injected factory. Tapping a button
 * only sets pendingCarId; the view model changes only when confirm is pressed, after which the
 * dialog closes.
 */
package com.quararo.shared_intercity.form.pickers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.navGraphViewModels
import app.analytics.orders.MessageDialog
import app.resources3.StringIds
import com.quararo.shared_intercity.R
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderViewModel
import com.priravik.remote.dto.sharedintercity.CarInfo
import databinding.CarPickerBinding
import javax.inject.Inject
import ui.BaseFragment

class CarPickerFragment : BaseFragment() {

    private var binding: CarPickerBinding? = null

    /**
     * Null until a car is tapped, and kept only in this dialog instance.
     */
    private var pendingCarId: Long? = null

    private val viewModel by navGraphViewModels<SharedIntercityCreateOrderViewModel>(R.id.create_order_graph) {
        // Builds the view model through the injected factory with a handle created from the extras
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
    }

    @Inject
    internal lateinit var viewModelFactory: SharedIntercityCreateOrderViewModel.Factory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before populateCarRadioButtons runs, because the buttons are
        // added to its radioGroup.
        binding = CarPickerBinding.inflate(LayoutInflater.from(requireContext()))

        populateCarRadioButtons()

        return MessageDialog.Builder(requireContext())
            .setTitleRes(StringIds.carPickerTitle)
            .setCustomView(binding!!.root)
            .setPositiveTextRes(StringIds.confirm)
            .setPositiveCallback {
                // Uses the tapped car first, then the current selection's id, then 0L; for
                // example, with no tap and no selection this calls selectCarById(0).
                val selectedCarId = pendingCarId ?: (viewModel.selectedCarInfo.value)?.id ?: 0L
                viewModel.selectCarById(selectedCarId)
                dismiss()
            }
            .setNeutralTextRes(StringIds.cancel)
            .setNeutralCallback { dismiss() }
            .build()
            .createDialog() ?: super.onCreateDialog(savedInstanceState)
    }

    private fun populateCarRadioButtons() {
        val selectedCar = viewModel.selectedCarInfo.value

        for (car in viewModel.cars) {
            val carRadioButton = LayoutInflater.from(requireContext()).inflate(R.layout.car_picker_item, binding?.radioGroup, false) as AppCompatRadioButton
            // Each button gets a fresh id, because a RadioGroup tracks its buttons by id to keep
            // only one checked.
            carRadioButton.id = ViewCompat.generateViewId()
            carRadioButton.text = car.fullName
            // Tapping a button records a pending selection that is applied when confirm is
            // pressed.
            carRadioButton.setOnClickListener { onCarSelected(car) }
            binding?.radioGroup?.addView(carRadioButton)
            // A car with a null id is also checked when there is no selected car, since both sides
            // are then null.
            carRadioButton.isChecked = selectedCar?.id == car.id
        }
    }

    private fun onCarSelected(car: CarInfo) {
        // A car without an id is recorded as 0L.
        pendingCarId = car.id ?: 0L
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The binding is cleared on dismiss so its views are not held after the dialog closes.
        binding = null
        super.onDismiss(dialog)
    }

}
