/*
 * Runs a screen for editing an order's options. It reads the order id, action and call-to-client
 * flag from the launch intent, passes the first two to OptionsEditViewModel.startAction, then
 * renders the view model's LiveData: the options list, loading state, save enablement,
 * action-dependent title and button text, errors, receipts and close requests. User edits go back
 * through the three OptionsAdapter callbacks into the view model, and a text edit gets back a
 * message built by formatOptionValue. A QR scan result is forwarded to sendReceipt, and Launcher
 * writes the same extra keys this class reads.
 */
package com.quararo.order_options_edit.options

import app.analytics.PlusAddTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.order_options_edit_impl.databinding.ActivityOptionsEditBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import dagger.internal.Factory
import app.ui.helpers.formatPairMessage
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.res.values.FontManager
import app.intent.createIntent
import app.resources3.StringIds
import app.option.OptionFullInfo
import app.orderdetail.IdIds

class OptionsEditActivity : BaseActivity() {

    private lateinit var binding: ActivityOptionsEditBinding

    lateinit var analyticsTracker: PlusAddTracker

    /**
     * Must be assigned before viewModel is first read, because the lazy delegate calls get() on
     * first access, which is startAction or the first observe call in onCreate; an unset lateinit
     * throws there.
     */
    internal lateinit var viewModelProvider: Factory<OptionsEditViewModel>

    /**
     * The factory lambda runs only when no stored view model exists, so a recreated activity
     * reuses the same instance and its state.
     */
    private val viewModel: OptionsEditViewModel by viewModels { viewModelExtrasFactory { viewModelProvider.get() } }

    /**
     * Looked up through findViewById on every access rather than cached, so it needs binding to be
     * initialized.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)

    override fun getTargetView(): View = binding.vDivider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When inflateBinding yields null, onCreate returns before any observer or listener is
        // attached.
        binding = inflateBinding(ActivityOptionsEditBinding::inflate, false) ?: return
        FontManager.applyToHierarchy(binding.root)

        // A null bundle means a fresh creation; after recreation the retained view model already
        // holds the action, so starting it again is skipped.
        if (savedInstanceState == null) {
            // Missing extras fall back to order id 0 and action "default".
            val orderId = intent.getLongExtra("extra_order_id", 0L)
            val params = intent.getStringExtra("extra_order_action") ?: "default"
            viewModel.startAction(orderId, params)
        }

        observeEvents()
        setupCallToClient(intent.getBooleanExtra("extra_call_to_client_available", false))
        setupActionButton()
        setupOptionsList()

        // getErrorMessage may give null, in which case no snackbar is shown.
        viewModel.error.observe(this) { error ->
            getErrorMessage(error)?.let { showSnackbar(it) }
        }
        viewModel.receipt.observe(this) { showSnackbar(it) }
        viewModel.close.observe(this) {
            finish()
        }

    }

    /**
     * Visibility comes once from the launch extra, while enablement keeps following canSaveData,
     * so a hidden button still tracks it.
     */
    private fun setupCallToClient(isAvailable: Boolean) {
        binding.bCallToClient.isVisible = isAvailable
        binding.bCallToClient.setOnClickListener(::onCallToClientClicked)
        viewModel.canSaveData.observe(this) { enabled ->
            binding.bCallToClient.isEnabled = enabled
        }
    }

    /**
     * The clicked view is ignored; only the view model call matters.
     */
    private fun onCallToClientClicked(v: View) {
        viewModel.loadTalneNia()
    }

    private fun setupOptionsList() {
        // The third lambda's return value goes back to the holder: updateTextOption yields a
        // FormError or null, and null becomes "". For example, an IntegerType with min 1, max 10
        // and no rangeErrorMessage gives formatPairMessage the strings "1" and "10".
        val adapter = OptionsAdapter(
            { item, isChecked -> viewModel.onBooleanOptionChanged(item, isChecked) },
            { item, value -> viewModel.onTextOptionChanged(item, value) },
            { item: OptionFullInfo, value: String -> viewModel.updateTextOption(item, value)?.let { formatOptionValue(it, item) }.orEmpty() }
        )
        binding.rvOptions.adapter = adapter
        // submitList diffs each new list against the previous one using diffCallback.
        viewModel.options.observe(this) { list ->
            adapter.submitList(list)
        }
    }

    private fun setupActionButton() {
        binding.bAction.setOnClickListener(::onActionButtonClicked)
        viewModel.canSave.observe(this) { enabled ->
            binding.bAction.isEnabled = enabled
        }
        // Only "delivery" picks the delivery text; "default" and any other value use the default
        // text.
        viewModel.action.observe(this) { params ->
            val textRes = when (params) {
                "delivery" -> StringIds.deliveryActionText
                else -> StringIds.defaultActionText
            }
            binding.bAction.setText(textRes)
        }
    }

    private fun onActionButtonClicked(v: View?) {
        viewModel.submit()
    }

    private fun observeEvents() {
        // action is observed twice, here for the toolbar title and in setupActionButton for the
        // button text; the toolbar back action finishes the activity.
        viewModel.action.observe(this) { params ->
            val titleRes = when (params) {
                "delivery" -> StringIds.deliveryOptionsTitle
                else -> StringIds.orderOptionsTitle
            }
            toolbar.setBackNavigationRes(
                titleRes,
                onBack = { finish() }
            )
        }

        viewModel.loading.observe(this) { isLoading ->
            progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only request 234 with RESULT_OK is handled here; 234 with any other result, and every other
     * request, goes to super.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 234 is the QR code scan request
        if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("extra_qr_code_string")
            // A missing, empty or blank code is dropped without feedback.
            if (!code.isNullOrBlank()) {
                viewModel.sendReceipt(code)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the intent makes later intent reads see the new extras.
        setIntent(intent)

        val orderId = intent.getLongExtra("extra_order_id", 0L)
        val params = intent.getStringExtra("extra_order_action") ?: "default"
        // Unlike onCreate, this restarts the action without a guard; the call-to-client visibility
        // set in onCreate is not reapplied.
        viewModel.startAction(orderId, params)
    }

    /**
     * Yields a message only for IncorrectInput on a FieldInput with IntegerType or DecimalType;
     * every other combination yields "".
     */
    private fun formatOptionValue(formError: OptionsEditViewModel.FormError, option: OptionFullInfo): String {
        return when (formError) {
            is OptionsEditViewModel.FormError.IncorrectInput -> {
                when (val inputItem = option.inputItem) {
                    is OptionFullInfo.InputItem.FieldInput -> {
                        when (val type = inputItem.type) {
                            is OptionFullInfo.OptionInputType.TextType -> ""
                            is OptionFullInfo.OptionInputType.IntegerType -> {
                                // A non-blank rangeErrorMessage takes priority over the min/max
                                // text.
                                val errorMessage = type.rangeErrorMessage
                                if (!errorMessage.isNullOrBlank()) {
                                    errorMessage
                                } else {
                                    // An absent bound stays null instead of becoming the string
                                    // "null".
                                    val min = type.min?.toString()
                                    val max = type.max?.toString()
                                    formatValue(this, min, max)
                                }
                            }
                            is OptionFullInfo.OptionInputType.DecimalType -> {
                                val errorMessage = type.rangeErrorMessage
                                if (!errorMessage.isNullOrBlank()) {
                                    errorMessage
                                } else {
                                    val min = type.min?.toString()
                                    val max = type.max?.toString()
                                    formatValue(this, min, max)
                                }
                            }
                        }
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * Passes both bounds and three format string ids to formatPairMessage; a null result becomes
     * "".
     */
    private fun formatValue(activity: OptionsEditActivity, min: String?, max: String?): String {
        return activity.formatPairMessage(
            min, max,
            StringIds.rangeMinFormat,
            StringIds.rangeMaxFormat,
            StringIds.rangeBothFormat
        ) ?: ""
    }

    /**
     * Holds no state of its own: list contents come from submitList, and each callback is passed
     * unchanged to every view holder it creates.
     */
    class OptionsAdapter(
        private val toggleOnClick: (OptionFullInfo, Boolean) -> Unit,
        private val spinnerOnClick: (OptionFullInfo, String) -> Unit,
        private val fieldOnChanged: (OptionFullInfo, String) -> String
    ) : ListAdapter<OptionFullInfo, OptionViewHolder>(diffCallback) {

        companion object {
            private val diffCallback = object: DiffUtil.ItemCallback<OptionFullInfo>() {
                // Identity is the option id, so an option whose id stays the same but whose fields
                // change is rebound in place rather than removed and re-inserted.
                override fun areItemsTheSame(
                    oldItem: OptionFullInfo,
                    newItem: OptionFullInfo
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: OptionFullInfo,
                    newItem: OptionFullInfo
                ): Boolean {
                    // Contents are compared with equals; when it reports a change, the holder is
                    // bound again.
                    return oldItem == newItem
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder.create(parent, viewType, toggleOnClick, spinnerOnClick, fieldOnChanged)
        }

        /**
         * The view type is derived from the option itself, and onCreateViewHolder passes it to
         * OptionViewHolder.create to choose the layout.
         */
        override fun getItemViewType(position: Int): Int {
            val option = getItem(position)
            return OptionViewHolder.getViewType(option)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item)
        }
    }


    companion object Launcher {
        fun start(
            context: Context,
            orderId: Long,
            action: String,
            isCallToClientAvailable: Boolean,
        ) {
            // These keys must match the ones read in onCreate, onNewIntent and setupCallToClient,
            // or the screen falls back to its defaults.
            val intent = createIntent(
                "extra_order_id" to orderId,
                "extra_order_action" to action,
                "extra_call_to_client_available" to isCallToClientAvailable,
            ).apply {
                setClass(context, OptionsEditActivity::class.java)
            }

            context.startActivity(intent)
        }

        /** The start under the name the options navigator calls it by. */
        fun openOptionsEdit(context: Context, orderId: Long, action: String, isCallToClientAvailable: Boolean) =
            start(context, orderId, action, isCallToClientAvailable)

    }
}
