/*
 * Lets the user enter a sum for the order named by the ORDER_ID extra and sends it to
 * MoneyTransferToClientViewModel.transfer when confirm is pressed. The view model is built lazily
 * through the injected factory with that order ID. onCreate wires the observers: loading toggles
 * the progress bar, confirmEnabled controls the button, errors become snackbars and finishEvent
 * closes the screen. When an order type extra is present, typing and confirming are also reported
 * to EventTracker.
 */
package com.quararo.money_transfer_to_client

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import analytics.ApiException
import analytics.ErrorType
import analytics.EventParams
import analytics.EventTracker
import app.TypefaceHelper
import databinding.ActivityMoneyTransferToClientBinding
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.intent.createIntent
import app.orderdetail.IdIds
import app.resources3.StringIds
import watchers.AnalyticsTextWatcher
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import javax.inject.Inject

class MoneyTransferToClientActivity : BaseActivity() {
    @Inject lateinit var viewModelFactory: MoneyTransferToClientViewModel.ViewModelFactory
    @Inject lateinit var analytics: EventTracker

    private lateinit var binding: ActivityMoneyTransferToClientBinding

    /**
     * A missing extra gives 0, which the view model rejects with an ORDER_ID_FORMAT error instead
     * of calling the API.
     */
    private val orderId: Long by lazy { intent.getLongExtra(ORDER_ID, 0) }
    /**
     * -1 means no type, and setupTextWatcher and onConfirmClick then skip all analytics; start
     * puts no ORDER_TYPE extra, so screens opened through it get -1.
     */
    private val orderType: Int by lazy { intent.getIntExtra(ORDER_TYPE, -1) }

    /**
     * Created on first access, which happens in setupClickListeners during onCreate, so
     * viewModelFactory must be injected before then; modelClass and extras are ignored and only
     * the order ID is passed on.
     */
    private val viewModel: MoneyTransferToClientViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(orderId) as T
            }
        }
    }
    /**
     * Looked up by ID on every access rather than taken from the binding, so these are valid only
     * after binding is set in onCreate.
     */
    private val toolbar get() = binding.root.findViewById<Toolbar>(IdIds.toolbar)
    private val progressIndicator get() = binding.root.findViewById<LinearProgressIndicator>(IdIds.progressIndicator)

    private fun setupTextWatcher() {
        if (orderType == -1) return

        binding.sumInput.addTextChangedListener(
            AnalyticsTextWatcher(
                "cTransactionActions",
                EventParams.of("st_order", orderType),
                analytics
            )
        )
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener(::onConfirmClick)
        viewModel.confirmEnabled.observe(this) { enabled ->
            binding.confirmButton.isEnabled = enabled
        }
    }

    private fun onConfirmClick(v: View) {
        if (orderType != -1) {
            analytics.logEventWithParam(
                "bTransactionActionsOk",
                "st_order",
                orderType.toString()
            )
        }

        // An empty field is sent as null; transfer treats null and blank alike and posts
        // SUM_FORMAT.
        viewModel.transfer(
            when {
                binding.sumInput.rawText.isNotEmpty() -> binding.sumInput.rawText
                else -> null
            }
        )
    }

    private fun setupObservers() {
        toolbar.setBackNavigationRes(StringIds.transferToClientTitle, { finish() })
        viewModel.loading.observe(this) { loading ->
            progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation yields null, onCreate returns here and no observers or listeners are set
        // up.
        binding = inflateBinding(ActivityMoneyTransferToClientBinding::inflate, false) ?: return

        TypefaceHelper.applyFontsToViews(true, binding.content)

        setupObservers()
        setupClickListeners()
        setupTextWatcher()

        // Only the two format errors raised by transfer get fixed texts; every other error goes
        // through getErrorMessage, and nothing is shown when it returns null.
        viewModel.error.observe(this) { error ->
            if (error !is ApiException) {
                getErrorMessage(error)?.let(this::showSnackbar)
                return@observe
            }

            when(error.type) {
                ErrorType.ORDER_ID_FORMAT -> {
                    showSnackbar(getString(StringIds.orderIdFormatError))
                }
                ErrorType.SUM_FORMAT -> {
                    showSnackbar(getString(StringIds.sumFormatError))
                }
                else -> {
                    getErrorMessage(error)?.let(this::showSnackbar)
                }
            }
        }
        viewModel.finishEvent.observe(this) {
            finish()
        }
    }

    companion object {
        private const val ORDER_TYPE = "ORDER_TYPE"
        private const val ORDER_ID = "ORDER_ID"

        /**
         * Only ORDER_ID goes into the intent built by createIntent, and setClass points that
         * intent at this activity.
         */
        fun start(context: Context, orderId: Long) {
            with(context) {
                context.startActivity(createIntent(
                    ORDER_ID to orderId,
                ).apply {
                    setClass(context, MoneyTransferToClientActivity::class.java)
                })
            }
        }
    }
}
