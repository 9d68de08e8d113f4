/*
 * Shows a screen for topping up an organization's balance: the user picks an organization, enters
 * a sum and chooses a payment method. Each user action becomes a ReplenishEvent sent to
 * ReplenishViewModel, which is built for the organization id taken from the launching intent. The
 * view model answers through two streams. stateLiveData is redrawn in full by observeState, and
 * effectLiveData carries one-off effects such as errors, messages, opening a browser or closing
 * the screen. Web pages opened inside the app report their result code back to the view model as
 * an event.
 */
package com.quararo.replenish

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.quararo.replenish.ReplenishViewModel.ReplenishEffect
import com.quararo.replenish.ReplenishViewModel.ReplenishEvent
import com.quararo.replenish.ReplenishViewModel.ReplenishViewModelFactory
import com.quararo.web.WebViewLauncher
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.Organization
import com.priravik.screen.replenish_impl.databinding.ActivityReplenishBinding
import app.binding.forms.RadioRowBinding
import javax.inject.Inject
import app.funds.BrowserOptions
import app.replenish.PaymentMethodItem
import app.TypefaceHelper
import app.ui.helpers.inflateBinding
import app.ui.helpers.openUrl
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigation
import app.ui.helpers.showSnackbar
import app.intent.createIntent
import analytics.ApiException
import analytics.ErrorType
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import app.currency.CurrencySymbolReader
import ui.organization.OrganizationAdapter

class ReplenishActivity : BaseActivity() {

    @Inject
    lateinit var webFeature: WebViewLauncher

    @Inject
    lateinit var getCurrencySymbol: CurrencySymbolReader

    @Inject
    internal lateinit var viewModelFactory: ReplenishViewModelFactory

    private lateinit var binding: ActivityReplenishBinding

    /**
     * Read lazily from the intent extra written by start. It is -1 when the extra is missing. It
     * is used both to build the view model and to preselect an organization, so with -1 nothing is
     * preselected unless an organization's id is -1.
     */
    private val organizationId: Long by lazy { intent.getLongExtra("id_organization", -1L) }

    private val viewModel: ReplenishViewModel by viewModels {
        // The factory ignores modelClass and extras and always returns the injected factory's
        // model for organizationId. viewModels runs it only when the store holds no model yet, so
        // the same model outlives a configuration change.
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(organizationId) as T
            }
        }
    }

    /**
     * Lazy because getCurrencySymbol is lateinit. Reading it during construction, before
     * injection, would throw UninitializedPropertyAccessException.
     */
    private val organizationAdapter by lazy { OrganizationAdapter(this, getCurrencySymbol.getCurrencySymbol()) }

    private val paymentMethodsAdapter = AdapterBuilder<PaymentMethodItem>(emptyList()).apply {
        setItemCallback(DiffBuilder<PaymentMethodItem>().apply {
            // Rows count as the same item when their method is equal, whatever their selection
            // state.
            setAreItemsTheSame { oldItem, newItem -> oldItem.method == newItem.method }
        }.build())
        addViewType(ViewTypeBuilder<PaymentMethodItem>().apply {
            setItemClass(PaymentMethodItem::class.java)
            setLayoutRes(R.layout.radio_row)
            content { item ->
                bindOrganizationItem(itemView, item)
            }
        })
    }.build()

    /**
     * Registered as a property initializer so registration happens before the activity is started.
     * The web screen's result code is forwarded as is.
     */
    private val browserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onEvent(ReplenishEvent.AddFundsResultClicked(it.resultCode))
    }

    /**
     * Returns the all-payment-methods button while it is visible, otherwise the send button. It
     * reads binding, so it must not be called before onCreate has set it.
     */
    override fun getTargetView(): View =
        if (binding.bAllPaymentMethods.visibility == View.VISIBLE) binding.bAllPaymentMethods else binding.bSend

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflateBinding returns null, onCreate stops here and no views, listeners or observers
        // are set up.
        binding = inflateBinding(ActivityReplenishBinding::inflate, withErrorsWidget = false) ?: return
        // Adapters and listeners are attached before observing, so the first state arrives into
        // fully wired views.
        setupViews()
        observeState()
        observeDialogEvents()
    }

    /**
     * Looked up through findViewById on every access instead of through a binding field.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById<Toolbar>(R.id.toolbar)

    private val progress: LinearProgressIndicator
        get() = binding.root.findViewById<LinearProgressIndicator>(R.id.progress)

    private fun setupViews() {
        TypefaceHelper.applyFontsToViews(true, binding.root)
        toolbar.setBackNavigation(R.string.replenish_balance) { finish() }
        binding.organizations.adapter = organizationAdapter
        binding.organizations.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Sends the selected item, or null if it is not an Organization. The setSelection
                // call in observeState is also reported here, so preselecting organizationId sends
                // an OrganizationClick too.
                viewModel.onEvent(ReplenishEvent.OrganizationClick(binding.organizations.selectedItem as? Organization))
            }

            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        // Every text change sends the field's raw text, so the view model sees each keystroke.
        binding.etSum.textChangedListener = {
            viewModel.onEvent(ReplenishEvent.SumChanged(binding.etSum.rawText))
        }
        binding.rvPaymentMethods.adapter = paymentMethodsAdapter
        binding.tvPolicyLink.setOnClickListener { viewModel.onEvent(ReplenishEvent.PolicyClicked) }
        binding.bAllPaymentMethods.setOnClickListener { viewModel.onEvent(ReplenishEvent.AllMethodsClicked) }
        binding.bSend.setOnClickListener { viewModel.onEvent(ReplenishEvent.ReplenishClicked) }
    }

    private fun observeState() {
        viewModel.stateLiveData.observe(this) { state ->
            progress.isVisible = state.visibleProgress
            // The spinner is filled only while its adapter is empty. If the first state has 3
            // organizations and a later one has 4, the spinner keeps the 3. An empty list leaves
            // it empty, so the next non-empty state fills it.
            if (organizationAdapter.isEmpty) {
                state.organizations.forEachIndexed { index, organization ->
                    organizationAdapter.add(organization)
                    // For example, if organizationId is 42 and that organization is at index 2,
                    // the spinner selects position 2.
                    if (organizationId == organization.id) {
                        binding.organizations.setSelection(index)
                    }
                }
                binding.tvSelectOrganization.isVisible = state.organizations.isNotEmpty()
                binding.organizations.isVisible = state.organizations.isNotEmpty()
            }
            // With a null or blank sumLimit, or while the blocked text is shown, the hint and the
            // whole sum field are hidden.
            binding.sumHint.isVisible = !state.sumLimit.isNullOrBlank() && !state.visibleBlockedText
            binding.sumLayout.setHint(state.sumLimit)
            binding.sumLayout.isVisible = binding.sumHint.isVisible
            binding.rvPaymentMethods.isVisible = state.paymentMethods.isNotEmpty() && !state.visibleBlockedText
            paymentMethodsAdapter.submitList(state.paymentMethods)
            if (!state.policyLink?.title.isNullOrBlank()) {
                // The policy title is shown as a link
                binding.tvPolicyLink.text = HtmlCompat.fromHtml("<a href=http://>" + state.policyLink?.title + "</a>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding.tvPolicyLink.isVisible = !state.visibleBlockedText
            } else {
                binding.tvPolicyLink.isVisible = false
            }
            // The blocked layout replaces the sum field, the method list, the policy link and the
            // send button, which are all hidden while visibleBlockedText is true.
            binding.paymentBlockedLayout.isVisible = state.visibleBlockedText
            binding.bAllPaymentMethods.isVisible = !state.allMethodsUrl.isNullOrBlank()
            // While progress is visible both buttons are disabled, so no second request can start
            // until it hides.
            binding.bAllPaymentMethods.isEnabled = !state.visibleProgress
            binding.bSend.isVisible = state.visibleReplenishButton && !state.visibleBlockedText
            binding.bSend.isEnabled = state.sendEnabled && !state.visibleProgress
        }
    }

    private fun observeDialogEvents() {
        viewModel.effectLiveData.observe(this) { effect ->
            when (effect) {
                is ReplenishEffect.ShowError -> showError(effect.error)
                is ReplenishEffect.ShowMessage -> showSnackbar(effect.message)
                is ReplenishEffect.OpenBrowser -> openBrowser(effect.browser)
                is ReplenishEffect.CloseScreen -> {
                    // Without withResult the screen finishes without calling setResult here, so
                    // the caller gets the default result.
                    if (effect.withResult) {
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }
            }
        }
    }

    private fun openBrowser(browser: BrowserOptions) {
        // External URLs open outside the app and report nothing back. Internal pages are opened
        // with POST params through browserLauncher, so their result code returns to the view
        // model.
        if (browser.isExternal) {
            openUrl(browser.url)
        } else {
            val intent = webFeature.buildPostIntent(this, browser.url, getString(R.string.replenish_balance), browser.params)
            browserLauncher.launch(intent)
        }
    }

    /**
     * Runs on every bind and sets the listeners again, so they always send the row's current
     * method.
     */
    private fun bindOrganizationItem(itemView: View, item: PaymentMethodItem) {
        TypefaceHelper.applyFontsToViews(true, itemView)
        val binding = RadioRowBinding.bind(itemView)
        binding.radioButton.text = item.method.name
        binding.radioButton.isChecked = item.isSelected
        binding.radioButton.setOnClickListener { viewModel.onEvent(ReplenishEvent.PaymentMethodClicked(item.method)) }
        // Only the icon's visibility depends on isCanDeleted. Its click listener is set for every
        // row.
        binding.iconView.isVisible = item.method.isCanDeleted
        binding.iconView.setOnClickListener { viewModel.onEvent(ReplenishEvent.DeleteBindingClicked(item.method)) }
    }

    private fun showError(error: Throwable) {
        if (error is ApiException) {
             // Only these three error types have their own text. Any other ApiException type
             // uses the general error message.
             val message = when (error.type) {
                 ErrorType.SERVICE_FORMAT -> getString(R.string.error_service_format)
                 ErrorType.PAYMENT_METHOD_FORMAT -> getString(R.string.error_payment_method_format)
                 ErrorType.SUM_FORMAT -> getString(R.string.error_sum_format)
                 else -> getErrorMessage(error)
             }
            showSnackbar(message)
        } else {
            // Errors that are not ApiException show a snackbar only when getErrorMessage returns a
            // message; otherwise nothing is shown.
            getErrorMessage(error)?.let { message -> showSnackbar(message) }
        }
    }

    companion object {
        fun start(context: Context, id: Long) {
            // The extra key must match the one organizationId reads, or the screen gets -1.
            val intent = createIntent("id_organization" to id)
            intent.setClass(context, ReplenishActivity::class.java)
            context.startActivity(intent)
        }
    }
}
