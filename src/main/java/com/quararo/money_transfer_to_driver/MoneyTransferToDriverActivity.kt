/*
 * Builds a screen where the user enters a login and a sum, picks an organization from a spinner
 * and submits them to a LoginViewModel obtained from an injected provider. Each text change is
 * forwarded to the view model as it happens. The view model's LiveData streams drive the rest of
 * the screen: loading toggles a progress bar, two enablement flags lock the button and the login
 * field, items fill the spinner, errors become snackbars, and any message closes the screen.
 * onCreate must assign the binding before initViews runs, because every setup step reads it.
 */
package com.quararo.money_transfer_to_driver

import javax.inject.Provider
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.currency.CurrencySymbolReader
import app.login.ui.LoginViewModel
import app.orderdetail.IdIds
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import analytics.ApiException
import analytics.ErrorType
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.Organization
import databinding.ActivityMoneyTransferToDriverBinding
import ui.organization.OrganizationAdapter as OrganizationSpinner
import javax.inject.Inject

class MoneyTransferToDriverActivity : BaseActivity() {
    @Inject
    lateinit var viewModelProvider: Provider<LoginViewModel>

    @Inject
    lateinit var getCurrencySymbol: CurrencySymbolReader

    // The view model is created through the injected provider
    private val viewModel: LoginViewModel by
    ViewModelLazy(LoginViewModel::class, { viewModelStore }, {
        object : ViewModelProvider.Factory {
            /**
             * The factory ignores modelClass and extras and casts whatever the provider returns to
             * T. The cast only holds because ViewModelLazy requests LoginViewModel. The store
             * caches the instance, so the provider is asked only when the store holds none.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }, { defaultViewModelCreationExtras })

    /**
     * Both views are looked up again on every access, so neither may be read before binding is
     * assigned in onCreate.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById(IdIds.toolbar)
    private val progressIndicator: LinearProgressIndicator get() = binding.root.findViewById(IdIds.progressIndicator)

    private lateinit var binding: ActivityMoneyTransferToDriverBinding

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // If inflateBinding returns null, binding stays unassigned and initViews is skipped, so no
        // listeners or observers are registered.
        inflateBinding(bindingProvider = ActivityMoneyTransferToDriverBinding::inflate, false)?.let { createdBinding ->
            binding = createdBinding
            TypefaceHelper.applyFontsToViews(true, binding.root)
            initViews()
        }
    }

    private fun initViews() {
        setupLoading()

        setupInputListeners()

        setupOrganizations()

        setupSubmitButton()

        setupSubmitEnabled()

        setupErrorHandling()

        setupFinish()

        setupInputEnabled()
    }

    private fun setupLoading() {
        toolbar.setBackNavigationRes(StringIds.moneyTransferTitle, {
            finish()
        })
        viewModel.loading.observe(this) {
            progressIndicator.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * The login field follows buttonEnabled, while the action button follows the separate enabled
     * stream, so the two can differ.
     */
    private fun setupInputEnabled() {
        viewModel.buttonEnabled.observe(this) {
            binding.etLogin.isEnabled = it
        }
    }

    private fun setupInputListeners() {
        binding.etLogin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Reads rawText from the field rather than s, and reports it on every change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val login = binding.etLogin.rawText
                viewModel.onLoginChanged(login)
            }
        })

        binding.etData.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // As with the login field, rawText is read and reported on every change instead of s.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val sum = binding.etData.rawText
                viewModel.onSumChanged(sum)
            }
        })
    }

    private fun setupOrganizations() {
        // The currency symbol is read once here, so a later change does not reach this adapter.
        val adapter = OrganizationSpinner(this, getCurrencySymbol.getCurrencySymbol())

        binding.spinner.adapter = adapter

        // Each emission is appended without clearing the adapter. Two emissions of three
        // organizations therefore leave six entries.
        viewModel.items.observe(this) {
            val existingAdapter = binding.spinner.adapter as OrganizationSpinner
            for (organization in it) {
                existingAdapter.add(organization)
            }
        }
    }

    private fun setupSubmitButton() {
        binding.actionButton.setOnClickListener {
            // Login is passed even when empty. Organization becomes null when the spinner has no
            // selection or the selected item is not an Organization.
            viewModel.onSubmit(
                login = binding.etLogin.rawText,
                // An empty sum is passed as null
                sum = binding.etData.rawText.takeIf { it.isNotEmpty() },
                organization = binding.spinner.selectedItem as? Organization
            )
        }
    }

    private fun setupSubmitEnabled() {
        viewModel.enabled.observe(this) {
            binding.actionButton.isEnabled = it
        }
    }

    private fun setupErrorHandling() {
        viewModel.error.observe(this) {
            // Errors that are not ApiException, and ApiException types other than the three format
            // cases, both fall back to getErrorMessage.
            if (it !is ApiException) {
                showSnackbar(message = this.getErrorMessage(e = it))

                return@observe
            }
            when (it.type) {
                ErrorType.LOGIN_FORMAT -> showSnackbar(message = getString(StringIds.loginFormatError))
                ErrorType.SUM_FORMAT -> showSnackbar(message = getString(StringIds.sumFormatError))
                ErrorType.SERVICE_FORMAT -> showSnackbar(message = getString(StringIds.serviceFormatError))

                else -> showSnackbar(message = this.getErrorMessage(e = it))
            }
        }
    }

    private fun setupFinish() {
        // The emitted value is not read, so every emission closes the activity.
        viewModel.messagesLive.observe(this) {
            finish()
        }
    }
}
