/*
 * Hosts a screen where a route's waypoints are shown in a draggable list, edited through an
 * address search screen, removed after a confirmation dialog, and saved. The activity mostly
 * forwards user actions to DatePickerViewModel and renders its LiveData: waypoints feed the list
 * adapter, boolean streams toggle the description and save button, and event streams open the
 * unsaved-changes dialog, open the complete-order flow or finish the screen. Back navigation goes
 * through the view model's change check, so whether the screen closes depends on whether it emits
 * changed or unchanged. The view model is built with a flag read lazily from the launch intent.
 */
package com.quararo.edit_route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.WaypointType
import com.priravik.screen.edit_route_impl.databinding.EditRouteActivityLayoutBinding
import com.priravik.screen.edit_route_impl.databinding.EditRouteItemBinding
import app.addresssearch.WaypointNavigator
import common.R
import app.complete_order.CompleteOrderFeature
import app.analytics.orders.MessageDialog
import app.editroute.ReorderCallback
import app.editroute.RouteAnalytics
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.res.values.FontManager
import icons.DrawableIds
import app.intent.createIntent
import layouts.LayoutIds
import app.resources3.StringIds
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import analytics.EventTracker

class EditRouteActivity : BaseActivity() {

    companion object {
        private const val PARAM_CAN_COMPLETE_ORDER = "can_complete_order"

        /**
         * Stores the flag as an intent extra; isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android
         * needs when the context is not an activity.
         */
        fun start(context: Context, isNewTask: Boolean, canCompleteOrder: Boolean) {
            context.startActivity(createIntent(
                PARAM_CAN_COMPLETE_ORDER to canCompleteOrder
            ).setClass(context, EditRouteActivity::class.java).apply {
                if (isNewTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    /**
     * Must be assigned before onCreate first reads viewModel, because the factory below calls it
     * at that moment.
     */
    lateinit var viewModelFactory: DatePickerViewModel.Factory;

    lateinit var addressSearchFeature: WaypointNavigator;

    lateinit var analytics: RouteAnalytics;

    lateinit var analyticsApi: EventTracker;

    lateinit var completeOrderFeature: CompleteOrderFeature;

    private lateinit var binding: EditRouteActivityLayoutBinding

    /**
     * Read only when the view model is first built; defaults to false when the extra is absent.
     */
    private val canCompleteOrder by lazy { intent.getBooleanExtra(PARAM_CAN_COMPLETE_ORDER, false) }

    /**
     * The factory ignores modelClass and extras and returns whatever viewModelFactory builds for
     * canCompleteOrder; the unchecked cast holds only because this property asks for
     * DatePickerViewModel.
     */
    private val viewModel: DatePickerViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                return viewModelFactory.create(canCompleteOrder) as T
            }
        }
    }

    /**
     * Created on first use in setupRecyclerView and shares this adapter and view model;
     * updateDividers also reads its dragging state while binding rows.
     */
    private val touchCallback by lazy { ReorderCallback(viewModel, adapter, analytics) }

    private val adapter by lazy {
        AdapterBuilder(emptyList<WaypointResponse>()).apply {
            setItemCallback(DiffBuilder<WaypointResponse>().apply {
                // Entries are matched by their index field alone.
                areItemsTheSame { oldItem, newItem -> oldItem.index == newItem.index }
            }.build())
            addViewType(ViewTypeBuilder<WaypointResponse>().apply {
                setItemClass(WaypointResponse::class.java)
                setLayoutRes(LayoutIds.editRouteItem)
                content { address ->
                    bindAddress(address)
                }
            })
        }.build()
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val addressLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this.handleAddressResult(result)
    }

    /**
     * Looked up through the root view on every read, not cached.
     */
    private val toolbar: Toolbar
        get() = binding.root.rootView.findViewById(R.id.toolbar)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation yields null, onCreate returns early and no observers, list or buttons are
        // set up.
        val layoutBinding = inflateBinding(EditRouteActivityLayoutBinding::inflate, false) ?: return
        this.binding = layoutBinding
        FontManager.applyToHierarchy(layoutBinding.root)

        // Errors for which no displayable message is found are dropped silently.
        viewModel.error.observe(this) { e ->
            val errorMessage = this.getErrorMessage(e)
            if (errorMessage != null) {
                this.showSnackbar(errorMessage)
            }
        }
        viewModel.loading.observe(this, ::setProgressVisible)
        this.setupToolbar()
        this.observeViewModel()
        this.observeErrors()
        this.observeDescription()
        this.setupRecyclerView()
        this.setupAddButton()
        this.setupSaveButton()
    }

    override fun getTargetView(): View {
        return this.binding.saveAddressContainer
    }

    /**
     * Never finishes directly: the view model decides and answers through changed or unchanged,
     * handled in observeViewModel.
     */
    override fun onBackPressed() {
        viewModel.checkChanges()
    }

    private fun setupToolbar() {
        this.toolbar.setBackNavigationRes(StringIds.editRouteTitle, {
            this.onBackPressed()
        })
    }

    private fun observeViewModel() {
        // Save calls saveWaypoints; Discard leaves through finishFromDiscard, which skips the
        // change check.
        viewModel.changed.observe(this) {
            analytics.trackWaitSaveEdit()
            MessageDialog.Builder(this@EditRouteActivity)
                    .setTitleRes(StringIds.unsavedChangesTitle)
                    .setMessageRes(StringIds.unsavedChangesMessage)
                    .setPositiveTextRes(StringIds.save)
                    .setPositiveCallback {
                        analytics.trackSaveEditOk()
                        viewModel.saveWaypoints()
                    }
                    .setNeutralTextRes(StringIds.discard)
                    .setNeutralCallback {
                        analytics.trackSaveEditCancel()
                        finishFromDiscard()
                    }
                    .show()
        }
        // Opens the complete-order flow without finishing this screen.
        viewModel.closeRequests.observe(this) {
            completeOrderFeature.openCompleteOrder(this)
        }
        viewModel.unchanged.observe(this) {
            finish()
        }
    }

    // Leaves the screen without asking the view model, discarding the changes
    private fun finishFromDiscard() {
        // Calls the base back handling directly, so the overridden onBackPressed and its
        // checkChanges call are bypassed.
        super.onBackPressed()
    }

    private fun observeErrors() {
        viewModel.notEnoughWaypoints.observe(this) {
            this.showSnackbar(getString(StringIds.editRouteMessage))
        }
    }

    private fun observeDescription() {
        viewModel.multipleWaypoints.observe(this) { isDescriptionDisplayed ->
            this.binding.descriptionView.visibility = if (isDescriptionDisplayed) View.VISIBLE else View.GONE
        }
    }

    private fun setupRecyclerView() {
        binding.routeRecyclerView.isNestedScrollingEnabled = false
        binding.routeRecyclerView.adapter = adapter
        ItemTouchHelper(touchCallback).attachToRecyclerView(binding.routeRecyclerView)
        // The animator is removed before each submit and restored, without change animations, only
        // after the diff is applied and on a posted frame, so the list update itself is not
        // animated.
        this.viewModel.waypoints.observe(this) { items: List<WaypointResponse> ->
            binding.routeRecyclerView.itemAnimator = null
            adapter.submitList(items) {
                binding.routeRecyclerView.post {
                    val temp = DefaultItemAnimator()
                    temp.supportsChangeAnimations = false
                    binding.routeRecyclerView.itemAnimator = temp
                }
            }
        }
        // Rebinds just the row at the emitted index.
        this.viewModel.selectedIndex.observe(this) { index ->
            adapter.notifyItemChanged(index)
        }
    }

    private fun setupAddButton() {
        this.binding.addAddressButton.setOnClickListener(this::onAddButtonClick)
    }

    private fun setupSaveButton() {
        this.binding.saveButton.setOnClickListener(this::onSaveClick)
        // The button stays enabled or disabled as saveEnabled last said.
        this.viewModel.saveEnabled.observe(this) { finish: Boolean ->
            this.binding.saveButton.isEnabled = finish
        }
    }

    private fun onAddButtonClick(view: View) {
        this.analyticsApi.logEvent("bAddMark")
        // Passes no address and position -1, unlike onAddressClick, which passes the tapped
        // waypoint and its row position; the reply arrives in handleAddressResult.
        this.addressLauncher.launch(this.addressSearchFeature.getStartIntent(this, null, -1, true, true))
    }

    private fun onSaveClick(view: View) {
        this.viewModel.saveWaypoints()
    }

    private fun RecyclerView.ViewHolder.bindAddress(address: WaypointResponse) {
        val binding = EditRouteItemBinding.bind(itemView)
        FontManager.applyToHierarchy(itemView)
        // The row type comes from the view model's list, not the adapter's. With 3 waypoints,
        // position 0 is First, 1 is Middle and 2 is Last; with a single waypoint, position 0 is
        // First because that branch is checked first.
        val items = this@EditRouteActivity.viewModel.waypoints.value ?: emptyList()
        val position = this.getAdapterPosition()
        val type = when (position) {
            0 -> AddressType.First
            items.size - 1 -> AddressType.Last
            else -> AddressType.Middle
        }
        this@EditRouteActivity.updateDividers(binding, items, type)
        binding.addressText.text = address.compactInfo
        this.bindRemoveButton(binding, type)

        // The listener captures the type and address from this bind, so it acts on the values
        // shown when the row was last bound.
        binding.root.setOnClickListener { view ->
            this@EditRouteActivity.onAddressClick(type, address, this, view)
        }
    }

    private fun RecyclerView.ViewHolder.bindRemoveButton(binding: EditRouteItemBinding, type: AddressType) {
        val removeButton = binding.addressRemoveButton
        // The first waypoint never shows a remove button.
        removeButton.visibility = if (type != AddressType.First) View.VISIBLE else View.GONE
        removeButton.setOnClickListener { view ->
            this@EditRouteActivity.onRemoveClick(this, view)
        }
    }

    private fun updateDividers(binding: EditRouteItemBinding, route: List<WaypointResponse>, type: AddressType) {
        binding.addressIcon.setImageResource(when (type) {
            AddressType.First -> DrawableIds.routeStart
            else -> DrawableIds.routePoint
        })

        // Dividers are hidden while dragging or when the route has fewer than two points
        val isSimpleView = touchCallback.isDragging() || route.size < 2
        binding.topDivider.visibility = if (type != AddressType.First && !isSimpleView) View.VISIBLE else View.INVISIBLE
        binding.bottomDivider.visibility = if (type != AddressType.Last && !isSimpleView) View.VISIBLE else View.INVISIBLE
    }

    private fun onAddressClick(type: AddressType, address: WaypointResponse, viewHolder: RecyclerView.ViewHolder, view: View) {
        // The first point opens search only when its type is DUMMY; every other row opens it with
        // its current adapter position.
        if (type != AddressType.First || address.pointType == WaypointType.DUMMY) {
            this@EditRouteActivity.addressLauncher.launch(this@EditRouteActivity.addressSearchFeature.getStartIntent(this@EditRouteActivity, address, viewHolder.getAdapterPosition(), true, true))
        }
    }

    private fun onRemoveClick(viewHolder: RecyclerView.ViewHolder, view: View) {
        this@EditRouteActivity.analytics.trackBulkDelete()
        // The dialog receives the row's position at click time and the current reversedButtons
        // value; on confirmation the position it returns is removed from the view model.
        ChatListFragmentInjector.show(this@EditRouteActivity.supportFragmentManager, viewHolder.getAdapterPosition(), object : ChatListFragmentInjector.RemoveCallback {
            override fun onResult(position: Int) {
                viewModel.removeWaypoint(position)
            }
        }, this@EditRouteActivity.viewModel.reversedButtons.value)
    }

    private fun handleAddressResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK. Missing data or a missing waypoint extra drops the result; a
        // missing position reaches upsertWaypoint as -1.
        if (result.resultCode == -1) {
            val it = result.data ?: return
            val newWaypoint = it.getParcelableExtra<WaypointResponse>("extra_waypoint") ?: return
            val position = it.getIntExtra("extra_position", -1)
            this.viewModel.upsertWaypoint(newWaypoint, position)
        }
    }
}
