package com.quararo.navigator

import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import com.priravik.R
import com.priravik.databinding.FragmentSlideMenuBinding
import com.priravik.databinding.ItemPhotoSourceBinding
import com.priravik.remote.dto.Navigator
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.res.values.FontManager
import app.ui.helpers.expandBottomSheet
import app.ui.helpers.getErrorMessage
import app.ui.helpers.launchNavigator
import app.ui.helpers.openUrl
import app.ui.helpers.showSnackbar
import javax.inject.Inject
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Shows a bottom sheet listing Navigator entries. The view model is built from the injected
 * assisted factory with a SavedStateHandle taken from the creation extras. A tapped row goes to
 * selectNavigator. The view model's LiveData then drive the UI: navigators fills the list, done
 * dismisses the sheet, error shows a snackbar, and navigatorEvent launches the chosen navigator,
 * falling back to its market page on failure.
 */
class PickNavigatorFragment() : BaseBottomSheetFragment(R.layout.fragment_slide_menu) {
    private val binding by viewBinding { FragmentSlideMenuBinding.bind(requireView()) }

    @Inject
    lateinit var viewModelFactory: NavigatorViewModel.NavigatorViewModelAssistedFactory

    /**
     * This is created lazily on first access and reads viewModelFactory at that point, so
     * injection must have happened before onViewCreated touches viewModel.
     */
    private val viewModel: NavigatorViewModel by viewModels {
        viewModelExtrasFactory { viewModelFactory.create(it.createSavedStateHandle()) }
    }

    /**
     * The adapter is built once when the fragment is constructed, starting from an empty list with
     * a single view type for Navigator rows.
     */
    private val navigatorAdapter = AdapterBuilder(listOf<Navigator>()).apply {
        addViewType(ViewTypeBuilder<Navigator>().apply {
            layoutRes = R.layout.navigator_item_layout
            itemClass = Navigator::class.java
            content { item -> itemView.bindNavigatorItem(item) }
        })
    }.build()

    private fun View.bindNavigatorItem(item: Navigator) {
        FontManager.applyToHierarchy(this)

        val binding = ItemPhotoSourceBinding.bind(this)
        binding.ivActionIcon.isGone = true

        binding.tvName.text = item.name

        // The click only reports the row to the view model; the actual launch happens later, when
        // navigatorEvent fires.
        binding.root.setOnClickListener { viewModel.selectNavigator(item) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FontManager.applyToHierarchy(view)

        binding.recycler.adapter = navigatorAdapter

        viewModel.navigators.observe(viewLifecycleOwner) {
            // The sheet is expanded in the submit callback, after the new list has been applied,
            // so it expands with the rows already in place.
            navigatorAdapter.submitList(it) {
                expandBottomSheet()
            }
        }

        binding.vSaveActionDivider.isVisible = true
        binding.cbSaveAsDefault.isVisible = true
        // The box is checked before its listener is attached, so this initial state does not call
        // setSaveAsDefault; only user toggles reach the view model.
        binding.cbSaveAsDefault.isChecked = true
        binding.cbSaveAsDefault.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSaveAsDefault(isChecked)
        }

        viewModel.done.observe(viewLifecycleOwner) {
            dismiss()
        }

        viewModel.error.observe(viewLifecycleOwner) { error ->
            getErrorMessage(requireContext(), error)?.let {
                showSnackbar(requireActivity(), it)
            }
        }

        // The event is destructured into a navigator and a location; the non-null assertion throws
        // if the location is null.
        viewModel.navigatorEvent.observe(viewLifecycleOwner) { (navigator, location) ->
            requireContext().launchNavigator(
                navigator,
                location!!,
                onSuccess = {},
                onFailure = {
                    if (!navigator.marketPage.isNullOrEmpty()) {
                        // The market page is opened only when it is non-empty; the empty fallback
                        // exists only to satisfy the nullable type.
                        requireContext().openUrl(navigator.marketPage ?: "")
                    }
                }
            )
        }
    }
}
