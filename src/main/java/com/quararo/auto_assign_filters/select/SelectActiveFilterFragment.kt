/*
 * Shows a bottom sheet of filters and hands each tap to SelectActiveFilterViewModel, which removes
 * the filter and then emits the events this fragment reacts to. onViewCreated wires the observers,
 * and each one turns a view model stream into UI: inline error with retry, the filter list, a
 * snackbar or a text message. The resultEvent observer marks the activity RESULT_OK, and the
 * events observer leaves through onBackPressed. Cancelling the sheet or dragging it to hidden also
 * leaves through onBackPressed.
 */
package com.quararo.auto_assign_filters.select

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.auto_assign_filters.list.FiltersListActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.screen.auto_assign_filters_impl.R
import com.priravik.screen.auto_assign_filters_impl.databinding.FragmentSelectActiveFilterBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.contracts.UiEvent
import app.lanlanor.PushEvents
import app.res.values.FontManager
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.intent.createIntent
import javax.inject.Inject
import resources.R as CoreR
import ui.sheet.DialogSheetCallback
import ui.BaseBottomSheetFragment

class SelectActiveFilterFragment : BaseBottomSheetFragment(R.layout.fragment_select_active_filter) {

    @Inject
    lateinit var appEvent: PushEvents
    @Inject
    lateinit var viewModelFactory: SelectActiveFilterViewModel.Factory
    /**
     * Built lazily on first access, with the localized filter name template passed to the assisted
     * factory.
     */
    private val viewModel: SelectActiveFilterViewModel by viewModelExtrasFactory {
        viewModelFactory.create(getString(CoreR.string.filter_name_template))
    }

    private val binding by viewBinding { FragmentSelectActiveFilterBinding.bind(requireView()) }

    private fun observeErrorState() {
        FontManager.applyToHierarchy(binding.root)
        binding.bRetry.setOnClickListener(::onRetryClick)
        // A null error hides both the text and the retry button; a non-null error sets the text
        // first, then shows both.
        viewModel.errorState.observe(viewLifecycleOwner) { hasError ->
            hasError?.let {
                binding.tvError.text = requireContext().getErrorMessage(it)
            }

            binding.tvError.isVisible = hasError != null
            binding.bRetry.isVisible = hasError != null
        }
    }

    private fun onRetryClick(v: View) {
        viewModel.retry()
    }

    private fun observeFilters() {
        binding.filterList.setOnFilterClick(viewModel::onFilterClicked)

        viewModel.filters.observe(viewLifecycleOwner) { filters ->
            binding.filterList.setFilters(filters)
            // Expanding again after each list update keeps the sheet fully open as the content
            // grows.
            expandBottomSheet()
        }
    }

    private fun observeNavigation() {
        binding.bAddFilters.setOnClickListener(::openFiltersList)
        // Any emission closes the screen; the value itself is ignored.
        viewModel.events.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }

        viewModel.resultEvent.observe(viewLifecycleOwner) {
            // The activity's own launch intent is returned as the result data.
            requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
        }
    }

    private fun openFiltersList(v: View) {
        // Called before leaving so the view model can react to the add tap; this view model only
        // logs analytics there.
        viewModel.triggerApply()
        val activity = requireActivity()
        val intent = createIntent()
        intent.setClass(activity, FiltersListActivity::class.java)
        // 224 is the request code of the filters list screen
        activity.startActivityForResult(intent, 224)
        // Closes the hosting activity right after launching the list screen, so this sheet does
        // not stay behind it.
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeErrorState()
        observeFilters()
        observeNavigation()

        viewModel.error.observe(viewLifecycleOwner) {
            // If no readable message can be derived from the error, no snackbar is shown.
            requireContext().getErrorMessage(it!!)?.let { message -> showSnackbar(message) }
        }

        viewModel.messageEvent.observe(viewLifecycleOwner) {
            // The event carries no text, so the fragment supplies the default message from
            // resources.
            appEvent.postEffect(UiEvent.TextMessage(getString(CoreR.string.active_filter_message)))
        }


        expandBottomSheet()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the dialog leaves the screen the same way as the close event does.
        requireActivity().onBackPressed()
    }

    override val sheetConfig: DialogSheetCallback = object : DialogSheetCallback(this) {
        override fun onStateChanged(view: View, newState: Int) {
            super.onStateChanged(view, newState)
            // Dragging the sheet fully down counts as closing the screen; other states are only
            // passed to the base callback.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                requireActivity().onBackPressed()
            }
        }
    }
}
