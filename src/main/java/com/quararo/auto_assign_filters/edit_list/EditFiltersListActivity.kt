/*
 * Shows the auto-assign filters in a list where the user can reorder rows by long-press drag,
 * delete a filter after confirming in a dialog, and save. The activity observes
 * AutoAssignSortViewModel's LiveData (loading, error, filters, canDelete, selectedPosition,
 * events, saveEnabled) and sends each user action back to it. FilterDragCallback moves a row in
 * the adapter and the view model at the same time, and hides the divider while a row is dragged.
 * Any emission on events finishes the screen with an OK result.
 */
package com.quararo.auto_assign_filters.edit_list

import javax.inject.Provider
import adapter.BuiltListAdapter
import adapter.buildAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.screen.auto_assign_filters_impl.databinding.ActivityEditFiltersListBinding
import com.priravik.screen.auto_assign_filters_impl.databinding.ItemAutoAssignFilterBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import decorations.divider
import app.analytics.orders.MessageDialog
import app.exception.NetworkException
import app.res.values.FontManager
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding as inflateBindingOrNull
import helpers.onClick
import app.ui.helpers.setBackNavigation as setBackNavigationRes
import app.ui.helpers.setTint
import app.ui.helpers.showSnackbar
import javax.inject.Inject
import app.activity.finishWithOkData
import autoassign.sort.AutoAssignSortViewModel
import strings.R
import colors.R as CR
import filters.R as LR
import icons.R as IconsR
import widgets.R as WidgetsR

class EditFiltersListActivity : BaseActivity() {

	@Inject
	lateinit var viewModelProvider: Provider<AutoAssignSortViewModel>

	companion object {

		@Suppress("DEPRECATION")
		fun start(activity: Activity) {
			// The caller receives this screen's result under request code 2 in its own
			// onActivityResult.
			activity.startActivityForResult(Intent(activity, EditFiltersListActivity::class.java), 2)
		}
	}

	override fun getTargetView(): View = binding.bSave
	private lateinit var binding: ActivityEditFiltersListBinding
	/**
	 * Created only when canDelete emits true, so it stays null until then; onDestroy drops the
	 * reference.
	 */
	private var itemTouchHelper: ItemTouchHelper? = null

	private val toolbar: Toolbar
		get() = binding.root.findViewById(WidgetsR.id.toolbar)

	private val progressBar: LinearProgressIndicator
		get() = binding.root.findViewById(WidgetsR.id.progressBar)

	/**
	 * viewModels is lazy, so viewModelProvider must be injected before the first access; the
	 * factory builds the instance through the injected Provider.
	 */
	private val viewModel: AutoAssignSortViewModel by viewModels { viewModelExtrasFactory { viewModelProvider.get() } }
	private val adapter: BuiltListAdapter<AutoAssignFilter> = buildAdapter {
		viewType<AutoAssignFilter> {
			layoutRes(LR.layout.item_auto_assign_filter)
			content { filter ->
				bindFilter(itemView, filter)
			}
		}
		diff {
			// Identity is the filter id, so a reordered list is diffed as moves rather than as
			// removals and inserts.
			areItemsTheSame { oldItem, newItem -> oldItem.id == newItem.id }
			// Name, active state, colour, read-only flag and option count trigger a rebind.
			areContentsTheSame { oldItem, newItem ->
				oldItem.name == newItem.name && oldItem.isActive() == newItem.isActive() && oldItem.color == newItem.color &&
					oldItem.isReadOnly() == newItem.isReadOnly() && oldItem.optionsCount == newItem.optionsCount
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// If the binding cannot be inflated, onCreate returns here and none of the setup or
		// observers below run.
		binding = inflateBindingOrNull(ActivityEditFiltersListBinding::inflate) ?: return
		FontManager.applyToHierarchy(binding.root)

		setupToolbar()
		setupEvents()
		setupSave()
		setupDeleteDialog()
		setupList()

		viewModel.error.observe(this) {
			val error = it as? NetworkException
			// A NetworkException that is not silent and has a non-empty message is shown as it is
			// and the handler stops; silent network errors and any other errors fall through to
			// getErrorMessage, which may yield nothing to show.
			if (error != null && !error.isSilent) error.message?.takeIf { it.isNotEmpty() }?.let { errorMessage ->
				showSnackbar(errorMessage)
				return@observe
			}
			getErrorMessage(it)?.let { message ->
				showSnackbar(message)
			}
		}

		// The filters are refreshed only when the activity is recreated from saved state.
		if (savedInstanceState != null) {
			viewModel.refreshFilters()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		itemTouchHelper = null
	}

	private fun bindFilter(itemView: View, filter: AutoAssignFilter) {
		val binding = ItemAutoAssignFilterBinding.bind(itemView)
		FontManager.applyToHierarchy(itemView)
		binding.tvFilterName.text = filter.name
		filter.color?.let {
			binding.ivFilterColor.setTint(it.toColorInt())
		}
		binding.ivFilterActive.isVisible = filter.isActive()
		binding.ivFilterAction.setImageResource(IconsR.drawable.ic_delete)
		// The delete icon is hidden only for a read-only filter with no options. For example, a
		// read-only filter with 3 options still shows it, and a filter that is not read-only
		// always shows it.
		binding.ivFilterAction.isVisible = !(filter.isReadOnly() && filter.optionsCount <= 0)
		itemView.setOnClickListener {
			// Tapping anywhere on the row asks the view model to delete this id; the confirmation
			// dialog opens when selectedPosition then emits a value.
			viewModel.requestDelete(filter.id)
		}
	}

	private fun setupToolbar() {
		toolbar.setBackNavigationRes(R.string.Close) {
			onBackPressed()
		}
		viewModel.loading.observe(this) {
			progressBar.isVisible = it
		}
	}

	private fun setupList() {
		binding.rvFilters.adapter = adapter

		// A divider is drawn above every row except the first (position 0).
		val decoration = divider(
			drawTop = { _, position ->
				position > 0
			}
		)

		binding.rvFilters.addItemDecoration(decoration)

		viewModel.filters.observe(this) {
			// The animator is removed while the new list is applied, so the whole update does not
			// animate. It is put back on the next frame after the diff commits, with change
			// animations off so rebinds do not cross-fade.
			binding.rvFilters.itemAnimator = null
			adapter.submitList(it) {
				binding.rvFilters.post {
					binding.rvFilters.itemAnimator = DefaultItemAnimator().apply {
						supportsChangeAnimations = false
					}
				}
			}
		}

		viewModel.canDelete.observe(this) { canDelete ->
			if (canDelete) {
				// Each true emission builds a new helper for the same RecyclerView; a false
				// emission detaches the current one so rows can no longer be dragged.
				itemTouchHelper = ItemTouchHelper(FilterDragCallback(this, viewModel, adapter, binding.rvFilters, decoration))
				itemTouchHelper?.attachToRecyclerView(binding.rvFilters)
			} else {
				itemTouchHelper?.attachToRecyclerView(null)
			}
			adapter.notifyDataSetChanged()
		}
	}

	private fun setupEvents() {
		viewModel.events.observe(this) {
			finishWithOkData()
		}
	}

	private fun setupDeleteDialog() {
		viewModel.selectedPosition.observe(this) { position ->
			if (position == null) return@observe
			MessageDialog.Builder(this)
				.setTitleRes(R.string.DeleteFilter)
				.setMessageRes(R.string.DeleteFilterWarning)
				.setPositiveTextRes(R.string.Delete)
				.setPositiveCallback {
					viewModel.deleteFilter(position)
				}
				.setNeutralTextRes(R.string.Cancel)
				.setDismissCallback {
					viewModel.closeDeleteRequest()
				}
				.show()
		}
	}

	private fun setupSave() {
		binding.bSave.onClick {
			viewModel.saveFilters()
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A result for request code 1 reloads the list, but only when it comes back with
		// RESULT_OK.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				viewModel.loadFilters()
			}
		}
	}

	override fun onBackPressed() {
		// RESULT_OK is set only when saving is enabled, before the default back handling finishes
		// the activity.
		if (viewModel.saveEnabled.value == true)
			setResult(Activity.RESULT_OK)
		super.onBackPressed()
	}

	private class FilterDragCallback(private val context: Context,
									 private val viewModel: AutoAssignSortViewModel,
									 private val adapter: BuiltListAdapter<AutoAssignFilter>,
									 private val recyclerView: RecyclerView,
									 private val itemDecoration: RecyclerView.ItemDecoration) : ItemTouchHelper.Callback() {
		/**
		 * Drags start on long press.
		 */
		override fun isLongPressDragEnabled() = true

		override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
			// Rows can be dragged only up or down; the swipe flags are 0, so onSwiped is never
			// triggered.
			return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
		}

		override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
			val sourcePosition = source.bindingAdapterPosition
			val targetPosition = target.bindingAdapterPosition

			// A position is NO_POSITION (-1) while a holder is not bound to the adapter, and such
			// moves are rejected. For example, dragging source 2 onto target 1 moves the row on
			// screen first and then updates the view model's order.
			return if (sourcePosition >= 0 && targetPosition >= 0) {
				adapter.notifyItemMoved(sourcePosition, targetPosition)
				viewModel.moveFilter(sourcePosition, targetPosition)
				true
			} else {
				false
			}
		}

		override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
		}

		override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
			super.onSelectedChanged(viewHolder, actionState)
			// When a drag starts, the divider is removed and the dragged row gets a solid
			// background. clearView restores a transparent background and re-adds the same
			// decoration instance when the drag ends.
			if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				recyclerView.removeItemDecoration(itemDecoration)
				viewHolder.itemView.setBackgroundColor(context.getColor(CR.color.backgroundSecond))
			}
		}

		override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
			super.clearView(recyclerView, viewHolder)
			viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
			recyclerView.addItemDecoration(itemDecoration)
		}
	}
}
