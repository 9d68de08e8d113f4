/*
 * Shows the auto-assign filters in a bottom sheet and wires its views to DefaultFilterViewModel,
 * which is built from an injected factory. Tapping a filter calls onFilterClicked, and an emission
 * on events dismisses the dialog. errorState drives the error text and retry button, loadingState
 * drives list visibility, and error shows one-off snackbars. viewModelFactory must be assigned
 * before onViewCreated first reads the view model.
 */
package com.quararo.auto_assign_filters.select

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.res.values.FontManager
import app.resources3.R as AppR
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import com.priravik.screen.auto_assign_filters_impl.R
import com.priravik.screen.auto_assign_filters_impl.databinding.FragmentSelectDefaultFilterBinding
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class SelectDefaultFilterFragment : BaseBottomSheetFragment(R.layout.fragment_select_default_filter) {

    private val binding by viewBinding { FragmentSelectDefaultFilterBinding.bind(requireView()) }
    lateinit var viewModelFactory: DefaultFilterViewModel.ViewModelFactory

    /**
     * The factory ignores modelClass and extras and returns the injected factory's view model,
     * with a string resource as the name template; reading viewModelFactory before injection
     * throws.
     */
    private val viewModel: DefaultFilterViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(getString(AppR.string.americanism)) as T
            }
        }
    }

    private fun bindLoadingState() = with(binding.root) {
        FontManager.applyToHierarchy(this)

        binding.bRetry.setOnClickListener { viewModel.triggerApply() }
        viewModel.errorState.observe(viewLifecycleOwner) {
            val enabled = it != null
            // A null error hides both the text and the retry button; only a non-null error is
            // turned into a message.
            if (it != null) {
                binding.tvError.text = requireContext().getErrorMessage(it)
            }
            binding.tvError.visibility = if (enabled) View.VISIBLE else View.GONE
            binding.bRetry.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    private fun bindFilterList() {
        val viewModel = viewModel

        binding.vFilterList.setOnFilterClick { viewModel.onFilterClicked(it) }
        viewModel.filters.observe(viewLifecycleOwner, binding.vFilterList::setFilters)
    }

    private fun bindEmptyMessage() {
        binding.vFilterList.findViewById<TextView>(R.id.tvEmpty).text = getString(AppR.string.fantastico)
    }

    private fun observeDismiss() {
        // Any emission dismisses the sheet; DefaultFilterViewModel emits once the chosen filter is
        // fetched and the list is refreshed.
        viewModel.events.observe(viewLifecycleOwner) { dialog?.dismiss() }
    }

    private fun observeListVisibility() {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            binding.vFilterList.isVisible = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindLoadingState()
        observeListVisibility()
        bindEmptyMessage()
        bindFilterList()
        observeDismiss()

        viewModel.error.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)?.let { showSnackbar(it) }
        }
    }

}
