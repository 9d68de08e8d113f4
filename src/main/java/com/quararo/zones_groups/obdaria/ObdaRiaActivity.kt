/*
 * Shows a checkbox list of ObdaRia items from FilterTariffsViewModel and sends each checkbox
 * toggle and the save press back to it as events. onCreate must inflate the binding before the
 * setup calls, because each of them reads it. The view model's state drives the progress indicator
 * and the list. Its one-off effects either show an error snackbar or finish the screen. Rows keep
 * no state of their own: each bind re-reads isSelected from the submitted item.
 */
package com.quararo.zones_groups.obdaria

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.obdaria.ObdaRia
import app.orderdetail.IdIds
import app.res.values.FontManager
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.zones_groups_impl.databinding.ActivityObdaRiaBinding
import ng.CheckboxItemBinding
import divider.DividerDecorations
import javax.inject.Inject
import javax.inject.Provider
import kotlin.properties.Delegates
import layouts.LayoutIds

class ObdaRiaActivity : BaseActivity() {

    /**
     * Reading this before onCreate assigns it throws, so getTargetView and progressIndicator are
     * only usable after that assignment.
     */
    private var binding: ActivityObdaRiaBinding by Delegates.notNull()

    @Inject
    lateinit var viewModelProvider: Provider<FilterTariffsViewModel>
    /**
     * The factory ignores modelClass and returns whatever the injected Provider yields, so the
     * unchecked cast only holds because this delegate asks for FilterTariffsViewModel.
     */
    private val viewModel: FilterTariffsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    }

    private val adapter by lazy {
        AdapterBuilder<ObdaRia>(emptyList()).apply {
            setItemCallback(
                DiffBuilder<ObdaRia>().apply {
                    setAreItemsTheSame { oldItem, newItem -> oldItem.id == newItem.id }
                    // Only isSelected is compared, so a row whose title changes but whose
                    // selection does not is not rebound. Example: same id, isSelected false→true
                    // rebinds just that row.
                    setAreContentsTheSame { oldItem, newItem ->
                        oldItem.isSelected == newItem.isSelected
                    }
                }.build()
            )
            addViewType(
                ViewTypeBuilder<ObdaRia>().apply {
                    setItemClass(ObdaRia::class.java)
                    setLayoutRes(LayoutIds.checkbox_item)
                    onUpdateContent { item ->
                        bindItemView(itemView, item)
                    }
                }
            )
        }.build()
    }

    override fun getTargetView(): View {
        return binding.bSave
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result returns early, skipping all setup and leaving binding unassigned.
        binding = inflateBinding(ActivityObdaRiaBinding::inflate, false) ?: return

        FontManager.applyToHierarchy(binding.root)
        setupToolbar()
        setupRecycler()
        setupClickListeners()
        setupList()
        observeEffects()
    }

    private fun observeEffects() {
        viewModel.effects.observe(this) { effect ->
            if (effect is FilterTariffsViewModel.Effect.ShowError) {
                // Any effect other than these two is ignored.
                this.showSnackbar(getErrorMessage(effect.throwable))
            } else if (effect == FilterTariffsViewModel.Effect.CloseScreen) {
                finish()
            }
        }
    }

    private fun setupList() {
        binding.recyclerView.adapter = adapter
        viewModel.state.observe(this) { state ->
            if (state.isLoading) {
                progressIndicator.show()
            } else {
                progressIndicator.hide()
            }

            // Keep the scroll position when the list is updated
            val layoutManager = binding.recyclerView.layoutManager!!
            // The saved state is restored in the submitList callback, so it is applied once the
            // new list has been committed rather than before.
            val parcelable = layoutManager.onSaveInstanceState()
            adapter.submitList(state.filterTariffs) {
                layoutManager.onRestoreInstanceState(parcelable)
            }
        }
    }

    private fun setupClickListeners() {
        binding.bSave.setOnClickListener {
            // Saving does not close the screen by itself; the screen closes only if the view model
            // emits CloseScreen.
            viewModel.onEvent(FilterTariffsViewModel.Event.TariffTypesSaved)
        }
    }

    private fun bindItemView(itemView: View, item: ObdaRia) {
        val binding = CheckboxItemBinding.bind(itemView)

        FontManager.applyToHierarchy(itemView)
        binding.checkBox.text = item.title
        // Clearing the listener first stops the programmatic isChecked on a recycled view from
        // sending a TariffSelectionChanged event for the wrong item.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = item.isSelected
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            viewModel.onEvent(
                FilterTariffsViewModel.Event.TariffSelectionChanged(
                    item = item,
                    isSelected = checked
                )
            )
        }
    }

    private fun setupRecycler() {
        val binding = binding

        // With no animator, a toggled row's rebind shows at once.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(
            DividerDecorations.createDivider<ObdaRia>(this) { _, position ->
                position > 0
            }
        )
    }

    private fun setupToolbar() {
        val binding = binding
        val toolbar: Toolbar = binding.root.findViewById(IdIds.toolbar)
        toolbar.setBackNavigationTitle(
            title = getString(StringIds.filter_tariffs_title),
            onBack = {
                onBackPressed()
            }
        )
    }

    /**
     * Each read calls findViewById again, because the view is not cached.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(IdIds.progressIndicator)
}
