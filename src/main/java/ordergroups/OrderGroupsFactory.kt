/*
 * Builds GroupsViewModel instances for Dagger. The class holds one javax.inject Provider for each
 * constructor dependency. get() resolves all fourteen providers and passes the results, in a fixed
 * order, to newInstance, which calls the GroupsViewModel constructor. create only wraps providers
 * and resolves nothing, so dependencies are fetched when get() runs. Each get() call builds a new
 * view model, and whether its dependencies are shared between calls depends on how each provider
 * was bound.
 */
package ordergroups

import analytics.AnalyticsStore
import app.analytics4.OrderListReporter
import app.auth.session.SessionFlow
import app.group.visibility.GetGroupVisibilityFlag
import app.group.visibility.GroupSeenUseCase
import app.group.visibility.HideGroupItemsVisibility
import app.groupitems.GroupListLoader
import app.groups.GroupAnalytics
import app.groups.GroupListUseCase
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.notifications.LocalQueryUseCase
import app.repository.ZoneTabRepository
import app.repository.ZoneTabUpdater
import com.quararo.zones_groups.groups.GroupsViewModel
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Parameter order here must match the argument order in get(), create and newInstance. Each value
 * reaches its constructor slot by position, so names such as setFirstGroup (a ZoneTabUpdater
 * provider) are only labels.
 */
public class GroupsViewModel_Factory(
	private val invalidateOrderGroups: Provider<GroupListLoader>,
	private val groupsAnalytics: Provider<GroupAnalytics>,
	private val showEmptyGroupItems: Provider<GroupSeenUseCase>,
	private val hideEmptyGroupItems: Provider<HideGroupItemsVisibility>,
	private val setFirstGroup: Provider<ZoneTabUpdater>,
	private val getFirstGroup: Provider<ZoneTabRepository>,
	private val getEmptyGroupItemsVisibility: Provider<GetGroupVisibilityFlag>,
	private val analyticsStore: Provider<AnalyticsStore>,
	private val inLineAnalytics: Provider<OrderListReporter>,
	private val isInLine: Provider<OrderListVisibilityPolicy>,
	private val observeOrderGroupItems: Provider<GroupListUseCase>,
	private val getCounterObserver: Provider<LocalQueryUseCase>,
	private val observeSession: Provider<SessionFlow>,
	private val observeInLineInfo: Provider<ActivationFlowUseCase>
) : Factory<GroupsViewModel> {

	/**
	 * Providers are resolved left to right on every call, and none are cached here. If any
	 * provider throws, the ones after it are never asked and no view model is returned.
	 */
	override fun get(): GroupsViewModel = newInstance(invalidateOrderGroups.get(),groupsAnalytics.get(),showEmptyGroupItems.get(),hideEmptyGroupItems.get(),setFirstGroup.get(),getFirstGroup.get(),getEmptyGroupItemsVisibility.get(),analyticsStore.get(),inLineAnalytics.get(),isInLine.get(),observeOrderGroupItems.get(),getCounterObserver.get(),observeSession.get(),observeInLineInfo.get())

	public companion object {
		// Only stores the providers without resolving them, so a failing dependency shows up
		// later, on get(), rather than when the factory is set up.
		@JvmStatic
		public fun create(
			invalidateOrderGroups: Provider<GroupListLoader>,
			groupsAnalytics: Provider<GroupAnalytics>,
			showEmptyGroupItems: Provider<GroupSeenUseCase>,
			hideEmptyGroupItems: Provider<HideGroupItemsVisibility>,
			setFirstGroup: Provider<ZoneTabUpdater>,
			getFirstGroup: Provider<ZoneTabRepository>,
			getEmptyGroupItemsVisibility: Provider<GetGroupVisibilityFlag>,
			analyticsStore: Provider<AnalyticsStore>,
			inLineAnalytics: Provider<OrderListReporter>,
			isInLine: Provider<OrderListVisibilityPolicy>,
			observeOrderGroupItems: Provider<GroupListUseCase>,
			getCounterObserver: Provider<LocalQueryUseCase>,
			observeSession: Provider<SessionFlow>,
			observeInLineInfo: Provider<ActivationFlowUseCase>
		): GroupsViewModel_Factory = GroupsViewModel_Factory(invalidateOrderGroups,groupsAnalytics,showEmptyGroupItems,hideEmptyGroupItems,setFirstGroup,getFirstGroup,getEmptyGroupItemsVisibility,analyticsStore,inLineAnalytics,isInLine,observeOrderGroupItems,getCounterObserver,observeSession,observeInLineInfo)

		// Takes already-resolved dependencies, so a caller holding instances can build the view
		// model without providers. It adds no checks and forwards the arguments in the same order
		// that get() uses.
		@JvmStatic
		public fun newInstance(
			invalidateOrderGroups: GroupListLoader,
			groupsAnalytics: GroupAnalytics,
			showEmptyGroupItems: GroupSeenUseCase,
			hideEmptyGroupItems: HideGroupItemsVisibility,
			setFirstGroup: ZoneTabUpdater,
			getFirstGroup: ZoneTabRepository,
			getEmptyGroupItemsVisibility: GetGroupVisibilityFlag,
			analyticsStore: AnalyticsStore,
			inLineAnalytics: OrderListReporter,
			isInLine: OrderListVisibilityPolicy,
			observeOrderGroupItems: GroupListUseCase,
			getCounterObserver: LocalQueryUseCase,
			observeSession: SessionFlow,
			observeInLineInfo: ActivationFlowUseCase
		): GroupsViewModel = GroupsViewModel(invalidateOrderGroups,groupsAnalytics,showEmptyGroupItems,hideEmptyGroupItems,setFirstGroup,getFirstGroup,getEmptyGroupItemsVisibility,analyticsStore,inLineAnalytics,isInLine,observeOrderGroupItems,getCounterObserver,observeSession,observeInLineInfo)
	}
}
