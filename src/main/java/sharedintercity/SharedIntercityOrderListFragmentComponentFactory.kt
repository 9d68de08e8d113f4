/*
 * Gives the screen registry an injector for SharedIntercityOrderListFragment, resolving the wider
 * SharedIntercityOrderListDependencies from the attached fragment's context when create runs. The
 * injector captures that object. It sets the event tracker and the two features as instances, and
 * the four view models as providers. A destination that is not an attached Fragment throws in the
 * cast or requireContext.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.intercity.orderlist.OrderListViewModel
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.list.SharedIntercityOrderListFragment
import javax.inject.Provider

/** The screen registry's factory for [SharedIntercityOrderListFragment]: its members come from [SharedIntercityOrderListDependencies]. */
object SharedIntercityOrderListFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityOrderListDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val list = fragment as SharedIntercityOrderListFragment
                list.analytics = dependencies.getEventTracker()
                list.systemNotificationsFeature = dependencies.systemNotificationsFeature()
                list.autoAssignFiltersFeature = dependencies.intercityAutoAssignFiltersFeature()
                // Each Provider defers its getter to get(), so no view model is built during
                // injection. Each later get reaches the dependencies object captured in create.
                list.systemNotificationIconViewModelProvider = Provider { dependencies.notificationIconViewModel() }
                list.viewModelProvider = Provider { dependencies.intercityOrderListViewModel() }
                list.autoIconViewModelProvider = Provider { dependencies.toolbarAutoAssignViewModel() }
                list.tabToolbarViewModelProvider = Provider { dependencies.tabToolbarViewModel() }
            }
        }
    }
}

/** What the order list screen asks of the app component beyond [SharedIntercityScreensDependencies]. */
internal interface SharedIntercityOrderListDependencies : SharedIntercityScreensDependencies {
    /**
     * This is the only member beyond the screens' dependencies, and viewModelProvider above
     * reaches it; every other member comes from the parent interface.
     */
    fun intercityOrderListViewModel(): OrderListViewModel
}
