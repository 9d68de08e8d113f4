/*
 * Shows the user's AutoAssignFilter items in a list and ties the view model's LiveData to the
 * views, passing taps back to the view model and opening the edit, edit-list, default-filter and
 * onboarding screens. List data flows from onboardingsState into a diffing adapter whose rows are
 * drawn by bindFilterItem. The same emission also shows or hides the edit-filters menu item.
 * One-shot view model events either finish this screen with an OK result or open
 * EditFilterActivity. onCreate must assign binding before any setup method runs, because the
 * toolbar and progress getters read binding.root.
 */
package com.quararo.auto_assign_filters.list

import filters.ItemLayouts
import filters.MenuIds
import filters.ToolbarMenus
import databinding.ActivityFiltersListBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemAutoAssignFilterBinding
import colors.ColorRes
import drawables.DrawableIds
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.activity.finishWithOkData
import app.exception.NetworkException
import app.onboarding2.OnboardingWizardFeature
import app.res.values.FontManager
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import helpers.onClick as setOnClick
import app.ui.helpers.setTint
import app.ui.helpers.showSnackbar
import com.quararo.auto_assign_filters.edit.EditFilterActivity
import com.quararo.auto_assign_filters.edit_list.EditFiltersListActivity
import com.quararo.auto_assign_filters.select.SelectDefaultFilterFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.AutoAssignFilter
import divider.DividerDecorations
import javax.inject.Inject
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.priravik.tools.R

class FiltersListActivity : BaseActivity() {

    /**
     * Read inside the lazy viewModel factory, so it must be injected before viewModel is first
     * touched.
     */
    @Inject
    lateinit var viewModelFactory: AutoAssignFilterListViewModel.ListViewModelFactory

    @Inject
    lateinit var onboardingWizardFeature: OnboardingWizardFeature

    private lateinit var binding: ActivityFiltersListBinding

    /**
     * Created on first access. The anonymous factory ignores modelClass and extras, passes a
     * localized label to the injected factory, and casts the result to T without checking.
     */
    private val viewModel by viewModels<AutoAssignFilterListViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(getString(StringIds.auto_assign_filters_noted_label)) as T
            }
        }
    }

    /**
     * Looked up through binding.root on every access, so reading it before onCreate assigns
     * binding throws UninitializedPropertyAccessException.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById(com.priravik.tools.R.id.toolbar)

    private val progressIndicatorView: LinearProgressIndicator
        get() = binding.root.findViewById(com.priravik.tools.R.id.progressBar)

    /**
     * Built when the activity is constructed with an empty list and one view type. Real data
     * arrives later through submitList, and each row is drawn by bindFilterItem.
     */
    private val adapter = AdapterBuilder(listOf<AutoAssignFilter>()).run {
        addViewType(ViewTypeBuilder<AutoAssignFilter>().apply {
            setItemClass(AutoAssignFilter::class.java)
            setLayoutRes(ItemLayouts.itemAutoAssignFilterLayout)
            onUpdateContent { filter ->
                bindFilterItem(itemView, filter)
            }
        })

        setItemCallback(DiffBuilder<AutoAssignFilter>().run {
            areItemsTheSame { oldItem, newItem -> oldItem.id == newItem.id }
            // Rows with the same id are redrawn only when name, active flag or color differ, so
            // changes in other fields alone do not rebind a row.
            areContentsTheSame { oldItem, newItem -> oldItem.name == newItem.name && oldItem.isActive() == newItem.isActive() && oldItem.color == newItem.color }
            build()
        })

        build()
    }

    override fun getTargetView(): View {
        return binding.fabNewFilter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and both request codes 1 and 2 lead to the same
        // view model call.
        if (resultCode != RESULT_OK) return
        if (requestCode == 1 || requestCode == 2) {
            viewModel.onTimerClick()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation yields null, onCreate returns here and no observers or listeners are
        // registered.
        binding = inflateBinding(ActivityFiltersListBinding::inflate, false) ?: return
        observeEvents()
        setupToolbar()
        setupSwipeRefresh()
        setupFab()
        bindHeader()
        bindDefaultFilter()
        bindContent()
        setupRecyclerView()
        // A NetworkException marked isSilent, or any other exception type, leaves actualError
        // null, so the text comes from getErrorMessage(error). Only a non-silent network error
        // with a non-empty message shows its own message. A snackbar appears only when the chosen
        // text is non-null.
        viewModel.error.observe(this) { error ->
            val actualError = if (error is NetworkException) {
                if (error.isSilent) null else error
            } else null
            (actualError?.message?.takeIf { it.isNotEmpty() } ?: getErrorMessage(error))?.let {
                showSnackbar(it)
            }
        }
    }

    private fun observeEvents() {
        // Any emission, whatever its value, finishes the screen with an OK result.
        viewModel.timerState.observe(this) {
            finishWithOkData()
        }
        viewModel.showLoadingState.observe(this) {
            // Same target as timerErrorState, but this path passes true as the extra argument.
            EditFilterActivity.openEditFilter(this,it,true);
        }
        viewModel.timerErrorState.observe(this) {
            EditFilterActivity.openEditFilter(this,it)
        }
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(StringIds.auto_assign_filters_start_work_condition_header_title, {
            onBackPressed()
        }, ToolbarMenus.filtersList)

        // Returns true for every item, so all menu clicks are consumed. Only editFilters acts: it
        // notifies the view model first, then opens the edit-list screen.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == MenuIds.editFilters) {
                viewModel.onRetryClick()
                EditFiltersListActivity.start(this)
            }
            true
        }

        // Fetched once, after setBackNavigationRes has inflated the menu. It may be null, so later
        // updates go through ?.
        val editFiltersItem: MenuItem? = toolbar.menu.findItem(MenuIds.editFilters)

        // Example: one filter hides the item, two or more show it.
        viewModel.onboardingsState.observe(this) { response ->
            editFiltersItem?.isVisible = response.size > 1
        }

        viewModel.contentVisibleState.observe(this) { isVisible ->
            progressIndicatorView.isVisible = isVisible
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(getColor(ColorRes.tint_primary))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(getColor(ColorRes.color_primary))
        // Pull-to-refresh only calls onResetTimer. The spinner is stopped or started solely by the
        // contentVisibility observer below.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.onResetTimer()
        }
        viewModel.contentVisibility.observe(this) { isRefreshing ->
            binding.swipeRefresh.isRefreshing = isRefreshing
        }
    }

    private fun setupFab() {
        binding.fabNewFilter.setOnClick {
            viewModel.onAddClick()
            EditFilterActivity.openEditFilter(this,null)
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down hides the FAB and scrolling up shows it again. dy == 0 leaves it
                // unchanged.
                when {
                    dy > 0 -> binding.fabNewFilter.isGone = true
                    dy < 0 -> binding.fabNewFilter.isVisible = true
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        // With no item animator, updates from submitList show at once without change animations.
        binding.recyclerView.itemAnimator = null

        // The predicate rejects position 0, so the first row gets no divider and every later row
        // does.
        binding.recyclerView.addItemDecoration(
            DividerDecorations.createDivider(
                this,
                predicate = { _: AutoAssignFilter, pos: Int -> pos > 0 }
            )
        )

        // Second observer of onboardingsState, alongside the menu-item one in setupToolbar. Each
        // emission updates both the list and the menu item.
        viewModel.onboardingsState.observe(this) { requisitions ->
            adapter.submitList(requisitions)
        }
    }

    private fun bindHeader() {
        FontManager.applyBold(binding.tvHeader)
    }

    private fun bindDefaultFilter() {
        FontManager.applyNormal(binding.tvDefaultFilterTitle)
        FontManager.applyBold(binding.tvDefaultFilter)
        binding.defaultFilter.setOnClickListener {
            viewModel.onBackClick()
            SelectDefaultFilterFragment().show(supportFragmentManager,"select_default_filter")
        }
        viewModel.filterNameState.observe(this) { name ->
            binding.tvDefaultFilter.text = name ?: getString(StringIds.auto_assign_filters_none_value)
        }
    }

    private fun bindContent() {
        FontManager.applyNormal(binding.tvDefaultFilterTitle)
        // vAboutAuto is visible exactly while emptyState is true.
        viewModel.emptyState.observe(this) { isVisible ->
            binding.vAboutAuto.isVisible = isVisible
        }
        binding.vAboutAuto.setOnClickListener {
            viewModel.loadOnboardings()
        }

        // Each loadingState value is passed unchanged to the onboarding feature, with this
        // activity as host.
        viewModel.loadingState.observe(this) { result ->
            onboardingWizardFeature.openOnboarding(this,result)
        }
    }

    private fun bindFilterItem(view: View, filter: AutoAssignFilter) {
        // Called for every row bind. The local binding hides the activity's binding field inside
        // this method.
        val binding = ItemAutoAssignFilterBinding.bind(view)
        FontManager.applyToHierarchy(view)
        binding.tvFilterName.text = filter.name
        // The description shows only for the filter whose id is 0.
        binding.tvDefaultFilterDescription.isGone = filter.id != 0
        // A null color keeps the layout's tint. A string that Color.parseColor cannot read throws
        // IllegalArgumentException.
        filter.color?.let {
            binding.ivFilterColor.setTint(Color.parseColor(it))
        }
        binding.ivFilterActive.isVisible = filter.isActive()
        // The active check wins over the read-only check. Example: a filter that is both active
        // and read-only gets checkInFilled, not arrowRight.
        binding.ivFilterAction.setImageResource(
            when {
                filter.isActive() -> {
                    DrawableIds.checkInFilled
                }
                filter.isReadOnly() -> {
                    DrawableIds.arrowRight
                }
                else -> {
                    DrawableIds.optionsVertical
                }
            }
        )
        // Read-only filters show the action icon only when optionsCount > 0. Example: a read-only
        // filter with 0 options hides it, and every other filter always shows it.
        binding.ivFilterAction.isVisible = if (filter.isReadOnly()) {
            filter.optionsCount > 0
        } else {
            true
        }

        // A tap anywhere on the row calls deleteFilter with this filter's id.
        view.setOnClickListener {
            viewModel.deleteFilter(filter.id)
        }

        binding.ivFilterAction.setOnClickListener {
            // Read-only filters send their id to setFilterPosition. All others send it to
            // setTimer.
            if (filter.isReadOnly()) {
                viewModel.setFilterPosition(filter.id)
            } else {
                viewModel.setTimer(filter.id)
            }
        }
    }
}
