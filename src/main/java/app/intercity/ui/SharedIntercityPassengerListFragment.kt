/*
 * Shows an order's passengers in a RecyclerView fed by the view model's messageState, with a
 * message shown when the list is empty. Each row is bound from one Client: avatar, name, seat
 * count, and remove and call buttons. A button tap logs an analytics event and then calls the view
 * model. Removal first asks for confirmation in a dialog. Subclasses supply the concrete view
 * model, and analytics must be injected before any tap.
 */
package app.intercity.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.intercity.order.ScreenViewModel
import coil.Coil
import coil.request.ImageRequest
import app.resources3.DrawableIds
import app.resources3.StringIds
import analytics.EventParams
import analytics.EventTracker
import app.analytics.orders.MessageDialog
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import app.TypefaceHelper
import com.priravik.remote.dto.order.Client
import com.priravik.screen.shared_intercity_impl.R
import com.priravik.screen.shared_intercity_impl.databinding.FragmentSharedIntercityOrderPassengerListBinding
import com.priravik.screen.shared_intercity_impl.databinding.ItemSharedIntercityPassengerBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.BaseViewFragment

/**
 * Displays and manages information of passengers for interregional orders
 */
abstract class SharedIntercityPassengerListFragment<T : ScreenViewModel> :
    BaseViewFragment(R.layout.fragment_shared_intercity_order_passenger_list) {

    protected abstract val viewModel: T

    /**
     * Set from outside through SharedIntercityFragmentInjector; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: EventTracker

    /**
     * Binds lazily to requireView(), so it may only be read while the fragment has a view, from
     * onViewCreated onward.
     */
    private val binding: FragmentSharedIntercityOrderPassengerListBinding by viewBinding {
        FragmentSharedIntercityOrderPassengerListBinding.bind(requireView())
    }

    private val adapter: BuiltListAdapter<Client> = AdapterBuilder<Client>(emptyList()).apply {
        setItemCallback(
            DiffBuilder<Client>().apply {
                // Rows are matched by client id only, so a client whose other fields change keeps
                // the same row.
                setAreItemsTheSame { client1: Client, client2: Client -> client1.id == client2.id }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<Client>().apply {
                setItemClass(Client::class.java)
                setLayoutRes(R.layout.item_shared_intercity_passenger)
                content { client: Client -> bindPassenger(itemView, client) }
            }
        )
    }.build()

    private fun onRemoveClicked(passenger: Client) {
        analytics.logEventWithParams(
                "ClientRemoveClk",
                analyticsParams().withParam("clientId", passenger.id)
        )

        confirmRemove(passenger)
    }

    private fun onCallClicked(passenger: Client) {
        analytics.logEventWithParams(
                "ClientCallClk",
                analyticsParams().withParam("clientId", passenger.id)
        )

        // Logs first, then passes the passenger id to the view model's getMapDownloadJob.
        viewModel.getMapDownloadJob(passenger.id)
    }

    /**
     * The view model is called only from the positive button; cancel only logs its own event.
     */
    private fun confirmRemove(passenger: Client) {
        val context = requireContext()
        MessageDialog.Builder(context)
            .setMessage(context.getString(StringIds.Message_ClientRemoveGd, passenger.name))
            .setNeutralTextRes(StringIds.Button_Cancel)
            .setPositiveTextRes(StringIds.Button_Remove)
            .setPositiveCallback { viewModel.getMapCancelJob(passenger.id) }
            .setPositiveEvent(
                    "ClientRemoveGd",
                    analyticsParams().withParam("clientId", passenger.id)
            )
            .setNeutralEvent(
                    "ClientRemoveCancel",
                    analyticsParams().withParam("clientId", passenger.id)
            )
            .show()
    }

    /**
     * Shared by every event here: o_status is the current refreshState value, and oid is null
     * while progressState holds no value.
     */
    private fun analyticsParams(): EventParams {
        return EventParams
            .of("o_status", viewModel.refreshState.value)
            .withParam("oid", viewModel.progressState.value?.toString())
    }

    private fun bindPassenger(itemView: View, passenger: Client) {
        TypefaceHelper.applyFontsToViews(false, itemView)

        ItemSharedIntercityPassengerBinding.bind(itemView).run {
            passengerAvatar.apply {
                // A null photo URL is replaced before the request is built. The same placeholder
                // drawable is used while loading, on error and as the fallback.
                val photoUrl = passenger.photoUrl ?: ""
                val imageLoader = Coil.imageLoader(context)
                val request = ImageRequest.Builder(context).data(photoUrl).target(this)
                request.placeholder(DrawableIds.avatarPlaceholder).error(DrawableIds.avatarPlaceholder).fallback(DrawableIds.avatarPlaceholder)
                imageLoader.enqueue(request.build())
            }
            passengerName.text = passenger.name
            passengerSeats.run {
                text = passenger.reservedSeatsCountCompat
                // The seat label is hidden when the count text is null or empty.
                isVisible = passenger.reservedSeatsCountCompat.isNullOrEmpty().not()
            }

            buttonRemove.run {
                // Both buttons stay hidden for a blank id. Remove also needs canRemove, and call
                // needs isAvailable.
                isVisible = passenger.id.isNotBlank() && passenger.canRemove
                setOnClickListener { onRemoveClicked(passenger) }
            }

            buttonCall.run {
                isVisible = passenger.id.isNotBlank() && passenger.isAvailable
            }
            buttonCall.setOnClickListener { onCallClicked(passenger) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removing the item animator makes list updates apply with no change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Observing through viewLifecycleOwner stops updates once the view is destroyed. A null or
        // empty list shows tvEmptyMessage.
        viewModel.messageState.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding.tvEmptyMessage.isVisible = it.isNullOrEmpty()
        }
    }
}
