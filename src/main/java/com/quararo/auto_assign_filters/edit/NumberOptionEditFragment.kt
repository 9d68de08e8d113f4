/*
 * Shows a bottom sheet for editing one numeric filter option. The option travels in the arguments
 * under "option", the key EditFilterViewModel reads from its saved state handle. The view model is
 * built through the injected viewModelFactory. Text edits go to updateOptionValue, and the buttons
 * call reset and save. Observers render the option, the validation error and request errors, and
 * close the sheet on each save result.
 */
package com.quararo.auto_assign_filters.edit

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.priravik.driver.domain.model.FilterOption
import com.priravik.driver.widget.edittext.FormatType
import com.priravik.screen.auto_assign_filters_impl.R
import com.priravik.screen.auto_assign_filters_impl.databinding.FragmentEditNumberOptionBinding
import app.res.values.FontManager
import app.driver2.NumberFormatter
import app.ui.helpers.formatPairMessage
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.resources3.StringIds
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.widgets.setOnDoneAction
import app.ui.widgets.setTextChangedListener

class NumberOptionEditFragment : BaseBottomSheetFragment(R.layout.fragment_edit_number_option) {

  companion object {
    fun show(activity: FragmentActivity, option: FilterOption) {
      NumberOptionEditFragment()
        .apply {
          arguments = bundleOf(
            "option" to option
          )
        }
        .show(activity.supportFragmentManager, "edit-number-option")
    }
  }

  /**
   * Must be set, as EditNumberOptionInjector.inject does, before viewModel is first accessed, or
   * the lateinit read throws.
   */
  lateinit var viewModelFactory: EditFilterViewModel.ViewModelFactory

  // The view model is built from the saved state handle taken from the creation extras.
  private val viewModel by viewModels<EditFilterViewModel>(
    factoryProducer = {
      object : ViewModelProvider.Factory {
        /**
         * The fragment's creation extras include its arguments, so the option passed in show
         * reaches the handle built here.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
          @Suppress("UNCHECKED_CAST")
          return viewModelFactory.create(extras.createSavedStateHandle()) as T
        }
      }
    },
  )
  private val binding by viewBinding { FragmentEditNumberOptionBinding.bind(requireView()) }

  private val numberFormatter = NumberFormatter()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    FontManager.applyToHierarchy(binding.root)

    // Pressing Done on the keyboard follows the same path as tapping Save.
    binding.etOptionValue.setOnDoneAction(EditorInfo.IME_ACTION_DONE) { binding.btnSave.performClick() }
    binding.etOptionValue.setTextChangedListener {
      viewModel.updateOptionValue(binding.etOptionValue.rawText)
    }
    binding.btnReset.setOnClickListener { viewModel.resetValue() }
    binding.btnSave.setOnClickListener { viewModel.saveValue() }
    viewModel.error.observe(viewLifecycleOwner) { exception ->
      requireContext().getErrorMessage(exception)?.let {
        showSnackbar(it)
      }
    }
    viewModel.saveResultEvents.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    viewModel.errorEnabled.observe(viewLifecycleOwner) { state ->
      binding.tilOptionValue.isErrorEnabled = true
      binding.tilOptionValue.error = if (state) getString(StringIds.invalidValue) else ""
    }
    viewModel.option.observe(viewLifecycleOwner) { option ->
      binding.tvTitle.text = option.name

      // Without a description, the allowed range is shown instead: both bounds, either possibly
      // null, plus string ids for the from-to, from and to wordings.
      if (option.description.isNullOrBlank()) {
        binding.tvDescription.text = requireContext().formatPairMessage(
          option.formatMin(),
          option.formatMax(),
          StringIds.rangeFromTo,
          StringIds.rangeFrom,
          StringIds.rangeTo,
        )
      } else {
        binding.tvDescription.text = option.description
      }
      binding.etOptionValue.setFormatType(if (option.isDouble()) FormatType.DecimalNumber() else FormatType.IntegerNumber)

      // Writing only when the text differs avoids a cycle. Each write would fire the text
      // listener, which posts the value back to updateOptionValue and triggers this observer
      // again.
      if (option.value != binding.etOptionValue.rawText) {
        binding.etOptionValue.rawText = option.value.orEmpty()
      }
    }
  }

  /**
   * Double options go through NumberFormatter. Others are truncated with toInt, so a max of 10.7
   * shows as 10. A null bound gives null.
   */
  private fun FilterOption.formatMax(): String? = if (isDouble()) {
    max?.toDouble()?.let { amount ->
      numberFormatter.formatDecimal(amount)
    }
  } else {
    max?.toInt()?.toString()
  }

  /**
   * Same rules as formatMax, applied to the lower bound.
   */
  private fun FilterOption.formatMin(): String? = if (isDouble()) {
    min?.toDouble()?.let { amount ->
      numberFormatter.formatDecimal(amount)
    }
  } else {
    min?.toInt()?.toString()
  }

}
