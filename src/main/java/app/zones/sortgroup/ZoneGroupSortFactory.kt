package app.zones.sortgroup

import app.groupitems.GroupType
import com.quararo.zones_groups.zonessort.ZonesSortViewModel
import di.Lazy
import di.LazyFactory
import provision.Provider

/**
 * Holds the providers once; only the group type changes between sorters created from it.
 */
class ZoneGroupSortFactory(
    private val sortZonesAnalyticsLazy: Provider<SortZonesAnalytics>,
    private val getOrderGroupProvider: Provider<String>,
    private val setGroupItemKeysProvider: Provider<GroupItemKeys>,
    private val getBaseIdProvider: Provider<ID>
) {
    // The analytics provider is handed on wrapped as a lazy value; the other providers pass through unchanged.
    fun createSorter(groupType: GroupType): ZonesSortViewModel {
        // The analytics provider is wrapped anew on each call rather than held by the factory as a
        // lazy value.
        return newInstance(
            groupType,
            LazyFactory.lazy(sortZonesAnalyticsLazy),
            getOrderGroupProvider,
            setGroupItemKeysProvider,
            getBaseIdProvider
        )
    }

    companion object {
        @JvmStatic
        fun create(
            sortZonesAnalyticsLazy: Provider<SortZonesAnalytics>,
            getOrderGroupProvider: Provider<String>,
            setGroupItemKeysProvider: Provider<GroupItemKeys>,
            getBaseIdProvider: Provider<ID>
        ): ZoneGroupSortFactory {
            return ZoneGroupSortFactory(
                sortZonesAnalyticsLazy,
                getOrderGroupProvider,
                setGroupItemKeysProvider,
                getBaseIdProvider
            )
        }

        /**
         * Unlike create, this is reachable from Java only via Companion, and it expects analytics
         * already wrapped as Lazy.
         */
        fun newInstance(
            groupType: GroupType,
            sortZonesAnalyticsLazy: Lazy<SortZonesAnalytics>,
            getOrderGroupProvider: Provider<String>,
            setGroupItemKeysProvider: Provider<GroupItemKeys>,
            getBaseIdProvider: Provider<ID>
        ): ZonesSortViewModel {
            return ZonesSortViewModel(
                groupType,
                sortZonesAnalyticsLazy,
                getOrderGroupProvider,
                setGroupItemKeysProvider,
                getBaseIdProvider
            )
        }
    }
}
