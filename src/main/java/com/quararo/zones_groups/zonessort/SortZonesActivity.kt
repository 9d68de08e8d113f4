/*
 * Shows a drag-to-reorder list of the groups of one GroupType, taken from the "group_type" intent
 * extra, and sends each move, save and reset to ZonesSortViewModel. The view model's state drives
 * the progress bar, the reset menu item and the adapter's items. Its effects drive error
 * snackbars, the reset confirmation dialog and closing the screen with a message. Rows can be
 * dragged only from their icon, through the shared itemTouchHelper; each move updates the adapter
 * first and then the view model. onCreate must assign binding before any other setup, because the
 * toolbar, progress bar and list are all looked up through it.
 */
package com.quararo.zones_groups.zonessort

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.orders.MessageDialog
import app.contracts.UiEvent
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.intent.createIntent
import app.orderdetail.IdIds
import position.PositionCommands
import app.res.values.FontManager
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.setMenuItemVisible
import app.ui.helpers.showSnackbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import ng.ActionListBinding
import ng.IconLabelBinding
import javax.inject.Inject
import kotlin.properties.Delegates
import resources.ColorIds
import resources.DrawableIds
import resources.LayoutIds
import resources.ViewIds

class SortZonesActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ZonesSortViewModel.Factory

    @Inject
    lateinit var sortZonesAnalytics: PositionCommands


    /**
     * The extra is first read in setupToolbar during onCreate. checkNotNull throws
     * IllegalStateException if the activity was started without "group_type", for example without
     * going through start.
     */
    private val groupType: GroupType by lazy {
        checkNotNull(IntentCompat.getSerializableExtra(intent, "group_type", GroupType::class.java))
    }
    /**
     * The factory ignores modelClass and extras and always builds the view model from the injected
     * viewModelFactory and groupType. viewModelFactory must therefore be injected before viewModel
     * is first read in observeState.
     */
    private val viewModel: ZonesSortViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(groupType) as T
            }
        }
    }

    /**
     * This is nullable so onDestroy can clear it. Row touch listeners use a safe call, so a touch
     * after clearing does nothing.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Reading binding before onCreate assigns it throws IllegalStateException.
     */
    private var binding: ActionListBinding by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation returns null, onCreate stops here and skips all setup. binding then stays
        // unassigned.
        binding = inflateBinding(ActionListBinding::inflate, false) ?: return
        FontManager.applyToHierarchy(binding.root)
        setupToolbar()
        setupRecyclerView()
        bindClickListeners()
        observeState()
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        itemTouchHelper = null
    }

    private fun observeEvents() {
        viewModel.effects.observe(this) { effect ->
            when (effect) {
                is ZonesSortViewModel.Effect.ShowError -> {
                    showSnackbar(getErrorMessage(effect.throwable))
                }

                is ZonesSortViewModel.Effect.CloseScreen -> {
                    // The checks run in order, so an empty list wins over a change: listIsEmpty
                    // and listChanged both true gives the empty-list message.
                    val msg = when {
                        effect.listIsEmpty -> getString(StringIds.emptyListMessage)
                        effect.listChanged -> getString(StringIds.changesSavedMessage)
                        else -> getString(StringIds.noChangesMessage)
                    }

                    // The message is posted to the app event provider rather than shown here, and
                    // then finish closes the screen.
                    appEventProvider.get()
                        .postEffect(UiEvent.TextMessage(msg))

                    finish()
                }

                ZonesSortViewModel.Effect.ShowOrderResetDialog -> showResetDialog()
            }
        }
    }

    private fun observeState() {
        viewModel.state.observe(this) { state ->
            if (state.isLoading) {
                progressIndicator.show()
            } else {
                progressIndicator.hide()
            }

            // The reset menu item is visible only while state.orderChanged is true.
            toolbar.setMenuItemVisible(ViewIds.menuReset, state.orderChanged)

            // Keep the scroll position across list updates
            val layoutManager = binding.recyclerView.layoutManager!!
            // The layout manager's state is saved before updateItems. It is restored in the
            // completion callback, after the new list is applied, so the update does not change
            // the scroll position.
            val recyclerState = layoutManager.onSaveInstanceState()
            adapter.updateItems(state.items) {
                layoutManager.onRestoreInstanceState(recyclerState)
            }
        }
    }

    private fun bindClickListeners() {
        binding.actionButton.setOnClickListener { view ->
            onAddButtonClick(view)
        }
    }

    private fun onAddButtonClick(view: View) {
        // The action button sends OrderSaveClicked; nothing else in this activity saves the order.
        viewModel.onEvent(ZonesSortViewModel.Event.OrderSaveClicked)
    }


    private val adapter by lazy {
        AdapterBuilder<OrderGroup.Item>(emptyList()).apply {
            setItemCallback(
                DiffBuilder<OrderGroup.Item>().apply {
                    // Items are matched by key, so a moved row is treated as the same item at a
                    // new position.
                    setAreItemsTheSame { old, new -> old.key == new.key }
                }.build()
            )

            addViewType(
                ViewTypeBuilder<OrderGroup.Item>().apply {
                    setItemClass<OrderGroup.Item>()
                    setLayoutRes(LayoutIds.sortItem)
                    onUpdateContent { holder, item ->
                        val binding = IconLabelBinding.bind(holder.itemView)
                        FontManager.applyToHierarchy(binding.root)
                        binding.labelText.text = item.name
                        // Dragging starts only from the handle
                        binding.iconView.setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                // A drag starts on ACTION_DOWN on the icon. The listener returns
                                // false below, so the touch event is not consumed.
                                itemTouchHelper?.startDrag(holder)
                            }

                            false
                        }
                    }
                }
            )
        }.build()
    }

    private fun setupRecyclerView() {
        val list = binding.recyclerView

        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size.
        list.setHasFixedSize(true)
        list.adapter = adapter

        val callback = object : ItemTouchHelper.Callback() {
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)

                // onSelectedChanged is also called with a null holder when a drag ends. In that
                // case it returns early, and clearView removes the highlight instead.
                if (viewHolder == null) return

                viewHolder.itemView.setBackgroundColor(getColor(ColorIds.dragBackground))
                // The row's position at the moment the drag starts is reported together with
                // groupType.
                sortZonesAnalytics.changePosition(groupType, viewHolder.bindingAdapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.background = null
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Rows can move only up or down. Swipe directions are passed as 0.
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                return makeMovementFlags(dragFlags, 0)
            }

            // Long-press drag is off, so the icon's touch listener is the only way to start a
            // drag.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return true
            }

            override fun onMove(
                recyclerView: RecyclerView,
                from: RecyclerView.ViewHolder,
                to: RecyclerView.ViewHolder
            ): Boolean {
                // onMove can run several times in one drag, once per row passed. A drag from 0 to
                // 2 can send ItemMoved(0, 1) and then ItemMoved(1, 2), so the view model receives
                // every step.
                val fromPos: Int = from.bindingAdapterPosition
                val toPos: Int = to.bindingAdapterPosition

                // The adapter is moved before the event is sent, so the rows reorder on screen at
                // once.
                adapter.moveItem(fromPos, toPos)
                viewModel.onEvent(ZonesSortViewModel.Event.ItemMoved(fromPos, toPos))

                // Returning true tells ItemTouchHelper that the move was applied.
                return true
            }
        }

        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(list)
        // The helper is stored so that row icons bound by the adapter can start drags on it.
        itemTouchHelper = helper
    }

    /**
     * The toolbar is looked up through binding on every access; it is not cached.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById<Toolbar>(IdIds.toolbar)

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(
            groupType.getTitleRes(),
            ::onBackPressed,
            DrawableIds.navigationIcon
        )

        toolbar.setOnMenuItemClickListener { onMenuItemSelected(it) }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.menuReset) {
            viewModel.onEvent(ZonesSortViewModel.Event.OrderResetClicked)
        }

        // The listener returns true for every menu item, so all clicks count as handled.
        return true
    }

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById<LinearProgressIndicator>(IdIds.progressIndicator)


    private fun showResetDialog() {
        // Reset takes two steps: OrderResetClicked leads to this dialog, and only the positive
        // button sends OrderResetConfirmClicked. The neutral button sends no event.
        MessageDialog.Builder(this)
            .setMessageRes(StringIds.resetSortMessage)
            .setPositiveTextRes(StringIds.reset)
            .setPositiveCallback {
                viewModel.onEvent(ZonesSortViewModel.Event.OrderResetConfirmClicked)
            }
            .setNeutralTextRes(StringIds.cancel)
            .apply {
                // The show, positive and neutral event names are each chosen by groupType, giving
                // a separate set for ORDERS and ZONES.
                setShowEvent(
                    when (groupType) {
                        GroupType.ORDERS -> "bResetFunnelOrder"
                        GroupType.ZONES -> "bResetFunnelZone"
                    }
                )

                setPositiveEvent(
                    when (groupType) {
                        GroupType.ORDERS -> "bResetFunnelOrderOk"
                        GroupType.ZONES -> "bResetFunnelZoneOk"
                    }
                )

                setNeutralEvent(
                    when (groupType) {
                        GroupType.ORDERS -> "bResetFunnelOrderNo"
                        GroupType.ZONES -> "bResetFunnelZoneNo"
                    }
                )
            }
            .showTracked()
    }

    /**
     * Maps groupType to the toolbar title resource. The when covers both values without an else
     * branch.
     */
    private fun GroupType.getTitleRes(): Int {
        return when (this) {
            GroupType.ORDERS -> StringIds.ordersSortTitle
            GroupType.ZONES -> StringIds.zonesSortTitle
        }
    }

    companion object {

        fun start(context: Context, type: GroupType) {
            val intent = createIntent().setClass(context, SortZonesActivity::class.java)
            // The "group_type" key must match the one read by groupType, or the activity throws on
            // start.
            context.startActivity(intent.putExtra("group_type", type))
        }
    }
}
