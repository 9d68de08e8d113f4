/*
 * Shows the progress of one refuel and lets the user confirm or leave. A RefuelViewModel supplies
 * three LiveData streams: refuelState, error and errorMessage. Each refuelState emission updates
 * the toolbar title, the progress bar, both buttons and the list of detail rows. The view model is
 * created lazily through a factory that delegates to viewModelFactory, so that field must be
 * assigned before onViewCreated first reads viewModel. Setup runs in a fixed order: fonts, toolbar
 * (which shows the progress bar), list, click listeners, and only then the observers.
 */
package com.quararo.gas_stations.refuel

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import by.kirich1409.viewbindingdelegate.viewBinding
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import common.R as CommonR
import databinding.FragmentGasRefuelBinding
import databinding.RefuelDetailBinding
import app.analytics.orders.MessageDialog
import divider.DividerDecorations
import app.res.values.FontManager
import gasrefuel.R
import gasstations.RefuelInfo
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar as showSnack
import icons.R as IconsR
import strings.R as StringsR
import ui.BaseViewFragment

class GasRefuelFragment : BaseViewFragment(R.layout.fragment_gas_refuel) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * GasRefuelFragmentInjector.injectViewModelFactory is what sets it.
     */
    lateinit var viewModelFactory: RefuelViewModel.RefuelViewModelFactory

    // The view model is built from the saved state handle of the creation extras.
    private val viewModel: RefuelViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // modelClass is ignored and a RefuelViewModel is always returned, so the unchecked
                // cast holds only because this delegate requests RefuelViewModel.
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * Binds to the view the fragment already inflated from its layout, so touching binding before
     * a view exists makes requireView throw IllegalStateException.
     */
    private val binding: FragmentGasRefuelBinding by viewBinding<GasRefuelFragment, FragmentGasRefuelBinding> {
        FragmentGasRefuelBinding.bind(requireView())
    }

    /**
     * Has a single view type for RefuelInfo.Detail rows. It starts empty, and each refuelState
     * emission replaces its contents through submitList.
     */
    private val adapter = AdapterBuilder<RefuelInfo.Detail>(emptyList()).apply {
        addViewType(ViewTypeBuilder<RefuelInfo.Detail>().apply {
            setItemClass(RefuelInfo.Detail::class.java)
            setLayoutRes(R.layout.refuel_detail)
            content { item ->
                bindItemView(itemView, item)
            }
        })
    }.build()

    override fun getTargetView(): View {
        return binding.llRefuelButtonsContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontManager.applyFonts(view)
        setupToolbar()
        setupRecyclerView()
        setupClickListeners()

        // getErrorMessage can return null, and then no snackbar is shown for that error.
        viewModel.error.observe(viewLifecycleOwner) {
            requireContext().getErrorMessage(it)?.let { message -> showSnack(message) }
        }
        // Example: a status that is not finished keeps the progress bar visible and disables
        // cancelButton, while a finished status hides the bar and enables it. confirmButton
        // follows canCancel on its own.
        viewModel.refuelState.observe(viewLifecycleOwner) {
            findToolbar().findViewById<TextView>(CommonR.id.toolbarTitle).text = it.status.text
            findProgressBar().isVisible = !it.status.isFinished
            binding.confirmButton.isEnabled = it.canCancel
            binding.cancelButton.isEnabled = it.status.isFinished
            adapter.submitList(it.details)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            showSnack(it)
        }
    }

    private fun setupClickListeners() {
        // Only the positive answer has a callback, which calls reloadRefuelInfo. The neutral
        // button just shows its label.
        binding.confirmButton.setOnClickListener {
            MessageDialog
                .Builder(requireContext())
                .setTitleRes(StringsR.string.refuel_confirm_title)
                .setMessageRes(StringsR.string.refuel_confirm_message)
                .setPositiveTextRes(StringsR.string.refuel_confirm_positive)
                .setPositiveCallback { viewModel.reloadRefuelInfo() }
                .setNeutralTextRes(StringsR.string.refuel_confirm_neutral)
                .showTracked()
        }

        // Ends the whole host activity, not just this fragment.
        binding.cancelButton.setOnClickListener {
            requireActivity().finish()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@GasRefuelFragment.adapter
            // No divider above the first item.
            addItemDecoration(
                DividerDecorations.createDivider(
                    requireContext(),
                    predicate = { _: RefuelInfo.Detail, position: Int -> position > 0 },
                )
            )
            isNestedScrollingEnabled = false
        }
    }

    private fun setupToolbar() {
        findToolbar().setBackNavigationRes(StringsR.string.refuel_toolbar_title, {
            activity?.onBackPressed()
        }, navigationIcon = IconsR.drawable.ic_toolbar_navigation)
        // Stays visible from setup until a refuelState arrives whose status is finished.
        findProgressBar().isVisible = true
    }

    /**
     * The toolbar is looked up by id on every call rather than cached; both setup and every state
     * update use it.
     */
    private fun findToolbar(): Toolbar {
        return binding.root.findViewById(CommonR.id.toolbar)
    }

    private fun findProgressBar(): ProgressBar {
        return binding.root.findViewById(CommonR.id.progressBar)
    }

    /**
     * Called on every bind: fonts are applied again and a new RefuelDetailBinding is made over the
     * recycled item view.
     */
    private fun bindItemView(itemView: View, item: RefuelInfo.Detail) {
        FontManager.applyFonts(itemView)
        RefuelDetailBinding.bind(itemView).apply {
            subTitle.text = item.subTitle
            title.text = item.title
        }
    }
}
