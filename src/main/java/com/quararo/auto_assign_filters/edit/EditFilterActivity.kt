/*
 * Hosts the screen for creating or editing one auto-assign filter: a name field, a color picker
 * and a RecyclerView of typed options, all backed by AutoAssignFilterEditViewModel. The ViewModel
 * is built from the filter id and read-only flag carried in the launching Intent. It pushes state
 * through LiveData that observeState copies into the views, and user edits go back through
 * updateOption, selectColor and selectFilter. Each row type has its own bind method. Set and
 * coordinate rows launch a picker and park the option code in pendingOptionCode until
 * onActivityResult writes the picked value back.
 */
package com.quararo.auto_assign_filters.edit

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.finishWithData
import app.activity.finishWithOkData
import app.addresssearch.WaypointSearch
import app.addresssearch.start
import app.animation.shake
import app.content.toSupportedLocale
import app.contracts.UiEvent
import app.exception.NetworkException
import app.intent.createIntent
import app.res.values.FontManager
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.setSafeClickListener
import app.ui.helpers.showSnackbar
import com.quararo.auto_assign_filters.options.SelectOptionItemsActivity
import com.priravik.driver.domain.model.FilterOption
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.WaypointResponse
import com.priravik.screen.auto_assign_filters_impl.R
import com.priravik.screen.auto_assign_filters_impl.databinding.ActivityEditFilterBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemBooleanOptionBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemNavigationOptionBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemSwitchOptionBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemTextOptionBinding
import divider.dividerDecoration
import java.util.Locale
import javax.inject.Inject

/**
 * Launch through openEditFilter, which puts the filter id and read-only flag in the Intent that
 * filterId and readOnly read back.
 */
class EditFilterActivity : BaseActivity() {

    /**
     * Created lazily on first access, which in onCreate happens in observeState, so
     * viewModelFactory must already be injected by then. ViewModelProvider calls this factory only
     * when no instance is stored for the activity, so filterId and readOnly feed only the first
     * creation.
     */
    private val viewModel: AutoAssignFilterEditViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelFactory.create(filterId, readOnly) as T
        }
    }

    /**
     * Built once per activity. The content lambdas call the activity's bind methods, which reach
     * viewModel only when a row is bound or clicked.
     */
    private val adapter = AdapterBuilder(emptyList<FilterOptionItem>()).apply {
        diffCallback(
            DiffBuilder<FilterOptionItem>().apply {
                // Rows are matched by option code alone, so two options sharing a code are treated
                // as the same row.
                itemsTheSame { oldItem, newItem -> oldItem.option.code == newItem.option.code }
                // Only value and isEnabled count as content, so a change to name, description or
                // readOnly alone does not rebind the row. For example, value "0" to "1" rebinds,
                // while a new description with the same value and flag does not.
                contentsTheSame { oldItem, newItem ->
                    oldItem.option.value == newItem.option.value &&
                            oldItem.option.isEnabled == newItem.option.isEnabled
                }
            }.build()
        )

        // Group and header rows share item_switch_option, and bindHeaderOption hides the switch
        // for headers.
        addViewType(
            ViewTypeBuilder<FilterOptionItem.GroupOption>().apply {
                itemClass(FilterOptionItem.GroupOption::class.java)
                layout(R.layout.item_switch_option)
                content { item ->
                    bindGroupOption(itemView, item.option)
                }
            }
        )

        addViewType(
            ViewTypeBuilder<FilterOptionItem.HeaderOption>().apply {
                itemClass(FilterOptionItem.HeaderOption::class.java)
                layout(R.layout.item_switch_option)
                content { item ->
                    bindHeaderOption(itemView, item.option)
                }
            }
        )

        // Set and coordinate rows share item_navigation_option, and both open a picker when
        // clicked.
        addViewType(
            ViewTypeBuilder<FilterOptionItem.SetOption>().apply {
                itemClass(FilterOptionItem.SetOption::class.java)
                layout(R.layout.item_navigation_option)
                content { item ->
                    bindSetOption(itemView, item.option)
                }
            }
        )

        addViewType(
            ViewTypeBuilder<FilterOptionItem.CoordinateOption>().apply {
                itemClass(FilterOptionItem.CoordinateOption::class.java)
                layout(R.layout.item_navigation_option)
                content { item ->
                    bindCoordinateOption(itemView, item.option)
                }
            }
        )

        addViewType(
            ViewTypeBuilder<FilterOptionItem.BooleanOption>().apply {
                itemClass(FilterOptionItem.BooleanOption::class.java)
                layout(R.layout.item_boolean_option)
                content { item ->
                    bindBooleanOption(itemView, item.option)
                }
            }
        )

        // Double and integer rows share item_text_option and the same bindNumberOption.
        addViewType(
            ViewTypeBuilder<FilterOptionItem.DoubleOption>().apply {
                itemClass(FilterOptionItem.DoubleOption::class.java)
                layout(R.layout.item_text_option)
                content { item ->
                    bindNumberOption(itemView, item.option)
                }
            }
        )

        addViewType(
            ViewTypeBuilder<FilterOptionItem.IntegerOption>().apply {
                itemClass(FilterOptionItem.IntegerOption::class.java)
                layout(R.layout.item_text_option)
                content { item ->
                    bindNumberOption(itemView, item.option)
                }
            }
        )
    }.build()

    /**
     * getIntExtra returns -1 when the extra is absent, and setupToolbar treats -1 as a new filter.
     */
    private val filterId: Int by lazy { intent.getIntExtra(EXTRA_FILTER_ID, -1) }
    private val readOnly: Boolean by lazy { intent.getBooleanExtra(EXTRA_READONLY, false) }

    private lateinit var binding: ActivityEditFilterBinding
    /**
     * Holds the code of the option whose picker was last launched from bindSetOption or
     * bindCoordinateOption. onActivityResult uses it to decide which option the returned value
     * belongs to.
     */
    private var pendingOptionCode: String? = null

    @Inject
    lateinit var addressSearchFeature: WaypointSearch

    @Inject
    lateinit var viewModelFactory: AutoAssignFilterEditViewModel.Factory

    /**
     * Looked up from the window's root view rather than through the binding, so the toolbar can
     * sit outside this layout. Reading it before binding is assigned throws.
     */
    private val toolbar: Toolbar
        get() = binding.root.rootView.findViewById(R.id.toolbar)

    /**
     * Hands BaseActivity the save button as its target view.
     */
    override fun getTargetView(): View = binding.btnSaveFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If inflation yields null, onCreate returns right after super.onCreate and none of the
        // setup below runs.
        with(inflateBinding(bindingProvider = ActivityEditFilterBinding::inflate) ?: return) {
            binding = this
            FontManager.applyFont(root)
        }

        // These helpers all read binding, so they must stay after the assignment above.
        setupToolbar()
        setupBackHandler()

        binding.ietFilterName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Clears the required-name error that the applyEvents observer sets, as soon as the
            // name is edited.
            override fun afterTextChanged(s: Editable?) {
                binding.tilFilterName.error = null
            }
        })

        binding.colorPicker.onColorChanged = { marker ->
            viewModel.selectColor(marker)
        }

        setupList()
        setupSaveButton()

        observeState()
        viewModel.toggleEnabled()
    }

    private fun setupToolbar() {
        // A filterId of -1 gives the new-filter title and any other id gives the edit title. The
        // toolbar back arrow calls onBackPressed.
        toolbar.setBackNavigationRes(
            titleRes = if (filterId != -1) {
                R.string.edit_filter
            } else {
                R.string.new_filter
            },
            onBack = this::onBackPressed
        )
    }

    private fun setupBackHandler() {
        // Enabled for the activity's lifetime, so every back press that reaches the dispatcher
        // calls trackScreen and then finishes without setting a result here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.trackScreen()
                finish()
            }
        })
    }

    private fun setupList() {
        binding.rvOptions.adapter = adapter
        // With no item animator, updates from submitList appear without change animations.
        binding.rvOptions.itemAnimator = null
        binding.rvOptions.addItemDecoration(
            dividerDecoration(this) { _, position -> position > 0 }
        )
        binding.rvOptions.isNestedScrollingEnabled = false
    }

    private fun setupSaveButton() {
        binding.btnSaveFilter.setSafeClickListener {
            // The name is read only at click time and is not kept in sync with the ViewModel while
            // typing.
            val name = binding.ietFilterName.text.toString()
            viewModel.selectFilter(name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick, or one without data, returns here and leaves pendingOptionCode set
        // until the next row click overwrites it.
        if (resultCode != Activity.RESULT_OK || data == null) return

        when (requestCode) {
            // Items picked in SelectOptionItemsActivity
            3 -> {
                // selected may be null and is passed on as is. The pending code is cleared whether
                // or not an update was made.
                val selected = data.getStringExtra("selected_ids")
                pendingOptionCode?.let { code ->
                    viewModel.updateOption(code, selected)
                }
                pendingOptionCode = null
            }

            // Point picked in the address search
            250 -> {
                // Without a pending code the result is dropped.
                val code = pendingOptionCode ?: return
                val waypoint = data.getParcelableExtra<WaypointResponse>("extra_waypoint")
                waypoint?.let {
                    // The value is stored as latitude:longitude, so 52.5 and 13.4 give
                    // "52.5:13.4". If the waypoint extra is missing, nothing is updated and
                    // pendingOptionCode is kept.
                    val value = "${it.latitude}:${it.longitude}"
                    viewModel.updateOption(code, value)
                    pendingOptionCode = null
                }
            }
        }
    }

    private fun observeState() {
        // A NetworkException while the list is still empty posts an ErrorState effect and closes
        // the screen through finishWithData. Any other error, or a network error once options are
        // shown, becomes a snackbar, but only when getErrorMessage returns a message.
        viewModel.error.observe(this) { throwable ->
            if (throwable is NetworkException && adapter.itemCount == 0) {
                appEventProvider.get().postEffect(UiEvent.ErrorState(throwable))
                finishWithData()
            } else {
                getErrorMessage(this, throwable)
                    ?.let { showSnackbar(this, message = it) }
            }
        }

        viewModel.loading.observe(this) {
            setProgressVisible(it)
        }

        // A true value disables the name field and color picker, and false enables them.
        viewModel.enabled_ix.observe(this) { enabled ->
            binding.ietFilterName.setEnabled(!enabled)
            binding.colorPicker.isEnabled = !enabled
        }

        viewModel.selectedCodes.observe(this) { codes ->
            binding.ietFilterName.setText(codes)
        }

        viewModel.colors.observe(this) { list ->
            binding.colorPicker.colors = list
        }

        // submitList diffs against the current list using the diff callback defined above.
        viewModel.filterOptions.observe(this) { list ->
            adapter.submitList(list)
        }
        viewModel.autoAssign.observe(this) { enabled ->
            binding.btnSaveFilter.isEnabled = enabled
        }
        viewModel.saving.observe(this) { saving ->
            binding.btnSaveFilter.visibility = if (saving) View.VISIBLE else View.GONE
        }

        // Scrolls to the top so the name field is in view, then sets the required error, shakes
        // the field and focuses it. The TextWatcher in onCreate clears the error on the next edit.
        viewModel.applyEvents.observe(this) {
            binding.scrollView.fullScroll(View.FOCUS_UP)
            binding.tilFilterName.error = getString(R.string.filter_name_required)

            binding.tilFilterName.shake()
            binding.tilFilterName.requestFocus()
        }
        viewModel.clearEvents.observe(this) {
            showSnackbar(this, message = getString(R.string.filter_cleared))
        }
        viewModel.closeEvents.observe(this) {
            finishWithOkData()
        }
    }

    /**
     * Boolean rows keep their state in option.value as "1" or "0". Value "1" shows checked, and
     * anything else, null included, shows unchecked.
     */
    private fun bindBooleanOption(
        itemView: View,
        option: FilterOption
    ) {
        FontManager.applyFont(itemView)
        val itemBinding = ItemBooleanOptionBinding.bind(itemView)

        itemBinding.tvOptionName.text = option.name
        if (option.description.isNullOrBlank()) {
            itemBinding.tvOptionDescription.text = ""
            itemBinding.tvOptionDescription.visibility = View.GONE
        } else {
            itemBinding.tvOptionDescription.text = option.description
            itemBinding.tvOptionDescription.visibility = View.VISIBLE
        }

        // The old listener is removed before isChecked is set, because setting it would otherwise
        // fire the listener left by the previous row bound to this view and write that value to
        // the wrong option.
        itemBinding.swOptionValue.setOnCheckedChangeListener(null)
        itemBinding.swOptionValue.isChecked = option.value == "1"

        itemBinding.swOptionValue.setOnCheckedChangeListener { _, isChecked ->
            val value = if (isChecked) "1" else "0"
            viewModel.updateOption(option.code, value)
        }

        // A row is editable only when the option is enabled and not read-only. A disabled switch
        // cannot be toggled.
        val isEnabled = option.isEnabled && !option.readOnly
        listOf(
            itemBinding.tvOptionName,
            itemBinding.tvOptionDescription,
            itemBinding.swOptionValue,
            itemView
        ).forEach { it.isEnabled = isEnabled }
    }

    /**
     * Shows the normalized value when it is not blank, otherwise the description, and hides the
     * text when both are blank.
     */
    private fun bindCoordinateOption(
        itemView: View,
        option: FilterOption
    ) {
        FontManager.applyFont(itemView)
        val itemBinding = ItemNavigationOptionBinding.bind(itemView)

        itemBinding.tvOptionName.text = option.name
        val normalized = option.normalizeValue()
        if (normalized.isBlank()) {
            if (option.description.isNullOrBlank()) {
                itemBinding.tvOptionDescription.text = ""
                itemBinding.tvOptionDescription.visibility = View.GONE
            } else {
                itemBinding.tvOptionDescription.text = option.description
                itemBinding.tvOptionDescription.visibility = View.VISIBLE
            }
        } else {
            itemBinding.tvOptionDescription.visibility = View.VISIBLE
            itemBinding.tvOptionDescription.text = normalized
        }

        val isEnabled = option.isEnabled && !option.readOnly
        listOf(
            itemBinding.tvOptionName,
            itemBinding.tvOptionDescription,
            itemBinding.ivChangeValue,
            itemView
        ).forEach { it.isEnabled = isEnabled }

        // The listener is set on every bind, but a disabled itemView does not deliver the click.
        // The code is parked in pendingOptionCode before the search starts so onActivityResult can
        // route the picked point to this option.
        itemView.setOnClickListener {
            viewModel.trackOptionSelected(option.code)
            pendingOptionCode = option.code
            addressSearchFeature.start(this)
        }
    }

    /**
     * The switch shows option.isEnabled rather than value, and toggling it calls
     * trackOptionSelected and then writes "1" or "0" through updateOption. This row is not
     * disabled by readOnly.
     */
    private fun bindGroupOption(
        itemView: View,
        option: FilterOption
    ) {
        FontManager.applyFont(itemView)
        val itemBinding = ItemSwitchOptionBinding.bind(itemView)

        itemBinding.tvOptionName.text = option.name
        if (option.description.isNullOrBlank()) {
            itemBinding.tvOptionDescription.text = ""
            itemBinding.tvOptionDescription.visibility = View.GONE
        } else {
            itemBinding.tvOptionDescription.text = option.description
            itemBinding.tvOptionDescription.visibility = View.VISIBLE
        }

        itemBinding.swOptionValue.setOnCheckedChangeListener(null)
        itemBinding.swOptionValue.isChecked = option.isEnabled
        itemBinding.swOptionValue.visibility = View.VISIBLE

        itemBinding.swOptionValue.setOnCheckedChangeListener { _, isChecked ->
            val value = if (isChecked) "1" else "0"
            viewModel.trackOptionSelected(option.code)
            viewModel.updateOption(option.code, value)
        }
    }

    private fun bindHeaderOption(
        itemView: View,
        option: FilterOption
    ) {
        FontManager.applyFont(itemView)
        val itemBinding = ItemSwitchOptionBinding.bind(itemView)
        itemBinding.tvOptionName.text = option.name
        if (option.description.isNullOrBlank()) {
            itemBinding.tvOptionDescription.text = ""
            itemBinding.tvOptionDescription.visibility = View.GONE
        } else {
            itemBinding.tvOptionDescription.text = option.description
            itemBinding.tvOptionDescription.visibility = View.VISIBLE
        }

        // Header rows only show text: the listener is cleared and the switch is hidden.
        itemBinding.swOptionValue.setOnCheckedChangeListener(null)
        itemBinding.swOptionValue.visibility = View.GONE
    }

    /**
     * The row shows the raw value and hides the text when the value is null or blank. A click
     * opens NumberOptionEditFragment for this option.
     */
    private fun bindNumberOption(
        itemView: View,
        option: FilterOption
    ) {
        FontManager.applyFont(itemView)
        val itemBinding = ItemTextOptionBinding.bind(itemView)

        // itemBinding.root is the row view, so a disabled or read-only option delivers no click to
        // the listener below.
        itemBinding.root.isEnabled = option.isEnabled && !option.readOnly
        itemBinding.root.setOnClickListener {
            viewModel.trackOptionSelected(option.code)
            NumberOptionEditFragment.show(this, option)
        }

        itemBinding.tvOptionName.text = option.name
        itemBinding.tvOptionDescription.text = option.value ?: ""

        if (option.value.isNullOrBlank()) {
            itemBinding.tvOptionDescription.visibility = View.GONE
        } else {
            itemBinding.tvOptionDescription.visibility = View.VISIBLE
        }
    }

    /**
     * Shows how many entries are selected when the value is non-empty, otherwise the description.
     * A click parks the code in pendingOptionCode and opens SelectOptionItemsActivity, whose
     * picked ids come back in onActivityResult.
     */
    private fun bindSetOption(
        itemView: View,
        option: FilterOption
    ) {
        FontManager.applyFont(itemView)
        val itemBinding = ItemNavigationOptionBinding.bind(itemView)

        itemBinding.tvOptionName.text = option.name
        // Number of ';'-separated entries, e.g. "4;7;9" gives 3; a null or empty value falls back
        // to the plain description.
        val selectedCount = option.value?.takeIf { it.isNotEmpty() }?.split(";")?.size?.takeIf { it > 0 }
        if (selectedCount != null) {
            itemBinding.tvOptionDescription.visibility = View.VISIBLE
            // The count is formatted with the device locale after mapping it through
            // toSupportedLocale.
            itemBinding.tvOptionDescription.text = String.format(
                Locale.getDefault().toSupportedLocale(),
                getString(R.string.selected_count),
                selectedCount
            )
        } else {
            if (option.description.isNullOrBlank()) {
                itemBinding.tvOptionDescription.text = ""
                itemBinding.tvOptionDescription.visibility = View.GONE
            } else {
                itemBinding.tvOptionDescription.text = option.description
                itemBinding.tvOptionDescription.visibility = View.VISIBLE
            }
        }

        val isEnabled = option.isEnabled && !option.readOnly
        listOf(
            itemBinding.tvOptionName,
            itemBinding.tvOptionDescription,
            itemBinding.ivChangeValue,
            itemView
        ).forEach { it.isEnabled = isEnabled }

        itemView.setOnClickListener {
            viewModel.trackOptionSelected(option.code)
            pendingOptionCode = option.code
            SelectOptionItemsActivity.start(this, option = option)
        }
    }

    companion object {
        private const val EXTRA_FILTER_ID = "filter_id"
        private const val EXTRA_READONLY = "read_only"

        /**
         * filterId may be null for a new filter, and readOnly defaults to false. The started
         * screen's result comes back to activity under request code 1.
         */
        fun openEditFilter(
            activity: Activity,
            filterId: Int?,
            readOnly: Boolean = false
        ) {
            val intent = createIntent(
                EXTRA_FILTER_ID to filterId,
                EXTRA_READONLY to readOnly
            )
            intent.setClass(activity, EditFilterActivity::class.java)
            activity.startActivityForResult(intent, 1)
        }
    }
}
