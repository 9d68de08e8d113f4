/*
 * Base fragment for the fragmentChat layout. It puts the order-recommendation list into its view,
 * sends keyboard-shown events to an activity-scoped recommendations view model, and reads or syncs
 * the chat contact method. All dependencies arrive through lateinit fields, which must be set
 * before onViewCreated, because the list setup and the view model factory read them there. The
 * keyboard listener is registered on each view resume and unregistered on each pause. Subclasses
 * use the two protected helpers to read the current ListOption synchronously or to launch a sync.
 */
package com.quararo.chat_list

import app.scheduler.CommandScheduler as CommandInvoker
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import air.DriverSessionManager
import analytics.EventTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import autoassign.AutoAssignFiltersFeature
import app.callback.Toggleable
import app.chat.contact.ContactMethodLoader
import app.chat.contact.ListOption
import app.chat.contact.SyncCoordinator
import app.binding.main.FormBinding
import app.driver.home.OrderSectionBinder
import app.driver.home.OrdersRecommendationViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.location4.LocationFilter
import di.recommendation_orders.OrdersRecommendationFeature
import app.res.ids.LayoutIds
import com.quararo.chat_list.ChatListViewModel.Factory as PushSoundControllerFactory
import app.system_notifications.SystemNotificationsFeature
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.widgets.KeyboardVisibilityListener

abstract class AssignOrderFragment : BaseViewFragment(LayoutIds.fragmentChat), Toggleable {

    /**
     * Binds lazily against requireView(), so it may only be read while the fragment has a view,
     * from onViewCreated until that view is destroyed.
     */
    private val binding by viewBinding { FormBinding.bind(requireView()) }

    // Shared with the activity; instances come from the injected provider
    private val ordersRecommendationViewModel: OrdersRecommendationViewModel by activityViewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The cast is unchecked because the factory ignores modelClass and returns
                 * whatever the provider gives. It is only asked when the activity's store holds no
                 * instance yet, so later fragments reuse the first one.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    return ordersRecommendationViewModelProvider.get() as T
                }
            }
        }
    )

    /**
     * Created on first access, which happens in the first onResume of the view lifecycle.
     * requireActivity() would throw if this were touched while the fragment is detached.
     */
    private val keyboardListener by lazy {
        KeyboardVisibilityListener(requireActivity()).apply {
            setListener {
                // Only a true visibility value is forwarded; keyboard-hidden callbacks are
                // dropped.
                if (it) ordersRecommendationViewModel.onEvent(OrdersRecommendationViewModel.OrdersRecommendationEvent.OnKeyBoardShown)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: PushSoundControllerFactory

    @Inject
    lateinit var driverRepository: DriverSessionManager

    @Inject
    lateinit var locationValidator: LocationFilter

    @Inject
    lateinit var ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>

    @Inject
    lateinit var systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>

    @Inject
    lateinit var systemNotificationsFeature: SystemNotificationsFeature

    @Inject
    lateinit var ordersRecommendationFeature: OrdersRecommendationFeature

    @Inject
    lateinit var commandInvokerProvider: Provider<CommandInvoker>

    @Inject
    lateinit var tabToolbarViewModelProvider: Provider<TabToolbarViewModel>

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var autoIconViewModelProvider: Provider<AutoIconViewModel>

    @Inject
    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    @Inject
    lateinit var getChatContactMethodProvider: Provider<ContactMethodLoader>

    @Inject
    lateinit var setChatContactMethodProvider: Provider<SyncCoordinator>

    /**
     * Calling this pops the current navigation destination as a side effect, then reports true.
     */
    override fun isEnabled(): Boolean {
        findNavController().popBackStack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        OrderSectionBinder.setupList(binding.includedBinding, viewLifecycleOwner, ordersRecommendationViewModel, ordersRecommendationFeature, binding.listView)

        // Pairing register on resume with unregister on pause keeps the listener active only while
        // the view is resumed. Observing viewLifecycleOwner ties that pairing to this view
        // instance rather than to the fragment.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)

                keyboardListener.unregister()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)

                keyboardListener.register()
            }
        })
    }

    /**
     * runBlocking holds the calling thread until loadContactMethod returns, so callers get the
     * value directly instead of through a callback.
     */
    protected fun loadChatContactMethod(): ListOption = runBlocking {
        getChatContactMethodProvider.get().loadContactMethod()
    }

    /**
     * Tied to the fragment's lifecycleScope, so a pending sync is cancelled when the fragment is
     * destroyed. true maps to Callsign, false to Nickname.
     */
    protected fun launchSync(isToCallsign: Boolean) {
        lifecycleScope.launch {
            // Each launch asks the provider for a coordinator when the coroutine runs.
            setChatContactMethodProvider.get()
                .sync(
                    if (isToCallsign) {
                        ListOption.Callsign
                    } else {
                        ListOption.Nickname
                    }
                )
        }
    }

}
