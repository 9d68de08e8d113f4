/*
 * Shows a list of orders for the feedback section by binding the LiveData of
 * FeedbackOrdersViewModel to the views. onViewCreated applies fonts and then runs the setup
 * methods, each of which registers observers against viewLifecycleOwner, so they stop when the
 * view is destroyed. The view model is created lazily through an injected factory that is handed a
 * SavedStateHandle built from the creation extras. User actions flow back into the view model:
 * retry calls refreshOrders, swipe calls reload, and the toolbar's back action calls scrollToTop,
 * whose emission then triggers an activity back press.
 */
package com.quararo.feedback.orders

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.FragmentFeedbackOrdersBinding
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import layouts.LayoutIds
import app.order.OrderListAdapter
import app.orderdetail.IdIds
import app.resources3.StringIds
import theme.ColorRes
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class FeedbackOrdersFragment : BaseViewFragment(LayoutIds.fragmentFeedbackOrders) {

    /**
     * Must be assigned before viewModel is first read in onViewCreated; otherwise the lazy
     * creation throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: FeedbackOrdersViewModel.Factory

    /**
     * viewModels caches the instance in the fragment's ViewModel store, so this factory runs once
     * per store rather than on every view recreation.
     */
    private val viewModel: FeedbackOrdersViewModel by viewModels {
        // Creates the view model with a SavedStateHandle taken from the creation extras
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * Binds to requireView(), so the binding is only usable while the fragment has a view.
     */
    private val binding: FragmentFeedbackOrdersBinding by viewBinding {
        FragmentFeedbackOrdersBinding.bind(requireView())
    }
    /**
     * Found by id on every access instead of being cached.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)
    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    private fun observeViewModel() {
        binding.layoutError.buttonRetry.setOnClickListener {
            viewModel.refreshOrders()
        }

        viewModel.hasError.observe(viewLifecycleOwner) { hasError ->
            binding.layoutError.root.visibility = if (hasError) View.VISIBLE else View.GONE
        }

        // A null exception falls back to the default error message, so the error text is never
        // left empty.
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            binding.layoutError.textError.text = exception?.let { requireContext().getErrorMessage(it) }
                ?: getString(StringIds.defaultErrorMessage)
        }
    }

    /**
     * Unlike the inline error layout, these errors are shown as a snackbar.
     */
    private fun observeErrorMessages() {
        viewModel.error.observe(viewLifecycleOwner) {
            val errorMessage = requireContext().getErrorMessage(it)
            showSnackbar(errorMessage)
        }
    }

    private fun observeBackPressed() {
        // Each scrollToTop emission performs an activity back press; setupToolbar wires the
        // toolbar's back action to viewModel.scrollToTop().
        viewModel.scrollToTop.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
    }

    private fun setupOrdersList() {
        val ordersAdapter = OrderListAdapter(viewModel)

        binding.rvOrders.adapter = ordersAdapter

        // The list stays hidden until the view model reports that it is initialized.
        viewModel.initialized.observe(viewLifecycleOwner) { initialized ->
            binding.rvOrders.visibility = if (initialized) View.VISIBLE else View.GONE
        }

        viewModel.orders.observe(viewLifecycleOwner) { orders ->
            ordersAdapter.setOrders(orders)
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.run {
            setColorSchemeColors(requireContext().getColor(ColorRes.refreshIndicator))
            setProgressBackgroundColorSchemeColor(requireContext().getColor(ColorRes.refreshBackground))
            setOnRefreshListener {
                viewModel.reload()
            }
        }

        // The loading value alone drives the swipe spinner, including when the refresh was started
        // by a swipe.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.swipeRefresh.isRefreshing = loading
        }
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(StringIds.feedbackOrdersTitle, { viewModel.scrollToTop() })
        viewModel.inProgress.observe(viewLifecycleOwner) { inProgress ->
            progressIndicator.visibility = if (inProgress) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background is only set when the value is true; a later false leaves the color
        // unchanged.
        viewModel.orderData.observe(viewLifecycleOwner) { shouldUseOrderDataBackground ->
            if (shouldUseOrderDataBackground) {
                binding.root.setBackgroundColor(requireContext().getColor(ColorRes.orderDataBackground))
            }
        }

        // Fonts are applied to the whole view tree before the setup calls run.
        TypefaceHelper.applyFontsToViews(false, binding.root)
        setupToolbar()
        observeViewModel()
        setupRefresh()
        setupOrdersList()
        observeErrorMessages()
        observeBackPressed()
    }
}
