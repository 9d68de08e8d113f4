/*
 * Opens the detail screen for one order. onCreate first parses the intent extras into
 * OrderDetailArgs, and only wires the view model and the back handler when that succeeds. The view
 * model reads the same extras through its SavedStateHandle. Its first requested value hides the
 * progress placeholder and sets the navigation graph, with the args as start arguments. Any
 * failure while reading the args, and any error from the view model, posts an error event and
 * finishes the activity. createIntent writes the extras that both readStartArgs and the view model
 * parse.
 */
package com.priravik.driver.feature.order.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.fragment.findNavController
import analytics.EventTracker
import com.priravik.databinding.ActivityOrderDetailBinding
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.ui.controls.PanicControlView
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.contracts.UiEvent
import app.exception.SimpleException
import app.ui.helpers.inflateBinding
import app.intent.intentOf
import javax.inject.Inject
import kotlin.properties.Delegates
import app.livedata.observeOnce
import app.navigation12.Screen
import app.orderdetail.IntegerIds
import app.orderdetail.ActivityOrderDetailArgs as OrderDetailArgs
import app.push2.PushNotificationFilter
import app.resources3.StringIds
import app.analytics.orders.OrderAnalytics

class OrderDetailActivity : BaseActivity() {

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var notifications: PushNotificationBuilder

    @Inject
    lateinit var viewModelFactory: OrderDetailViewModel.Factory

    private var binding: ActivityOrderDetailBinding by Delegates.notNull()

    private val viewModel by viewModelExtrasFactory {
        viewModelFactory.create(it.createSavedStateHandle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflateBinding returns null, onCreate stops here with no observers or back handler
        // registered.
        binding = inflateBinding(ActivityOrderDetailBinding::inflate, false) ?: return

        // readStartArgs throws while panic mode runs or when no order id can be read. The failure
        // becomes an error event plus finish, and getOrNull yields null so the let block is
        // skipped.
        runCatching { readStartArgs() }
            .onFailure {
                appEventProvider.get().postEffect(UiEvent.ErrorState(it))
                finish()
            }
            .getOrNull()
            ?.let { orderDetailArgs ->
                viewModel.error.observe(this) {
                    appEventProvider.get().postEffect(UiEvent.ErrorState(it!!))
                    finish()
                }

                // The view model only moves requested from null to true, so at most one value
                // reaches this observer.
                viewModel.requested.observeOnce(this) {
                    hideProgressAndNavigate(orderDetailArgs, it)
                }

                onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Backing out of a screen opened from an offer reports the order id to
                        // analytics before finishing. Any other source just finishes.
                        if (orderDetailArgs.source == "OFFER") {
                            OrderAnalytics(orderDetailArgs.offerOrderSource, analytics).trackAutoOrderNumber(
                                orderDetailArgs.orderId
                            )
                        }
                        finish()
                    }
                })
            }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the binding is renewed each time the activity becomes
        // visible again.
        PushNotificationFilter.bindActivity(this, Screen.Wallet)
    }

    private fun hideProgressAndNavigate(orderDetailArgs: OrderDetailArgs, success: Boolean) {
        val ph = binding.emptyProgress
        ph.visibility = View.GONE
        navigateToStartDestination(orderDetailArgs)
    }

    private fun navigateToStartDestination(orderDetailArgs: OrderDetailArgs) {
        // Without the nav host fragment the method returns and no graph is set.
        val fragment =
            supportFragmentManager.findFragmentById(binding.navHostFragment.id) ?: return
        val navController = fragment.findNavController()
        val inflater = navController.navInflater
        val graph = inflater.inflate(IntegerIds.orderDetailGraph)
        // The args bundle becomes the start destination's arguments.
        navController.setGraph(graph, orderDetailArgs.toBundle())
    }

    private fun readStartArgs(): OrderDetailArgs {
        // For source, order_source (the key createIntent writes) takes precedence over a plain
        // source extra, and with neither the value is UNKNOWN. offerOrderSource falls back to an
        // empty string.
        return OrderDetailArgs(
            orderId = readOrderId(),
            zoneId = intent.getStringExtra("zone_id"),
            source = intent.getStringExtra("order_source") ?: intent.getStringExtra("source") ?: "UNKNOWN",
            offerOrderSource = intent.getStringExtra("order_offer_source").orEmpty(),
            isFromSearch = intent.getBooleanExtra("opened_from_search", false),
            supportCancelRequest = intent.getBooleanExtra("show_request_message", false),
            needRequest = readRequestFlag(),
        )
    }

    private fun readOrderId(): Long {
        // Panic mode blocks the screen: while its timer runs, this throws with the panic message,
        // which onCreate posts as an error.
        if (PanicControlView.isTimerRunning()) {
            throw UnsupportedOperationException(getString(StringIds.panicModeMessage))
        }

        // A long order_id other than -1 wins. Otherwise the string id is parsed, so "42" gives 42
        // while "abc" gives null. If both fail, SimpleException is thrown.
        return intent.getLongExtra("order_id", -1L).takeIf { it != -1L }
            ?: intent.getStringExtra("id")?.let { runCatching { it.toLong() }.getOrNull() }
            ?: throw SimpleException()
    }

    private fun readRequestFlag(): Boolean {
        // Either flag is enough. For the string form only exactly "1" counts, so "true" is false.
        return intent.getBooleanExtra("request_order", false) ||
                intent.getStringExtra("request") == "1"
    }

    companion object {
        fun createIntent(
            context: Context,
            source: String,
            orderId: Long,
            offerOrderSource: String? = null,
            zoneId: String? = null,
            isFromSearch: Boolean = false,
            needRequest: Boolean = false,
        ): Intent {
            // show_request_message is derived, true only when source is LIST, so callers cannot
            // set it directly.
            return intentOf(
                "order_source" to source,
                "order_id" to orderId,
                "zone_id" to zoneId,
                "order_offer_source" to offerOrderSource,
                "show_request_message" to (source == "LIST"),
                "opened_from_search" to isFromSearch,
                "request_order" to needRequest,
            ).setClass(context, OrderDetailActivity::class.java)
        }
    }
}
