/*
 * Builds the organization list's fragment component from AnnouncementsDependencies and injects
 * OrganizationsFragment with it. The builder holds the dependencies, and build() will not go on
 * without them. The repository, the view model provider and both toolbar icon providers are made
 * once, when the component is constructed. Each of them reads the dependencies through a lambda or
 * a Provider. The organizations come from the remote config, not from a chat API. inject() adds
 * the router and quotes, which it reads at that moment.
 */
package app.announcements.di

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.announcements.OrganizationRemoteSourceProvider
import app.announcements.OrganizationsRepositoryProvider
import app.di11.FragmentInjector
import app.main.HideOrderListFlagProvider
import app.settings4.LocalFlowProvider
import app.toolbar.AutoAssignViewModelFactory
import app.toolbar.NotificationIconViewModelProvider
import com.priravik.screen.announcements_impl.organizations.OrganizationsFragment
import organizations.presentation.OrganizationsFragmentInjector
import organizations.presentation.OrganizationsViewModelFactory

/**
 * The announcements' organization list component (OrganizationsFragment), built as Dagger builds
 * one: dependencies(), then build().
 */
object OptionsRemoteRepository {
    @JvmStatic
    fun builder(): Builder = Builder()

    /**
     * The constructor is internal, so code outside this module gets a Builder only through
     * builder().
     */
    class Builder internal constructor() {
        private var dependencies: AnnouncementsDependencies? = null

        fun dependencies(dependencies: AnnouncementsDependencies): Builder = apply { this.dependencies = dependencies }

        // If dependencies() was never called, requireNotNull throws IllegalArgumentException.
        // Every call builds a separate component.
        fun build(): FragmentInjector = OrganizationsComponentImpl(requireNotNull(dependencies) { "AnnouncementsDependencies must be set" })
    }
}

private class OrganizationsComponentImpl(private val dependencies: AnnouncementsDependencies) : FragmentInjector {
    /**
     * Calls getAccount() on every get(). The view model provider and the auto-assign factory share
     * this Provider.
     */
    private val eventTracker = Provider { dependencies.getAccount() }
    /**
     * The organization source reads dependencies.getRemoteConfig() through the lambda when the
     * lambda is invoked, not here.
     */
    private val organizationsRepository = OrganizationsRepositoryProvider.create(
        OrganizationRemoteSourceProvider.create { dependencies.getRemoteConfig() }
    )
    /**
     * Receives the event tracker Provider itself, so the tracker is resolved on each get() rather
     * than once.
     */
    private val viewModelProvider = OrganizationsViewModelFactory.create(organizationsRepository, eventTracker)
    private val notificationIconViewModelProvider =
        NotificationIconViewModelProvider.create(LocalFlowProvider.create { dependencies.getReports() })
    private val autoIconViewModelProvider = AutoAssignViewModelFactory.create(
        { dependencies.getPushEvents() },
        eventTracker,
        { dependencies.getHaCache() },
        { dependencies.getHaPush() },
        { dependencies.getHaSession() },
        HideOrderListFlagProvider.create { dependencies.getEventBus() }
    )

    override fun inject(fragment: Fragment) {
        // Any fragment other than the organization list fails here with ClassCastException.
        val instance = fragment as OrganizationsFragment
        OrganizationsFragmentInjector.injectViewModelProvider(instance, viewModelProvider)
        OrganizationsFragmentInjector.injectSystemNotificationIconViewModelProvider(instance, notificationIconViewModelProvider)
        OrganizationsFragmentInjector.injectAutoIconViewModelProvider(instance, autoIconViewModelProvider)
        // Router and quotes are read from the dependencies on each inject() call, not stored in
        // the component.
        OrganizationsFragmentInjector.injectAutoAssignFilters(instance, dependencies.getRouter())
        OrganizationsFragmentInjector.injectSystemNotificationsFeature(instance, dependencies.getQuotes())
    }
}
