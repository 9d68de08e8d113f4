/*
 * Hosts a nested navigation graph for the active-order screen whose start destination follows the
 * state emitted by MainStatusViewModel. The view model comes from an injected Provider through a
 * custom factory. Changes to statusPanel rebuild the child graph, while status and assignedOrder
 * toggle a progress view and a pulsing shimmer. The child NavController's state is saved into this
 * fragment's bundle and restored in onActivityCreated. Anchor and target views are delegated to
 * the child graph's current fragment when it is a BaseViewFragment.
 */
package com.priravik.driver.feature.main

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsStore
import analytics.EventParams
import analytics.EventTracker
import app.AppState
import app.orderdetail.IdIds
import app.orderdetail.IntegerIds
import resources.LayoutIds
import app.orders.events.FragmentDelayedTasks.Companion.bindToFragment
import javax.inject.Provider
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.priravik.databinding.FragmentOrderActiveBinding
import com.priravik.driver.feature.main.MainStatusViewModel.MainStatusState

class ActiveOrderFragment : BaseViewFragment(LayoutIds.fragment_order_active) {

    lateinit var analytics: EventTracker
    lateinit var analyticsStore: AnalyticsStore

    /**
     * Must be assigned before viewModel is first read in onViewCreated, or the lateinit access
     * throws.
     */
    lateinit var viewModelProvider: Provider<MainStatusViewModel>
    private val viewModel: MainStatusViewModel by viewModels(
        factoryProducer = { object : ViewModelProvider.Factory {
            /**
             * Ignores modelClass and returns whatever the provider gives; viewModels only asks for
             * MainStatusViewModel, and the result is then kept in the fragment's ViewModelStore.
             */
            override fun <T: ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        } }
    )

    /**
     * Kept on the fragment instance rather than the view, so when the view is recreated and
     * LiveData redelivers the same state, the graph is not rebuilt and the child back stack
     * survives.
     */
    private var currentDestination: MainStatusState? = null
    private val binding by viewBinding { FragmentOrderActiveBinding.bind(it.requireView()) }

    companion object {
        fun newInstance(overLockScreen: Boolean) = ActiveOrderFragment().apply {
            arguments = bundleOf("over_lock_screen" to overLockScreen)
        }
    }

    /**
     * Falls back to the base implementation when there is no nav host or its primary fragment is
     * not a BaseViewFragment.
     */
    override fun getAnchorView(): View = getParentOrderFragment()?.getAnchorView() ?: super.getAnchorView()
    override fun getTargetView(): View? = getParentOrderFragment()?.getTargetView() ?: super.getTargetView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToFragment(::reportAnalyticEvent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when the nav host cannot be found or saveState returns null.
        getNavController()?.saveState()?.let { outState.putBundle("active_order_nav_state", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.statusPanel.observe(viewLifecycleOwner) {
            // Repeated emissions of the same state must not reset the graph, because each
            // navigation call discards the child back stack.
            if (it != currentDestination) {
                currentDestination = it
                navigateToDestination(it)
            }
        }
        viewModel.status.observe(viewLifecycleOwner) {
            binding.vEmptyProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        observeShimmer()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs before LiveData delivers its first value at STARTED, so the saved state is
        // restored before navigateToDestination sets a graph.
        savedInstanceState?.getBundle("active_order_nav_state")?.let {
            getNavController()?.restoreState(it)
        }
    }

    private fun getNavController() = findNavHostFragment()?.navController
    private fun findNavHostFragment() = childFragmentManager.findFragmentById(IdIds.active_order_nav_host) as? NavHostFragment
    /**
     * NavHostFragment marks its visible destination as the primary navigation fragment, so this is
     * the child graph's current screen.
     */
    private fun getParentOrderFragment() = findNavHostFragment()?.childFragmentManager?.primaryNavigationFragment as? BaseViewFragment

    private fun reportAnalyticEvent() {
        // Example: with statusText "42" and driverActive false, the event carries id_order=42 and
        // auto=1.
        val params = EventParams.of("id_order", AppState.statusText).apply {
            if (!AppState.driverActive) {
                withParam("auto", "1")
            }
        }
        analytics.logEventWithParams("pOrderTabReques", params)
        analyticsStore.logEventWithParams(requireActivity().javaClass, "pOrderTabReques", params)
    }

    private fun observeShimmer() {
        // Alpha goes 0 to 1 in 300 ms and then back, so one full pulse takes 600 ms and repeats
        // until cleared.
        val shimmerAnim = AlphaAnimation(0f, 1f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        viewModel.assignedOrder.observe(viewLifecycleOwner) {
            binding.vAssignedOrderShimmer.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                binding.vAssignedOrderShimmer.startAnimation(shimmerAnim)
            } else {
                // Hiding alone would leave the infinite animation attached, so it is cleared
                // explicitly.
                binding.vAssignedOrderShimmer.clearAnimation()
            }
        }
    }

    private fun navigateToDestination(startDestination: MainStatusState) {
        val nav = getNavController() ?: return
        // Exhaustive when expression, so any new MainStatusState needs a branch here.
        val navId = when (startDestination) {
            MainStatusState.StatusPanel -> IdIds.status_panel_fragment
            MainStatusState.Regular -> IdIds.regular_order_fragment
            MainStatusState.SharedIntercity -> IdIds.shared_intercity_fragment
        }
        // A fresh graph is inflated on every call; assigning it replaces the old back stack and
        // shows the chosen start destination, for example regular_order_fragment for Regular.
        val navGraph = nav.navInflater.inflate(IntegerIds.active_order_navigation).also {
            it.setStartDestination(navId)
        }
        nav.graph = navGraph
    }
}
