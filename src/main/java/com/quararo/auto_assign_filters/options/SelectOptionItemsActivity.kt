/*
 * Shows the items of one FilterOption as a checkable list and returns the chosen ids to the screen
 * that started it for a result. The option travels in the intent, is read lazily, and is passed to
 * the injected factory that builds FilterOptionsViewModel. The view model's LiveData drive the
 * list, toolbar title, progress bar, apply button state and the final result. Row taps and the
 * apply button call back into the view model. When its result emits, the activity finishes with
 * the selected ids. viewModelFactory must be assigned before onCreate's setup calls, because they
 * are the first to touch viewModel.
 */
package com.quararo.auto_assign_filters.options

import app.activity.finishWithOkData
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.domain.model.FilterOption
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.auto_assign_filters_impl.R
import com.priravik.screen.auto_assign_filters_impl.databinding.ActivitySelectOptionItemsBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemSelectOptionBinding
import divider.DividerDecorations
import app.ui.helpers.formatPairMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setTitle as updateTitle
import app.res.values.FontManager
import app.intent.createIntent
import app.driver.model.FilterOptionItem
import app.resources3.StringIds
import app.orderdetail.IdIds

class SelectOptionItemsActivity : BaseActivity() {

    companion object {

        /**
         * The extra is stored under "option_code", the key filterOption reads back. Callers get
         * the outcome in onActivityResult with request code 3.
         */
        fun start(activity: Activity, option: FilterOption) {

            val intent = createIntent("option_code" to option)
            intent.setClass(activity, SelectOptionItemsActivity::class.java)

            activity.startActivityForResult(intent, 3)
        }
    }

    /**
     * If this is still unset when the viewModel delegate first resolves, the lateinit access
     * throws.
     */
    lateinit var viewModelFactory: FilterOptionsViewModel.Factory

    private lateinit var binding: ActivitySelectOptionItemsBinding

    /**
     * This factory ignores modelClass and extras and always delegates to viewModelFactory for
     * filterOption. The unchecked cast holds only because FilterOptionsViewModel is the only class
     * requested here.
     */
    private val viewModel by viewModels<FilterOptionsViewModel> {
        object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(filterOption) as T
            }
        }
    }

    private val filterOption: FilterOption by lazy {
        // With the !!, a launch without the "option_code" extra fails on first access instead of
        // carrying a null forward.
        intent.getParcelableExtra<FilterOption>("option_code")!!
    }

    private val adapter = AdapterBuilder<FilterOptionItem>(emptyList()).apply {

        addViewType(ViewTypeBuilder<FilterOptionItem>().apply {
            itemClass = FilterOptionItem::class.java
            layoutRes = R.layout.item_select_option

            content { option ->
                bindOption(itemView, option)
            }
        })

        // Rows are matched by id. Contents also compare title and isChecked, so toggling one item
        // rebinds only that row.
        itemCallback = DiffBuilder<FilterOptionItem>().apply {
            areItemsTheSame { item1, item2 -> item1.id == item2.id }
            areContentsTheSame { item, item2 ->
                item.id == item2.id && item.title == item2.title && item.isChecked == item2.isChecked
            }
        }.build()
    }.build()

    private val toolbar: Toolbar
        get() = binding.root.findViewById<Toolbar>(IdIds.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById<LinearProgressIndicator>(IdIds.progressIndicator)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflateBinding yields null, onCreate stops here and no observers or listeners are
        // registered.
        binding = inflateBinding(ActivitySelectOptionItemsBinding::inflate, false) ?: return

        FontManager.applyToHierarchy(binding.root)

        setupToolbar()
        observeDismiss()
        setupApplyButton()

        updateRequirementsHint()
        setupList()
    }

    private fun setupList() {

        binding.optionsList.adapter = adapter
        binding.optionsList.addItemDecoration(
            DividerDecorations.create(
                context = this,
                canDraw = { _: Any?, index: Int -> index > 0 }
            )
        )
        // Without an item animator, check-state changes from submitList appear immediately rather
        // than with the default change animation.
        binding.optionsList.itemAnimator = null


        viewModel.filters.observe(this) {
            adapter.submitList(it) {}
        }
    }

    private fun bindOption(itemView: View, option: FilterOptionItem) {

        val binding = ItemSelectOptionBinding.bind(itemView)

        FontManager.applyToHierarchy(itemView)

        binding.tvTitle.text = option.title
        binding.ivIsChecked.isVisible = option.isChecked

        // The listener captures this bind's option, so it is replaced on every rebind and a
        // recycled view always reports its current item id.
        itemView.setOnClickListener {
            viewModel.selectItem(option.id)
        }
    }

    private fun updateRequirementsHint() {

        val msg = formatRequirements(filterOption.min?.toInt(), filterOption.max?.toInt())

        if (msg != null) {
            binding.tvRequirementsHint.isVisible = true
            binding.tvRequirementsHint.text = msg
        } else {
            binding.tvRequirementsHint.isVisible = false
        }
    }

    private fun setupApplyButton() {

        binding.applyButton.setOnClickListener { viewModel.emitResult() }

        // checked drives only the enabled state; the selection rules behind it live in the view
        // model.
        viewModel.checked.observe(this) {
            binding.applyButton.isEnabled = it
        }
    }

    private fun setupToolbar() {

        toolbar.setBackNavigationTitle("", ::onBackPressed)

        viewModel.query.observe(this) {
            toolbar.updateTitle(it)
        }

        viewModel.loading.observe(this) {
            progressIndicator.isVisible = it
        }
    }

    private fun formatRequirements(min: Int?, max: Int?): CharSequence? {

        // No hint when exactly one item is required and there is no upper limit
        if (min == 1 && max == null)
            return null

        return formatPairMessage(min?.toString(), max?.toString(), StringIds.selectCountRange, StringIds.selectCountMin, StringIds.selectCountMax)
    }

    private fun observeDismiss() {
        // The selected ids are returned with an OK result under "selected_ids", which the caller
        // reads with request code 3.
        viewModel.result.observe(this) { selectedIds -> finishWithOkData("selected_ids" to selectedIds) }
    }
}
