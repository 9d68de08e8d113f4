/*
 * Base screen for one order. It binds a shared layout of toolbar, price, titles, address list, and
 * tabs over a pager, and wires each part to LiveData on a subclass-supplied ScreenViewModel.
 * Subclasses supply the pages and react to order id changes. The pager is built lazily on the
 * first order id emitted by progressState and is never rebuilt. Error states either show a
 * snackbar or close the screen through a back press.
 */
package com.quararo.shared_intercity.order

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.TypefaceHelper
import app.driver2.NumberFormatter
import app.intercity.order.ScreenViewModel
import app.orderdetail.IdIds
import app.push.NavigatorLookup
import app.ui.adapters.AddressAdapter
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setToolbarTitle
import app.ui.helpers.showSnackbar as showSnack
import app.ui.widgets.linkTabsToPager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.shared_intercity_impl.databinding.FragmentSharedIntercityOrderBinding
import sharedintercity.LayoutIds
import ui.BaseViewFragment

abstract class BaseOrderFragment<T : ScreenViewModel> :
    BaseViewFragment(LayoutIds.fragment_shared_intercity_order) {

    /**
     * This must be assigned before onViewCreated runs, because setupAddressList reads it to build
     * the adapter.
     */
    lateinit var navigatorsInteractor: NavigatorLookup

    /**
     * The binding is tied to requireView(), so it is usable only while the fragment's view exists.
     */
    protected val binding by viewBinding { FragmentSharedIntercityOrderBinding.bind(requireView()) }

    private val numberFormatter: NumberFormatter by lazy(LazyThreadSafetyMode.NONE) {
        NumberFormatter()
    }

    /**
     * The view is looked up by id on every access; no reference is cached across view recreation.
     */
    protected val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progress)

    protected val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    // Only a visible target view is reported
    override fun getTargetView(): View? {
        val targetView = binding.targetView
        return if (targetView.isVisible) {
            targetView
        } else {
            null
        }
    }

    /**
     * List order sets both the tab order and the pager positions; each tab title comes from the
     * page at the same index.
     */
    abstract val pages: List<OrderTab>

    protected abstract val viewModel: T

    /**
     * This is called on every progressState emission, including after the pager already exists.
     */
    protected abstract fun onOrderIdChanged(id: Long)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TypefaceHelper.applyFontsToViews(false, binding.root)

        setupToolbar()
        setupPriceText()
        setupAddressList()
        setupTitles()

        // The pager is set up before the subclass hook runs, so the tabs exist when
        // onOrderIdChanged is called.
        viewModel.progressState.observe(viewLifecycleOwner) { orderId ->
            setupPager(orderId)
            onOrderIdChanged(orderId)
        }

        viewModel.downloadState.observe(viewLifecycleOwner) { error ->
            val message = getErrorMessage(requireContext(), error)
            // Errors that map to no message are dropped silently.
            if (message != null) {
                showSnack(message)
            }
        }

        viewModel.mapsState.observe(viewLifecycleOwner) { message ->
            showSnack(message)
        }

        // Any emission, whatever its value, closes the screen.
        viewModel.errorState.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
    }

    private fun setupAddressList() {
        val adapter = AddressAdapter(navigatorsInteractor)
        binding.addressList.adapter = adapter

        viewModel.selectedMapState.observe(viewLifecycleOwner) { addresses ->
            adapter.setItems(addresses?.toLegacyAddressList().orEmpty())
        }
    }

    private fun setupTitles() {
        viewModel.seatPriceState.observe(viewLifecycleOwner) { text ->
            binding.titleText.text = text?.toString()
        }

        viewModel.filterState.observe(viewLifecycleOwner) { text ->
            binding.subtitleText.text = text
        }
    }

    private fun setupPriceText() {
        // A pair such as (1500, 2000) has both numbers passed through formatInteger into the
        // payment range string. A null pair leaves the current price text untouched.
        viewModel.sortState.observe(viewLifecycleOwner) { texts ->
            val text = texts?.let {
                getString(
                    StringIds.orders_paymentSumRange,
                    numberFormatter.formatInteger(it.first),
                    numberFormatter.formatInteger(it.second)
                )
            } ?: return@observe

            // This skips re-setting text that has not changed on repeated emissions.
            if (binding.priceText.text != text) {
                binding.priceText.text = text
            }
        }
    }

    private fun setupPager(orderId: Long) {
        // Only the first order id builds the pages; later ids reach the subclass through
        // onOrderIdChanged but not the existing page fragments.
        if (binding.viewPager.adapter != null) {
            return
        }

        binding.viewPager.run {
            // The adapter's fragments are tied to this fragment's child fragment manager and
            // lifecycle.
            adapter = object : FragmentStateAdapter(this@BaseOrderFragment) {

                override fun getItemCount(): Int = pages.size

                override fun createFragment(position: Int): Fragment {
                    return pages[position].createFragment(orderId)
                }
            }
            // ViewPager2 keeps its RecyclerView as the first child; the safe cast leaves
            // overscroll untouched if that child is something else.
            val recyclerView = getChildAt(0) as? RecyclerView
            recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
            val tabLayout = binding.tabLayout
            tabLayout.linkTabsToPager(this) { tab, position ->
                tab.text = getString(pages[position].titleRes)
            }
        }
    }

    private fun setupToolbar() {
        // An empty title is passed; the real title arrives from searchState below or, on the shared
        // order screen, from its subclass (the order's date).
        toolbar.setBackNavigationTitle("", { requireActivity().onBackPressed() })

        // The title is replaced whenever the view model publishes a new one.
        viewModel.searchState.observe(viewLifecycleOwner) {
            toolbar.setToolbarTitle(it)
        }
    }
}
