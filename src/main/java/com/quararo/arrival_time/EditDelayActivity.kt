/*
 * Lets the driver enter a delay in minutes for the current order and send it through
 * ArrivalTimeViewModel. onCreate picks a field hint from the driver status, fills the field from
 * the view model state, and routes the IME send action, hardware Enter and the confirm button to
 * one click handler. That handler needs a nonzero order id and a nonempty entry, then disables the
 * button, shows progress and calls saveArrivalTime. An error re-enables the button and hides
 * progress, a CloseScreen effect finishes the activity, and the toolbar title joins the hint with
 * the view model's status text.
 */
package com.quararo.arrival_time

import javax.inject.Provider
import air.DriverStatusRepository
import air.OrderInfoStore
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.driver.location.SoundManager
import app.media.StrategyCatalog
import app.orderdetail.IdIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setToolbarTitle
import app.ui.helpers.showSnackbar
import app.ui.widgets.setOnDoneAction
import analytics.EventTracker
import com.quararo.arrival_time.ArrivalTimeViewModel.ArrivalTimeEffect
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.arrival_time_impl.databinding.ActivityEditDelayBinding
import javax.inject.Inject
import kotlin.properties.Delegates
import watchers.AnalyticsTextWatcher

class EditDelayActivity : BaseActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<ArrivalTimeViewModel>

    @Inject
    lateinit var currentDriverStatusRepository: DriverStatusRepository

    @Inject
    lateinit var soundsControllerProvider: Provider<SoundManager>

    @Inject
    lateinit var currentOrderRepository: OrderInfoStore

    @Inject
    lateinit var analytics: EventTracker

    // The view model instance is taken from the injected provider
    private val viewModel: ArrivalTimeViewModel by viewModels {
        // The factory ignores modelClass and extras and returns a new instance from the injected
        // provider, so the unchecked cast only holds when an ArrivalTimeViewModel is requested;
        // viewModels keeps the created instance in the activity's ViewModelStore.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }

    private var binding: ActivityEditDelayBinding by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When inflateBinding returns null, onCreate stops here and none of the listeners or
        // observers below are attached.
        binding = inflateBinding(ActivityEditDelayBinding::inflate) ?: return

        // The delivery hint is used only when a status exists and isDeliveryOrderStart is true; a
        // null status falls back to the general delayHint.
        val hint = currentDriverStatusRepository.statusFlow.value?.let { status ->
            if (status.isDeliveryOrderStart) {
                getString(app.resources.R.string.delayHintDelivery)
            } else {
                getString(app.resources.R.string.delayHint)
            }
        } ?: getString(app.resources.R.string.delayHint)

        binding.delayLayout.hint = hint

        viewModel.state.observe(this) { state ->
            state ?: return@observe
            binding.etDelay.setText(state.minutes.toString())
            // After every state update the cursor goes to the end, so for minutes 15 the text is
            // "15" and the selection sits at index 2.
            binding.etDelay.setSelection(binding.etDelay.length())
        }

        binding.etDelay.requestFocus()
        TypefaceHelper.applyRegularFontDefault(binding.etDelay)
        // Entries are limited to 7 characters.
        binding.etDelay.filters = arrayOf(InputFilter.LengthFilter(7))
        binding.etDelay.setOnDoneAction(EditorInfo.IME_ACTION_SEND) {
            binding.confirmButton.performClick()
        }
        // Both Enter keys return true for down and up events so the key counts as handled, but the
        // click fires only on ACTION_DOWN, so one press submits once.
        binding.etDelay.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    binding.confirmButton.performClick()
                }
                true
            } else {
                false
            }
        }
        binding.etDelay.addTextChangedListener(AnalyticsTextWatcher("cTimeActive", analytics))

        binding.confirmButton.setOnClickListener {
            // The sound stops before any check, so it stops even when the submission is then
            // refused.
            soundsControllerProvider.get().stopSound(StrategyCatalog.CachedStrategy)

            val orderId = currentOrderRepository.orderInfoFlow.value?.orderId
            // A missing order and an order id of 0 are both treated as no order.
            if (orderId != 0L && orderId != null) {
                val minutes = binding.etDelay.text.toString().trim()
                if (minutes.isEmpty()) {
                    binding.etDelay.requestFocus()
                    binding.etDelay.setSelection(binding.etDelay.length())
                    showSnackbar(getString(app.resources.R.string.errorEmptyDelay))
                    return@setOnClickListener
                }

                // The button stays disabled until the error observer re-enables it or a
                // CloseScreen effect closes the screen.
                binding.confirmButton.isEnabled = false
                setProgressVisible(true)
                analytics.logEvent("sTimeActive")
                viewModel.saveArrivalTime(minutes.toInt())
            } else {
                showSnackbar(getString(app.resources.R.string.errorNoOrder))
            }
        }

        viewModel.error.observe(this) { error ->
            setProgressVisible(false)
            binding.confirmButton.isEnabled = true
            // A snackbar appears only when getErrorMessage returns a message; progress and the
            // button are reset either way.
            getErrorMessage(error)?.let { message ->
                showSnackbar(message)
            }
        }

        viewModel.effects.observe(this) { effect ->
            if (effect is ArrivalTimeEffect.CloseScreen) {
                finish()
            }
        }

        TypefaceHelper.applyBoldFontDefault(binding.confirmButton)

        setupToolbar(hint)
    }

    private fun setupToolbar(title: String) {
        val toolbar = findViewById<Toolbar>(IdIds.toolbar)
        // The back navigation gets an empty title here because the real title is set by the
        // statusText observer below.
        toolbar.setBackNavigationTitle("", onBack = { onBackPressed() })
        // With hint H and status text S the title reads "H (S)"; with empty status text it is just
        // H.
        viewModel.statusText.observe(this) { statusText ->
            toolbar.setToolbarTitle(if (statusText.isEmpty()) title else "$title ($statusText)")
        }
    }
}
