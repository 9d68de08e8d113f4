/*
 * Builds the announcement list's fragment component from an OrderActionsController and injects
 * AnnouncementsFragment with it. The builder holds the controller, and build() will not go on
 * without one. The component makes the repository, the view model factory and both toolbar icon
 * providers once, when it is constructed. Each of them reaches the controller through a lambda or
 * a Provider, so the controller's getters run only when those are invoked. inject() hands these
 * objects to the fragment, together with the controller's quotes and router.
 */
package app.announcements.di

import javax.inject.Provider
import androidx.fragment.app.Fragment
import announcements_impl.AnnouncementsAnalytics
import app.announcements.AnnouncementListRemoteSourceProvider
import app.announcements.AnnouncementListRepositoryProvider
import app.di11.FragmentInjector
import app.main.HideOrderListFlagProvider
import app.settings4.LocalFlowProvider
import app.toolbar.AutoAssignViewModelFactory
import app.toolbar.NotificationIconViewModelProvider
import com.priravik.screen.announcements_impl.list.AnnouncementsFragment
import com.priravik.screen.announcements_impl.list.AnnouncementsFragmentInjector
import com.priravik.screen.announcements_impl.list.AnnouncementsViewModelFactory
import delegate.ViewModelDelegateFactory

/**
 * The announcement list's component (AnnouncementsFragment), built as Dagger builds one:
 * controller(), then build().
 */
object MessageHandler {
    @JvmStatic
    fun builder(): Builder = Builder()

    /**
     * The constructor is internal, so code outside this module gets a Builder only through
     * builder().
     */
    class Builder internal constructor() {
        private var controller: OrderActionsController? = null

        fun controller(controller: OrderActionsController): Builder = apply { this.controller = controller }

        // If controller() was never called, requireNotNull throws IllegalArgumentException with
        // this message. Each call makes a separate component with its own providers.
        fun build(): FragmentInjector = AnnouncementsComponentImpl(requireNotNull(controller) { "OrderActionsController must be set" })
    }
}

private class AnnouncementsComponentImpl(private val controller: OrderActionsController) : FragmentInjector {
    /**
     * Calls controller.getAccount() again on every get(). The analytics lambda and the auto-assign
     * factory share this one Provider.
     */
    private val eventTracker = Provider { controller.getAccount() }
    /**
     * Built once per component. The chat API is read through the lambda, not when the component is
     * constructed.
     */
    private val announcements = AnnouncementListRepositoryProvider.create(
        AnnouncementListRemoteSourceProvider.create { controller.getAnnouncementChatApi() }
    )
    /**
     * The analytics lambda calls eventTracker.get() each time it runs, so every invocation builds
     * a new AnnouncementsAnalytics.
     */
    private val viewModelFactory = AnnouncementsViewModelFactory(
        ViewModelDelegateFactory(announcements) { AnnouncementsAnalytics(eventTracker.get()) }
    )
    private val notificationIconViewModelProvider =
        NotificationIconViewModelProvider.create(LocalFlowProvider.create { controller.getReports() })
    /**
     * Five of the six inputs are lambdas over the controller; the event tracker is the same
     * Provider the analytics use.
     */
    private val autoIconViewModelProvider = AutoAssignViewModelFactory.create(
        { controller.getPushEvents() },
        eventTracker,
        { controller.getHaCache() },
        { controller.getHaPush() },
        { controller.getHaSession() },
        HideOrderListFlagProvider.create { controller.getEventBus() }
    )

    override fun inject(fragment: Fragment) {
        // Any fragment other than the announcement list fails here with ClassCastException.
        val instance = fragment as AnnouncementsFragment
        AnnouncementsFragmentInjector.injectViewModelFactory(instance, viewModelFactory)
        AnnouncementsFragmentInjector.injectAutoIconViewModelProvider(instance, autoIconViewModelProvider)
        AnnouncementsFragmentInjector.injectSystemNotificationIconViewModelProvider(instance, notificationIconViewModelProvider)
        // Quotes and router are fetched from the controller on every inject() call; the component
        // does not keep them.
        AnnouncementsFragmentInjector.injectSystemNotificationsFeature(instance, controller.getQuotes())
        AnnouncementsFragmentInjector.injectAutoAssignFiltersFeature(instance, controller.getRouter())
    }
}
