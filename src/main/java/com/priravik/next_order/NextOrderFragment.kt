/*
 * Shows a next-order offer and forwards the driver's taps to NextOrderViewModel. The lateinit
 * fields must be set before onViewCreated, because the view model is built from viewModelFactory
 * on first access and the renderers read the flag checker and the currency reader. onViewCreated
 * wires both buttons and observes three LiveData streams. state drives visibility, buttons,
 * addresses and price, timerState drives the seconds left, and events either finish the activity
 * or open the cancel screen and then finish.
 */
package com.priravik.next_order

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.currency.CurrencySymbolReader
import app.push.NavigatorLookup as NavigatorInteractor
import app.util3.PlaybackStore
import cancelorder.CancelOrderFeature
import com.priravik.driver.R
import com.priravik.remote.dto.order.OrderFullInfo
import com.quararo.next_order_impl.databinding.FragmentNextOrderBinding
import nextorder.SystemParameterChecker
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit

/**
 * The next-order offer hosted by NextOrderActivity: the offered order, its countdown, accept and
 * decline. Its fields are set by NextOrderFragmentBindings when the screen registry injects it.
 */
class NextOrderFragment : BaseViewFragment(R.layout.fragment_next_order) {

    lateinit var cancelOrderFeature: CancelOrderFeature
    lateinit var getCurrencySymbol: CurrencySymbolReader
    lateinit var navigatorsInteractor: NavigatorInteractor
    lateinit var nextOrderFullInfoFlag: SystemParameterChecker
    lateinit var viewModelFactory: NextOrderViewModel.ViewModelFactory

    /**
     * Binds the view the fragment has already inflated. requireView() throws if this is read while
     * the fragment has no view.
     */
    private val binding by viewBinding<NextOrderFragment, FragmentNextOrderBinding> {
        FragmentNextOrderBinding.bind(requireView())
    }

    /** Whether the offer was opened with the app in the foreground (NextOrderActivity's extra). */
    private val fromForeground by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().intent.getBooleanExtra("fromForeground", false)
    }

    /**
     * Created on first use with fromForeground passed to the factory. ViewModelProvider keeps one
     * NextOrderViewModel in the fragment's store, so the factory runs only when none is stored
     * yet.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The cast holds only because the provider is asked for
            // NextOrderViewModel::class.java.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(fromForeground) as T
        })[NextOrderViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAccept.setOnClickListener { viewModel.acceptOrder() }
        binding.btnCancel.setOnClickListener { viewModel.declineOrder() }
        // Observers are tied to viewLifecycleOwner, so they stop with the view and no render
        // touches a binding whose view is gone.
        viewModel.state.observe(viewLifecycleOwner) { state -> render(state) }
        viewModel.timerState.observe(viewLifecycleOwner) { timer -> renderTimer(timer) }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                NextOrderViewModel.ScreenEvent.CloseScreen -> requireActivity().finish()
                NextOrderViewModel.ScreenEvent.OpenCancelScreen -> openCancelScreen()
            }
        }
    }

    private fun render(state: NextOrderViewModel.State) {
        // INVISIBLE keeps the layout's space, so the screen does not jump when the content
        // appears.
        binding.root.visibility = if (state.visibleContent) View.VISIBLE else View.INVISIBLE
        binding.btnAccept.isEnabled = state.enabledAcceptButton
        binding.btnCancel.isEnabled = state.enabledCancelButton
        // Without an order only visibility and buttons update, and the address and price texts
        // keep their last values.
        val order = state.order ?: return
        binding.tvAddresses.text = addressesText(order)
        binding.tvPrice.text = priceText(order)
    }

    /** All addresses with the chain's full info on ("fullInfoForOrderByChain"), else first and last. */
    private fun addressesText(order: OrderFullInfo): String {
        val addresses = order.geoInformationBlock?.addresses.orEmpty().mapNotNull { it.mainAddress }
        // With the flag on, every address is listed, and the order's additionalInformation, when
        // present, is added as the last line.
        if (nextOrderFullInfoFlag.isFullInfoForOrderByChainEnabled()) {
            return (addresses + listOfNotNull(order.additionalInformation)).joinToString("\n")
        }
        // With addresses A, B and C this gives "A\nC". With only A, drop(1) is empty and the
        // result is "A". With none, the result is an empty string.
        return listOfNotNull(addresses.firstOrNull(), addresses.drop(1).lastOrNull()).joinToString("\n")
    }

    /** The server's price string, else the bare price with the driver's currency symbol. */
    private fun priceText(order: OrderFullInfo): String {
        val priceDetails = order.priceDetailsBlock
        // A non-null priceString is used as it is, even when it is empty.
        priceDetails?.priceInfo?.priceString?.let { return it }
        val price = priceDetails?.price ?: return ""
        // trim removes the trailing space left when the currency symbol is blank.
        return "$price ${getCurrencySymbol.getCurrencySymbol()}".trim()
    }

    private fun renderTimer(timer: PlaybackStore.PlaybackState) {
        // The remaining time is the absolute gap between current and to, so it is positive
        // whichever way the timer counts. Any other state clears the text.
        val remaining = when (timer) {
            is PlaybackStore.PlaybackState.Started -> kotlin.math.abs(timer.current - timer.to)
            is PlaybackStore.PlaybackState.Tick -> kotlin.math.abs(timer.current - timer.to)
            is PlaybackStore.PlaybackState.Paused -> kotlin.math.abs(timer.current - timer.to)
            else -> null
        }
        // Milliseconds are truncated to whole seconds, so 12900 ms shows as 12.
        binding.tvTimer.text = remaining?.let { TimeUnit.MILLISECONDS.toSeconds(it).toString() }.orEmpty()
    }

    /** Declining opens the cancel screen for the offered order; the offer screen closes behind it. */
    private fun openCancelScreen() {
        // Taken from the last state the LiveData holds, so it is null if no order has arrived yet.
        val orderId = viewModel.state.value?.order?.orderId
        // The fifth argument marks the next order (the cancel screen's is_next_order).
        cancelOrderFeature.openCancelOrder(requireContext(), orderId, null, null, true, false)
        requireActivity().finish()
    }
}
