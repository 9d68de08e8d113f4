/*
 * Shows a list of organizations that the user reorders by dragging a handle. The list comes from
 * the view model's state LiveData. Each drag step is reported from ItemTouchCallback as an
 * OrganizationMoved event, so the order on screen changes only when the view model emits new Data.
 * The add button sends PrioritySaveClick, and a CloseScreen effect navigates up. The view model is
 * built from the injected Provider through a custom factory, so viewModelProvider must be set
 * before viewModel is first accessed.
 */
package com.quararo.services

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.services_impl.R
import com.priravik.screen.services_impl.databinding.FragmentOrganizationPriorityBinding
import com.priravik.screen.services_impl.databinding.ItemOrganizationPriorityBinding
import adapter.AdapterBuilder
import adapter.ViewTypeBuilder
import app.TypefaceHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import app.car.model.OrganizationFullInfo
import app.orderdetail.IdIds
import app.res.ColorRes
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import javax.inject.Inject
import javax.inject.Provider
import ui.BaseViewFragment

class OrganizationPriorityFragment : BaseViewFragment(R.layout.fragment_organization_priority) {

    @Inject
    lateinit var viewModelProvider: Provider<PriorityOrganizationsViewModel>
    /**
     * Created lazily on first access. The factory runs only when the fragment's ViewModelStore
     * holds no instance, so Provider.get() is not called again when the view is recreated.
     */
    private val viewModel: PriorityOrganizationsViewModel by viewModels { viewModelFactory() }
    /**
     * Binds to requireView(), so it is usable only while the fragment has a view.
     */
    private val binding by viewBinding { FragmentOrganizationPriorityBinding.bind(requireView()) }

    /**
     * Built once per fragment instance and starting empty, so the same adapter outlives view
     * recreation and is reattached in setupRecycler.
     */
    private val adapter = AdapterBuilder(emptyList<OrganizationFullInfo>()).apply {
        addViewType(ViewTypeBuilder<OrganizationFullInfo>().apply {
            itemClass(OrganizationFullInfo::class.java)
            layoutRes(R.layout.item_organization_priority)
            // The builder's receiver is the row's ViewHolder, which bindItem needs so that it can
            // start a drag on it.
            onUpdateContent { organization -> bindItem(this, organization) }
        })
    }.build()

    /**
     * The lookup runs on every access and is not cached.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById<Toolbar>(IdIds.toolbar)
    private val progressIndicator: LinearProgressIndicator get() = binding.root.findViewById<LinearProgressIndicator>(IdIds.progress)

    /**
     * Cleared in onDestroyView so the helper, which holds the old RecyclerView, is not kept past
     * the view. bindItem reaches it only through a safe call.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * modelClass is ignored and the result is cast without a check, so this factory works only
     * when PriorityOrganizationsViewModel is requested.
     */
    private fun viewModelFactory() = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return viewModelProvider.get() as T
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        itemTouchHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecycler creates itemTouchHelper before assigning the adapter, so rows bound later
        // can already start drags.
        setupToolbar()
        registerBackCallback()
        setupClickListener()
        setupRecycler()

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PriorityOrganizationsViewModel.State.Loading -> adapter.submitList(emptyList())
                is PriorityOrganizationsViewModel.State.Data -> {
                    // Animations are off while the new list is applied and restored afterwards
                    binding.recycler.itemAnimator = null
                    // The callback runs after the diff is committed. A new animator then takes
                    // over, with change animations off, so rows updated in place are not
                    // cross-faded.
                    adapter.submitList(state.organizations) {
                        binding.recycler.itemAnimator = DefaultItemAnimator().apply {
                            supportsChangeAnimations = false
                        }
                    }
                }
            }
        }
        // Only CloseScreen is handled; other effects are ignored.
        viewModel.effects.observe(viewLifecycleOwner) { effect ->
            if (effect is PriorityOrganizationsViewModel.Effect.CloseScreen) {
                findNavController().navigateUp()
            }
        }
        // getErrorMessage can return null, and then no snackbar is shown.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)
                ?.let { snackbarMessage -> showSnackbar(snackbarMessage) }
        }
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(StringIds.organizationPriorityTitle, {
            findNavController().navigateUp()
        }, navigationIcon = R.drawable.ic_back)
        // The save item only navigates up and sends no event to the view model.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_save) {
                findNavController().navigateUp()
                true
            } else false
        }
        viewModel.toolbarState.observe(viewLifecycleOwner) { state ->
            progressIndicator.visibility = if (state.visibleProgress) View.VISIBLE else View.GONE
        }
    }

    private fun registerBackCallback() {
        // Tied to viewLifecycleOwner, so it is removed with the view. It is always enabled, so
        // back goes through the NavController instead of the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    private fun setupRecycler() {
        // A new helper is made for each view and attached to the current RecyclerView.
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(viewModel))
        itemTouchHelper?.attachToRecyclerView(binding.recycler)
        binding.recycler.adapter = adapter
    }

    private fun setupClickListener() {
        binding.addButton.setOnClickListener {
            viewModel.onEvent(PriorityOrganizationsViewModel.Event.PrioritySaveClick)
        }
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, organization: OrganizationFullInfo) {
        // Runs on every update. The touch listener is replaced each time, so it always captures
        // the holder now showing this organization.
        val itemBinding = ItemOrganizationPriorityBinding.bind(holder.itemView)

        TypefaceHelper.applyFontsToViews(true, itemBinding.root)

        itemBinding.title.text = organization.name
        // Dragging starts as soon as the handle is touched
        itemBinding.dragHandle.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN starts the drag and consumes the event; every other action
                // returns false and passes through.
                itemTouchHelper?.startDrag(holder)
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener false
            }
        }
    }

    private class ItemTouchCallback(private val viewModel: PriorityOrganizationsViewModel) : ItemTouchHelper.Callback() {

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // bindingAdapterPosition is NO_POSITION (-1) while a holder is pending or removed, and
            // then the move is refused.
            val sourcePosition: Int = source.bindingAdapterPosition
            val targetPosition: Int = target.bindingAdapterPosition
            if (sourcePosition < 0 || targetPosition < 0) return false

            // Called as the dragged row crosses each neighbour; dragging row 0 down past two rows
            // gives Moved(0,1) and then Moved(1,2). It returns true without changing the adapter
            // itself.
            viewModel.onEvent(PriorityOrganizationsViewModel.Event.OrganizationMoved(sourcePosition, targetPosition))
            return true
        }

        override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            super.onSelectedChanged(viewHolder, actionState)
            // Highlights the row while a drag is active. The IDLE state after a drop is left to
            // clearView.
            if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(
                    viewHolder.itemView.context.getColor(
                        ColorRes.selectedItemBackground
                    )
                )
            }
        }

        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) {
            super.clearView(recyclerView, viewHolder)
            // Removes the drag highlight once the interaction ends.
            viewHolder.itemView.background = null
        }

        /**
         * Swiping is never enabled by getMovementFlags, so this is never triggered.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only vertical drags are allowed, with no swipe directions.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        /**
         * Long-press dragging is off, so drags start only from the handle's ACTION_DOWN in
         * bindItem.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }


    }
}
