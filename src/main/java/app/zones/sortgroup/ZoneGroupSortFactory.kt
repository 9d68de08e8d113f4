/*
 * Builds a ZonesSortViewModel for a given GroupType from four injected providers. The factory only
 * holds the providers: create calls the constructor, and each createSorter call then hands them to
 * newInstance, which passes them to the view model constructor.
 */
package app.zones.sortgroup

import app.groupitems.GroupType
import com.quararo.zones_groups.zonessort.ZonesSortViewModel
import javax.inject.Provider
import app.cache.baseid.SuspendAction
import app.group.ZoneItemKeysStorer
import app.groupitems.GroupItemsLoader
import dagger.internal.DoubleCheck
import position.PositionCommands
import dagger.Lazy

class ZoneGroupSortFactory(
    private val sortZonesAnalyticsLazy: Provider<PositionCommands>,
    private val getOrderGroupProvider: Provider<GroupItemsLoader>,
    private val setGroupItemKeysProvider: Provider<ZoneItemKeysStorer>,
    private val getBaseIdProvider: Provider<SuspendAction>
) {
    // The analytics provider is handed on wrapped as a lazy value; the other providers pass through unchanged.
    fun createSorter(groupType: GroupType): ZonesSortViewModel {
        // Each call builds a fresh DoubleCheck, so every returned view model caches its own
        // PositionCommands instance. The provider is called on that model's first get(), and later
        // get() calls reuse that instance.
        return newInstance(
            groupType,
            DoubleCheck.lazy(sortZonesAnalyticsLazy).let { analytics -> Lazy { analytics.get() } },
            getOrderGroupProvider,
            setGroupItemKeysProvider,
            getBaseIdProvider
        )
    }

    companion object {
        @JvmStatic
        fun create(
            sortZonesAnalyticsLazy: Provider<PositionCommands>,
            getOrderGroupProvider: Provider<GroupItemsLoader>,
            setGroupItemKeysProvider: Provider<ZoneItemKeysStorer>,
            getBaseIdProvider: Provider<SuspendAction>
        ): ZoneGroupSortFactory {
            return ZoneGroupSortFactory(
                sortZonesAnalyticsLazy,
                getOrderGroupProvider,
                setGroupItemKeysProvider,
                getBaseIdProvider
            )
        }

        /**
         * Takes the analytics dependency already wrapped as a Lazy, unlike the other three, and
         * checks none of its arguments.
         */
        fun newInstance(
            groupType: GroupType,
            sortZonesAnalyticsLazy: Lazy<PositionCommands>,
            getOrderGroupProvider: Provider<GroupItemsLoader>,
            setGroupItemKeysProvider: Provider<ZoneItemKeysStorer>,
            getBaseIdProvider: Provider<SuspendAction>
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
